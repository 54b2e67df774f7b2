package com.garnevel.houseloan.agent.ui.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.request.RequestOptions;
import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.bean.AdvertBean;
import com.garnevel.houseloan.agent.bean.AdvertSetBean;
import com.garnevel.houseloan.agent.bean.AppBaseDataBean;
import com.garnevel.houseloan.agent.bean.BannerDetailResult;
import com.garnevel.houseloan.agent.bean.IsHasNewMsgNotice;
import com.garnevel.houseloan.agent.bean.ScrollNoticeBean;
import com.garnevel.houseloan.agent.common.AppConstants;
import com.garnevel.houseloan.agent.common.BaseApplication;
import com.garnevel.houseloan.agent.common.BaseFragment;
import com.garnevel.houseloan.agent.common.GlideUtils;
import com.garnevel.houseloan.agent.common.PrefsHelper;
import com.garnevel.houseloan.agent.util.AppUpdater;
import com.garnevel.houseloan.agent.util.DeviceUtils;
import com.garnevel.houseloan.agent.util.RoundedCornersTransformation;
import com.garnevel.houseloan.agent.util.SessionManager;
import com.garnevel.houseloan.agent.util.UserPrefs;
import com.garnevel.houseloan.agent.util.VersionPrefs;
import com.garnevel.houseloan.agent.network.ApiUrls;
import com.garnevel.houseloan.agent.network.RequestBuilder;
import com.garnevel.houseloan.agent.network.ResponseBean;
import com.garnevel.houseloan.agent.network.utils.StringUtils;
import com.garnevel.houseloan.agent.service.Result;
import com.garnevel.houseloan.agent.ui.activity.ConsultPriceActivity;
import com.garnevel.houseloan.agent.ui.activity.MainActivity;
import com.garnevel.houseloan.agent.ui.activity.MsgNoticeActivity;
import com.garnevel.houseloan.agent.ui.activity.SelectProductActivity;
import com.garnevel.houseloan.agent.ui.activity.StartActivity;
import com.garnevel.houseloan.agent.view.AutoScrollTextView;
import com.garnevel.houseloan.agent.view.DragImageButton;
import com.rd.PageIndicatorView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home tab. It loads base figures, banners, scrolling notices, the new-message dot and adverts,
 * and starts the update dialog through AppUpdater callbacks.
 */
public class HomeFragment extends BaseFragment implements AppUpdater.InstallSettingsListener, AppUpdater.PermissionRequester {


