/*
 * Collects a loan report form (amount, term, borrower name and phone, property certificate number,
 * commission terms, an optional city and district, and up to three property photos) and submits it
 * in two server calls. Camera or album photos are compressed on an IO thread and kept in
 * imagePaths, whose trailing "TYPE_ADD" entry is the grid's add tile. Every input change re-runs
 * updateSubmitButton. A submit tap validates, zips the photos and uploads the zip as request 36,
 * and that reply triggers the form request 49 with the returned file paths. Request 98 loads open
 * cities for a bottom wheel dialog.
 */
package com.garnevel.houseloan.agent.ui.activity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.donkingliang.imageselector.ImageSelectorActivity;
import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.adapter.ArrayWheelAdapter;
import com.garnevel.houseloan.agent.adapter.UploadPictureAdapter;
import com.garnevel.houseloan.agent.bean.OpenAreaBean;
import com.garnevel.houseloan.agent.bean.PicDataBean;
import com.garnevel.houseloan.agent.bean.ProductCodeBean;
import com.garnevel.houseloan.agent.bean.SubmitApplyFormResult;
import com.garnevel.houseloan.agent.bean.UploadMultipleImgResult;
import com.garnevel.houseloan.agent.common.AppConstants;
import com.garnevel.houseloan.agent.common.BaseActivity;
import com.garnevel.houseloan.agent.network.ApiUrls;
import com.garnevel.houseloan.agent.network.HttpMethod;
import com.garnevel.houseloan.agent.network.RequestBuilder;
import com.garnevel.houseloan.agent.network.ResponseBean;
import com.garnevel.houseloan.agent.network.utils.StringUtils;
import com.garnevel.houseloan.agent.service.Result;
import com.garnevel.houseloan.agent.util.ClickUtils;
import com.garnevel.houseloan.agent.util.ConfirmDialog;
import com.garnevel.houseloan.agent.util.DateUtils;
import com.garnevel.houseloan.agent.util.DecimalInputWatcher;
import com.garnevel.houseloan.agent.util.DeviceUtils;
import com.garnevel.houseloan.agent.util.NameValidator;
import com.garnevel.houseloan.agent.util.PhoneTextWatcher;
import com.garnevel.houseloan.agent.util.PhotoPicker;
import com.garnevel.houseloan.agent.util.SpecialCharFilter;
import com.garnevel.houseloan.agent.util.StorageUtils;
import com.garnevel.houseloan.agent.util.UserPrefs;
import com.garnevel.houseloan.agent.util.compress.ImageCompressor;
import com.garnevel.houseloan.agent.zip.ImageFile;
import com.garnevel.houseloan.agent.zip.ZipUtils;
import com.garnevel.houseloan.agent.view.iosspinner.IosSpinnerAdapter;
import com.garnevel.houseloan.agent.view.iosspinner.IosSpinnerPopup2;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * 申请报件
 */
