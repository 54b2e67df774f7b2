/*
 * Checks the Mine tab of MainActivity for a logged-out and a logged-in user. With an account
 * seeded on the server, the figures appear with digit grouping and two decimals. The eye icon
 * masks and unmasks them, and a pull to refresh picks up a changed server balance. The last test
 * opens MyCapitalActivity directly and reads the total-assets explanation from its dialog.
 */
package com.garnevel.houseloan.agent.funds;

import android.support.v4.app.Fragment;
import android.view.View;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.ui.activity.LoginActivity;
import com.garnevel.houseloan.agent.ui.activity.MainActivity;
import com.garnevel.houseloan.agent.ui.activity.MyCapitalActivity;
import com.garnevel.houseloan.agent.ui.fragment.MineFragment;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The Mine tab's two states, the figures of queryReturnFeeAccount, the eye and pull to refresh; the total-assets tip. */
public class MineTabTest extends FundsAppTest {

    @Test
    public void loggedOutMineOffersLogin() {
        MainActivity main = mine();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_mine_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_mine_logined).getVisibility());
        // Logged out, this button leads to the login screen.
        click(main.findViewById(R.id.btn_sign_out));
        follow(LoginActivity.class);
    }

    @Test
    public void loggedInMineShowsFiguresHidesThemAndRefreshes() {
        JsonObject user = newUser();
        account(user, 1280.5);
        loginAs(id(user));
        MainActivity main = mine();
        View capital = main.findViewById(R.id.mine_tv_capital);
        // The figures arrive from the server after the tab shows, so the test waits; 1280.5 shows
        // as "1,280.50".
        waitUntil(() -> text(capital).equals("1,280.50"));
        assertEquals("王经理", text(main.findViewById(R.id.tv_mine_nickname)));
        // The phone is masked in the middle, keeping 3 leading and 4 trailing digits.
        assertEquals(user.get("phone").getAsString().substring(0, 3) + "****" + user.get("phone").getAsString().substring(7),
                text(main.findViewById(R.id.tv_mine_phone)));
        assertEquals("3,520.00", text(main.findViewById(R.id.mine_tv_earned)));
        assertEquals("860.00", text(main.findViewById(R.id.mine_tv_duein)));

        click(main.findViewById(R.id.mine_iv_show));
        // One tap on the eye masks all three figures, and a second brings them back.
        for (int id : new int[]{R.id.mine_tv_capital, R.id.mine_tv_earned, R.id.mine_tv_duein}) {
            assertEquals("****", text(main.findViewById(id)));
        }
        click(main.findViewById(R.id.mine_iv_show));
        assertEquals("1,280.50", text(capital));

        // the server's figures change; a pull fetches them again
        funds("accounts", user).addProperty("accountBalance", 99.9);
        // The refresh layout is reached through the MineFragment's own view, found by type among
        // the activity's fragments.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MineFragment) {
                ((SmartRefreshLayout) tab.getView().findViewById(R.id.refreshLayout)).autoRefresh();
            }
        }
        // 99.9 shows as "99.90", which proves the displayed value came from a second request.
        waitUntil(() -> text(capital).equals("99.90"));
    }

    @Test
    public void myCapitalExplainsTotalAssets() {
        MyCapitalActivity capital = launch(MyCapitalActivity.class);
        click(capital.findViewById(R.id.iv_capital_1));
        // The text is read from the content view of the dialog the tap opened.
        assertEquals("账户余额＋待收收益＋提现冻结\n＝资产总额", text(dialogView(R.id.tv_content).findViewById(R.id.tv_content)));
    }
}
