package com.garnevel.houseloan.agent.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.garnevel.houseloan.agent.AppTest;
import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.ui.activity.GuideActivity;
import com.garnevel.houseloan.agent.ui.activity.MainActivity;
import com.garnevel.houseloan.agent.ui.activity.StartActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start as Android's launcher does it; prints each screen reached (the README's start command runs this). */
public class AppStartTest extends AppTest {

    private Activity show(Activity activity) {
        System.out.println("[screen] " + activity.getClass().getSimpleName() + ": " + texts(activity));
        return activity;
    }

    private Activity startFromLauncher() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app(), StartActivity.class.getName());
        show(launch(StartActivity.class, launcher));
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return null;
    }

    @Test
    public void firstRunGoesThroughGuideToMainAndLaterRunsStraightToMain() {
        grantAll();
        startFromLauncher();
        GuideActivity guide = follow(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i);
            show(guide);
        }
        guide.findViewById(R.id.tv_go_next).performClick();
        MainActivity main = follow(MainActivity.class);
        show(main);
        assertTrue(texts(main).contains("首页"));

        startFromLauncher();
        show(follow(MainActivity.class));
    }
}
