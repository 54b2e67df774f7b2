/*
 * Shows the agent's profile (phone, nickname, city, avatar, real-name status) from UserPrefs and
 * edits each item through another screen or a server request. Requests carry numeric codes (98,
 * 112, 113, 114, 117) that onResponse switches on. The city flow runs queryAreaList, then the
 * bottom wheel dialog, then modifyCity. The avatar flow runs popup, permission, album or camera,
 * cropImage, upload, then modifyHeadImage, with the file paths kept in fields across activity
 * results. A new phone number arrives as a sticky EventBus event while the activity is registered,
 * from setListeners until onDestroy.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.adapter.ArrayWheelAdapter;
import com.garnevel.houseloan.agent.bean.IsCertificationBean;
import com.garnevel.houseloan.agent.bean.ModifyInformationBean;
import com.garnevel.houseloan.agent.bean.OpenAreaBean;
import com.garnevel.houseloan.agent.bean.PostPhoneBean;
import com.garnevel.houseloan.agent.bean.UploadImgOSSResult;
import com.garnevel.houseloan.agent.common.BaseActivity;
import com.garnevel.houseloan.agent.common.GlideUtils;
import com.garnevel.houseloan.agent.common.PrefsHelper;
import com.garnevel.houseloan.agent.network.ApiUrls;
import com.garnevel.houseloan.agent.network.HttpMethod;
import com.garnevel.houseloan.agent.network.RequestBuilder;
import com.garnevel.houseloan.agent.network.ResponseBean;
import com.garnevel.houseloan.agent.util.DeviceUtils;
import com.garnevel.houseloan.agent.util.PhotoPicker;
import com.garnevel.houseloan.agent.util.StorageUtils;
import com.garnevel.houseloan.agent.util.UserPrefs;
import com.garnevel.houseloan.agent.view.CircleImageView;
import com.garnevel.houseloan.agent.view.iosspinner.IosSpinnerPopup;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RevisingPersonalDataAcitivity extends BaseActivity {

    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.rl_phone_number)
    RelativeLayout rlPhoneNumber;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_user_name)
    RelativeLayout rlUserName;
    @BindView(R.id.tv_user_city)
    TextView tvUserCity;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.rl_user_city)
    RelativeLayout rlUserCity;
    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(R.id.rl_upload_headimage)
    RelativeLayout rlUploadHeadimage;
    @BindView(R.id.tv_header)
    TextView tvHeader;
    @BindView(R.id.tv_certification_name)
    TextView tv_certification_name;

    /**
     * Created again on every avatar tap; headImageClickListener dismisses whichever instance is
     * current.
     */
    private IosSpinnerPopup headImagePopup;
    /**
     * Replaced only when a response 98 brings a non-null list, so a response with no list keeps
     * the previous cities.
     */
    private List<OpenAreaBean.CityBean> cityList = new ArrayList<>();//地区集合数据
    /**
     * Set from the upload result in case 113 and read in case 114 to display and persist the new
     * avatar.
     */
    private String headImagePath;
    /**
     * Set in cropImage before the crop screen starts and read when it returns; it is saved in the
     * instance state because the activity may be recreated in between.
     */
    private String cropImagePath;//裁剪后的路径
    /**
     * Both codes are compile-time constants, which lets them serve as case labels in
     * onActivityResult.
     */
    private final int requestCodeName = 0;
    private final int requestCodeCrop = 4;

    /**
     * Built once in setListeners and reused by every showCityPicker call.
     */
    private Dialog cityPickerDialog;
    private TextView cityPickerTitle;
    private WheelView cityWheel;
    private WheelView areaWheel;
    private TextView cityPickerCancel;
    private TextView cityPickerSure;
    /**
     * Both are filled only when a city with areas is confirmed; modifyCity sends the code, and
     * case 112 persists both.
     */
    private String cityName;
    private String registerCityCode;

    @Override
    public void initView() {
        setContentView(R.layout.activity_revising_personal_data);
    }


    @Override
    public void setListeners() {
        // Binding has to run before any of the views below are used; the base class handles
        // initView first.
        ButterKnife.bind(this);
        topBar.setTitle("个人信息");
        topBar.setLineVisible(true);
        // Registering delivers any pending sticky PostPhoneBean to phone() straight away.
        EventBus.getDefault().register(this);
        // Falls back to the default avatar drawable when no photo URL is stored; the same drawable
        // is also used as the placeholder and error image.
        if (!TextUtils.isEmpty(UserPrefs.getPhotoUrl())) {
            GlideUtils.withActivity(this).load(UserPrefs.getPhotoUrl()).placeholder(R.drawable.icon_mine_1).error(R.drawable.icon_mine_1)
                    .into(ivHeader);
        } else {
            GlideUtils.withActivity(RevisingPersonalDataAcitivity.this).load(R.drawable.icon_mine_1).into(ivHeader);
        }
        tvNumber.setText(UserPrefs.getPhone());
        if (!TextUtils.isEmpty(UserPrefs.getNickName())) {
            tvName.setText(UserPrefs.getNickName());
        } else {
            tvName.setText("设置昵称");
        }

        tvCity.setText(UserPrefs.getCity());

        // The picker layout is inflated once, and its views are cached in fields so showCityPicker
        // can reconfigure them on each open.
        View contentView = LayoutInflater.from(RevisingPersonalDataAcitivity.this).inflate(R.layout.window_popu, null);
        cityPickerTitle = contentView.findViewById(R.id.item_title);
        cityWheel = contentView.findViewById(R.id.pickerView_city);
        areaWheel = contentView.findViewById(R.id.pickerView_area);
        cityPickerCancel = contentView.findViewById(R.id.item_cancel);
        cityPickerSure = contentView.findViewById(R.id.item_sure);

        cityPickerDialog = new Dialog(RevisingPersonalDataAcitivity.this, R.style.bottom_dialog_transparent);
        cityPickerDialog.setContentView(contentView);
        DisplayMetrics dm = new DisplayMetrics();
        int height = dm.heightPixels;
        //将弹出框的位置设置为底部
        Window dialogWindow = cityPickerDialog.getWindow();
        // The window may be null, and in that case the bottom placement, animation and
        // outside-touch cancel are all skipped.
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.bottom_dialog_window_style);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;// 新位置X坐标
            lp.y = height;// 新位置Y坐标
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            cityPickerDialog.setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        //判断是否认证
        if ("1".equals(UserPrefs.getIsCertification())) {
            tv_certification_name.setText("已认证");
        } else {
            requestCertificationStatus();//获取认证信息
        }
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void goBack() {
        finish();
    }

    @OnClick({R.id.rl_phone_number, R.id.rl_user_name, R.id.rl_user_city, R.id.rl_upload_headimage, R.id.rl_certification})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_phone_number:
                //更换手机号
                startActivity(VerificationPhonenumberActivity.class);
                break;
            case R.id.rl_user_name:
                //设置昵称
                startActivityForResult(new Intent(RevisingPersonalDataAcitivity.this, SettingNameActicity.class), requestCodeName);
                break;
            case R.id.rl_user_city:
                //城市
                queryAreaList();
                break;
            case R.id.rl_upload_headimage:
                //修改头像
                headImagePopup = new IosSpinnerPopup(RevisingPersonalDataAcitivity.this, headImageClickListener);
                headImagePopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.rl_certification:
                //实名认证
                Bundle bundle = new Bundle();
                bundle.putString("isIdentification", UserPrefs.getIsCertification());
                bundle.putString("name", UserPrefs.getName());
                bundle.putString("idCard", UserPrefs.getIdCard());
                startActivity(CertificationActivity.class, bundle);
                break;
        }
    }

    /**
     * 查询已开通城市区域列表
     */
    private void queryAreaList() {
        // The response comes back to onResponse as request code 98.
        RequestBuilder builder = new RequestBuilder(ApiUrls.queryAreaListUrl);
        builder.addParam("pid", DeviceUtils.getPid(this));
        builder.addParam("userId", UserPrefs.getUserId());
        requestData(98, builder, OpenAreaBean.class);
    }

    /**
     * 先上传图片
     */
    private void uploadHeadImage(String headImagePath) {
        // Sends the file at headImagePath as a one-element list under the form key "img"; the
        // result arrives as case 113.
        RequestBuilder builder = new RequestBuilder(ApiUrls.ossUploadIconUrl);
        builder.setMethod(HttpMethod.UPLOAD_IMAGE);
        builder.setFileKey("img");
        ArrayList<String> list = new ArrayList<>();
        list.add(headImagePath);
        builder.addParam("img", list);
        builder.setImageContentType("image/png");
        requestData(113, builder, UploadImgOSSResult.class, false);
    }

    /**
     * 修改头像
     */
    private void modifyHeadImage(String headImageUrl) {
        RequestBuilder builder = new RequestBuilder(ApiUrls.updateBrokerInfoUrl);
        builder.addParam("pid", DeviceUtils.getPid(this));
        builder.addParam("userId", UserPrefs.getUserId());
        // paramType picks which profile field the shared update URL changes: "1" here for the
        // avatar, "4" in modifyCity.
        builder.addParam("paramType", "1");
        builder.addParam("photoUrl", headImageUrl);
        requestData(114, builder, ModifyInformationBean.class);
    }

    /**
     * 修改城市
     */
    private void modifyCity() {
        RequestBuilder builder = new RequestBuilder(ApiUrls.updateBrokerInfoUrl);
        builder.addParam("pid", DeviceUtils.getPid(this));
        builder.addParam("userId", UserPrefs.getUserId());
        builder.addParam("paramType", "4");
        builder.addParam("registerCityCode", registerCityCode);
        requestData(112, builder, ModifyInformationBean.class);
    }

    /**
     * 获取认证状况
     */
    private void requestCertificationStatus() {
        // Answered in case 117, which updates the label and, when certified, the stored identity
        // values.
        RequestBuilder builder = new RequestBuilder(ApiUrls.whetherAuthenticationUrl);
        builder.addParam("pid", DeviceUtils.getPid(this));
        builder.addParam("userId", UserPrefs.getUserId());
        requestData(117, builder, IsCertificationBean.class, false);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClickEvent(View view) {

    }

    @Override
    public void onResponse(Call call, int requestCode, ResponseBean response) {
        super.onResponse(call, requestCode, response);
        // A null response is ignored for every request code.
        if (response != null) {
            switch (requestCode) {
                case 98:
                    // Each case goes on only when handleError returns true for the response.
                    if (handleError(response)) {
                        OpenAreaBean openAreaBean = (OpenAreaBean) response.getData();//城市参数
                        if (openAreaBean != null && openAreaBean.getCityList() != null) {
                            cityList = openAreaBean.getCityList();
                        }
                        // With no open city there is nothing to pick.
                        if (cityList.isEmpty()) {
                            break;
                        }
                        // The names are built in the same order as cityList, so one wheel index
                        // addresses both lists in showCityPicker.
                        List<String> list_cityname = new ArrayList<>();
                        for (int i = 0; i < cityList.size(); i++) {
                            list_cityname.add(cityList.get(i).getCityName());
                        }
                        DeviceUtils.hideSoftInput(this);
                        showCityPicker(tvCity, list_cityname);
                    }
                    break;
                case 112:
                    if (handleError(response)) {
                        ModifyInformationBean modifyInformationBean = (ModifyInformationBean) response.getData();
                        // Success is detected by exact match with the message text; any other
                        // message leaves the label set by the picker but does not persist the
                        // change.
                        if ("修改成功".equals(modifyInformationBean.getRetMsg())) {
                            showToast(modifyInformationBean.getRetMsg());
                            // Blanks the in-memory city fields and writes the new code and name
                            // under the stored city keys.
                            UserPrefs.cityCode = "";
                            UserPrefs.city = "";
                            PrefsHelper.putString("user_city_code", registerCityCode);
                            PrefsHelper.putString("user_city", cityName);
                        }
                    }
                    break;
                case 113://上传头像到oss
                    if (handleError(response)) {
                        UploadImgOSSResult imgOSSResult = (UploadImgOSSResult) response.getData();
                        // Only the first returned file is used, and its path becomes the avatar
                        // URL.
                        if (imgOSSResult != null && imgOSSResult.getFileList().size() > 0) {
                            UploadImgOSSResult.FileListBean fileListBean = imgOSSResult.getFileList().get(0);
                            // The update request is sent before headImagePath is assigned, and
                            // case 114 later reads that field.
                            modifyHeadImage(fileListBean.getFilePath());
                            headImagePath = fileListBean.getFilePath();
                            cropImagePath = "";
                        }
                    }
                    break;
                case 114:
                    if (handleError(response)) {
                        ModifyInformationBean modifyInformationBean = (ModifyInformationBean) response.getData();
                        if (modifyInformationBean != null) {
                            // On the exact success message, the new avatar is shown and persisted,
                            // and the temporary directory holding the cropped files is deleted.
                            if (modifyInformationBean.getRetMsg().equals("修改成功")) {
                                GlideUtils.withActivity(RevisingPersonalDataAcitivity.this).load(headImagePath).placeholder(R.drawable.icon_mine_1).error(R.drawable.icon_mine_1).into(ivHeader);
                                UserPrefs.photoUrl = headImagePath;
                                PrefsHelper.putString("user_photo_url", headImagePath);
                                showToast(modifyInformationBean.getRetMsg() + "");
                                StorageUtils.deleteRecursively(new File(StorageUtils.tempDir));
                            }
                        }
                    }
                    break;
                case 117://是否已认证
                    if (handleError(response)) {
                        IsCertificationBean certificationBean = (IsCertificationBean) response.getData();
                        // Only "1" counts as certified; UserPrefs is cleared and the returned
                        // status, name and ID number are written to preferences.
                        if ("1".equals(certificationBean.getIsIdentification())) {
                            UserPrefs.clear();
                            PrefsHelper.putString("user_is_certification", certificationBean.getIsIdentification());
                            PrefsHelper.putString("user_name", certificationBean.getName());
                            PrefsHelper.putString("user_idcard", certificationBean.getIdCard());
                            tv_certification_name.setText("已认证");
                        } else {
                            tv_certification_name.setText("请实名认证");
                        }
                    }
                    break;
            }
        }
    }

    private void showCityPicker(View view, List<String> list_cityname) {
        // Stops a second response from reconfiguring or reopening a dialog that is already
        // showing.
        if (cityPickerDialog.isShowing()) {
            return;
        }
        cityPickerTitle.setText("选择城区");
        // Only the city column is used, so the area wheel is hidden.
        areaWheel.setVisibility(View.GONE);
        cityWheel.setCyclic(false);//禁止循环显示
        cityWheel.setAdapter(new ArrayWheelAdapter<>(list_cityname));
        // Selection is read from getCurrentItem on confirm, so this listener does nothing.
        cityWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
            }
        });
        cityPickerCancel.setOnClickListener(v -> {
            cityPickerDialog.dismiss();
        });
        cityPickerSure.setOnClickListener(v -> {
            //获取选中的City位置
            int selectCity = cityWheel.getCurrentItem();
            // The caller passes tvCity, so the cast holds.
            TextView tv = (TextView) view;
            // The city code, cityName and the label change, and the update request is sent, only
            // when the chosen city has at least one area.
            if (cityList.get(selectCity).getAreaList() != null && cityList.get(selectCity).getAreaList().size() > 0) {
                registerCityCode = cityList.get(selectCity).getCityCode();
                cityName = list_cityname.get(selectCity);
                tv.setText(list_cityname.get(selectCity));
                modifyCity();
            }
            cityPickerDialog.dismiss();
        });
        cityPickerDialog.show();
    }

    /**
     * 修改头像弹窗消失
     */
    private View.OnClickListener headImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The popup is closed and the window alpha reset to 1 before any choice is handled,
            // including taps that match neither option.
            headImagePopup.dismiss();
            headImagePopup.setBackgroundAlpha(RevisingPersonalDataAcitivity.this, 1f);
            switch (view.getId()) {
                case R.id.xiangce:
                    // The album needs only the storage permissions, while the camera branch also
                    // asks for CAMERA.
                    RevisingPersonalDataAcitivity.this.requestPermissions(new BaseActivity.OnPermissionGrantedListener() {
                        @Override
                        public void onGranted() { //相册选取
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, PhotoPicker.REQUEST_CODE_ALBUM);
                        }
                    }, R.string.ask_again, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    break;
                case R.id.xiangji:
                    RevisingPersonalDataAcitivity.this.requestPermissions(new BaseActivity.OnPermissionGrantedListener() { //相机拍摄
                        @Override
                        public void onGranted() {
                            openCamera();
                        }
                    }, R.string.ask_again, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                    break;
                default:
                    break;
            }
        }
    };

    private Uri imageUri;

    private void openCamera() {
        // Cleared first so a failed file creation cannot leave an older URI for the camera result
        // to crop.
        imageUri = null;
        Intent openCameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");//打开照相机
        // Below API 24 a plain file URI is used, e.g. a shot at 14:05:09 is named IMAGE_140509.jpg
        // in the camera directory.
        if (Build.VERSION.SDK_INT < 24) {
            File dir = new File(StorageUtils.cameraDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            SimpleDateFormat simpleDate = new SimpleDateFormat("HHmmss");
            String timeString = simpleDate.format(new Date(System.currentTimeMillis()));
            String filePath = "IMAGE_" + timeString + ".jpg";
            File file = new File(dir, filePath);
            imageUri = Uri.fromFile(file);
        } else {
            File imgFile = null;
            try {
                imgFile = createImageFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If the file could not be created, the camera is not launched.
            if (imgFile == null) return;
            // From API 24 the camera gets a FileProvider content URI, with read and write grants
            // so it can write the image.
            openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imgFile);
        }
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, PhotoPicker.REQUEST_CODE_CAMERA);
    }

    private File createImageFile() throws IOException {
        SimpleDateFormat simpleDate = new SimpleDateFormat("HHmmss");
        String timeString = simpleDate.format(new Date(System.currentTimeMillis()));
        String imageFileName = "IMAGE_" + timeString;
        // The file goes under the app's external pictures directory in OriPicture.
        File storageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        // createTempFile adds unique digits between the prefix and ".jpg", e.g. IMAGE_140509
        // followed by digits and then .jpg.
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case requestCodeName:
                // The nickname from the "name" extra is shown and persisted whenever data is
                // returned.
                if (data != null) {
                    String nickName = data.getStringExtra("name");
                    tvName.setText(nickName);
                    UserPrefs.nickName = nickName;
                    PrefsHelper.putString("user_nick_name", nickName);
                }
                break;
            case PhotoPicker.REQUEST_CODE_ALBUM:
                if (resultCode == RESULT_OK && data != null) {
                    cropImage(data.getData());
                }
                break;
            case PhotoPicker.REQUEST_CODE_CAMERA://相机
                // A taken photo goes to cropping, using the imageUri set in openCamera.
                if (resultCode == RESULT_OK) {
                    // The photo is read from imageUri instead of the intent, because the camera
                    // wrote to EXTRA_OUTPUT; after recreation the URI comes from the saved state.
                    cropImage(imageUri);
                }
                break;
            case requestCodeCrop:
                // The crop result is judged by whether the file at cropImagePath exists, not by
                // the returned intent's content.
                if (data != null) {
                    File file = new File(cropImagePath);
                    if (file.exists()) {
                        uploadHeadImage(cropImagePath);
                    } else {
                        showToast("头像裁剪失败！");
                    }
                }
                break;
        }
    }

    //裁剪图片
    private void cropImage(Uri sourceUri) {
        // Requests a square 300 by 300 JPEG crop written to a file, with return-data false so the
        // image does not come back as an intent extra.
        Intent intent = new Intent("com.android.camera.action.CROP");
        // From Android N the crop app needs explicit URI grants to read the source and write the
        // output.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.setDataAndType(sourceUri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX , aspectY :宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX , outputY : 裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("circleCrop", "true");
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG);
        intent.putExtra("noFaceDetection", true);// face detection
        // A fresh path is made for each crop, and it must be set before launching because
        // onActivityResult reads it.
        cropImagePath = createCropPath();
        intent.putExtra("output", Uri.fromFile(new File(cropImagePath)));
        startActivityForResult(intent, requestCodeCrop);
    }

    // 通过EventBus接收新的手机号
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void phone(PostPhoneBean postPhoneBean) {
        // Spaces are stripped only for storage, e.g. "123 4567" is shown as is and saved as
        // "1234567".
        tvNumber.setText(postPhoneBean.getPhone());
        UserPrefs.phone = "";
        PrefsHelper.putString("user_phone", postPhoneBean.getPhone().replace(" ", ""));
        // Removing the sticky event stops it from being delivered again on the next registration.
        EventBus.getDefault().removeStickyEvent(postPhoneBean);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera URI and crop path if the activity is recreated while the camera or crop
        // app is in front.
        outState.putParcelable("imageUri", imageUri);
        outState.putString("cropImagePath", cropImagePath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        imageUri = savedInstanceState.getParcelable("imageUri");
        cropImagePath = savedInstanceState.getString("cropImagePath");
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus and deletes the temporary directory, removing any crop files
        // left over.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        StorageUtils.deleteRecursively(new File(StorageUtils.tempDir));
    }

    /**
     * Returns tempDir/image/<current millis>.jpg, creating the directory if needed, e.g.
     * .../image/1700000000000.jpg.
     */
    private String createCropPath() {
        String path = StorageUtils.tempDir + File.separator + "image" + File.separator;
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path + String.valueOf(System.currentTimeMillis() + ".jpg");
    }
}
