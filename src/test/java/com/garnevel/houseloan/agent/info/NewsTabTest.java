/*
 * Checks the News tab of MainActivity while logged out, and again after a new article is added on
 * the server. The first test waits until the list and the banner hold the server's data, then
 * reads the shown texts and header visibilities. It taps an article, a category header and a
 * banner page, and checks the web page each one asks for. The second test adds an article to the
 * server's data, pulls to refresh, waits for the article to show, and always takes it out again.
 */
package com.garnevel.houseloan.agent.info;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.ui.activity.MainActivity;
import com.garnevel.houseloan.agent.ui.fragment.NewsFragment;
import com.garnevel.houseloan.agent.util.DeviceUtils;
import com.garnevel.houseloan.agent.util.SessionManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The News tab — banners, categories with their newest articles, their pages, pull to refresh. */
public class NewsTabTest extends InfoTest {

    /** The News tab's view (Home has views with the same ids). */
    private View newsTab(MainActivity main) {
        // The tab is tapped and the looper idled so the fragment exists before the search.
        main.findViewById(R.id.rlt_news).performClick();
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no News tab");
    }

    @Test
    public void newsTabShowsBannersCategoriesAndArticlesAndOpensTheirPages() throws Exception {
        SessionManager.logout();
        MainActivity main = launch(MainActivity.class);
        View news = newsTab(main);
        RecyclerView list = news.findViewById(R.id.fragment_recyclerview);
        // The banner's pages are in a ViewPager that is the banner's first child.
        ViewPager banner = (ViewPager) ((ViewGroup) news.findViewById(R.id.banner)).getChildAt(0);
        // Both parts load from the server, so the test waits until the list has 7 rows and the
        // banner has 2 pages.
        waitUntil(() -> list.getAdapter().getItemCount() == 7 && banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
        // texts separates the shown strings with " | ", so a category, its 更多 link and the
        // article's title, source and date read as one run.
        String shown = texts(main);
        // 3 newest of 4 in 行业资讯; each category titled once, above its first article
        assertTrue(shown, shown.contains("行业资讯 | 更多 | 二季度房产抵押贷款利率小幅回落 | 房贷观察 | 2024-05-01"));
        assertTrue(shown, shown.contains("一线城市二手房成交量环比上升") && !shown.contains("房产估值的常见误区"));
        // Row 1 is the first article of its category and shows the header; row 2 hides it.
        assertTrue(row(list, 1).findViewById(R.id.item_header).getVisibility() == View.VISIBLE
                && row(list, 2).findViewById(R.id.item_header).getVisibility() == View.GONE);

        // Logged out, userId is empty in the query.
        String query = "?pid=" + DeviceUtils.getPid(app()) + "&userId=";
        row(list, 1).findViewById(R.id.item_whole).performClick();
        // An article tap opens its detail page by id, and the header tap opens the category's
        // list.
        assertWebPage("新闻资讯", "/#/newsDetail" + query + "&id=A1001");
        pauseBetweenTaps();
        row(list, 1).findViewById(R.id.item_header).performClick();
        assertWebPage("新闻资讯", "/#/newsList" + query + "&categoryId=C01");
        pauseBetweenTaps();
        // Moves to the second page without animation, so the pager settles at once.
        banner.setCurrentItem(1, false);
        idle();
        // The child whose left edge equals the pager's scroll position is the page on screen, and
        // only it is clicked.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
                banner.getChildAt(i).performClick();
            }
        }
        // The banner link opens with an empty title and its route as given, without the pid and
        // userId query.
        assertWebPage("", "/#/newsList?categoryId=C02");
    }

    @Test
    public void pullToRefreshShowsANewArticle() {
        MainActivity main = launch(MainActivity.class);
        View news = newsTab(main);
        waitUntil(() -> texts(main).contains("行业资讯"));
        // The server's article list is edited in place; the finally below removes the article
        // again even when an assertion fails.
        JsonArray articles = server.data().getAsJsonObject("news").getAsJsonArray("articles");
        JsonObject article = new JsonObject();
        article.addProperty("id", "A1999");
        article.addProperty("categoryId", "C01");
        article.addProperty("title", "刚刚发布的行业资讯");
        article.addProperty("copyfrom", "贷款知识");
        // The current time as creation date makes this the newest article.
        article.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
        article.addProperty("image", "");
        article.addProperty("content", "…");
        try {
            articles.add(article);
            // Before a refresh the new article is not shown.
            assertFalse(texts(main).contains("刚刚发布的行业资讯"));
            SmartRefreshLayout refresh = news.findViewById(R.id.refreshLayout);
            // autoRefresh returns true when it has started a refresh.
            assertTrue(refresh.autoRefresh());
            // The test also waits for the refresh to end, so the list has settled.
            waitUntil(() -> texts(main).contains("刚刚发布的行业资讯") && !refresh.isRefreshing());
        } finally {
            articles.remove(article);
        }
    }
}