    /**
     * Request code for the unknown-sources settings screen. onActivityResult matches it to resume
     * the download.
     */
    private static final int REQUEST_UNKNOWN_SOURCE = 2001;
    Unbinder unbinder;

    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.pageIndicatorView)
    PageIndicatorView mPageIndicatorView;
    @BindView(R.id.tv_highest_loan)
    TextView tvHighestLoan; //最高授信金额
    @BindView(R.id.tv_customer_manager)
    TextView tvCustomerManager; // 客户经理
    @BindView(R.id.tv_make_commission)
    TextView tvMakeCommission; // 赚取佣金
    @BindView(R.id.tv_bottom_title)
    TextView tvBottomTitle;
    @BindView(R.id.iv_msg_new)
    ImageView iv_new_msg; //有无新消息
    @BindView(R.id.iv_report_apply)
    ImageView iv_report_apply;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.marquee_read)
    AutoScrollTextView mTextSwitcher;
    @BindView(R.id.ll_marquee)
    LinearLayout llScrollNotice;
    @BindView(R.id.dfab_floatbutton)
    DragImageButton dfab_floatbutton;
    @BindView(R.id.tv_consult_price)
    TextView tvConsultPrice;
    @BindView(R.id.tv_loan_label)
    TextView tv_loan_label;
    private List<BannerItem> banners = new ArrayList<>();// 首页banner
    private List<ScrollNoticeBean.MarketMsg> marketMessages = new ArrayList<>();// 公告消息
    /**
     * Rises above 1 once loadAdverts has been requested, so event 3012 only loads adverts if none
     * were requested yet.
     */
    private int shownCount = 1;
    private AppUpdater updateManager; // 升级

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        initViews(view);
        loadAllData();
        return view;
    }

    private void initViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        // Unregistered in onDestroyView. EventBus rejects registering the same subscriber twice,
        // so every view creation needs that matching unregister.
        EventBus.getDefault().register(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Adverts are not reloaded on pull. The spinner is only finished in the tag 25
                // response, so loadAppBaseData must stay in this list.
                loadAppBaseData();
                loadBanners();
                loadScrollNotices();
                if (SessionManager.isLoggedIn()) {
                    loadMessageStatus();
                }
            }
        });

        tv_loan_label.setText(Html.fromHtml("最高授信金额<font color='#9B9B9B'>(元)</font>"));

        banner.setImageLoader(new BannerImageLoader());

        // Start with one empty item so the banner and indicator show the default image until
        // network data arrives.
        List<BannerItem> list = new ArrayList<BannerItem>() {{
            add(new BannerItem("", "", "", ""));
        }};
        banners.clear();
        banners.addAll(list);
        banner.setImages(list);
        banner.start();
        //设置轮播时间
        banner.setDelayTime(5000);
        banner.setBannerStyle(0);
        mPageIndicatorView.setCount(list.size());
        mPageIndicatorView.setSelection(0);
        // Keeps the dot indicator on the same page as the banner.
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mPageIndicatorView.setSelection(position);
            }
        });
    }

    @Override
    @OnClick(value = {R.id.rl_msg, R.id.tv_consult_price, R.id.ll_loan_strategy, R.id.ll_commission_trial, R.id.ll_marquee, R.id.iv_report_apply})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_report_apply: //客户申请
                if (!checkLogin()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("isOptimization", "1");
                startActivity(SelectProductActivity.class, bundle);
                break;
            case R.id.ll_marquee: //公告消息
                // The scroller's notice position indexes marketMessages, the same list passed to
                // setNotices in the tag 119 response.
                openWebPage("", String.format(Locale.US, ApiUrls.noticeDetailPageUrl, marketMessages.get(mTextSwitcher.getNoticePos()).getId(), DeviceUtils.getPid(getActivity()), UserPrefs.getUserId()));
                break;
            case R.id.tv_consult_price: //定价咨询
                if (!checkLogin()) {
                    return;
                }
                startActivity(ConsultPriceActivity.class);
                break;
            case R.id.ll_loan_strategy: //贷款攻略
                openWebPage("使用攻略", ApiUrls.loanRaidersPageUrl);
                break;
            case R.id.ll_commission_trial: //佣金试算
                openWebPage("佣金试算", ApiUrls.commissionCalculationPageUrl);
                break;
            case R.id.rl_msg: //消息公告
                if (!checkLogin()) {
                    return;
                }
                startActivity(MsgNoticeActivity.class);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound before the EventBus unregister, so an event delivered in between can
        // find null views.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 加载初始化数据
     */
    private void loadAllData() {
        // Read from gesture_is_open. When true, adverts are skipped here and no update check
        // follows the advert response.
        boolean gestureIsOpen = PrefsHelper.getBoolean("gesture_is_open");
        // When a newer version is known, the page loads only for force state "0" or "1". Any other
        // state leaves it unloaded.
        if (DeviceUtils.getVersionCode(getActivity()) < VersionPrefs.getNewVersionCode()) {
            if ("0".equals(VersionPrefs.getForceState()) || "1".equals(VersionPrefs.getForceState())) { // 强制更新判断
                loadAppBaseData();
                loadBanners();
                loadScrollNotices();
                if (!gestureIsOpen) {
                    loadAdverts();
                    // Marks adverts as requested so event 3012 does not load them a second time.
                    shownCount++;
                }
                if (SessionManager.isLoggedIn()) {
                    loadMessageStatus();
                }
            }
        } else {
            loadAppBaseData();
            loadBanners();
            loadScrollNotices();
            if (!gestureIsOpen) {
                loadAdverts();
                shownCount++;
            }
            if (SessionManager.isLoggedIn()) {
                loadMessageStatus();
            }
        }

    }

    /**
     * Tag 25 routes the reply to the base-figures branch of onResponse.
     */
    private void loadAppBaseData() {
        RequestBuilder requestBuilder = new RequestBuilder(ApiUrls.queryIndexDataUrl);
        sendRequest(25, requestBuilder, AppBaseDataBean.class, false);
    }

    /**
     * Tag 52 routes the reply to the new-message dot branch.
     */
    private void loadMessageStatus() {
        RequestBuilder requestBuilder = new RequestBuilder(ApiUrls.queryNoticeIsReadUrl);
        requestBuilder.addParam("pid", DeviceUtils.getPid(getActivity()));
        requestBuilder.addParam("userId", UserPrefs.getUserId());
        sendRequest(52, requestBuilder, IsHasNewMsgNotice.class, false);
    }

    /**
     * Tag 54 routes the reply to the banner branch. Only INDEX banners are asked for.
     */
    private void loadBanners() {
        RequestBuilder requestBuilder = new RequestBuilder(ApiUrls.queryBannerImagesUrl);
        requestBuilder.addParam("pid", DeviceUtils.getPid(getActivity()));
        requestBuilder.addParam("userId", UserPrefs.getUserId());
        requestBuilder.addParam("bannerType", "INDEX");
        sendRequest(54, requestBuilder, BannerDetailResult.class, false);
    }

    /**
     * Tag 119 routes the reply to the notice branch. Only the first page of up to 5 notices is
     * fetched.
     */
    private void loadScrollNotices() {
        RequestBuilder requestBuilder = new RequestBuilder(ApiUrls.queryAppMarketNoticeUrl);
        requestBuilder.addParam("pid", DeviceUtils.getPid(getActivity()));
        requestBuilder.addParam("userId", UserPrefs.getUserId());
        requestBuilder.addParam("curPage", "1");
        requestBuilder.addParam("pageSize", "5");
        requestBuilder.addParam("pushLocation", "1");
        sendRequest(119, requestBuilder, ScrollNoticeBean.class, false);
    }

    /**
     * Tag 131 routes the reply to the advert branch, which then also runs the update check.
     */
    private void loadAdverts() {
        RequestBuilder requestBuilder = new RequestBuilder(ApiUrls.queryAllPagesUrl);
        requestBuilder.addParam("pid", DeviceUtils.getPid(getActivity()));
        requestBuilder.addParam("userId", UserPrefs.getUserId());
        sendRequest(131, requestBuilder, AdvertSetBean.class, false);
    }

    @Override
    public void onResponse(Call call, int tag, ResponseBean responseBean) {
        super.onResponse(call, tag, responseBean);
        // A reply that arrives after the view is gone finds every bound field nulled; it is dropped.
        if (refreshLayout == null) {
            return;
        }
        switch (tag) {
            case 25: //基础数据
                // The reply can arrive after the view is gone and its bound fields are nulled.
                // Stop before touching any of them.
                if (refreshLayout == null) {
                    return;
                }
                // Finished before the result is checked, so the spinner also stops on errors.
                refreshLayout.finishRefresh();
                if (handleError(responseBean)) {
                    AppBaseDataBean appBaseData = (AppBaseDataBean) responseBean.getData();
                    if (appBaseData != null) {
                        tvHighestLoan.setText(StringUtils.formatInteger(appBaseData.getHighestLoan())); //最高授信金额
                        tvCustomerManager.setText(StringUtils.formatInteger(appBaseData.getAppAgentNum())); // 客户经理
                        tvMakeCommission.setText(StringUtils.formatInteger(appBaseData.getAppEarnBrokerage())); // 赚取佣金
                        tvBottomTitle.setText(String.format(Locale.US, getString(R.string.bottom_title), StringUtils.nullToDash(appBaseData.getAppLoanPerson()), StringUtils.formatInteger(appBaseData.getAppLoanMoney())));
                    } else {
                        showEmptyBaseData();
                    }
                } else {
                    showEmptyBaseData();
                }
                break;
            case 52://有无新消息
                if (handleError(responseBean)) {
                    IsHasNewMsgNotice isHasNewMsgNotice = (IsHasNewMsgNotice) responseBean.getData();
                    if (isHasNewMsgNotice != null) {
                        // "0" shows the dot. Any other value, missing data or an error hides it.
                        if ("0".equals(isHasNewMsgNotice.getIsRead())) {
                            iv_new_msg.setVisibility(View.VISIBLE);
                        } else {
                            iv_new_msg.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        iv_new_msg.setVisibility(View.INVISIBLE);
                    }
                } else {
                    iv_new_msg.setVisibility(View.INVISIBLE);
                }
                break;
            case 54://banner
                if (handleError(responseBean)) {
                    BannerDetailResult bannerResult = (BannerDetailResult) responseBean.getData();
                    // Null entries are skipped when building the list.
                    if (bannerResult != null && bannerResult.getBannerList() != null && bannerResult.getBannerList().size() > 0) {
                        List<BannerItem> list = new ArrayList<>();
                        for (BannerDetailResult.BannerListBean bannerListBean : bannerResult.getBannerList()) {
                            if (bannerListBean != null) {
                                list.add(new BannerItem("", bannerListBean.getImgUrl(), bannerListBean.getLinkUrl(), bannerListBean.getBannerLoginType()));
                            }
                        }
                        // The banner and banners must hold the same items in the same order,
                        // because the click listener indexes banners by position.
                        banner.update(list);
                        banners.clear();
                        banners.addAll(list);
                        banner.start();//开启轮播
                        // Set again on every response. The new listener replaces the earlier one.
                        banner.setOnBannerListener(new OnBannerListener() {
                                      @Override
                                      public void OnBannerClick(int position) {
                                          String url = banners.get(position).linkUrl; // banner 的链接
                                          // Only links starting with "http" open. For NEEDLOGIN
                                          // the user must log in first, and then pid, phone and
                                          // userId are appended, e.g. url +
                                          // "?pid=P&phone=N&userId=U" ("&pid=..." when url has a
                                          // query). Other types open unchanged.
                                          if (!StringUtils.isEmpty(url) && url.startsWith("http")) {
                                              String bannerLoginType = banners.get(position).loginType;
                                              if ("NEEDLOGIN".equals(bannerLoginType)) {
                                                  if (!checkLogin()) {
                                                      return;
                                                  }
                                                  openWebPage("", url + (url.contains("?") ? "&" : "?") + "pid=" + DeviceUtils.getPid(getActivity()) + "&phone=" + UserPrefs.getPhone() + "&userId=" + UserPrefs.getUserId());
                                              } else if ("NOLOGIN".equals(bannerLoginType)) {
                                                  openWebPage("", url);
                                              } else {
                                                  openWebPage("", url);
                                              }


                                          }
                                      }
                                  }

                        );

                        // Indicator count follows the new banner count.
                        mPageIndicatorView.setCount(list.size());
                    } else {
                        showEmptyBanners();
                    }
                } else {
                    showEmptyBanners();
                }
                break;
            case 119: //公告滚动消息
                if (handleError(responseBean)) {
                    ScrollNoticeBean scrollNoticeBean = (ScrollNoticeBean) responseBean.getData();
                    if (scrollNoticeBean != null && scrollNoticeBean.getMarketMsgs() != null && scrollNoticeBean.getMarketMsgs().size() > 0) {
                        marketMessages.clear();
                        // Notices with empty titles are dropped. If none remain, the bar is hidden
                        // and the scroller keeps its old list.
                        for (int i = 0; i < scrollNoticeBean.getMarketMsgs().size(); i++) {
                            if (!StringUtils.isEmpty(scrollNoticeBean.getMarketMsgs().get(i).getTitle())) {
                                marketMessages.add(scrollNoticeBean.getMarketMsgs().get(i));
                            }
                        }

                        // Null checks cover a reply that arrives after the views were unbound.
                        if (llScrollNotice != null && marketMessages.size() <= 0) {
                            llScrollNotice.setVisibility(View.INVISIBLE);
                        } else {
                            if (llScrollNotice != null) {
                                llScrollNotice.setVisibility(View.VISIBLE);
                            }
                            mTextSwitcher.setNotices(marketMessages);
                        }
                    } else {
                        if (llScrollNotice != null) {
                            llScrollNotice.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    if (llScrollNotice != null) {
                        llScrollNotice.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case 131: //首页广告位
                if (handleError(responseBean)) {
                    AdvertSetBean advertSetBean = (AdvertSetBean) responseBean.getData();
                    if (advertSetBean != null) {
                        // The popup slot and the floating slot are handled independently. Each one
                        // needs a non-null image URL.
                        AdvertBean index = advertSetBean.getIndex(), // 弹框位
                                indexSuspend = advertSetBean.getIndexSuspend(); // 悬浮位
                        if (index != null && index.getImgUrl() != null) {//弹框
                            showAdvertDialog(index.getImgUrl(), index.getLinkUrl());
                        }
                        if (indexSuspend != null && indexSuspend.getImgUrl() != null) { // 悬浮
                            dfab_floatbutton.setVisibility(View.VISIBLE); //显示浮动按钮
                            GlideUtils.withFragment(this).load(indexSuspend.getImgUrl()).into(dfab_floatbutton);
                            dfab_floatbutton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A floating item with an empty link ignores taps.
                                    if (StringUtils.isEmpty(indexSuspend.getLinkUrl())) {
                                        return;
                                    }
                                    openWebPage("", indexSuspend.getLinkUrl());
                                }
                            });
                        }
                    }
                }

                // Runs whether or not the advert request succeeded, so the update dialog is
                // created after any advert dialog.
                if (!PrefsHelper.getBoolean("gesture_is_open")) {
                    checkAppUpdate();
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Result result) {
        // 3003 refreshes the message dot when logged in and hides it otherwise. 3012 loads adverts
        // only if they were not requested yet.
        if (result.getCode() == AppConstants.RESULT_CODE_3003) {
            if (SessionManager.isLoggedIn()) {
                loadMessageStatus();
            } else {
                iv_new_msg.setVisibility(View.INVISIBLE);
            }
        } else if (result.getCode() == AppConstants.RESULT_CODE_3012) {
            if (shownCount == 1) {
                loadAdverts();
                shownCount++;
            }
        }
    }

    /**
     * One banner slide. An item with all fields empty serves as the placeholder.
     */
    public static class BannerItem {
        public String title;
        public String imgUrl;
        public String linkUrl;
        public String loginType;

        public BannerItem() {
        }

        public BannerItem(String title, String imgUrl, String linkUrl, String loginType) {
            this.imgUrl = imgUrl;
            this.title = title;
            this.linkUrl = linkUrl;
            this.loginType = loginType;
        }
    }

    public class BannerImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // path is always a BannerItem, because only BannerItem lists are handed to setImages
            // and update.
            String imgUrl = ((BannerItem) path).imgUrl;

            // The placeholder's empty imgUrl shows the default drawable. Failed loads fall back to
            // the same drawable.
            if (StringUtils.isEmpty(imgUrl)) {
                GlideUtils.withContext(context).load(R.drawable.icon_banner_default).into(imageView);
            } else {
                GlideUtils.withContext(context).load(imgUrl).placeholder(R.drawable.icon_banner_default).error(R.drawable.icon_banner_default).into(imageView);
            }
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Autoplay runs only while the fragment is started.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    /**
     * Swaps in one placeholder slide. Its empty linkUrl makes banner taps do nothing.
     */
    private void showEmptyBanners() {
        List<BannerItem> list = new ArrayList<BannerItem>() {{
            add(new BannerItem("", "", "", ""));
        }};
        banners.clear();
        banners.addAll(list);
        banner.update(list);
        mPageIndicatorView.setCount(list.size());
    }

    private void showEmptyBaseData() {
        tvHighestLoan.setText("--");
        tvCustomerManager.setText("--");
        tvMakeCommission.setText("--");
        // bottom_title takes two arguments, a person count and an amount.
        tvBottomTitle.setText(String.format(Locale.US, getString(R.string.bottom_title), "--", "--"));
    }


    private void checkAppUpdate() {
        if (DeviceUtils.getVersionCode(getActivity()) < VersionPrefs.getNewVersionCode()) {
            // The dialog appears only when a newer version exists, the startup screen found no
            // ready ad and no network error, and the force state is "1" or "2".
            if (!StartActivity.hasAdReady && !StartActivity.hasNetworkError && ("1".equals(VersionPrefs.getForceState()) || "2".equals(VersionPrefs.getForceState()))) {
                updateManager = new AppUpdater(getActivity());
                updateManager.setPermissionRequester(this);
                updateManager.setInstallListener(this);
                updateManager.showUpdateDialog();
            }
        } else {
            // Startup flags are reset only when the installed version is already current.
            StartActivity.hasAdReady = false;
            StartActivity.hasCheckedAd = false;
            StartActivity.hasCheckedVersion = false;
            StartActivity.hasShownSplash = false;
            StartActivity.hasNetworkError = false;
        }
    }

    @Override
    public void requestStoragePermission() {
        // The download starts only once both storage permissions are granted.
        requestPermissionsWithCallback(new PermissionListener() {
            @RequiresApi(api = Build.VERSION_CODES.O_MR1)
            @Override
            public void onGranted() {
                updateManager.startDownload();
            }
        }, R.string.ask_again,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void openInstallSettings() {
        // Opens unknown-sources settings for this package. The reply comes back with
        // REQUEST_UNKNOWN_SOURCE.
        startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + DeviceUtils.getPackageName(getActivity()))), REQUEST_UNKNOWN_SOURCE);
    }

    @RequiresApi(api = Build.VERSION_CODES.O_MR1)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_UNKNOWN_SOURCE) {
            // The download resumes on return whatever resultCode is. updateManager was set in
            // checkAppUpdate.
            updateManager.startDownload();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the ad check, scrolling starts only if no version check is pending. Either way it
        // needs tab 0 to be current. The host must be a MainActivity or the cast throws.
        if (StartActivity.hasCheckedAd) {
            if (StartActivity.hasShownSplash) {
                // Tells the application the splash has been shown.
                BaseApplication.getInstance().onSplashShown();
            }
            if (!StartActivity.hasCheckedVersion) {
                if (((MainActivity) getActivity()).currentTab == 0) {
                    mTextSwitcher.startScroll();
                }
            }
        } else {
            if (((MainActivity) getActivity()).currentTab == 0) {
                mTextSwitcher.startScroll();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Scrolling stops whenever the fragment pauses. onResume decides whether it starts again.
        mTextSwitcher.stopScroll();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment restarts scrolling without checking the current tab.
        if (!hidden) {
            mTextSwitcher.startScroll();
        } else {
            mTextSwitcher.stopScroll();
        }
    }

    private void showAdvertDialog(String imgUrl, final String url) {
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog_no_bg);
        View contentView = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_advert_layout, null);
        dialog.setContentView(contentView);
        ImageView iv_ad = contentView.findViewById(R.id.iv_ad_details);
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .transform(new RoundedCornersTransformation(getActivity(), 12));//圆角
        GlideUtils.withFragment(this).load(imgUrl).apply(requestOptions).into(iv_ad);

        // Wrap-content size keeps the dialog as small as its content.
        contentView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Only the close button or tapping the advert closes it. Tapping outside does not.
        dialog.setCanceledOnTouchOutside(false);
        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.iv_ad_details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty link, tapping the advert does nothing and the dialog stays open.
                if (StringUtils.isEmpty(url)) {
                    return;
                }
                openWebPage("", url);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
