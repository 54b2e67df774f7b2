/*
 * Pages full screen through image URLs passed on the intent, opening at the requested index and
 * showing a "current/total" counter. initData reads the index and the list, loadData installs the
 * UrlPagerAdapter, jumps to the index and prints the counter once, and afterwards the page
 * listener keeps the counter current.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.adapter.UrlPagerAdapter;
import com.garnevel.houseloan.agent.common.AppConstants;
import com.garnevel.houseloan.agent.common.BaseActivity;

import java.util.ArrayList;

/**
 * 图片墙：全屏左右滑动浏览已选的图片，从点击的那张开始。
 * 参数直接放在 Intent 上：imageWallIndex（int）、imageWallData（ArrayList<String>）。
 */
public class ImageWallActivity extends BaseActivity {

    private ViewPager viewPager;
    private TextView tvIndex;
    private ArrayList<String> images;
    private int index;

    @Override
    public void initView() {
        setContentWithMode(R.layout.activity_image_wall, PageMode.NO_TOPBAR_DEFAULT_PAGE);
        viewPager = findViewById(R.id.vp_image_wall);
        tvIndex = findViewById(R.id.tv_image_wall_index);
    }

    @Override
    public void initData() {
        index = getIntent().getIntExtra(AppConstants.IMAGE_WALL_INDEX_KEY, 0);
        images = getIntent().getStringArrayListExtra(AppConstants.IMAGE_WALL_DATA_KEY);
        // A missing extra becomes an empty list so showIndex can always call images.size().
        if (images == null) {
            images = new ArrayList<>();
        }
    }

    @Override
    public void setListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
    }

    @Override
    public void loadData() {
        viewPager.setAdapter(new UrlPagerAdapter(getSupportFragmentManager(), images));
        viewPager.setCurrentItem(index);
        // The counter reads back the pager's actual position rather than the requested index,
        // because ViewPager clamps an out-of-range item; index 5 with 3 images lands on the last
        // page and shows "3/3".
        showIndex(viewPager.getCurrentItem());
    }

    private void showIndex(int position) {
        // Positions are zero-based, so position 2 of 5 images shows "3/5".
        tvIndex.setText((position + 1) + "/" + images.size());
    }

    @Override
    public void onClickEvent(View view) {
    }

    @Override
    public void goBack() {
        finish();
    }

    @Override
    public void onRetry() {
    }
}
