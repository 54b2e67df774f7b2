/*
 * Manual price inquiry form built around imagePaths. This list is shared with UploadPictureAdapter
 * and holds the chosen photo paths plus a trailing "TYPE_ADD" marker. Tapping the marker opens an
 * action sheet for camera or album. Results arrive in onActivityResult, are compressed by
 * PhotoPicker into imagePaths, and then refresh the grid and the submit button. Submitting uploads
 * every real path as request 113, and its file list feeds submitInquiry, which sends request 131
 * with the estate name and the image URLs. The loading indicator spans both requests and closes
 * when either step ends the chain.
 */
package com.garnevel.houseloan.agent.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.adapter.UploadPictureAdapter;
import com.garnevel.houseloan.agent.bean.ArtificialAskPriceResultBean;
import com.garnevel.houseloan.agent.bean.PicDataBean;
import com.garnevel.houseloan.agent.bean.UploadImgOSSResult;
import com.garnevel.houseloan.agent.common.AppConstants;
import com.garnevel.houseloan.agent.common.BaseFragment;
import com.garnevel.houseloan.agent.network.ApiUrls;
import com.garnevel.houseloan.agent.network.HttpMethod;
import com.garnevel.houseloan.agent.network.RequestBuilder;
import com.garnevel.houseloan.agent.network.ResponseBean;
import com.garnevel.houseloan.agent.network.utils.StringUtils;
import com.garnevel.houseloan.agent.service.Result;
import com.garnevel.houseloan.agent.ui.activity.AskPriceResultActivity;
import com.garnevel.houseloan.agent.util.ClickUtils;
import com.garnevel.houseloan.agent.util.ConfirmDialog;
import com.garnevel.houseloan.agent.util.DeviceUtils;
import com.garnevel.houseloan.agent.util.PhotoPicker;
import com.garnevel.houseloan.agent.util.UserPrefs;
import com.garnevel.houseloan.agent.view.iosspinner.IosSpinnerAdapter;
import com.garnevel.houseloan.agent.view.iosspinner.IosSpinnerPopup2;


import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 人工询价：填写楼盘名称，添加房产证照片（最多3张），提交后进入 AskPriceResultActivity。
 * 提交分两步：先上传图片（113），再以返回的地址发起人工询价（131）。
 */
public class ArtificialAskFragment extends BaseFragment {

    @BindView(R.id.recyclerview_img)
    RecyclerView mImgRecyclerview;
    @BindView(R.id.et_house_name)
    EditText etHouseName;
    @BindView(R.id.btn_submit_ask_price)
    TextView btnAskPrice;
    @BindView(R.id.ll_btn)
    LinearLayout ll_btn;
    /**
     * Released in onDestroyView so the bound views are not held after the view is gone.
     */
    Unbinder unbinder;

