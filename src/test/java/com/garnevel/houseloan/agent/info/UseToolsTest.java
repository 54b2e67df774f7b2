/*
 * Walks the Use tab's entries from MainActivity. The two calculators open their web pages without
 * login, while a query entry sends a logged-out user to LoginActivity; after login each query
 * opens its own screen. The environment label shows a toast only on the sixth tap.
 */
package com.garnevel.houseloan.agent.info;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.ui.activity.LoginActivity;
import com.garnevel.houseloan.agent.ui.activity.MainActivity;
import com.garnevel.houseloan.agent.ui.activity.QueryCreditActivity;
import com.garnevel.houseloan.agent.ui.activity.QueryNotarizationActivity;
import com.garnevel.houseloan.agent.ui.activity.QueryRealEstateActivity;
import com.garnevel.houseloan.agent.util.SessionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The Use tab — calculators, the three queries (login first), the environment shown on every 6th tap. */
public class UseToolsTest extends InfoTest {

    /**
     * Each click is followed by idle so started activities and toasts are recorded before the next
     * check.
     */
    private void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        idle();
    }

    @Test
    public void useTabOpensCalculatorsAndQueriesAndTellsTheEnvironment() throws Exception {
        SessionManager.logout();
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.rlt_use);
        click(main, R.id.ll_use_1);
        assertWebPage("还款计算器", "/#/loanCalculation");
        pauseBetweenTaps();
        click(main, R.id.ll_use_2);
        assertWebPage("佣金试算", "/#/commisionCalculation");
        click(main, R.id.ll_use_7);
        started(LoginActivity.class);

        loginAs("10001");
        click(main, R.id.ll_use_5);
        started(QueryRealEstateActivity.class);
        click(main, R.id.ll_use_6);
        started(QueryNotarizationActivity.class);
        click(main, R.id.ll_use_7);
        started(QueryCreditActivity.class);

        // The count is taken first so toasts from earlier steps don't matter; five taps must add
        // none and the sixth shows 生产环境.
        int toasts = ShadowToast.shownToastCount();
        for (int i = 1; i <= 5; i++) {
            click(main, R.id.tv_environment);
        }
        assertEquals(toasts, ShadowToast.shownToastCount());
        click(main, R.id.tv_environment);
        assertEquals("生产环境", ShadowToast.getTextOfLatestToast());
    }
}
