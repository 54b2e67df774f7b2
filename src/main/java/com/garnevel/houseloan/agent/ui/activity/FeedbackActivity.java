/*
 * Collects feedback made of a required remark of up to 200 characters, an optional phone number or
 * email, and at most three photos. Photos come from the camera or the album. They are compressed
 * on an IO thread into a temp directory and listed in imagePaths before a "TYPE_ADD" tile, which
 * the grid adapter draws as an add button. On submit, if any photo is present the files are
 * uploaded first (request 113), and the file paths returned are then posted with the text (request
 * 130). Otherwise the text is posted directly with an empty list. The temp and camera directories
 * are deleted when the activity is destroyed.
 */
package com.garnevel.houseloan.agent.ui.activity;

import io.reactivex.Observable;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.donkingliang.imageselector.ImageSelectorActivity;
import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.adapter.UploadPictureAdapter;
import com.garnevel.houseloan.agent.bean.ImgOSSBean;
import com.garnevel.houseloan.agent.bean.SubmitApplyFormResult;
import com.garnevel.houseloan.agent.bean.UploadImgOSSResult;
import com.garnevel.houseloan.agent.common.AppConstants;
import com.garnevel.houseloan.agent.common.BaseActivity;
import com.garnevel.houseloan.agent.util.ClickUtils;
import com.garnevel.houseloan.agent.util.ConfirmDialog;
import com.garnevel.houseloan.agent.util.DeviceUtils;
import com.garnevel.houseloan.agent.util.NameValidator;
import com.garnevel.houseloan.agent.util.SpecialCharFilter;
import com.garnevel.houseloan.agent.util.StorageUtils;
import com.garnevel.houseloan.agent.util.UserPrefs;
import com.garnevel.houseloan.agent.util.compress.ImageCompressor;
import com.garnevel.houseloan.agent.network.ApiUrls;
import com.garnevel.houseloan.agent.network.HttpMethod;
import com.garnevel.houseloan.agent.network.RequestBuilder;
import com.garnevel.houseloan.agent.network.ResponseBean;
import com.garnevel.houseloan.agent.network.utils.StringUtils;
import com.garnevel.houseloan.agent.view.iosspinner.IosSpinnerAdapter;
import com.garnevel.houseloan.agent.view.iosspinner.IosSpinnerPopup2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.Call;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.et_remark)
    EditText et_remark;

    @BindView(R.id.tv_remark_num)
    TextView tv_remark_num;

    @BindView(R.id.recyclerview_img)
    RecyclerView mImgRecyclerview;

    @BindView(R.id.et_phone)
    EditText et_phone;

    @BindView(R.id.btn_submit)
    TextView btn_submit;

    @BindView(R.id.ll_btn)
    LinearLayout ll_btn;

    private UploadPictureAdapter imageAdapter;//选择照片
    /**
     * Holds the real photo paths followed by the sentinel "TYPE_ADD" while fewer than three photos
     * exist. With three photos the sentinel is removed, so the add tile disappears. For example,
     * [a, TYPE_ADD] becomes [a, b, c] once full.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();//选择照片的path

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The camera app may run while this activity is destroyed, so the photo path saved below
        // is restored here. onCameraResult needs it once the capture returns.
        if (savedInstanceState != null) {
            currentPhotoPath = savedInstanceState.getString("currentPhotoPath");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("currentPhotoPath", currentPhotoPath);
    }

    @Override
    public void initView() {

        setContentView(R.layout.activity_feedback);

    }

    /**
     * Filter for the contact field. A typed or pasted chunk made up only of characters in
     * U+4E00–U+9FA5 is replaced with an empty string. Any other chunk is kept, because returning
     * null accepts the input as is.
     */
    private InputFilter phoneFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String regex = "^[\\u4E00-\\u9FA5]+$"; // 禁止输入汉字
            return Pattern.matches(regex, source.toString()) ? "" : null;
        }
    };

    @OnClick({R.id.btn_submit})
    @Override
    public void onClickEvent(View v) {

        switch (v.getId()) {
            case R.id.btn_submit: {
                // Ignores a submit that comes too soon after the previous one, so the same
                // feedback is not sent twice.
                if (ClickUtils.isFastClick()) {
                    return;
                }

                // The contact field is optional. It is checked only when it is not blank after
                // trimming, and it then has to pass either the mobile check or the email check.
                if (et_phone.getText().toString().trim().length() > 0
                        && !NameValidator.isMobile(et_phone.getText().toString().trim())
                        && !NameValidator.isEmail(et_phone.getText().toString().trim())) {
                    showToast("手机号或邮箱有误");
                    return;
                }

                // A size above one means at least one real photo sits beside the sentinel, or the
                // list is full without it. Either way there are files to upload.
                if (imagePaths.size() > 1) {

                    uploadImages();
                } else {

                    submitFeedback(new ArrayList<>());
                }

            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the compressed copies and any camera files, since they are needed only while
        // this screen is open.
        StorageUtils.deleteRecursively(new File(StorageUtils.tempDir));
        StorageUtils.deleteRecursively(new File(StorageUtils.cameraDir));
    }

    @Override
    public void goBack() {
        finish();
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void setListeners() {
        ButterKnife.bind(FeedbackActivity.this);

        topBar.setTitle("我要吐槽");
        topBar.setLineVisible(true);

        // Starts disabled because the remark is empty. From then on updateSubmitState drives the
        // button.
        setSubmitEnabled(false);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(FeedbackActivity.this, 3);
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mImgRecyclerview.setLayoutManager(gridLayoutManager);

        // Must run before initInputListeners, which sets the click listener on the imageAdapter
        // created here.
        initImageList();

        final String[] actionSheetItems = getResources().getStringArray(R.array.selectPicture);
        List<String> actionSheetList = new ArrayList<>();
        actionSheetList.addAll(Arrays.asList(actionSheetItems));
        IosSpinnerAdapter actionSheetAdapter = new IosSpinnerAdapter(FeedbackActivity.this, actionSheetList) {
            @Override
            public String getItemText(int position) {
                return actionSheetList.get(position);
            }
        };
        actionSheet = new IosSpinnerPopup2(FeedbackActivity.this, actionSheetAdapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                actionSheet.dismissPopup();
                switch (position) {
                    case 0://拍照
                        // The camera is launched only after storage and camera permissions are
                        // granted. The ask_again string is passed along for a repeat request.
                        requestPermissions(new BaseActivity.OnPermissionGrantedListener() {
                                               @Override
                                               public void onGranted() {
                                                   launchCamera();
                                               }
                                           }, R.string.ask_again, Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                        break;
                    case 1://从相册中选择
                        File dir = new File(StorageUtils.cameraDir);
                        // Clears camera files left over before going to the album, since
                        // compressImages cleans that directory only after a successful run.
                        StorageUtils.deleteRecursively(dir);
                        // 打开选择图片控制器
                        Intent intent = new Intent(FeedbackActivity.this, ImageSelectorActivity.class);
                        // 选择最大数量限制
                        intent.putExtra("max_select_count", 4 - imagePaths.size());
                        // 选择是否为单选模式
                        intent.putExtra("is_single", false);
                        // 开启activity获取返回数据
                        startActivityForResult(intent, REQUEST_CODE_PICK_FROM_ALBUM);
                        // The album is asked for at most 4 minus the list size. For example, [a,
                        // TYPE_ADD] allows 2 more, for a total of three photos.
                        break;
                }


            }
        });


        initInputListeners();
    }

    /**
     * 初始化图片列表
     */
    private void initImageList() {
        // The sentinel is added before the adapter is created, so the grid first shows just the
        // add tile.
        imagePaths.add("TYPE_ADD");
        imageAdapter = new UploadPictureAdapter(FeedbackActivity.this, imagePaths);
        mImgRecyclerview.setAdapter(imageAdapter);
    }

    /**
     * 设置输入监听和图片点击事件
     */
    private void initInputListeners() {
        et_remark.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluated on every edit, because only the remark text decides whether submit
                // is enabled.
                updateSubmitState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // The counter reads the full length, including spaces that the trim in
                // updateSubmitState ignores.
                tv_remark_num.setText(s.length() + "/200");
            }
        });

        // The length filter stops input at 200 characters, which matches the counter's limit.
        et_remark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200), new SpecialCharFilter()});
        et_phone.setFilters(new InputFilter[]{phoneFilter, new SpecialCharFilter()});

        imageAdapter.setPictureActionListener(new UploadPictureAdapter.PictureActionListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Compares by value because the tile's position moves as photos are added.
                if ("TYPE_ADD".equals(imagePaths.get(position))) {
                    //显示选择Action Sheet
                    DeviceUtils.hideSoftInput(FeedbackActivity.this);
                    actionSheet.showPopup();
                } else {
                    // TYPE_ADD is always last, so filtering it out in browseImages leaves the
                    // image positions unchanged.
                    browseImages(position);
                }
            }

            @Override
            public void onTagClick(View view, String imageSource) {
                // The tag click passes the photo's path, and removal later goes by that path
                // rather than by position.
                confirmDelete(imageSource);
            }
        });
    }

    /*******************************************************
     * <p>以下到相机和照片部分</p>
     * <p>
     ******************************************************/

    private static final int REQUEST_CODE_PICK_FROM_CAMERA = 1001;//拍照
    /**
     * The request codes let onActivityResult tell album results from camera results.
     */
    private static final int REQUEST_CODE_PICK_FROM_ALBUM = 1002;//相册
    private IosSpinnerPopup2 actionSheet;  // 图片来源选择
    /**
     * Set before the camera starts and read when it returns. It is saved in the instance state so
     * it survives recreation.
     */
    private String currentPhotoPath;  //拍照保存到路径
    private Uri currentPhotoUri;//拍照保存到uri

    /**
     * 手机拍照（不使用根目录的Pictures）
     */
    private void launchCamera() {
        // 清空当前拍照图片
        currentPhotoPath = null;
        currentPhotoUri = null;

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            File dir = new File(StorageUtils.cameraDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The name has second resolution only, e.g. "IMAGE_143015.jpg".
            SimpleDateFormat dateFormat = new SimpleDateFormat("HHmmss");
            String fileName = "IMAGE_" + dateFormat.format(new Date()) + ".jpg";
            File file = new File(dir, fileName);
            currentPhotoUri = Uri.fromFile(file);
            currentPhotoPath = file.getAbsolutePath();
        } else {
            // 创建文件，用于保存拍照的图片
            File file = null;
            // If the file cannot be created, the method returns without starting the camera.
            try {
                file = createImageFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (file == null) {
                return;
            } else {
                // 授予 URI 的读写权限
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                // 通过 ${packageName}.fileprovider 获取保存照片的 Uri
                currentPhotoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            }

        }

        // The camera app writes the full-size photo to this Uri instead of returning a thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, currentPhotoUri);
        startActivityForResult(intent, REQUEST_CODE_PICK_FROM_CAMERA);
    }

    /**
     * 创建文件（调用相机后用于保存图片的对应File对象）
     */
    private File createImageFile() throws IOException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HHmmss");
        String fileName = "IMAGE_" + dateFormat.format(new Date());

        // Files go under the app's external Pictures folder, in OriPicture, which the N+ branch
        // exposes through the FileProvider.
        File dir = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath()+"/OriPicture");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // createTempFile adds a unique part between the prefix and ".jpg", so captures within the
        // same second get different files.
        File image = File.createTempFile(fileName, ".jpg", dir);

        // 记录拍照保存路径
        currentPhotoPath = image.getAbsolutePath();

        return image;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_PICK_FROM_ALBUM:
                // A cancelled album pick returns no data, and an empty selection adds nothing.
                if (data != null) {
                    ArrayList<String> images = data.getStringArrayListExtra("select_result");
                    if (images != null && images.size() > 0) {
                        compressImages(images);
                    }
                }
                break;
            case REQUEST_CODE_PICK_FROM_CAMERA:

                // Runs without checking resultCode. onCameraResult decides instead by looking at
                // the file.
                onCameraResult();
                break;
        }
    }

    /**
     * 相机返回新照片照片
     */
    private void onCameraResult() {
        File image = new File(currentPhotoPath);
        // A cancelled capture leaves the file missing or empty, so nothing is added.
        if (image.exists() && image.length() > 0) {
            // 照片处理并缓存
            ArrayList<String> paths = new ArrayList<>();
            paths.add(currentPhotoPath);
            compressImages(paths);
        }
    }

    /**
     * 压缩照片
     */
    private void compressImages(ArrayList<String> paths) {
        // The loading shown here is closed by dismissLoading in accept once the compressed paths
        // come back, or by the error consumer when compression fails.
        showLoading();
        // Compression runs on an IO thread. The results come back on the main thread, because they
        // change the list and the views.
        Observable.just(paths)
                .subscribeOn(Schedulers.io())
                .map(new Function<ArrayList<String>, ArrayList<String>>() {
                    @Override
                    public ArrayList<String> apply(@NonNull ArrayList<String> strings) throws Exception {
                        return ImageCompressor.with(FeedbackActivity.this).load(strings).setTargetDir(getCompressDir()).get();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<String>>() {
                    @Override
                    public void accept(@NonNull ArrayList<String> paths) throws Exception {
                        dismissLoading();
                        appendImages(paths);
                        imageAdapter.notifyDataSetChanged();
                        updateSubmitState();
                        // Camera originals are deleted only after their compressed copies have
                        // been added.
                        StorageUtils.deleteRecursively(new File(StorageUtils.cameraDir));
                    }
                }, throwable -> dismissLoading());
    }

    /**
     * 向相册更新指定照片
     */
    private void scanMediaFile(String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(path));
        intent.setData(uri);
        sendBroadcast(intent);
    }

    /**
     * 浏览已选择的图片
     */
    private void browseImages(int position) {
        Intent intent = new Intent(FeedbackActivity.this, ImageWallActivity.class);
        ArrayList<String> images = new ArrayList<>();
        // Only real paths are passed to the viewer, and position is used as the start index within
        // them.
        if (imagePaths != null) {
            for (String path : imagePaths) {
                if ("TYPE_ADD".equals(path)) {
                    continue;
                }
                images.add(path);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants.IMAGE_WALL_INDEX_KEY, position);
        bundle.putStringArrayList(AppConstants.IMAGE_WALL_DATA_KEY, images);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 添加照片，列表满4项时移除添加按钮
     */
    private void appendImages(ArrayList<String> paths) {
        if (paths != null && paths.size() > 0) {
            for (String path : paths) {
                // Each path is inserted just before the last item, so the sentinel stays at the
                // end.
                imagePaths.add(imagePaths.size() - 1, path);
                // At four items (three photos plus the sentinel) the sentinel is removed and the
                // loop stops. Any paths left over are dropped. For example, adding [b, c, d] to
                // [a, TYPE_ADD] gives [a, b, c].
                if (imagePaths.size() == 4) {
                    imagePaths.remove(imagePaths.size() - 1);
                    break;
                }
            }
        }
    }

    /**
     * 保存压缩图片的output路径
     */
    private String getCompressDir() {
        String dir = StorageUtils.tempDir + File.separator + "image" + File.separator;
        // mkdirs returns false when the directory already exists, so both branches return the same
        // path.
        if (new File(dir).mkdirs()) {
            return dir;
        }

        return dir;
    }

    /*******************************************************
     * <p>以上到相机和照片部分</p>
     * <p>
     ******************************************************/

    /**
     * 删除图片（弹框）
     */
    private void confirmDelete(String path) {
        final ConfirmDialog dialog = ConfirmDialog.create(FeedbackActivity.this);
        dialog.setMessage("确定删除图片吗");
        // Each button gets the same dialog instance, so either one can close it.
        dialog.setPositiveButton("确定", v -> removeImage(path, dialog, v));
        dialog.setNegativeButton("取消", v -> dismissDialog(dialog, v));
        dialog.showDialog();
    }

    /**
     * 移除图片
     */
    private void removeImage(String fileName, ConfirmDialog dialog, View v) {
        // Removes by value, which removes only the first entry equal to the path.
        imagePaths.remove(fileName);
        // Deleting from a full list brings the add tile back at the end. For example, [a, b, c]
        // minus b becomes [a, c, TYPE_ADD].
        if (!imagePaths.contains("TYPE_ADD")) {
            imagePaths.add("TYPE_ADD");
        }
        // The grid redraws after the list changes. updateSubmitState is rechecked even though only
        // the remark controls it.
        imageAdapter.notifyDataSetChanged();
        updateSubmitState();
        dialog.dismissDialog();
    }

    /**
     * 移除图片（弹框取消）
     */
    private static void dismissDialog(ConfirmDialog dialog, View v) {
        dialog.dismissDialog();
    }

    /**
     * 提交按钮状态改变
     */
    private void setSubmitEnabled(boolean enabled) {
        // Enabled and disabled states also swap the backgrounds. The shadow layer is cleared when
        // disabled.
        if (enabled) {
            btn_submit.setEnabled(true);
            btn_submit.setBackground(getResources().getDrawable(R.drawable.bg_loan));
            ll_btn.setBackground(getResources().getDrawable(R.drawable.bg_loan_pic_shadow));
        } else {
            btn_submit.setEnabled(false);
            btn_submit.setBackground(getResources().getDrawable(R.drawable.bg_button_disable));
            ll_btn.setBackground(null);
        }
    }

    /**
     * 根据备注内容更新提交按钮状态
     */
    private void updateSubmitState() {
        // Photos and the contact field do not affect this. A remark of only spaces keeps submit
        // disabled.
        if (et_remark.getText().toString().trim().length() > 0) {
            setSubmitEnabled(true);
        } else {
            setSubmitEnabled(false);
        }
    }

    /**
     * 网络请求返回
     */
    @Override
    public void onResponse(Call call, int requestCode, ResponseBean responseBean) {
        super.onResponse(call, requestCode, responseBean);
        switch (requestCode) {
            // Upload result. On success the loading stays visible while the feedback request is
            // sent, and request 130 closes it.
            case 113:
                if (handleError(responseBean)) {
                    UploadImgOSSResult ossResult = (UploadImgOSSResult) responseBean.getData();
                    if (ossResult != null) {
                        // The returned file list goes straight to submitFeedback, which skips
                        // entries without a file path.
                        submitFeedback(ossResult.getFileList());
                    } else {
                        dismissLoading();
                    }
                } else {
                    dismissLoading();
                }
                break;
            case 130:
                // Closed before checking the result, so it never stays on screen after the final
                // request.
                dismissLoading();
                if (handleError(responseBean)) {
                    // The form is cleared only when the response code is the string "200". The
                    // server message is shown first.
                    if("200".equals(responseBean.getCode())) {
                        showToast(responseBean.getMessage());
                        resetForm();
                    }
                }
                break;
        }

    }

    /**
     * 上传图片
     */
    private void uploadImages() {
        // This blocking message covers both requests. It ends at the 113 error paths or when the
        // 130 response arrives.
        showLoadingWithMessage("正在上传，请稍后");
        RequestBuilder builder = new RequestBuilder(ApiUrls.ossUploadIconUrl);
        builder.setMethod(HttpMethod.UPLOAD_IMAGE);
        builder.setImageContentType("image/png");
        builder.setFileKey("img");

        ArrayList<String> files = new ArrayList<>();
        for (int i = 0; i < imagePaths.size(); i++) {

            String path = imagePaths.get(i);
            // Skips the sentinel and any empty entry, so only real file paths are sent under the
            // "img" key.
            if (StringUtils.isEmpty(path) || "TYPE_ADD".equals(path)) {
                continue;
            }
            files.add(path);
        }
        // The "img" key here matches the key set with setFileKey above.
        builder.addParam("img", files);

        builder.setCancelable(false);
        requestData(113, builder, UploadImgOSSResult.class, false);
    }

    /**
     * 提交问题
     */
    private void submitFeedback(List<UploadImgOSSResult.FileListBean> files) {

        List<ImgOSSBean> imgs = new ArrayList<>();
        for (UploadImgOSSResult.FileListBean bean : files) {
            // Uploaded entries without a path are left out instead of being sent empty.
            if (StringUtils.isEmpty(bean.getFilePath())) {
                continue;
            }
            ImgOSSBean ossBean = new ImgOSSBean();
            ossBean.setFilePath(bean.getFilePath());
            imgs.add(ossBean);
        }

        RequestBuilder requestBuilder = new RequestBuilder(ApiUrls.sendCommentsUrl);
        requestBuilder.addFormParam("pid", DeviceUtils.getPid(this));
        requestBuilder.addFormParam("userId", UserPrefs.getUserId());
        // The remark and contact are sent untrimmed, even though validation trimmed them.
        requestBuilder.addFormParam("comment", et_remark.getText().toString());
        requestBuilder.addFormParam("mobile", et_phone.getText().toString());
        requestBuilder.addParam("fileList", imgs);
        requestBuilder.setCancelable(false);
        requestData(130, requestBuilder, SubmitApplyFormResult.class, false);
    }

    /**
     * 重置表单
     */
    private void resetForm() {
        // Clearing the remark fires its TextWatcher, which disables submit again. The list goes
        // back to just the add tile.
        et_remark.setText("");
        et_phone.setText("");
        imagePaths.clear();
        imagePaths.add("TYPE_ADD");
        imageAdapter.notifyDataSetChanged();
    }
}
