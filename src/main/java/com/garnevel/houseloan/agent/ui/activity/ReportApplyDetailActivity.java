package com.garnevel.houseloan.agent.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.adapter.UploadPictureAdapter;
import com.garnevel.houseloan.agent.bean.PicDataBean;
import com.garnevel.houseloan.agent.bean.ProductCodeBean;
import com.garnevel.houseloan.agent.bean.SubmitApplyFormResult;
import com.garnevel.houseloan.agent.bean.UploadMultipleImgResult;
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
import com.garnevel.houseloan.agent.util.PhotoPicker;
import com.garnevel.houseloan.agent.util.PhoneTextWatcher;
import com.garnevel.houseloan.agent.util.SpecialCharFilter;
import com.garnevel.houseloan.agent.util.StorageUtils;
import com.garnevel.houseloan.agent.util.UserPrefs;
import com.garnevel.houseloan.agent.view.iosspinner.IosSpinnerAdapter;
import com.garnevel.houseloan.agent.view.iosspinner.IosSpinnerPopup2;
import com.garnevel.houseloan.agent.zip.ImageFile;
import com.garnevel.houseloan.agent.zip.ZipUtils;


import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 按询价单报单：与 NewReportApplyActivity 同一张表单，城区来自询价单（城区一行隐藏），
 * 提交时带上 inquiryCode，走 saveDeclarationForm。
 * 参数（嵌套 Bundle）：productCodeList、loanPeriodType、inquiryCode。
 */
