/*
 * Shows a news feed of category-grouped articles under a banner strip. On creation it requests
 * banners (id 54) and articles (id 120) with loading set to true. Pull-to-refresh and the
 * empty-panel button send both requests again with loading set to false. onResponse matches each
 * reply by its request id, refills the lists the adapter was built on and notifies the adapter. It
 * also switches between the list and the empty or network-error panel. Taps come back through
 * onItemClick as a flag plus a position.
 */
package com.garnevel.houseloan.agent.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.adapter.SnailCircleAdapter;
import com.garnevel.houseloan.agent.bean.BannerDetailResult;
import com.garnevel.houseloan.agent.bean.SnailCircleBean;
import com.garnevel.houseloan.agent.common.BaseFragment;
import com.garnevel.houseloan.agent.listener.ItemClickCallback;
import com.garnevel.houseloan.agent.network.ApiUrls;
import com.garnevel.houseloan.agent.network.RequestBuilder;
import com.garnevel.houseloan.agent.network.ResponseBean;
import com.garnevel.houseloan.agent.network.utils.StringUtils;
import com.garnevel.houseloan.agent.util.DeviceUtils;
import com.garnevel.houseloan.agent.util.UserPrefs;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 新闻资讯
 */

public class NewsFragment extends BaseFragment implements ItemClickCallback {
    Unbinder unbinder;
    @BindView(R.id.fragment_recyclerview)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.empty_img)
    protected ImageView emptyImg;
    @BindView(R.id.empty_txt)
    protected TextView emptyTxt;
    @BindView(R.id.empty_btn)
    protected TextView emptyBtn;
    @BindView(R.id.empty_ll)
    protected LinearLayout emptyLL;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private SnailCircleAdapter adapter;
    /**
     * The adapter is given both lists by reference. They are always refilled in place, never
     * reassigned, so the adapter sees each update.
     */
    private ArrayList<SnailCircleBean.CMSArticle> articles = new ArrayList<>();
    private ArrayList<BannerItem> banners = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_news, container, false);
        initView(rootView);
        requestBanner(true);
        requestNews(true);
        return rootView;
    }


    private void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new SnailCircleAdapter(getActivity(), articles, banners);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickCallback(this);
        // A refresh sends the same two requests as the first load but passes false for loading.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestBanner(false);
                requestNews(false);
            }
        });
        // Only the first page is ever requested, so load-more is turned off.
        refreshLayout.setEnableLoadMore(false);
        emptyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestBanner(false);
                requestNews(false);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 请求Banners
     */
    private void requestBanner(boolean loading) {
        // The reply arrives in onResponse under id 54. bannerType is fixed at BANNER.
        RequestBuilder param = new RequestBuilder(ApiUrls.queryBannerImagesUrl);
        param.addParam("pid", DeviceUtils.getPid(getActivity()));
        param.addParam("userId", UserPrefs.getUserId());
        param.addParam("bannerType", "BANNER");
        sendRequest(54, param, BannerDetailResult.class, loading);
    }

    /**
     * 请求蜗牛圈数据
     */
    private void requestNews(boolean loading) {
        RequestBuilder param = new RequestBuilder(ApiUrls.querySnailCircleUrl);
        param.addParam("pid", DeviceUtils.getPid(getActivity()));
        param.addParam("userId", UserPrefs.getUserId());
        // The request is fixed to page 1 with a size of 3, and the reply arrives under id 120.
        param.addParam("curPage", "1");
        param.addParam("pageSize", "3");
        sendRequest(120, param, SnailCircleBean.class, loading);
    }


    @Override
    public void onResponse(okhttp3.Call call, int requestId, ResponseBean response) {
        super.onResponse(call, requestId, response);
        switch (requestId) {
            case 120:
                // Only the article response stops the refresh indicator, and it does so on success
                // and failure alike.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // When handleError returns true, the data is used. Otherwise handleErrorSilently
                // decides which panel to show: true shows the network-error panel, false shows the
                // empty panel.
                if (handleError(response)) {
                    SnailCircleBean bean = (SnailCircleBean) response.getData();
                    if (bean.getSnailCircle() != null && bean.getSnailCircle().size() > 0) {
                        showList();
                        // The list is cleared only after a non-empty reply. An empty reply shows
                        // the empty panel but leaves the old articles in the list.
                        articles.clear();
                        // Each category's articles are flattened into one list. The first article
                        // of each category is flagged to show its category and is given the
                        // category id. Example: categories A with 2 articles, B with 0 and C with
                        // 1 give 3 entries, flagged at index 0 and index 2. B is skipped.
                        for (int i = 0; i < bean.getSnailCircle().size(); i++) {
                            List<SnailCircleBean.CMSArticle> cmsArticleList = bean.getSnailCircle().get(i).getCmsArticleList();
                            if (cmsArticleList != null && cmsArticleList.size() > 0) {
                                cmsArticleList.get(0).setShowCategory(true);
                                cmsArticleList.get(0).setCategoryId(bean.getSnailCircle().get(i).getCategoryId());
                                articles.addAll(cmsArticleList);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        showEmpty();
                    }
                } else {
                    if (handleErrorSilently(response)) {
                        showNetworkError();
                    } else {
                        showEmpty();
                    }
                }
                break;
            case 54:
                if (handleError(response)) {
                    BannerDetailResult result = (BannerDetailResult) response.getData();
                    // An empty or missing banner list leaves the previous banners in place. Null
                    // items are skipped, and titles are always empty.
                    if (result.getBannerList() != null && result.getBannerList().size() > 0) {
                        banners.clear();
                        for (BannerDetailResult.BannerListBean item : result.getBannerList()) {
                            if (item != null) {
                                banners.add(new BannerItem("", item.getImgUrl(), item.getLinkUrl()));
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClickEvent(View view) {
    }

    /**
     * Both the empty panel and the network-error panel hide the list and reuse the same image,
     * text and button. Only the image and text resources differ between them.
     */
    public void showEmpty() {
        emptyImg.setImageResource(R.drawable.ic_bill_no_data);
        emptyTxt.setText(R.string.title_no_news);
        emptyBtn.setText(R.string.btn_refresh);
        mRecyclerView.setVisibility(View.GONE);
        emptyLL.setVisibility(View.VISIBLE);
    }

    public void showNetworkError() {
        emptyImg.setImageResource(R.drawable.ic_network_error);
        emptyTxt.setText(R.string.title_no_network);
        emptyBtn.setText(R.string.btn_refresh);
        mRecyclerView.setVisibility(View.GONE);
        emptyLL.setVisibility(View.VISIBLE);
    }

    public void showList() {
        mRecyclerView.setVisibility(View.VISIBLE);
        emptyLL.setVisibility(View.GONE);
    }

    /**
     * For flags "1" and "2", position indexes articles. For flag "3", it indexes banners. Any
     * other flag is ignored.
     */
    @Override
    public void onItemClick(String flag, int position) {
        switch (flag) {
            case "1":
                // 详情
                String url = String.format(Locale.US, ApiUrls.newsDetailPageUrl, DeviceUtils.getPid(getActivity()), UserPrefs.getUserId(), articles.get(position).getId());
                openWebPage("新闻资讯", url);
                break;
            case "2":
                // 更多
                url = String.format(Locale.US, ApiUrls.newsListPageUrl, DeviceUtils.getPid(getActivity()), UserPrefs.getUserId(), articles.get(position).getCategoryId());
                openWebPage("新闻资讯", url);
                break;
            case "3":
                // 轮播图
                String tempUrl = banners.get(position).linkUrl;
                // Only links that start with "http", which includes https, are opened. Empty or
                // other links do nothing.
                if (!StringUtils.isEmpty(tempUrl) && tempUrl.startsWith("http")) {
                    openWebPage("", tempUrl);
                }
                break;
            default:

                break;
        }
    }

    /**
     * A plain holder whose fields are public, so onItemClick reads linkUrl directly.
     */
    public static class BannerItem {
        public BannerItem() {
        }

        public BannerItem(String title, String imageUrl, String linkUrl) {
            this.imageUrl = imageUrl;
            this.title = title;
            this.linkUrl = linkUrl;
        }

        public String imageUrl, title, linkUrl;
    }
}
