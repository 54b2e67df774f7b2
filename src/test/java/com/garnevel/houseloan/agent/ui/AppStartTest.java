/*
 * Runs the start the way Android's launcher does and prints each screen reached: a first run goes
 * through every guide page to MainActivity, then, once the ad service has run, a later run shows
 * the splash ad and after three seconds MainActivity. show prints the screen's class name and
 * texts and returns the activity, so it can wrap each step.
 */
package com.garnevel.houseloan.agent.ui;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.garnevel.houseloan.agent.AppTest;
import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.ui.activity.GuideActivity;
import com.garnevel.houseloan.agent.ui.activity.MainActivity;
import com.garnevel.houseloan.agent.ui.activity.SplashActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** The start as Android's launcher does it; prints each screen reached (the README's start command runs this). */
public class AppStartTest extends AppTest {

    private Activity show(Activity activity) {
        System.out.println("[screen] " + activity.getClass().getSimpleName() + ": " + texts(activity));
        return activity;
    }

    @Test
    public void firstRunGoesThroughGuideToMainAndALaterRunShowsTheSplashAdBeforeMain() {
        grantAll();
        show(startFromLauncher());
        GuideActivity guide = follow(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        // Each guide page is selected and printed in turn.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i);
            show(guide);
        }
        guide.findViewById(R.id.tv_go_next).performClick();
        MainActivity main = follow(MainActivity.class);
        show(main);
        assertTrue(texts(main).contains("首页"));

        runAdService();
        show(startFromLauncher());
        show(follow(SplashActivity.class));
        // Three seconds let the splash countdown finish before Main is followed.
        later(3000);
        show(follow(MainActivity.class));
    }
}
