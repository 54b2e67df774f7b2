/*
 * Shows a swipeable first-run guide with one centered text page per entry of the guide_pages
 * string array, and only on the last page offers a button that records the guide as seen and opens
 * the main screen. The base activity's hooks run in order: initView sets the layout, initData
 * loads the page texts, setListeners binds views and installs the adapter and page listener, and
 * loadData shows the first page. showPage is the single place that keeps the indicator and the
 * button in step with the current page, both at start and on every swipe.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.common.BaseActivity;
import com.garnevel.houseloan.agent.common.PrefsHelper;

/**
 * 首次启动的引导页：左右滑动，最后一页点“立即体验”写入 is_open_guide 后进入首页。
 */
public class GuideActivity extends BaseActivity {
    @BindView(R.id.vp_guide)
    ViewPager vpGuide;
    @BindView(R.id.tv_go_next)
    TextView tv_go_next;
    @BindView(R.id.iv_indicator)
    ImageView iv_indicator;

    private String[] pages;

    @Override
    public void initView() {
        setCheckGesture(false);
        setContentWithMode(R.layout.activity_guide, PageMode.NO_TOPBAR_DEFAULT_PAGE);
    }

    @Override
    public void initData() {
        pages = getResources().getStringArray(R.array.guide_pages);
    }

    @Override
    public void setListeners() {
        // Binding needs the layout set in initView; the annotated fields stay null until this
        // call.
        ButterKnife.bind(this);
        vpGuide.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count comes from pages, so initData must have run before this adapter
                // is installed.
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the TextView itself, so an identity check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(GuideActivity.this);
                page.setGravity(Gravity.CENTER);
                page.setTextSize(22);
                page.setText(pages[position]);
                // The same view is returned as the key, which is why destroyItem can cast the key
                // back to a View and remove it.
                container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        vpGuide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
    }

    @Override
    public void loadData() {
        // Setting the adapter does not report page 0 through onPageSelected, so the first state is
        // applied here; with 3 pages the button stays hidden at positions 0 and 1 and appears only
        // at 2.
        showPage(0);
    }

    /**
     * 指示器跟随页码（level-list 的 level 即页码），最后一页才显示进入按钮
     */
    private void showPage(int position) {
        iv_indicator.setImageLevel(position);
        // With a single-entry array the button is visible right away on page 0.
        tv_go_next.setVisibility(position == pages.length - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    @OnClick(R.id.tv_go_next)
    public void onClickEvent(View view) {
        if (view.getId() == R.id.tv_go_next) {
            // The flag is written before leaving, and finish drops the guide from the back stack
            // so Back from the main screen does not return here.
            PrefsHelper.putString("is_open_guide", "1");
            startActivity(MainActivity.class);
            finish();
        }
    }

    @Override
    public void goBack() {
    }

    @Override
    public void onRetry() {
    }
}