public class NewReportApplyActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.et_loan_amount)
    EditText et_loan_amount;
    @BindView(R.id.et_loan_period)
    EditText et_loan_period;
    @BindView(R.id.btn_submit)
    TextView btn_submit;
    @BindView(R.id.recyclerview_img)
    RecyclerView mImgRecyclerview;
    @BindView(R.id.rg_return_mode)
    RadioGroup rg_return_mode;
    @BindView(R.id.ll_return_amount)
    View ll_return_amount;
    @BindView(R.id.ll_return_ratio)
    View ll_return_ratio;
    @BindView(R.id.ll_return_info)
    View ll_return_info;
    @BindView(R.id.et_return_amount)
    EditText et_return_amount;
    @BindView(R.id.et_return_rate)
    EditText et_return_rate;
    @BindView(R.id.et_loan_name)
    EditText et_loan_name;
    @BindView(R.id.et_phone_num)
    EditText et_phone_num;
    @BindView(R.id.et_house_num)
    EditText et_house_num;
    @BindView(R.id.rg_settlement_type)
    RadioGroup rg_settlement_type;
    @BindView(R.id.rg_collect_type)
    RadioGroup rg_collect_type;
    @BindView(R.id.et_loan_period_type)
    TextView et_loan_period_type;
    @BindView(R.id.ll_btn)
    LinearLayout ll_btn;

    /**
     * Photo paths shown in the grid, followed by the "TYPE_ADD" sentinel while fewer than three
     * photos are held. The adapter reads this same list, so each change is followed by
     * notifyDataSetChanged. Example: an empty form is [TYPE_ADD], and after three photos the list
     * is [p1, p2, p3] with no add tile.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();

    private UploadPictureAdapter imageAdapter;

    /**
     * Two-item popup opened from the add tile: position 0 starts the camera and position 1 the
     * album selector.
     */
    private IosSpinnerPopup2 pictureSpinner;


    /**
     * Sent as commissionSettle. The fixed and ratio modes and rb_settlement_one set it to "1", and
     * the no-commission mode clears it.
     */
    private String commissionSettle;
    /**
     * Sent as collectCommission: "1" for rb_before_collect, "0" for rb_after_collect, and empty in
     * the no-commission mode.
     */
    private String collectCommission;
    /**
     * Absolute path of the file the camera writes into. handleCameraResult reads it back, and it
     * is saved across recreation.
     */
    private String currentPhotoPath;
    private Uri photoUri;

    /**
     * Path of the zip built for the current submit. It is deleted and reset to null once the
     * upload reply carries a result.
     */
    private String zipFilePath;
    /**
     * Commission mode: "0" none, "1" fixed amount, "2" ratio. It decides which return field
     * updateSubmitButton and validateForm require, and it stays "0" until a return-mode button is
     * checked.
     */
    private String commissionType = "0";

    /**
     * Product codes from the caller, replaced in initData and sent as productCodeList with empty
     * codes skipped.
     */
    private ArrayList<String> productCodes = new ArrayList<>();
    @BindView(R.id.ll_chose_city)
    LinearLayout llChoseCity;
    @BindView(R.id.tv_chose_city)
    TextView tvChoseCity;
    /**
     * Open cities from the last request 98 reply. Their order matches the city wheel, so one wheel
     * index addresses both.
     */
    private List<OpenAreaBean.CityBean> cityList = new ArrayList<>();
    private WheelView cityWheel, areaWheel;
    /**
     * Codes chosen in the city dialog. areaCode stays empty when the chosen city has no districts,
     * and validateForm rejects that while the city row is visible.
     */
    private String cityCode;
    private String areaCode;
    private String loanPeriodType;
    private TextView cityDialogTitle;
    private TextView cancelView;
    private TextView sureView;
    private Dialog cityDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen may be recreated while the camera app is open; the photo's path is kept.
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
        setContentView(R.layout.activity_report_apply_detail);
    }

    @Override
    public void initData() {
        // 软键盘弹出时平移布局
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Reads the caller's extras productCodeList and loanPeriodType. loanPeriodType is shown as
        // text in setListeners.
        Bundle bundle = getExtraBundle();
        productCodes = bundle.getStringArrayList("productCodeList");
        loanPeriodType = bundle.getString("loanPeriodType");
    }

    @Override
    public void setListeners() {
        // Binds the @BindView fields, which are null until this runs, so it must stay first.
        ButterKnife.bind(this);
        topBar.setTitle("填写报单信息");
        topBar.setLineVisible(true);
        et_loan_period_type.setText(StringUtils.periodText(loanPeriodType));
        // Starts disabled; only updateSubmitButton enables it once the required fields are filled.
        setSubmitEnabled(false);
        // Three-column grid of photo tiles.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mImgRecyclerview.setLayoutManager(layoutManager);
        // The adapter is created here, so this must run before setInputListeners sets its click
        // listener.
        initImageAdapter();

        String[] strings = getResources().getStringArray(R.array.selectPicture);
        ArrayList<String> dataList = new ArrayList<>();
        dataList.addAll(Arrays.asList(strings));
        IosSpinnerAdapter adapter = new IosSpinnerAdapter(this, dataList) {

            @Override
            public String getItemText(int position) {
                return dataList.get(position);
            }
        };
        pictureSpinner = new IosSpinnerPopup2(this, adapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pictureSpinner.dismissPopup();
                switch (position) {
                    case 0:
                        // The camera needs storage and camera permissions, and openCamera runs
                        // only once they are granted.
                        requestPermissions(new OnPermissionGrantedListener() {
                            @Override
                            public void onGranted() {
                                openCamera();
                            }
                        }, R.string.ask_again, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

                        break;
                    case 1:
                        // Clears leftover camera captures before the album selector opens.
                        StorageUtils.deleteRecursively(new File(StorageUtils.cameraDir));
                        Intent intent = new Intent(NewReportApplyActivity.this, ImageSelectorActivity.class);
                        // Caps the selection at the free slots. With [p1, TYPE_ADD] the size is 2,
                        // so at most 2 more can be picked, for three photos in all.
                        intent.putExtra("max_select_count", 4 - imagePaths.size());
                        intent.putExtra("is_single", false);
                        startActivityForResult(intent, PhotoPicker.REQUEST_CODE_ALBUM);
                        break;
                }
            }
        });
        LayoutInflater inflater = LayoutInflater.from(this);
        // Builds the city and district wheel dialog once. showCityPicker refills its wheels each
        // time the open-city list arrives.
        View cityPickerView = inflater.inflate(R.layout.window_popu, null);
        cityDialogTitle = cityPickerView.findViewById(R.id.item_title);
        cityWheel = cityPickerView.findViewById(R.id.pickerView_city);
        areaWheel = cityPickerView.findViewById(R.id.pickerView_area);
        cancelView = cityPickerView.findViewById(R.id.item_cancel);
        sureView = cityPickerView.findViewById(R.id.item_sure);
        cityDialog = new Dialog(this, R.style.bottom_dialog_transparent);
        cityDialog.setContentView(cityPickerView);
        DisplayMetrics metrics = new DisplayMetrics();
        int screenHeight = metrics.heightPixels;
        Window window = cityDialog.getWindow();
        if (window != null) {
            //设置显示在底部
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.bottom_dialog_window_style);
            WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
            p.x = 0;
            p.y = screenHeight; //新位置Y坐标
            p.width = WindowManager.LayoutParams.MATCH_PARENT; //宽度
            p.height = WindowManager.LayoutParams.WRAP_CONTENT; //高度
            window.setAttributes(p);     //设置生效
            cityDialog.setCanceledOnTouchOutside(true);
        }
        // Runs last because it uses imageAdapter and the views bound above.
        setInputListeners();
    }

    @Override
    public void loadData() {
        // Also registers the activity as the submit button's plain click listener, beside the
        // @OnClick binding on onClickEvent.
        btn_submit.setOnClickListener(this);
    }

    @OnClick({R.id.btn_submit, R.id.ll_chose_city})
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_chose_city:
                // Fetches the open cities on each tap of the row; the dialog opens from the
                // request 98 reply.
                requestCityList();
                break;
            case R.id.btn_submit:
                // Drops a tap that ClickUtils reports as too soon after the previous one, so one
                // press does not start two submits.
                if (ClickUtils.isFastClick()) return;
                if (validateForm()) {
                    submitApplication();
                }
                break;
        }
    }

    /**
     * Accepts an inserted chunk only if it contains a middle dot or bullet, or consists entirely
     * of characters in the range U+4E00 to U+9FA5; otherwise the whole chunk is replaced by
     * nothing. Example: typing one Chinese character passes, and pasting Chinese mixed with Latin
     * letters is dropped whole. Deletions still go through, because an empty replacement for an
     * empty source changes nothing.
     */
    private InputFilter chineseNameFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.toString().contains("·") || source.toString().contains("•") || source.toString().matches("^[\\u4e00-\\u9fa5]+$")) {
                return null;
            }
            return "";
        }
    };


    @Override
    public void onRetry() {

    }

    @Override
    public void goBack() {
        DeviceUtils.hideSoftInput(this);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the compressed images under the temp folder, any zip left there, and the camera
        // captures.
        StorageUtils.deleteRecursively(new File(StorageUtils.tempDir));
        StorageUtils.deleteRecursively(new File(StorageUtils.cameraDir));
    }

    /**
     * Asks first; the tapped path is removed only on the positive button.
     */
    private void showDeleteImageDialog(String imageUri) {
        ConfirmDialog dialog = ConfirmDialog.create(this);
        dialog.setMessage("确定删除图片吗");
        dialog.setPositiveButton("确定", view -> removeImage(imageUri, dialog, view));
        dialog.setNegativeButton("取消", view -> dismissDialog(dialog, view));
        dialog.showDialog();
    }

    private void removeImage(String path, ConfirmDialog dialog, View view) {
        // Removes by value, then puts the add tile back at the end if the list was full and had
        // dropped it.
        imagePaths.remove(path);
        if (!imagePaths.contains("TYPE_ADD")) {
            imagePaths.add("TYPE_ADD");
        }
        imageAdapter.notifyDataSetChanged();
        // Re-checks the button, because removing the only photo leaves [TYPE_ADD], size 1, which
        // disables submit.
        updateSubmitButton();
        dialog.dismissDialog();
    }

    private static void dismissDialog(ConfirmDialog dialog, View view) {
        dialog.dismissDialog();
    }

    private void setSubmitEnabled(boolean enable) {
        if (enable) {
            btn_submit.setEnabled(true);
            // The enabled state also adds a shadow behind the button row, and disabling removes
            // it.
            btn_submit.setBackground(getResources().getDrawable(R.drawable.bg_loan));
            ll_btn.setBackground(getResources().getDrawable(R.drawable.bg_loan_pic_shadow));
        } else {
            btn_submit.setEnabled(false);
            btn_submit.setBackground(getResources().getDrawable(R.drawable.bg_button_disable));
            ll_btn.setBackground(null);
        }
    }

    private void initImageAdapter() {
        // Sentinel add tile. It must stay the last entry because addSelectedImages inserts before
        // the last index.
        imagePaths.add("TYPE_ADD");
        imageAdapter = new UploadPictureAdapter(this, imagePaths);
        mImgRecyclerview.setAdapter(imageAdapter);
    }

    private void setInputListeners() {
        imageAdapter.setPictureActionListener(new UploadPictureAdapter.PictureActionListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The sentinel hides the keyboard and opens the source popup; a photo opens the
                // full-screen viewer at that position.
                if ("TYPE_ADD".equals(imagePaths.get(position))) {
                    DeviceUtils.hideSoftInput(NewReportApplyActivity.this);
                    pictureSpinner.showPopup();
                } else {
                    openImageWall(position);
                }
            }

            @Override
            public void onTagClick(View view, String path) {
                showDeleteImageDialog(path);
            }
        });
        // All three groups share onCheckedChanged, which tells them apart by the checked button
        // id.
        rg_return_mode.setOnCheckedChangeListener(this);
        rg_settlement_type.setOnCheckedChangeListener(this);
        rg_collect_type.setOnCheckedChangeListener(this);

        et_phone_num.addTextChangedListener(new PhoneTextWatcher(et_phone_num));
        // These formatting watchers are added before inputWatcher, so they are called first on
        // each change.
        et_return_amount.addTextChangedListener(new DecimalInputWatcher(et_return_amount, 9));
        et_loan_amount.addTextChangedListener(new DecimalInputWatcher(et_loan_amount, 9));
        et_return_rate.addTextChangedListener(new DecimalInputWatcher(et_return_rate, 5));

        et_loan_name.addTextChangedListener(inputWatcher);
        // Length is capped at 18 before the character filter runs.
        et_loan_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18), chineseNameFilter});

        et_phone_num.addTextChangedListener(inputWatcher);
        et_loan_period.addTextChangedListener(inputWatcher);
        et_house_num.addTextChangedListener(inputWatcher);
        et_return_amount.addTextChangedListener(inputWatcher);
        et_loan_amount.addTextChangedListener(inputWatcher);
        et_return_rate.addTextChangedListener(inputWatcher);
        // Property certificate number: at most 40 characters, passed through SpecialCharFilter.
        et_house_num.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40), new SpecialCharFilter()});
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // Cleared first, so a failed file creation leaves no path from an earlier capture.
        currentPhotoPath = null;
        photoUri = null;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // android 7的照相适配
        if (Build.VERSION.SDK_INT < 24) {
            File cameraDir = new File(StorageUtils.cameraDir);
            if (!cameraDir.exists()) {
                // 创建文件夹
                cameraDir.mkdirs();
            }
            // Named IMAGE_ plus the time as HHmmss, e.g. IMAGE_093015.jpg for 09:30:15.
            File photoFile = new File(cameraDir, "IMAGE_" + new SimpleDateFormat("HHmmss").format(new Date()) + ".jpg");
            photoUri = Uri.fromFile(photoFile);
            currentPhotoPath = photoFile.getAbsolutePath();
        } else {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Without a file the camera has nowhere to write, so no capture is started.
            if (photoFile == null) {
                // 创建文件夹失败
                return;
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The authority is the package name plus ".fileprovider"; getUriForFile throws if no
            // provider with that authority is declared.
            photoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, PhotoPicker.REQUEST_CODE_CAMERA);
    }

    /**
     * 创建存储照片的文件
     */
    private File createImageFile() throws IOException {
        // createTempFile adds a random number to the prefix, so names stay unique in the
        // OriPicture folder under the app's external Pictures directory. The file starts empty,
        // which handleCameraResult relies on.
        String timeStamp = new SimpleDateFormat("HHmmss").format(new Date());
        String imageFileName = "IMAGE_" + timeStamp;
        String storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture";
        File dir = new File(storageDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File image = File.createTempFile(imageFileName, ".jpg", dir);

        // The path is stored here, not in openCamera, so handleCameraResult can find the file on
        // this branch.
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PhotoPicker.REQUEST_CODE_CAMERA:
                // Runs whatever the resultCode is; handleCameraResult decides by the file's size
                // instead.
                handleCameraResult();
                break;
            case PhotoPicker.REQUEST_CODE_ALBUM:
                if (data != null) {
                    // select_result holds the chosen file paths; a missing or empty list adds
                    // nothing.
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    if (list != null && list.size() > 0) {
                        compressAndUpload(list);
                    }
                }
                break;
        }
    }

    private void handleCameraResult() {
        File file = new File(currentPhotoPath);
        // A cancelled capture leaves the file empty or absent, so only a non-empty file is
        // compressed and added.
        if (file.exists() && file.length() > 0) {
            ArrayList<String> dataList = new ArrayList<>();
            dataList.add(currentPhotoPath);
            compressAndUpload(dataList);
        }
    }

    private void compressAndUpload(ArrayList<String> data) {
        showLoading();
        // Compression runs on an IO thread. The list update and button refresh run on the main
        // thread because they touch views.
        Observable.just(data)
                .subscribeOn(Schedulers.io())
                .map(new Function<ArrayList<String>, ArrayList<String>>() {
                    @Override
                    public ArrayList<String> apply(@NonNull ArrayList<String> filePathList) throws Exception {
                        // Writes compressed copies into the temp image folder and returns their
                        // paths; these copies, not the originals, go into imagePaths.
                        return ImageCompressor.with(NewReportApplyActivity.this)
                                .load(filePathList)
                                .setTargetDir(getZipDir())
                                .get();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<String>>() {
                    @Override
                    public void accept(@NonNull ArrayList<String> list) throws Exception {
                        dismissLoading();
                        // Adds the compressed copies, then clears the camera folder, since
                        // imagePaths now points only at the copies.
                        addSelectedImages(list);
                        imageAdapter.notifyDataSetChanged();
                        updateSubmitButton();
                        StorageUtils.deleteRecursively(new File(StorageUtils.cameraDir));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // A picture that cannot be compressed is not added.
                        dismissLoading();
                    }
                });
    }

    private void scanMediaFile(String filePath) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(new File(filePath)));
        sendBroadcast(scanIntent);
    }

    private void openImageWall(int position) {
        // Passes only real photos. The sentinel is always last, so a tapped position indexes the
        // filtered list unchanged.
        ArrayList<String> imageWallData = new ArrayList<>();
        Intent intent = new Intent(NewReportApplyActivity.this, ImageWallActivity.class);
        if (imagePaths != null) {
            for (String imagePath : imagePaths) {
                if ("TYPE_ADD".equals(imagePath)) {
                    continue;
                }
                imageWallData.add(imagePath);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants.IMAGE_WALL_INDEX_KEY, position);
        bundle.putStringArrayList(AppConstants.IMAGE_WALL_DATA_KEY, imageWallData);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void addSelectedImages(ArrayList<String> data) {
        if (data != null && data.size() > 0) {
            for (String p : data) {
                // Inserts each path before the last entry, the sentinel, so it stays last.
                // Example: [p1, TYPE_ADD] plus p2 gives [p1, p2, TYPE_ADD]. At size 4 the sentinel
                // is removed and the remaining paths are dropped, leaving three photos.
                imagePaths.add(imagePaths.size() - 1, p);
                // 最多4项，满了就移除末尾的添加按钮
                if (imagePaths.size() == 4) {
                    imagePaths.remove(imagePaths.size() - 1);
                    break;
                }
            }
        }
    }

    private String getZipDir() {
        // The image folder under the temp folder, created on first use; the same path is returned
        // whether or not mkdirs created it.
        String zipPath = StorageUtils.tempDir + File.separator + "image" + File.separator;
        File dir = new File(zipPath);
        if (dir.mkdirs()) {
            return zipPath;
        }
        return zipPath;
    }

    /**
     * Shared by all required text fields, so any edit re-evaluates the submit button.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateSubmitButton();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // One handler for three groups. Each case is a distinct button id, so the group argument
        // is not needed.
        switch (checkedId) {
            //回款方式
            //不需要回款
            case R.id.rb_no_return:
                ll_return_info.setVisibility(View.GONE);
                // The mode is set before the fields are cleared, so the TextWatcher re-check sees
                // the new mode.
                commissionType = "0";
                commissionSettle = "";
                collectCommission = "";
                et_return_amount.setText("");
                et_return_rate.setText("");
                break;
            //需要回款
            //固定返佣金额
            case R.id.rb_fixed_return:
                ll_return_info.setVisibility(View.VISIBLE);
                ll_return_amount.setVisibility(View.VISIBLE);
                ll_return_ratio.setVisibility(View.GONE);
                commissionType = "1";
                commissionSettle = "1";
                // Reads the collect group's current choice because the no-commission case cleared
                // collectCommission. If neither collect button is checked, the value stays as it
                // was.
                if (R.id.rb_before_collect == rg_collect_type.getCheckedRadioButtonId()) {
                    collectCommission = "1";
                } else if (R.id.rb_after_collect == rg_collect_type.getCheckedRadioButtonId()) {
                    collectCommission = "0";
                }
                // Clears the ratio field, because submitForm sends both fields and only the amount
                // applies in this mode.
                et_return_rate.setText("");
                break;
            //固定返佣比例
            case R.id.rb_ratio_return:
                ll_return_info.setVisibility(View.VISIBLE);
                ll_return_amount.setVisibility(View.GONE);
                ll_return_ratio.setVisibility(View.VISIBLE);
                commissionType = "2";
                commissionSettle = "1";
                if (R.id.rb_before_collect == rg_collect_type.getCheckedRadioButtonId()) {
                    collectCommission = "1";
                } else if (R.id.rb_after_collect == rg_collect_type.getCheckedRadioButtonId()) {
                    collectCommission = "0";
                }
                // Clears the amount field so that only the ratio is sent.
                et_return_amount.setText("");
                break;
            case R.id.rb_settlement_one:
                commissionSettle = "1";
                break;
            //收单回款
            case R.id.rb_before_collect:
                collectCommission = "1";
                break;
            //下款回款
            case R.id.rb_after_collect:
                collectCommission = "0";
                break;

        }

    }

    @Override
    public void onResponse(Call call, int requestCode, ResponseBean responseBean) {
        super.onResponse(call, requestCode, responseBean);
        switch (requestCode) {
            // Form reply. On success it toasts a non-empty retMsg, posts RESULT_CODE_3004 on
            // EventBus, opens the success screen and closes this one.
            case 49:
                dismissLoading();
                if (handleError(responseBean)) {
                    SubmitApplyFormResult result = (SubmitApplyFormResult) responseBean.getData();
                    if (result != null) {
                        if (!StringUtils.isEmpty(result.getRetMsg())) {
                            showToast(result.getRetMsg());
                        }
                        EventBus.getDefault().post(new Result(AppConstants.RESULT_CODE_3004));
                        startActivity(ReportApplySuccessActivity.class);
                        finish();
                    }
                }
                break;
            case 36:
                // Zip upload reply. On success the zip is deleted and the returned file list feeds
                // submitForm, and the loading dialog stays up until the 49 reply; each failure
                // path dismisses it here.
                if (handleError(responseBean)) {
                    UploadMultipleImgResult result = (UploadMultipleImgResult) responseBean.getData();
                    if (result != null) {
                        if (!StringUtils.isEmpty(zipFilePath)) {
                            StorageUtils.deleteRecursively(new File(zipFilePath));
                            zipFilePath = null;
                        }
                        submitForm(result.getFileList());
                    } else {
                        dismissLoading();
                    }

                } else {
                    dismissLoading();
                }

                break;
            case 98:
                if (handleError(responseBean)) {
                    OpenAreaBean openAreaBean = (OpenAreaBean) responseBean.getData();
                    // A null reply or null list keeps the previous cityList.
                    if (openAreaBean != null && openAreaBean.getCityList() != null) {
                        cityList = openAreaBean.getCityList();
                    }
                    // With no open city there is nothing to pick.
                    if (cityList.isEmpty()) {
                        break;
                    }

                    List<String> cityData = new ArrayList<>();
                    for (int i = 0; i < cityList.size(); i++) {
                        cityData.add(cityList.get(i).getCityName());
                    }

                    List<String> areaData = new ArrayList<>();
                    // The district wheel starts with the first city's districts, matching the city
                    // wheel's start at position 0.
                    for (int i = 0; i < cityList.get(0).getAreaList().size(); i++) {
                        areaData.add(cityList.get(0).getAreaList().get(i).getAreaName());
                    }

                    DeviceUtils.hideSoftInput(this);
                    showCityPicker(tvChoseCity, cityData, areaData);

                }
                break;
        }
    }


    /***********************************************************************************************
     *                                          提交申请
     **********************************************************************************************/

    /**
     * 提交申请
     */
    private void submitApplication() {
        // Storage permission is needed to read the photos and write the zip, and nothing is sent
        // until it is granted.
        requestPermissions(new OnPermissionGrantedListener() {
            @Override
            public void onGranted() {
                try {
                    if (imagePaths.size() == 0) {
                        showToast("亲，请添加房本照片");
                        return;
                    }
                    // Photos are named H_01.jpg onward inside the zip.
                    ArrayList<ImageFile> files = buildImageFiles(imagePaths, "H");
                    // Joins tempDir, the user id and a millisecond timestamp in the pattern
                    // yyyyMMddkkmmssSSS, where kk is the hour from 1 to 24, so each submit makes a
                    // new file.
                    zipFilePath = StorageUtils.tempDir + UserPrefs.getUserId()
                            + DateUtils.formatDate(System.currentTimeMillis(), "yyyyMMddkkmmssSSS")
                            + ".zip";
                    File zipFile = new File(zipFilePath);
                    if (!zipFile.exists()) {
                        File dir = zipFile.getParentFile();
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        zipFile.createNewFile();
                    }
                    // Writes the photos into the zip, then uploads it. An IOException stops here
                    // and nothing is uploaded.
                    ZipUtils.zipFiles(files, zipFile);
                    uploadZip(zipFilePath);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }, R.string.ask_again, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    /**
     * 上传压缩文件(图片)
     *
     * @param filePath 文件路径
     */
    private void uploadZip(String filePath) {
        // Loading stays visible through both requests until onResponse dismisses it.
        showLoadingWithMessage("正在提交报单，请稍后。。。");

        RequestBuilder request = new RequestBuilder(ApiUrls.uploadFileChannelZipUrl);
        request.setMethod(HttpMethod.UPLOAD);
        request.setContentType("application/octet-stream");
        // The file part is named zip, and its content is read from the file at filePath.
        request.setFileKey("zip");
        request.addParam("zip", filePath);
        requestData(36, request, UploadMultipleImgResult.class, false);
    }


    /**
     * 提交报单信息
     *
     * @param list 已上传的房本图片
     */
    private void submitForm(List<UploadMultipleImgResult.FileListBean> list) {
        // Entries without a filePath are dropped.
        List<PicDataBean> fileList = new ArrayList<PicDataBean>();
        for (UploadMultipleImgResult.FileListBean item : list) {
            if(!StringUtils.isEmpty(item.getFilePath())){
                PicDataBean bean = new PicDataBean();
                bean.setUrl(item.getFilePath());
                fileList.add(bean);
            }

        }
        // Empty product codes are skipped.
        List<ProductCodeBean> codeList = new ArrayList<>();
        for (String code : productCodes) {
            if(!StringUtils.isEmpty(code)){
                ProductCodeBean bean = new ProductCodeBean();
                bean.setProductCode(code);
                codeList.add(bean);
            }

        }
        RequestBuilder request = formRequest();
        request.addParam("pid", DeviceUtils.getPid(this));
        request.addParam("userId", UserPrefs.getUserId());
        request.addParam("applyName", et_loan_name.getText().toString().trim());
        // Sent with every space removed.
        request.addParam("borrowerPhone", et_phone_num.getText().toString().trim().replace(" ",""));
        request.addParam("propertyCertNo", et_house_num.getText().toString().trim());
        request.addParam("commissionType", commissionType);
        String returnAmount = et_return_amount.getText().toString().trim();
        String returnRate = et_return_rate.getText().toString().trim();

        // Non-empty values go as numbers, e.g. "12.50" becomes 12.5, and an empty field goes as
        // the empty string. The fixed and ratio modes clear the other field, so at least one of
        // the two is empty.
        request.addParam("commissionAmount", !StringUtils.isEmpty(returnAmount) ? Double.valueOf(returnAmount) : returnAmount);
        request.addParam("commissionRate", !StringUtils.isEmpty(returnRate) ? Double.valueOf(returnRate) : returnRate);

        request.addParam("commissionSettle", commissionSettle);
        request.addParam("collectCommission", collectCommission);
        request.addParam("productCodeList", codeList);
        request.addParam("hourseUrlList", fileList);
        request.addParam("applyTerm", et_loan_period.getText().toString().trim());
        request.addParam("applyAmt", et_loan_amount.getText().toString().trim());
        request.addParam("cityCode", cityCode);
        request.addParam("areaCode", areaCode);
        requestData(49, request, SubmitApplyFormResult.class, false);
    }

    // ReportApplyDetailActivity sends the same form for an inquiry, to its own address.
    RequestBuilder formRequest() {
        return new RequestBuilder(ApiUrls.directDeclarationFormUrl);
    }

    /**
     * 生成压缩包内的图片文件列表
     *
     * @param paths 图片地址集合
     */
    private ArrayList<ImageFile> buildImageFiles(List<String> paths, String houseType) {
        // The name depends on the index in paths: i = 0 gives H_01.jpg, i = 8 gives H_09.jpg and i
        // = 9 gives H_10.jpg, so names sort in order. The sentinel is skipped and gets no name.
        ArrayList<ImageFile> imageFiles = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            String name = "";
            if ("TYPE_ADD".equals(path)) {
                continue;
            }
            if (i < 9) {
                name = houseType + "_0" + (i + 1) + ".jpg";
            } else {
                name = houseType + "_" + (i + 1) + ".jpg";

            }
            imageFiles.add(new ImageFile(new File(path), name));
        }
        return imageFiles;
    }

    private void updateSubmitButton() {
        // Requires every required field to be non-empty and the city label filled or its row
        // hidden. A size above 1 means at least one photo beside the sentinel; three photos
        // without the sentinel also pass. The commission mode then decides: "1" needs an amount,
        // "2" a rate, "0" nothing more. For example, mode "2" with an empty rate keeps the button
        // disabled.
        if (et_loan_amount.getText().toString().trim().length() > 0
                && et_loan_period.getText().toString().trim().length() > 0
                && et_loan_name.getText().toString().trim().length() > 0
                && et_phone_num.getText().toString().trim().length() > 0
                && (llChoseCity.getVisibility() != View.VISIBLE || tvChoseCity.getText().toString().trim().length() > 0)
                && et_house_num.getText().toString().trim().length() > 0
                && imagePaths.size() > 1) {
            if ("1".equals(commissionType)) {
                if (et_return_amount.getText().toString().trim().length() > 0) {
                    setSubmitEnabled(true);
                } else {
                    setSubmitEnabled(false);
                }
            } else if ("2".equals(commissionType)) {
                if (et_return_rate.getText().toString().trim().length() > 0) {
                    setSubmitEnabled(true);
                } else {
                    setSubmitEnabled(false);
                }
            } else if ("0".equals(commissionType)) {
                setSubmitEnabled(true);
            }
        } else {
            setSubmitEnabled(false);
        }
    }

    /**
     * Runs only from an enabled button, so the parsed fields are non-empty here. Checks stop at
     * the first failure with a toast; for example, a term of "0" fails once the amount check has
     * passed.
     */
    private boolean validateForm() {
        String applyAmt = et_loan_amount.getText().toString().trim();
        if (Double.valueOf(applyAmt) <= 0) {
            showToast("申请金额不能为0");
            return false;
        }
        String applyTerm = et_loan_period.getText().toString().trim();
        if (Double.valueOf(applyTerm) <= 0) {
            showToast("申请周期不能为0");
            return false;
        }
        String name = et_loan_name.getText().toString().trim();
        if (!NameValidator.isValidName(name)) {
            showToast("借款人有误");
            return false;
        }
        String phone = et_phone_num.getText().toString().trim();
        // Only the leading 1 is checked here.
        if (!phone.startsWith("1")) {
            showToast("手机号有误");
            return false;
        }

        // The city choice is required only while its row is visible. A city without districts
        // leaves areaCode empty and fails here.
        if (llChoseCity.getVisibility() == View.VISIBLE && (StringUtils.isEmpty(cityCode) || StringUtils.isEmpty(areaCode))){
            showToast("选择所在的城区有误");
            return false;
        }

        if ("1".equals(commissionType)) {
            String commissionAmount = et_return_amount.getText().toString().trim();
            if (Double.valueOf(commissionAmount) <= 0) {
                showToast("返佣金额不能为0");
                return false;
            }
        } else if ("2".equals(commissionType)) {
            String commissionRate = et_return_rate.getText().toString().trim();
            if (Double.valueOf(commissionRate) <= 0) {
                showToast("返佣比例不能为0");
                return false;
            }
        }

        return true;
    }

    private void showCityPicker(final View view, List<String> cityLists, List<String> areaLists) {

        // A second tap while the dialog is open does nothing, so the wheels are not rebound under
        // the user.
        if (cityDialog.isShowing()) {
            return;
        }
        cityDialogTitle.setText("选择城区");
        areaWheel.setCyclic(false);
        cityWheel.setCyclic(false);
        areaWheel.setVisibility(View.VISIBLE);
        cityWheel.setAdapter(new ArrayWheelAdapter<>(cityLists));
        cityWheel.setCurrentItem(0);
        // Moving the city wheel rebuilds the district wheel. A city with no districts shows one
        // placeholder entry, so the wheel is never empty.
        cityWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                List<String> areaData = new ArrayList<>();
                if (cityList.get(index).getAreaList().size() == 0) {
                    areaData.add("暂未开放");
                } else {
                    for (int i = 0; i < cityList.get(index).getAreaList().size(); i++) {
                        areaData.add(cityList.get(index).getAreaList().get(i).getAreaName());
                    }
                }

                areaWheel.setAdapter(new ArrayWheelAdapter<>(areaData));
                areaWheel.setCurrentItem(0);
            }
        });
        areaWheel.setAdapter(new ArrayWheelAdapter<>(areaLists));
        areaWheel.setCurrentItem(0);
        cancelView.setOnClickListener(v -> onCityCancel(v));
        // Listeners are set on each show, so the confirm handler gets this call's city names.
        sureView.setOnClickListener(v -> onCityConfirm(view, cityLists, v));
        cityDialog.show();
    }

    private void onCityCancel(View v) {
        cityDialog.dismiss();
    }

    private void onCityConfirm(View view, List data, View v) {
        // Reads the index from both wheels. For a city without districts the placeholder is
        // selected, so areaCode stays empty and the label ends in a dash.
        int index = cityWheel.getCurrentItem();
        int indexArea = areaWheel.getCurrentItem();
        TextView textView = (TextView) view;
        String cityCode = cityList.get(index).getCityCode();
        String areaCode = "";
        if (cityList.get(index).getAreaList() != null && cityList.get(index).getAreaList().size() > 0) {
            textView.setText(data.get(index) + "-" + cityList.get(index).getAreaList().get(indexArea).getAreaName());
            areaCode = cityList.get(index).getAreaList().get(indexArea).getAreaCode();

        } else {
            textView.setText(data.get(index) + "-");

        }
        cityDialog.dismiss();
        // Stored only on confirm; cancelling keeps the earlier choice.
        this.cityCode = cityCode;
        this.areaCode = areaCode;
        updateSubmitButton();
    }

    /**
     * 获取开放城市
     */
    private void requestCityList() {
        // Sent with the device pid and user id; the reply is handled as request 98 in onResponse.
        RequestBuilder request = new RequestBuilder(ApiUrls.queryAreaListUrl);
        request.addParam("pid", DeviceUtils.getPid(this));
        request.addParam("userId", UserPrefs.getUserId());
        requestData(98, request, OpenAreaBean.class);
    }


}