public class ReportApplyDetailActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.recyclerview_img)
    RecyclerView mImgRecyclerview;
    @BindView(R.id.btn_submit)
    TextView btn_submit;
    @BindView(R.id.ll_btn)
    LinearLayout ll_btn;
    @BindView(R.id.rg_return_mode)
    RadioGroup rg_return_mode;
    @BindView(R.id.rg_settlement_type)
    RadioGroup rg_settlement_type;
    @BindView(R.id.rg_collect_type)
    RadioGroup rg_collect_type;
    @BindView(R.id.ll_return_info)
    View ll_return_info;
    @BindView(R.id.ll_return_ratio)
    View ll_return_ratio;
    @BindView(R.id.ll_return_amount)
    View ll_return_amount;
    @BindView(R.id.et_loan_amount)
    EditText et_loan_amount;
    @BindView(R.id.et_loan_period)
    EditText et_loan_period;
    @BindView(R.id.et_loan_name)
    EditText et_loan_name;
    @BindView(R.id.et_phone_num)
    EditText et_phone_num;
    @BindView(R.id.et_house_num)
    EditText et_house_num;
    @BindView(R.id.et_return_amount)
    EditText et_return_amount;
    @BindView(R.id.et_return_rate)
    EditText et_return_rate;
    @BindView(R.id.tv_chose_city)
    TextView tvChoseCity;
    @BindView(R.id.ll_chose_city)
    LinearLayout llChoseCity;
    @BindView(R.id.ll_chose_city_line)
    View llChoseCityLine;
    @BindView(R.id.et_loan_period_type)
    TextView et_loan_period_type;

    // 已选房本照片，末尾的 "TYPE_ADD" 是添加按钮，选满3张时去掉
    private ArrayList<String> imagePaths = new ArrayList<>();
    private UploadPictureAdapter imageAdapter;
    private IosSpinnerPopup2 pictureSpinner;
    private String currentPhotoPath;
    private String zipFilePath;

    private ArrayList<String> productCodes = new ArrayList<>();
    private String loanPeriodType;
    private String inquiryCode;
    private String commissionType = "0";
    private String commissionSettle;
    private String collectCommission;

    @Override
    public void initView() {
        setContentView(R.layout.activity_report_apply_detail);
    }

    @Override
    public void initData() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        productCodes = getExtraBundle().getStringArrayList("productCodeList");
        loanPeriodType = getExtraString("loanPeriodType");
        inquiryCode = getExtraString("inquiryCode");
    }

    @Override
    public void setListeners() {
        ButterKnife.bind(this);
        topBar.setTitle("填写报单信息");
        topBar.setLineVisible(true);
        et_loan_period_type.setText(StringUtils.periodText(loanPeriodType));
        // 城区已在询价单中，不再选择
        llChoseCity.setVisibility(View.GONE);
        llChoseCityLine.setVisibility(View.GONE);
        setSubmitEnabled(false);

        mImgRecyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        imagePaths.add("TYPE_ADD");
        imageAdapter = new UploadPictureAdapter(this, imagePaths);
        mImgRecyclerview.setAdapter(imageAdapter);
        imageAdapter.setPictureActionListener(new UploadPictureAdapter.PictureActionListener() {
            @Override
            public void onItemClick(View view, int position) {
                if ("TYPE_ADD".equals(imagePaths.get(position))) {
                    DeviceUtils.hideSoftInput(ReportApplyDetailActivity.this);
                    pictureSpinner.showPopup();
                } else {
                    showImageWall(position);
                }
            }

            @Override
            public void onTagClick(View view, String path) {
                showDeleteImageDialog(path);
            }
        });

        final List<String> sources = Arrays.asList(getResources().getStringArray(R.array.selectPicture));
        pictureSpinner = new IosSpinnerPopup2(this, new IosSpinnerAdapter(this, sources) {
            @Override
            public String getItemText(int position) {
                return sources.get(position);
            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pictureSpinner.dismissPopup();
                if (position == 0) {
                    requestPermissions(new OnPermissionGrantedListener() {
                        @Override
                        public void onGranted() {
                            openCamera();
                        }
                    }, R.string.ask_again, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                } else if (position == 1) {
                    startActivityForResult(PhotoPicker.albumIntent(ReportApplyDetailActivity.this, imagePaths), PhotoPicker.REQUEST_CODE_ALBUM);
                }
            }
        });

        rg_return_mode.setOnCheckedChangeListener(this);
        rg_settlement_type.setOnCheckedChangeListener(this);
        rg_collect_type.setOnCheckedChangeListener(this);
        et_phone_num.addTextChangedListener(new PhoneTextWatcher(et_phone_num));
        et_return_amount.addTextChangedListener(new DecimalInputWatcher(et_return_amount, 9));
        et_loan_amount.addTextChangedListener(new DecimalInputWatcher(et_loan_amount, 9));
        et_return_rate.addTextChangedListener(new DecimalInputWatcher(et_return_rate, 5));
        et_loan_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18), chineseNameFilter});
        et_house_num.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40), new SpecialCharFilter()});
        for (EditText editText : new EditText[]{et_loan_amount, et_loan_period, et_loan_name, et_phone_num,
                et_house_num, et_return_amount, et_return_rate}) {
            editText.addTextChangedListener(inputWatcher);
        }
    }

    @Override
    public void loadData() {
    }

    @OnClick(R.id.btn_submit)
    @Override
    public void onClickEvent(View view) {
        if (view.getId() == R.id.btn_submit) {
            if (ClickUtils.isFastClick()) return;
            if (validateForm()) {
                submitApplication();
            }
        }
    }

    @Override
    public void goBack() {
        DeviceUtils.hideSoftInput(this);
        finish();
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StorageUtils.deleteRecursively(new File(StorageUtils.tempDir));
        StorageUtils.deleteRecursively(new File(StorageUtils.cameraDir));
    }

    /**
     * 借款人姓名只收汉字（含间隔号）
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
        switch (checkedId) {
            case R.id.rb_no_return://不需要回款
                ll_return_info.setVisibility(View.GONE);
                commissionType = "0";
                commissionSettle = "";
                collectCommission = "";
                et_return_amount.setText("");
                et_return_rate.setText("");
                break;
            case R.id.rb_fixed_return://固定返佣金额
            case R.id.rb_ratio_return://固定返佣比例
                boolean fixed = checkedId == R.id.rb_fixed_return;
                ll_return_info.setVisibility(View.VISIBLE);
                ll_return_amount.setVisibility(fixed ? View.VISIBLE : View.GONE);
                ll_return_ratio.setVisibility(fixed ? View.GONE : View.VISIBLE);
                commissionType = fixed ? "1" : "2";
                commissionSettle = "1";
                if (R.id.rb_before_collect == rg_collect_type.getCheckedRadioButtonId()) {
                    collectCommission = "1";
                } else if (R.id.rb_after_collect == rg_collect_type.getCheckedRadioButtonId()) {
                    collectCommission = "0";
                }
                (fixed ? et_return_rate : et_return_amount).setText("");
                break;
            case R.id.rb_settlement_one:
                commissionSettle = "1";
                break;
            case R.id.rb_before_collect://收单回款
                collectCommission = "1";
                break;
            case R.id.rb_after_collect://下款回款
                collectCommission = "0";
                break;
        }
        updateSubmitButton();
    }

    private void setSubmitEnabled(boolean enable) {
        btn_submit.setEnabled(enable);
        btn_submit.setBackground(getResources().getDrawable(enable ? R.drawable.bg_loan : R.drawable.bg_button_disable));
        ll_btn.setBackground(enable ? getResources().getDrawable(R.drawable.bg_loan_pic_shadow) : null);
    }

    private void updateSubmitButton() {
        boolean filled = text(et_loan_amount).length() > 0 && text(et_loan_period).length() > 0
                && text(et_loan_name).length() > 0 && text(et_phone_num).length() > 0
                && text(et_house_num).length() > 0 && imagePaths.size() > 1;
        if ("1".equals(commissionType)) {
            filled = filled && text(et_return_amount).length() > 0;
        } else if ("2".equals(commissionType)) {
            filled = filled && text(et_return_rate).length() > 0;
        }
        setSubmitEnabled(filled);
    }

    private static String text(TextView textView) {
        return textView.getText().toString().trim();
    }

    private boolean validateForm() {
        if (Double.valueOf(text(et_loan_amount)) <= 0) {
            showToast("申请金额不能为0");
            return false;
        }
        if (Double.valueOf(text(et_loan_period)) <= 0) {
            showToast("申请周期不能为0");
            return false;
        }
        if (!NameValidator.isValidName(text(et_loan_name))) {
            showToast("借款人有误");
            return false;
        }
        if (!text(et_phone_num).startsWith("1")) {
            showToast("手机号有误");
            return false;
        }
        if ("1".equals(commissionType) && Double.valueOf(text(et_return_amount)) <= 0) {
            showToast("返佣金额不能为0");
            return false;
        }
        if ("2".equals(commissionType) && Double.valueOf(text(et_return_rate)) <= 0) {
            showToast("返佣比例不能为0");
            return false;
        }
        return true;
    }

    private void openCamera() {
        File file = PhotoPicker.newPhotoFile(this);
        currentPhotoPath = file.getAbsolutePath();
        startActivityForResult(PhotoPicker.cameraIntent(this, file), PhotoPicker.REQUEST_CODE_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths = PhotoPicker.resultPaths(requestCode, data, currentPhotoPath);
        if (paths != null && paths.size() > 0) {
            compressImages(paths);
        }
    }

    private void compressImages(ArrayList<String> paths) {
        showLoading();
        PhotoPicker.compress(this, paths, imagePaths, () -> {
            dismissLoading();
            imageAdapter.notifyDataSetChanged();
            updateSubmitButton();
            StorageUtils.deleteRecursively(new File(StorageUtils.cameraDir));
        });
    }

    private void showImageWall(int position) {
        startActivity(PhotoPicker.imageWallIntent(this, imagePaths, position));
    }

    private void showDeleteImageDialog(final String path) {
        final ConfirmDialog dialog = ConfirmDialog.create(this);
        dialog.setMessage("确定删除图片吗");
        dialog.setPositiveButton("确定", v -> {
            imagePaths.remove(path);
            if (!imagePaths.contains("TYPE_ADD")) {
                imagePaths.add("TYPE_ADD");
            }
            imageAdapter.notifyDataSetChanged();
            updateSubmitButton();
            dialog.dismissDialog();
        });
        dialog.setNegativeButton("取消", v -> dialog.dismissDialog());
        dialog.showDialog();
    }

    /**
     * 房本照片打包为 zip（H_01.jpg…）上传（36），成功后提交报单（49）
     */
    private void submitApplication() {
        requestPermissions(new OnPermissionGrantedListener() {
            @Override
            public void onGranted() {
                try {
                    ArrayList<ImageFile> files = new ArrayList<>();
                    for (int i = 0; i < imagePaths.size(); i++) {
                        if (!"TYPE_ADD".equals(imagePaths.get(i))) {
                            files.add(new ImageFile(new File(imagePaths.get(i)), "H_0" + (i + 1) + ".jpg"));
                        }
                    }
                    zipFilePath = StorageUtils.tempDir + UserPrefs.getUserId()
                            + DateUtils.formatDate(System.currentTimeMillis(), "yyyyMMddkkmmssSSS") + ".zip";
                    File zipFile = new File(zipFilePath);
                    zipFile.getParentFile().mkdirs();
                    zipFile.createNewFile();
                    ZipUtils.zipFiles(files, zipFile);
                    showLoadingWithMessage("正在提交报单，请稍后。。。");
                    RequestBuilder request = new RequestBuilder(ApiUrls.uploadFileChannelZipUrl);
                    request.setMethod(HttpMethod.UPLOAD);
                    request.setContentType("application/octet-stream");
                    request.setFileKey("zip");
                    request.addParam("zip", (Object) zipFilePath);
                    requestData(36, request, UploadMultipleImgResult.class, false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, R.string.ask_again, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void submitForm(List<UploadMultipleImgResult.FileListBean> uploaded) {
        List<PicDataBean> fileList = new ArrayList<>();
        for (UploadMultipleImgResult.FileListBean item : uploaded) {
            if (!StringUtils.isEmpty(item.getFilePath())) {
                PicDataBean bean = new PicDataBean();
                bean.setUrl(item.getFilePath());
                fileList.add(bean);
            }
        }
        List<ProductCodeBean> codeList = new ArrayList<>();
        for (String code : productCodes) {
            if (!StringUtils.isEmpty(code)) {
                ProductCodeBean bean = new ProductCodeBean();
                bean.setProductCode(code);
                codeList.add(bean);
            }
        }
        String returnAmount = text(et_return_amount);
        String returnRate = text(et_return_rate);
        RequestBuilder request = new RequestBuilder(ApiUrls.saveDeclarationFormUrl);
        request.addParam("pid", (Object) DeviceUtils.getPid(this));
        request.addParam("userId", (Object) UserPrefs.getUserId());
        request.addParam("inquiryCode", (Object) inquiryCode);
        request.addParam("applyName", (Object) text(et_loan_name));
        request.addParam("borrowerPhone", (Object) text(et_phone_num).replace(" ", ""));
        request.addParam("propertyCertNo", (Object) text(et_house_num));
        request.addParam("commissionType", (Object) commissionType);
        request.addParam("commissionAmount", !StringUtils.isEmpty(returnAmount) ? (Object) Double.valueOf(returnAmount) : (Object) returnAmount);
        request.addParam("commissionRate", !StringUtils.isEmpty(returnRate) ? (Object) Double.valueOf(returnRate) : (Object) returnRate);
        request.addParam("commissionSettle", (Object) commissionSettle);
        request.addParam("collectCommission", (Object) collectCommission);
        request.addParam("productCodeList", codeList);
        request.addParam("hourseUrlList", fileList);
        request.addParam("applyTerm", (Object) text(et_loan_period));
        request.addParam("applyAmt", (Object) text(et_loan_amount));
        requestData(49, request, SubmitApplyFormResult.class, false);
    }

    @Override
    public void onResponse(Call call, int requestCode, ResponseBean responseBean) {
        super.onResponse(call, requestCode, responseBean);
        switch (requestCode) {
            case 36:
                UploadMultipleImgResult uploaded = handleError(responseBean) ? (UploadMultipleImgResult) responseBean.getData() : null;
                if (uploaded != null) {
                    StorageUtils.deleteRecursively(new File(zipFilePath));
                    submitForm(uploaded.getFileList());
                } else {
                    dismissLoading();
                }
                break;
            case 49:
                dismissLoading();
                if (handleError(responseBean) && responseBean.getData() != null) {
                    SubmitApplyFormResult result = (SubmitApplyFormResult) responseBean.getData();
                    if (!StringUtils.isEmpty(result.getRetMsg())) {
                        showToast(result.getRetMsg());
                    }
                    EventBus.getDefault().post(new Result(3004));
                    startActivity3(ReportApplySuccessActivity.class);
                    finish();
                }
                break;
        }
    }
}
