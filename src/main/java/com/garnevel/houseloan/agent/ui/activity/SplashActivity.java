/*
 * Shows a splash ad image with a three-step countdown, then moves on to either the guide or the
 * main screen. loadData starts a Handler-driven countdown that ticks once a second. When it
 * reaches zero, or when the user taps skip, jumpToNext chooses the next screen. Tapping the ad
 * instead opens MainActivity with the ad link. All three paths share the jumped flag, so only the
 * first one starts a new screen; the pending countdown is removed on an ad tap and on destroy.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.common.BaseActivity;
import com.garnevel.houseloan.agent.common.GlideUtils;
import com.garnevel.houseloan.agent.common.PrefsHelper;
import com.garnevel.houseloan.agent.util.ClickUtils;
import com.garnevel.houseloan.agent.network.utils.StringUtils;

import pl.droidsonroids.gif.GifImageView;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.gif_imageview)
    GifImageView gifImageView;
    @BindView(R.id.tv_timer)
    TextView tvTimer;
    @BindView(R.id.ll_into_next)
    LinearLayout llIntoNext;

    private String adPath;
    private String adLinkUrl;
    /**
     * Set by whichever path navigates first; later attempts return early.
     */
    private boolean jumped = false;
    /**
     * Ticks remaining; starting from 3, the screen shows 2, then 1, and leaves after about three
     * seconds.
     */
    private int countdown = 3;
    private Handler handler = new Handler();

    @Override
    public void initView() {
        setContentWithMode(R.layout.activity_splash, PageMode.NO_TOPBAR_DEFAULT_PAGE);
    }

    @Override
    public void initData() {
        Bundle bundle = getExtraBundle();
        // Either value may be absent; the link is checked before use in onClickEvent.
        adPath = bundle.getString("AD_PATH");
        adLinkUrl = bundle.getString("AD_LINK_URL");
        setCheckGesture(false);
    }

    @Override
    public void setListeners() {
        ButterKnife.bind(this);
    }

    @Override
    public void loadData() {
        GlideUtils.withFragmentActivity(this)
                .load(adPath)
                .into(gifImageView);
        llIntoNext.setVisibility(View.VISIBLE);
        // The first tick runs one second after loading.
        handler.postDelayed(countdownTask, 1000);
    }

    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Trace from 3: tick one shows 2, tick two shows 1, and tick three reaches 0 and
            // navigates.
            countdown--;
            if (countdown > 0) {
                tvTimer.setText(String.valueOf(countdown));
                // Reposts itself, so only one tick is pending at a time.
                handler.postDelayed(this, 1000);
            } else {
                llIntoNext.setVisibility(View.GONE);
                handler.removeCallbacks(this);
                jumpToNext();
            }
        }
    };

    @Override
    @OnClick({R.id.ll_into_next, R.id.gif_imageview})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_into_next:
                if (ClickUtils.isFastClick()) return;
                jumpToNext();
                break;
            case R.id.gif_imageview:
                if (ClickUtils.isFastClick()) return;
                if (StringUtils.isEmpty(adLinkUrl)) return;
                // Only links starting with http, which also covers https, are opened; any other
                // tap leaves the countdown running.
                if (!adLinkUrl.startsWith("http")) return;
                if (jumped) return;
                jumped = true;
                // Stops the countdown so it cannot call jumpToNext after this navigation.
                handler.removeCallbacks(countdownTask);
                Bundle bundle = new Bundle();
                bundle.putString("SPLASH_AD_URL", adLinkUrl);
                startActivity(MainActivity.class, bundle);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending tick so it cannot run against a destroyed activity.
        handler.removeCallbacks(countdownTask);
    }

    @Override
    public void goBack() {
    }

    @Override
    public void onRetry() {
    }

    private void jumpToNext() {
        if (jumped) return;
        jumped = true;
        // An empty or absent flag sends the user to the guide; otherwise the user goes straight to
        // MainActivity.
        String isOpenGuide = PrefsHelper.getString("is_open_guide");
        if (TextUtils.isEmpty(isOpenGuide)) {
            startActivity(GuideActivity.class);
        } else {
            startActivity(MainActivity.class);
        }
        finish();
    }
}