    // 已选图片的路径，末尾的 "TYPE_ADD" 是添加按钮，选满3张时去掉
    private ArrayList<String> imagePaths = new ArrayList<>();
    private UploadPictureAdapter imageAdapter;
    private IosSpinnerPopup2 actionSheet;
    /**
     * Kept so onActivityResult can pass it to PhotoPicker.resultPaths for a camera result.
     */
    private String photoPath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_artificial_ask, container, false);
        unbinder = ButterKnife.bind(this, view);
        mImgRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Cleared on every view creation, so a recreated view starts with only the marker. The
        // adapter holds this same list, so later edits show after notifyDataSetChanged.
        imagePaths.clear();
        imagePaths.add("TYPE_ADD");
        imageAdapter = new UploadPictureAdapter(getActivity(), imagePaths);
        mImgRecyclerview.setAdapter(imageAdapter);
        imageAdapter.setPictureActionListener(new UploadPictureAdapter.PictureActionListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The item decides the action. The marker hides the keyboard and opens the source
                // picker; a photo opens the image wall at that index.
                if ("TYPE_ADD".equals(imagePaths.get(position))) {
                    DeviceUtils.hideSoftInput(getActivity());
                    // actionSheet is assigned further down in this method, before any click can
                    // arrive.
                    actionSheet.showPopup();
                } else {
                    showImageWall(position);
                }
            }

            @Override
            public void onTagClick(View view, String path) {
                // The tag passes the path, so deletion works by value rather than by position.
                confirmDelete(path);
            }
        });
        final List<String> sources = Arrays.asList(getResources().getStringArray(R.array.selectPicture));
        actionSheet = new IosSpinnerPopup2(getActivity(), new IosSpinnerAdapter(getActivity(), sources) {
            @Override
            public String getItemText(int position) {
                return sources.get(position);
            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                actionSheet.dismissPopup();
                // Positions follow R.array.selectPicture. 0 opens the camera once storage and
                // camera permissions are granted; 1 opens the album.
                if (position == 0) {//拍照
                    requestPermissionsWithCallback(new PermissionListener() {
                        @Override
                        public void onGranted() {
                            openCamera();
                        }
                    }, R.string.ask_again, Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                } else if (position == 1) {//从相册中选择
                    startActivityForResult(PhotoPicker.albumIntent(getActivity(), imagePaths), PhotoPicker.REQUEST_CODE_ALBUM);
                }
            }
        });
        etHouseName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Starts with an empty name and only the marker, so the button starts disabled.
        updateSubmitState();
        return view;
    }

    @OnClick(R.id.btn_submit_ask_price)
    @Override
    public void onClickEvent(View view) {
        if (view.getId() == R.id.btn_submit_ask_price) {
            // Quick repeat taps are dropped, so one tap starts one upload.
            if (ClickUtils.isFastClick()) {
                return;
            }
            uploadImages();
        }
    }

    /**
     * 楼盘名称不为空且至少有一张照片时才能提交
     */
    private void updateSubmitState() {
        // size() > 1 counts the marker. [photo, "TYPE_ADD"] has size 2 and passes. With three
        // photos the marker is gone, and size 3 still passes.
        boolean enable = etHouseName.getText().toString().trim().length() > 0 && imagePaths.size() > 1;
        btnAskPrice.setEnabled(enable);
        btnAskPrice.setBackgroundResource(enable ? R.drawable.bg_loan : R.drawable.bg_button_disable);
        if (enable) {
            ll_btn.setBackgroundResource(R.drawable.bg_loan_pic_shadow);
        } else {
            // The shadow background shows only while the button is active.
            ll_btn.setBackground(null);
        }
    }

    private void openCamera() {
        File file = PhotoPicker.newPhotoFile(getActivity());
        // The path is stored before launching, so the result handler can find the photo.
        photoPath = file.getAbsolutePath();
        startActivityForResult(PhotoPicker.cameraIntent(getActivity(), file), PhotoPicker.REQUEST_CODE_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths = PhotoPicker.resultPaths(requestCode, data, photoPath);
        // A cancelled or empty result gives null or no paths, and the list stays as it was.
        if (paths != null && paths.size() > 0) {
            compressImages(paths);
        }
    }

    private void compressImages(ArrayList<String> paths) {
        showLoading();
        // imagePaths is handed to compress as the target. The callback hides loading and refreshes
        // the grid and the button once compression finishes.
        PhotoPicker.compress(getActivity(), paths, imagePaths, () -> {
            dismissLoading();
            imageAdapter.notifyDataSetChanged();
            updateSubmitState();
        });
    }

    private void showImageWall(int position) {
        startActivity(PhotoPicker.imageWallIntent(getActivity(), imagePaths, position));
    }

    private void confirmDelete(final String path) {
        final ConfirmDialog dialog = ConfirmDialog.create(getActivity());
        dialog.setMessage("确定删除图片吗");
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is removed by value, then the marker is re-added if absent. Deleting
                // one of three photos gives [a, b, "TYPE_ADD"], so the add slot returns at the
                // end.
                imagePaths.remove(path);
                if (!imagePaths.contains("TYPE_ADD")) {
                    imagePaths.add("TYPE_ADD");
                }
            // The button disables again once no photos remain.
            imageAdapter.notifyDataSetChanged();
            updateSubmitState();
                dialog.dismissDialog();
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
            }
        });
        dialog.showDialog();
    }

    /**
     * 上传房产证照片，成功后在 113 的回复里提交询价
     */
    private void uploadImages() {
        // A copy is used, so dropping the marker for upload leaves the on-screen list intact.
        ArrayList<String> files = new ArrayList<>(imagePaths);
        files.remove("TYPE_ADD");
        showLoadingWithMessage("正在提交，请稍后");
        RequestBuilder builder = new RequestBuilder(ApiUrls.ossUploadIconUrl);
        builder.setMethod(HttpMethod.UPLOAD_IMAGE);
        builder.setImageContentType("image/png");
        builder.setFileKey("img");
        builder.addParam("img", files);
        // Both this request and request 131 use setCancelable(false). Loading stays shown from
        // here until 131 answers or 113 fails.
        builder.setCancelable(false);
        sendRequest(113, builder, UploadImgOSSResult.class, false);
    }

    private void submitInquiry(List<UploadImgOSSResult.FileListBean> uploaded) {
        List<PicDataBean> urls = new ArrayList<>();
        for (UploadImgOSSResult.FileListBean bean : uploaded) {
            // Entries without a file path are skipped. An upload returning three entries, one with
            // an empty path, sends two URLs.
            if (!StringUtils.isEmpty(bean.getFilePath())) {
                PicDataBean pic = new PicDataBean();
                pic.setUrl(bean.getFilePath());
                urls.add(pic);
            }
        }
        RequestBuilder builder = new RequestBuilder(ApiUrls.queryArtificialInquiryUrl);
        builder.addParam("pid", DeviceUtils.getPid(getActivity()));
        builder.addParam("userId", UserPrefs.getUserId());
        builder.addParam("estateName", etHouseName.getText().toString().trim());
        builder.addParam("propertyCertUrl", urls);
        builder.setCancelable(false);
        sendRequest(131, builder, ArtificialAskPriceResultBean.class, false);
    }

    @Override
    public void onResponse(Call call, int requestCode, ResponseBean response) {
        super.onResponse(call, requestCode, response);
        switch (requestCode) {
            case 113:
                // A failed upload, as judged by handleError, or a missing file list ends the chain
                // here and only closes loading.
                UploadImgOSSResult uploaded = handleError(response) ? (UploadImgOSSResult) response.getData() : null;
                if (uploaded != null && uploaded.getFileList() != null) {
                    submitInquiry(uploaded.getFileList());
                } else {
                    dismissLoading();
                }
                break;
            case 131:
                // This is the last step, so loading closes whatever the outcome.
                dismissLoading();
                if (handleError(response) && response.getData() != null) {
                    ArtificialAskPriceResultBean result = (ArtificialAskPriceResultBean) response.getData();
                    Bundle bundle = new Bundle();
                    // estateName and inquiryCode come from the server result, not from the text
                    // field.
                    bundle.putString("estateName", result.getEstateName());
                    bundle.putString("inquiryCode", result.getInquiryCode());
                    startActivity(AskPriceResultActivity.class, bundle);
                    // 新询价单：刷新询价列表，并关闭询价页（ConsultPriceActivity 收到 3011 后 finish）
                    EventBus.getDefault().post(new Result(AppConstants.RESULT_CODE_3004));
                    EventBus.getDefault().post(new Result(AppConstants.RESULT_CODE_3011));
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
