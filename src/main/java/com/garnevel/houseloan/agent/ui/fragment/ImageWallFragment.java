/*
 * Shows one image for preview. onCreate reads the "url" argument, and onCreateView inflates the
 * layout and passes that string to Glide for the image view inside it. onCreate runs before
 * onCreateView, so url is already set when loadImage reads it. onDestroy recycles the bitmap field
 * only if it holds a bitmap that has not been recycled yet.
 */
package com.garnevel.houseloan.agent.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.common.BaseFragment;
import com.garnevel.houseloan.agent.log.LogUtil;

/**
 *  图片预览加载页面
 */
public class ImageWallFragment extends BaseFragment {

    /**
     * Starts empty so that loadImage skips loading when the arguments carry no "url" key;
     * TextUtils.isEmpty also treats a null value from getString as empty.
     */
    private String url = "";
    private Bitmap bitmap = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("url")) {
                url = bundle.getString("url");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_image_wall, null);
        // The image view is looked up in the newly inflated tree because getView() still returns
        // null until onCreateView has returned.
        loadImage(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void loadImage(View rootView) {
        ImageView imageView = rootView.findViewById(R.id.image);
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("http")) {
                Glide.with(getActivity()).load(url).into(imageView);
            } else {
                Glide.with(getActivity()).load(url).into(imageView);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bitmap != null && !bitmap.isRecycled()) {
            LogUtil.debug("", "释放Bitmap");
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
        }
    }
}
