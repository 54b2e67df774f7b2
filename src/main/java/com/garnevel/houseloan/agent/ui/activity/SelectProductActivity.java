/*
 * Shows a paged list of loan products that the user can sort, filter and select from, then passes
 * up to three chosen product codes to the next screen. The "isOptimization" extra picks the
 * source: "2" loads products for an inquiry (request id 129) and "1" loads them by rate (request
 * id 121). Each refresh, sort tap or filter change resets pageNo to 1 and re-requests; load-more
 * bumps pageNo, and onResponse replaces or appends productList. The filter dialog, the sort
 * headers and the list share the filter codes, sort orders, lastQueryTime and loading flag.
 * initData must run before setListeners, and setListeners before loadData, because each uses what
 * the previous one set up.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.listener.ItemClickCallback;
import com.garnevel.houseloan.agent.adapter.ProductAdapter;
import com.garnevel.houseloan.agent.bean.RecommendProductListResult;
import com.garnevel.houseloan.agent.common.BaseActivity;
import com.garnevel.houseloan.agent.util.ConfirmDialog;
import com.garnevel.houseloan.agent.util.DecimalInputWatcher;
import com.garnevel.houseloan.agent.util.UserPrefs;
import com.garnevel.houseloan.agent.util.DeviceUtils;
import com.garnevel.houseloan.agent.network.RequestBuilder;
import com.garnevel.houseloan.agent.network.ResponseBean;
import com.garnevel.houseloan.agent.network.ApiUrls;
import com.garnevel.houseloan.agent.network.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * @Description 产品列表
 */
public class SelectProductActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ItemClickCallback {

    @BindView(R.id.recyclerview_product)
    RecyclerView productRecyclerview;

    @BindView(R.id.refreshLayout_product)
    SmartRefreshLayout product_refreshLayout;

    @BindView(R.id.tv_default)
    TextView tv_default;

    @BindView(R.id.tv_rate)
    TextView tv_rate;

    @BindView(R.id.tv_amount)
    TextView tv_amount;

    @BindView(R.id.tv_select)
    TextView tv_select;

    @BindView(R.id.iv_select)
    ImageView iv_select;

    @BindView(R.id.ll_default)
    LinearLayout ll_default;

    @BindView(R.id.ll_rate)
    LinearLayout ll_rate;

    @BindView(R.id.ll_amount)
    LinearLayout ll_amount;

    @BindView(R.id.iv_default)
    ImageView iv_default;

    @BindView(R.id.iv_rate)
    ImageView iv_rate;

    @BindView(R.id.iv_amount)
    ImageView iv_amount;

    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;

    @BindView(R.id.ll_select)
    LinearLayout ll_select;

    @BindView(R.id.ll_btn_call)
    LinearLayout ll_btn_call;

    /**
     * The image, text and button of the empty state are shared by the no-data and the
     * network-error states. showEmptyView and showNetworkError rewrite all three each time they
     * run.
     */
    @BindView(R.id.empty_btn)
    protected TextView emptyBtn;

    @BindView(R.id.empty_txt)
    protected TextView emptyTxt;

    @BindView(R.id.empty_img)
    protected ImageView emptyImg;

    /**
     * This container is shown in place of both the product list and the bottom bar whenever a
     * first page fails or comes back empty.
     */
    @BindView(R.id.lt_no_data)
    LinearLayout lt_no_data;

    /**
     * 去报单按钮
     */
    @BindView(R.id.btn_submit_apply)
    TextView btn_submit_apply;

    @BindView(R.id.ll_btn_apply)
    LinearLayout ll_btn_apply;

    /**
     * These filter controls belong to the slide-in dialog layout rather than the activity layout,
     * so ButterKnife does not bind them. setListeners looks them up, and they stay null until it
     * has run.
     */
    private RadioGroup periodGroup;
    private RadioGroup ageGroup;
    private RadioGroup mortgageGroup;
    private RadioGroup houseAgeGroup;
    private EditText amountEdit;

    /**
     * The dialog is built once in setListeners and then shown and dismissed repeatedly, so the
     * filter choices in it persist between openings.
     */
    private Dialog filterDialog;

    /**
     * This is the list instance handed to the adapter in setListeners. Page 1 clears it and
     * refills it in place, later pages append to it, and each product's check flag is stored on
     * its own item.
     */
    private ArrayList<RecommendProductListResult.ProductListBean> productList = new ArrayList<>();
    /**
     * Holds the checked products, at most three. onItemClick rebuilds it on every tick, a
     * pull-to-refresh clears it, and the submit button reads the product codes from it.
     */
    private ArrayList<RecommendProductListResult.ProductListBean> selectedProducts = new ArrayList<>();

    private ProductAdapter productAdapter;

    //排序
    public static final int SORT_TYPE_DEFAULT = 0;
    /**
     * The sort type values are passed to updateSortHeaders and stored in sortType. They only
     * decide which header is highlighted; the request itself carries rateOrder and moneyOrder.
     */
    public static final int SORT_TYPE_RATE = 1;
    public static final int SORT_TYPE_AMOUNT = 2;
    /**
     * Lets ll_default ignore a tap when default sorting is already active, so no needless reload
     * happens.
     */
    private int sortType = SORT_TYPE_DEFAULT;

    /**
     * A 1-based page index sent as curPage. Page 1 also clears lastQueryTime and makes onResponse
     * replace the list rather than append to it.
     */
    private int pageNo = 1;
    private final int pageSize = 15;

    /**
     * The server's retTime from the last response, sent back as queryTime with the next page. It
     * is blanked for page 1, so a fresh listing starts with an empty value.
     */
    protected String lastQueryTime;
    private String inquiryCode;
    /**
     * Each order is "0" (not sorting on this column), "1" or "2". updateSortHeaders draws "1" as
     * an up arrow and "2" as a down arrow, and at most one of the two orders is non-zero after any
     * header tap.
     */
    private String rateOrder = "0";
    private String moneyOrder = "0";
    /**
     * Each filter code is "0" when no option is restricted. isFilterEmpty relies on all four being
     * "0", together with an empty amount, to treat the filter as cleared.
     */
    private String expectedTerm = "0";
    private String ageRange = "0";
    private String mortgageType = "0";
    private String houseAge = "0";
    /**
     * Holds "1" or "2" from the starting bundle. Any other value makes the request, refresh and
     * submit branches do nothing.
     */
    private String optimizationType;

    /**
     * Set only by the filter dialog's close button, just before dismissing it. The dismiss
     * listener reads it and clears it.
     */
    private boolean filterChanged = false;
    /**
     * Whether the list was last loaded with filters, so that clearing them reloads it.
     */
    private boolean filterApplied = false;
    /**
     * True from the moment a list request is built until onResponse handles reply 121 or 129.
     * While it is true, the filter and sort taps are ignored.
     */
    private boolean loading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        // Both values come from the launching bundle. optimizationType must be known before
        // setListeners builds the adapter and chooses the request path.
        Bundle bundle = getExtraBundle();
        inquiryCode = bundle.getString("inquiryCode");
        optimizationType = bundle.getString("isOptimization");
    }

    @Override
    public void setListeners() {
        // Binding must come first, because every later line here uses a bound view.
        ButterKnife.bind(this);
        topBar.setTitle("选择产品");
        topBar.setLineVisible(true);

        // The submit button starts disabled because no product can be selected before the first
        // page arrives.
        updateSubmitButton(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        productRecyclerview.setLayoutManager(layoutManager);
        // The adapter receives the same productList instance, so the in-place clear and addAll in
        // onResponse show up after a notifyDataSetChanged.
        productAdapter = new ProductAdapter(this, productList, optimizationType);
        productRecyclerview.setAdapter(productAdapter);

        productAdapter.setItemClickCallback(this);
        productAdapter.notifyDataSetChanged();

        product_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh reloads page 1 with a new product set, so earlier selections and the
                // enabled submit button are dropped first.
                updateSubmitButton(false);
                selectedProducts.clear();
                pageNo = 1;
                if ("2".equals(optimizationType)) {
                    //根据意向单进入产品列表
                    requestProductsByInquiry(false);
                } else if ("1".equals(optimizationType)) {
                    requestProductsByRate(false);
                }
            }
        });

        // 上拉加载下一页
        product_refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNo moves forward before the request. If a later page comes back empty,
                // onResponse keeps the list as it is and pageNo stays at the new value.
                pageNo = pageNo + 1;
                if ("2".equals(optimizationType)) {
                    //根据意向单进入产品列表
                    requestProductsByInquiry(false);
                } else if ("1".equals(optimizationType)) {
                    requestProductsByRate(false);
                }
            }
        });

        // Inflated without a parent and used as the whole dialog content; the filter controls
        // below are looked up inside this view.
        View dialogSlideMenu = LayoutInflater.from(this).inflate(R.layout.layout_slide_menu, null);
        filterDialog = new Dialog(this, R.style.right_dialog_transparent);
        filterDialog.setContentView(dialogSlideMenu);

        amountEdit = dialogSlideMenu.findViewById(R.id.et_expected_amount);
        periodGroup = dialogSlideMenu.findViewById(R.id.rg_period_mode);
        ageGroup = dialogSlideMenu.findViewById(R.id.rg_age_mode);
        mortgageGroup = dialogSlideMenu.findViewById(R.id.rg_mortgage_mode);
        houseAgeGroup = dialogSlideMenu.findViewById(R.id.rg_house_age_mode);

        dialogSlideMenu.findViewById(R.id.item_close).setOnClickListener(this);
        dialogSlideMenu.findViewById(R.id.item_reset).setOnClickListener(this);
        dialogSlideMenu.findViewById(R.id.item_sure).setOnClickListener(this);

        Window dialogWindow = filterDialog.getWindow();
        if (dialogWindow != null) {
            // The panel is anchored to the right and sized to four fifths of the screen width. For
            // example, a 1080-pixel-wide display gives a panel 864 pixels wide at full height.
            dialogWindow.setGravity(Gravity.RIGHT);
            dialogWindow.setWindowAnimations(R.style.right_dialog_window_style);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics dm = new DisplayMetrics();
            dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(dm);
            lp.x = 0;
            lp.y = dm.heightPixels;
            lp.width = dm.widthPixels * 4 / 5;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
            filterDialog.setCanceledOnTouchOutside(true);
        }

        filterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                // Hiding the keyboard is posted to the list's view, so it runs after the dismiss
                // has been handled rather than during it.
                product_refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        DeviceUtils.hideSoftInput(SelectProductActivity.this);
                    }
                });

                // The close button sets filterChanged before dismissing, so closing clears the
                // filters, and reloads only when the list was loaded with some. Every other
                // dismissal keeps the chosen filters and updates the filter icon to match them.
                if (filterChanged) {
                    // Closing throws away the edits: the icon goes back to default and all filter
                    // codes and the amount are reset.
                    iv_select.setImageResource(R.drawable.icon_select_default);
                    resetFilter();
                    filterChanged = false;
                    if (filterApplied) {
                        filterApplied = false;
                        product_refreshLayout.autoRefresh();
                    }
                } else {
                    // For the "sure" button or a tap outside, filterApplied records whether any
                    // filter is now active. A later close can then tell whether the list needs
                    // reloading without filters.
                    filterApplied = !isFilterEmpty();
                    if (isFilterEmpty()) {
                        iv_select.setImageResource(R.drawable.icon_select_default);
                    } else {
                        iv_select.setImageResource(R.drawable.icon_select_selected);
                    }
                    product_refreshLayout.autoRefresh();
                }
            }
        });
    }

    @Override
    public void loadData() {
        // This needs amountEdit and the radio groups that setListeners creates, so it must run
        // after setListeners.
        amountEdit.addTextChangedListener(new DecimalInputWatcher(amountEdit, 9));
        periodGroup.setOnCheckedChangeListener(this);
        ageGroup.setOnCheckedChangeListener(this);
        mortgageGroup.setOnCheckedChangeListener(this);
        houseAgeGroup.setOnCheckedChangeListener(this);
        //去报单
        btn_submit_apply.setOnClickListener(this);

        // The first load shows a loading indicator (true), while pull-to-refresh and load-more
        // pass false. The call button is only shown on the inquiry path.
        pageNo = 1;
        if ("2".equals(optimizationType)) {
            //根据意向单进入产品列表
            ll_btn_call.setVisibility(View.VISIBLE);
            requestProductsByInquiry(true);
        } else if ("1".equals(optimizationType)) {
            ll_btn_call.setVisibility(View.GONE);
            requestProductsByRate(true);
        }
    }

    @Override
    public void onRetry() {

    }

    /**
     * The filter dialog buttons (item_close, item_reset, item_sure) are not in this binding.
     * setListeners routes them here through setOnClickListener(this), so this switch serves both
     * the bound views and the dialog buttons.
     */
    @OnClick(value = {R.id.ll_default, R.id.ll_rate, R.id.ll_amount, R.id.ll_select, R.id.btn_submit_apply, R.id.empty_btn, R.id.btn_call})
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_select:
                // The filter dialog cannot open while a request is in flight or a refresh
                // animation runs. This keeps a dismiss-triggered reload from overlapping one
                // already running.
                if (loading) {
                    //列表正在加载状态时，不允许筛选
                    return;
                }
                if (product_refreshLayout.isRefreshing()) {
                    //列表正在加载状态时，不允许筛选
                    return;
                }
                if (filterDialog.isShowing()) {
                    return;
                }
                filterDialog.show();
                break;
            case R.id.item_reset:
                resetFilter();
                break;
            case R.id.item_sure:
                DeviceUtils.hideSoftInput(this);
                filterDialog.dismiss();
                break;
            case R.id.item_close:
                DeviceUtils.hideSoftInput(this);
                filterChanged = true;
                filterDialog.dismiss();
                break;
            case R.id.ll_default:
                if (loading) {
                    //列表正在加载状态时，不允许筛选
                    return;
                }
                // Sorting is ignored unless the refresh layout is idle; any refresh or load-more
                // state blocks it.
                if (RefreshState.None != product_refreshLayout.getState()) {
                    return;
                }
                if (sortType == SORT_TYPE_DEFAULT) {
                    return;
                }
                rateOrder = "0";
                moneyOrder = "0";
                updateSortHeaders(SORT_TYPE_DEFAULT);
                //选择排序后直接请求接口
                product_refreshLayout.autoRefresh();
                break;
            case R.id.ll_rate:
                if (loading) {
                    //列表正在加载状态时，不允许筛选
                    return;
                }
                if (RefreshState.None != product_refreshLayout.getState()) {
                    return;
                }
                // Repeated rate taps go "0" to "1", then "2", then back to "1". The amount order
                // is cleared so only one column sorts, and autoRefresh reloads from page 1.
                if ("2".equals(rateOrder)) {
                    rateOrder = "1";
                } else if ("1".equals(rateOrder)) {
                    rateOrder = "2";
                } else {
                    rateOrder = "1";
                }
                moneyOrder = "0";
                updateSortHeaders(SORT_TYPE_RATE);
                //选择排序后直接请求接口
                product_refreshLayout.autoRefresh();
                break;
            case R.id.ll_amount:
                if (loading) {
                    //列表正在加载状态时，不允许筛选
                    return;
                }
                if (RefreshState.None != product_refreshLayout.getState()) {
                    return;
                }
                // Repeated amount taps start at "2" rather than "1" and then alternate: "0" to
                // "2", then "1", then back to "2". The rate order is cleared.
                if ("2".equals(moneyOrder)) {
                    moneyOrder = "1";
                } else if ("1".equals(moneyOrder)) {
                    moneyOrder = "2";
                } else {
                    moneyOrder = "2";
                }
                rateOrder = "0";
                updateSortHeaders(SORT_TYPE_AMOUNT);
                //选择排序后直接请求接口
                product_refreshLayout.autoRefresh();
                break;
            case R.id.btn_submit_apply:
                //判断选中的产品 贷款期限是否一致
                if (!isLoanPeriodConsistent()) {
                    showTypeTipDialog();
                    return;
                }
                //1.获取字符串数组
                ArrayList<String> productCodeList = new ArrayList<>();
                for (int i = 0; i < selectedProducts.size(); i++) {
                    productCodeList.add(selectedProducts.get(i).getProductCode());
                }
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("productCodeList", productCodeList);
                // All selected products share this loan period type once the check passes, so the
                // first one stands for the whole selection.
                bundle.putString("loanPeriodType", selectedProducts.get(0).getLoanPeriodType());
                // The inquiry path also passes inquiryCode and opens a different screen from the
                // rate path.
                if ("2".equals(optimizationType)) {
                    bundle.putString("inquiryCode", inquiryCode);
                    startActivity(ReportApplyDetailActivity.class, bundle);
                } else if ("1".equals(optimizationType)) {
                    startActivity(NewReportApplyActivity.class, bundle);
                }
                break;
            case R.id.empty_btn:
                //空布局点击刷新
                product_refreshLayout.autoRefresh();
                break;
            case R.id.btn_call:
                //拨打电话
                showCallDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_select_product);
    }

    @Override
    public void goBack() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(String tag, int position) {
        switch (tag) {
            case "1":
                //勾选
                if (!"2".equals(productList.get(position).getProductState())) {
                    showToast("产品已停售");
                    return;
                }
                // selectedProducts is rebuilt as the state after this tap. The tapped item is
                // included only if it was unchecked (it is about to be ticked), and every other
                // checked item is kept.
                selectedProducts.clear();
                boolean hasSelectItem = false;
                for (int i = 0; i < productList.size(); i++) {
                    RecommendProductListResult.ProductListBean bean = productList.get(i);
                    if (i == position) {
                        // Tapping an already checked item leaves it out, which is what unticking
                        // it means.
                        if (bean.isCheck()) {
                            continue;
                        }
                        selectedProducts.add(bean);
                        hasSelectItem = true;
                    } else if (bean.isCheck()) {
                        selectedProducts.add(bean);
                        hasSelectItem = true;
                    }
                }

                // With three products ticked, tapping a fourth makes the size 4. That product is
                // removed again and its check flag is never set, so it stays unticked.
                if (selectedProducts.size() > 3) {
                    RecommendProductListResult.ProductListBean bean = productList.get(position);
                    selectedProducts.remove(bean);
                    showToast("最多能选择3个产品");
                    return;
                }

                // The flag is flipped only after the limit check, so the list and selectedProducts
                // agree whenever this line is reached.
                RecommendProductListResult.ProductListBean bean = productList.get(position);
                if (!bean.isCheck()) {
                    bean.setCheck(true);
                } else {
                    bean.setCheck(false);
                }

                // hasSelectItem is true exactly when selectedProducts is non-empty after the tap,
                // so unticking the last product disables submit.
                updateSubmitButton(hasSelectItem);

                productAdapter.notifyDataSetChanged();
                break;
            case "2":
                Bundle bundle = new Bundle();
                bundle.putString("productCode", productList.get(position).getProductCode());
                startActivity(ProductDetailActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshContent() {
        super.refreshContent();
        // Runs after the base refresh and reloads page 1 through the pull-to-refresh listener.
        product_refreshLayout.autoRefresh();
    }

    /**
     * Enabled shows the active background and a shadow container that depends on the entry path.
     * Disabled shows the grey background and removes the container background.
     */
    private void updateSubmitButton(boolean enable) {
        if (enable) {
            btn_submit_apply.setEnabled(true);
            btn_submit_apply.setBackground(getResources().getDrawable(R.drawable.bg_loan));
            if ("2".equals(optimizationType)) {
                ll_btn_apply.setBackground(getResources().getDrawable(R.drawable.bg_btn_shadow));
            } else if ("1".equals(optimizationType)) {
                ll_btn_apply.setBackground(getResources().getDrawable(R.drawable.bg_loan_pic_shadow));
            }
        } else {
            btn_submit_apply.setEnabled(false);
            btn_submit_apply.setBackground(getResources().getDrawable(R.drawable.bg_button_disable));
            ll_btn_apply.setBackground(null);
        }
    }


    /**
     * 最佳方案产品接口
     */
    private void requestProductsByRate(boolean showLoading) {
        // loading is set before the request goes out. It blocks sort and filter taps until
        // onResponse clears it for reply 121.
        loading = true;
        if (pageNo == 1) {
            // A new first page sends an empty queryTime. Later pages send the retTime from the
            // previous reply.
            lastQueryTime = "";
        }
        RequestBuilder requestBuilder = new RequestBuilder(ApiUrls.screeningProductsUrl);
        requestBuilder.addParam("pid", DeviceUtils.getPid(this));
        requestBuilder.addParam("userId", UserPrefs.getUserId());
        requestBuilder.addParam("curPage", pageNo);
        requestBuilder.addParam("pageSize", pageSize);
        requestBuilder.addParam("rateOrder", rateOrder);
        requestBuilder.addParam("moneyOrder", moneyOrder);
        String amount = amountEdit.getText().toString().trim();
        // An empty amount is sent as the empty string; otherwise the trimmed text is sent as a
        // Double, so "250" goes as 250.0.
        requestBuilder.addParam("expectedAmount", StringUtils.isEmpty(amount) ? amount : Double.valueOf(amount));
        requestBuilder.addParam("expectedTerm", expectedTerm);
        requestBuilder.addParam("ageRange", ageRange);
        requestBuilder.addParam("mortgageType", mortgageType);
        requestBuilder.addParam("houseAge", houseAge);
        requestBuilder.addParam("queryTime", lastQueryTime);
        // Id 121 tags this request so onResponse can tell a rate-path reply apart from other
        // replies the base class delivers.
        requestData(121, requestBuilder, RecommendProductListResult.class, showLoading);
    }


    /**
     * 意向单产品接口
     */
    private void requestProductsByInquiry(boolean showLoading) {
        loading = true;
        if (pageNo == 1) {
            lastQueryTime = "";
        }
        RequestBuilder requestBuilder = new RequestBuilder(ApiUrls.enquiryScreenProductsUrl);
        requestBuilder.addParam("pid", DeviceUtils.getPid(this));
        requestBuilder.addParam("userId", UserPrefs.getUserId());
        // This differs from requestProductsByRate only in the endpoint, this inquiryCode parameter
        // and the id 129 used to tag the reply.
        requestBuilder.addParam("inquiryCode", inquiryCode);
        requestBuilder.addParam("curPage", pageNo);
        requestBuilder.addParam("pageSize", pageSize);
        requestBuilder.addParam("rateOrder", rateOrder);
        requestBuilder.addParam("moneyOrder", moneyOrder);
        String amount = amountEdit.getText().toString().trim();
        requestBuilder.addParam("expectedAmount", StringUtils.isEmpty(amount) ? amount : Double.valueOf(amount));
        requestBuilder.addParam("expectedTerm", expectedTerm);
        requestBuilder.addParam("ageRange", ageRange);
        requestBuilder.addParam("mortgageType", mortgageType);
        requestBuilder.addParam("houseAge", houseAge);
        requestBuilder.addParam("queryTime", lastQueryTime);
        requestData(129, requestBuilder, RecommendProductListResult.class, showLoading);
    }

    @Override
    public void onResponse(Call call, int cmdId, ResponseBean response) {
        super.onResponse(call, cmdId, response);
        // Only the two product-list requests are handled here; any other id is left to the base
        // class.
        if (cmdId == 121 || cmdId == 129) {
            if (product_refreshLayout != null) {
                // Both finishers are called because the same handler serves pull-to-refresh and
                // load-more, and it does not track which one started the request.
                product_refreshLayout.finishRefresh();
                product_refreshLayout.finishLoadMore();
            }
            if (handleError(response)) {
                RecommendProductListResult productListResult = (RecommendProductListResult) response.getData();
                if (productListResult != null) {
                    // retTime is kept even when the product list is empty, so the next page
                    // request sends the newest value.
                    lastQueryTime = productListResult.getRetTime();
                }

                // An empty or missing list shows the empty view only on page 1. On a later page
                // the loaded rows stay visible and only the loading flag is cleared.
                if (productListResult == null || productListResult.getProductList() == null || productListResult.getProductList().size() <= 0) {
                    if (pageNo == 1) {
                        //显示无数据提示
                        showEmptyView();
                    }
                    loading = false;
                    return;
                }
                // Page 1 replaces the list and scrolls to the top. Other pages append, so rows
                // from earlier pages stay in place.
                if (pageNo == 1) {
                    showListView();
                    productList.clear();
                    productList.addAll(productListResult.getProductList());
                    productRecyclerview.scrollToPosition(0);
                } else {
                    productList.addAll(productListResult.getProductList());
                }

                // Load-more stays enabled while the adapter holds fewer rows than totalRows. For
                // example, 15 rows of 40 keeps it on, and 45 of 40 turns it off.
                product_refreshLayout.setEnableLoadMore(productAdapter.getDataList().size() < productListResult.getTotalRows());

                // The total row count is handed to the adapter as well. No notifyDataSetChanged
                // call follows here.
                productAdapter.setTotalRows(productListResult.getTotalRows());
            } else if (handleErrorSilently(response)) {
                //显示无网络
                showNetworkError();
            } else {
                showEmptyView();
            }
            loading = false;
        }
    }

    private void showEmptyView() {
        // Shows the no-product image and text with the retry button, and hides both the list and
        // the bottom submit bar.
        emptyImg.setImageResource(R.drawable.ic_bill_no_data);
        emptyTxt.setText(R.string.title_no_product);
        emptyBtn.setVisibility(View.VISIBLE);

        lt_no_data.setVisibility(View.VISIBLE);
        productRecyclerview.setVisibility(View.GONE);
        ll_bottom.setVisibility(View.GONE);
    }

    /**
     * Same layout switch as showEmptyView, but with the network image and text. This method also
     * sets the button label to the refresh string.
     */
    public void showNetworkError() {
        emptyImg.setImageResource(R.drawable.ic_network_error);
        emptyTxt.setText(R.string.title_no_network);
        emptyBtn.setVisibility(View.VISIBLE);
        emptyBtn.setText(R.string.btn_refresh);

        lt_no_data.setVisibility(View.VISIBLE);
        productRecyclerview.setVisibility(View.GONE);
        ll_bottom.setVisibility(View.GONE);
    }

    private void showListView() {

        // Reverses the empty and error layouts. onResponse calls it only for a non-empty page 1.
        lt_no_data.setVisibility(View.GONE);
        productRecyclerview.setVisibility(View.VISIBLE);
        ll_bottom.setVisibility(View.VISIBLE);
    }

    /**
     * Only the active header gets the dark text color. An active rate or amount header shows an
     * arrow for its order, and the other column's arrow is reset.
     */
    private void updateSortHeaders(int type) {
        switch (type) {
            case SORT_TYPE_DEFAULT:
                //默认排序
                tv_default.setTextColor(getResources().getColor(R.color.color_3F3F3F));
                tv_rate.setTextColor(getResources().getColor(R.color.color_8A97B0));
                tv_amount.setTextColor(getResources().getColor(R.color.color_8A97B0));
                iv_rate.setImageResource(R.drawable.icon_arrow_default);
                iv_amount.setImageResource(R.drawable.icon_arrow_default);
                sortType = SORT_TYPE_DEFAULT;
                break;
            case SORT_TYPE_RATE:
                //利率 默认升序
                tv_default.setTextColor(getResources().getColor(R.color.color_8A97B0));
                tv_rate.setTextColor(getResources().getColor(R.color.color_3F3F3F));
                tv_amount.setTextColor(getResources().getColor(R.color.color_8A97B0));
                // An order of "0" draws no new arrow. The ll_rate and ll_amount taps always set
                // their own order to "1" or "2" before calling this.
                if ("2".equals(rateOrder)) {
                    iv_rate.setImageResource(R.drawable.icon_arrow_down);
                } else if ("1".equals(rateOrder)) {
                    iv_rate.setImageResource(R.drawable.icon_arrow_up);
                }
                iv_amount.setImageResource(R.drawable.icon_arrow_default);
                sortType = SORT_TYPE_RATE;
                break;
            case SORT_TYPE_AMOUNT:
                //金额 默认降序
                tv_default.setTextColor(getResources().getColor(R.color.color_8A97B0));
                tv_rate.setTextColor(getResources().getColor(R.color.color_8A97B0));
                tv_amount.setTextColor(getResources().getColor(R.color.color_3F3F3F));
                iv_rate.setImageResource(R.drawable.icon_arrow_default);
                if ("2".equals(moneyOrder)) {
                    iv_amount.setImageResource(R.drawable.icon_arrow_down);
                } else if ("1".equals(moneyOrder)) {
                    iv_amount.setImageResource(R.drawable.icon_arrow_up);
                }
                sortType = SORT_TYPE_AMOUNT;
                break;
            default:
                break;
        }

    }

    /**
     * One listener serves all four groups. Every radio id is unique, so the checked id alone
     * decides which filter code to set.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_two_mortgage:
                mortgageType = "2";
                break;
            case R.id.rb_no_period:
                expectedTerm = "0";
                break;
            case R.id.rb_in_one_year:
                expectedTerm = "3";
                break;
            case R.id.rb_in_half_year:
                expectedTerm = "2";
                break;
            case R.id.rb_one_half_year_more:
                expectedTerm = "5";
                break;
            case R.id.rb_no_age:
                ageRange = "0";
                break;
            case R.id.rb_18_to_60:
                ageRange = "1";
                break;
            case R.id.rb_61_to_65:
                ageRange = "2";
                break;
            case R.id.rb_out_65:
                ageRange = "3";
                break;
            case R.id.rb_no_mortgage:
                mortgageType = "0";
                break;
            case R.id.rb_one_mortgage:
                mortgageType = "1";
                break;
            case R.id.rb_no_house_age:
                houseAge = "0";
                break;
            case R.id.rb_in_20_year:
                houseAge = "1";
                break;
            case R.id.rb_in_30_year:
                houseAge = "2";
                break;
            case R.id.rb_in_40_year:
                houseAge = "3";
                break;
            case R.id.rb_out_40_year:
                houseAge = "4";
                break;
            case R.id.rb_in_one_half_year:
                expectedTerm = "4";
                break;
            case R.id.rb_in_40_day:
                expectedTerm = "1";
                break;
        }
    }

    /**
     * Clears the amount and checks the "no" option in each group, which also fires
     * onCheckedChanged. The codes are then assigned again directly, so they are "0" whatever the
     * listener did.
     */
    private void resetFilter() {
        amountEdit.setText("");
        periodGroup.check(R.id.rb_no_period);
        ageGroup.check(R.id.rb_no_age);
        mortgageGroup.check(R.id.rb_no_mortgage);
        houseAgeGroup.check(R.id.rb_no_house_age);
        expectedTerm = "0";
        ageRange = "0";
        mortgageType = "0";
        houseAge = "0";
    }

    /**
     * Empty means a blank trimmed amount and every code equal to "0". The dismiss listener uses
     * this to choose the filter icon and set filterApplied.
     */
    private boolean isFilterEmpty() {
        String amount = amountEdit.getText().toString().trim();
        return amount.length() == 0
                && "0".equals(expectedTerm)
                && "0".equals(ageRange)
                && "0".equals(mortgageType)
                && "0".equals(houseAge);
    }

    /**
     * Returns false for no selection or when any later product's loan period type differs from the
     * first. A single product returns true without any check on its value.
     */
    private boolean isLoanPeriodConsistent() {
        if (null == selectedProducts) {
            return false;
        }
        if (selectedProducts.size() == 0) {
            return false;
        }

        String loanPeriod = selectedProducts.get(0).getLoanPeriodType();
        for (int i = 1; i < selectedProducts.size(); i++) {
            // A missing first period type fails the check as soon as a second product is present,
            // before any comparison is made.
            if (StringUtils.isEmpty(loanPeriod)) {
                return false;
            }
            if (!loanPeriod.equals(selectedProducts.get(i).getLoanPeriodType())) {
                return false;
            }
        }
        return true;
    }

    //调用客服电话提示弹框
    private void showCallDialog() {
        // The dialog message is the phone number from resources, and the same string is used to
        // build the dial URI.
        final String tel = getString(R.string.product_call_phone);
        ConfirmDialog dialog = ConfirmDialog.create(this);
        dialog.setMessage(tel);
        dialog.setPositiveButton("呼叫", view -> dialCall(tel, dialog, view));
        dialog.setNegativeButton("取消", view -> cancelDialog(dialog, view));

        dialog.showDialog();
    }

    private void dialCall(String tel, ConfirmDialog dialog, View view) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call. The
        // dialog is dismissed after the intent starts.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        dialog.dismissDialog();
    }

    /**
     * Only closes the dialog; the view argument is unused.
     */
    private static void cancelDialog(ConfirmDialog dialog, View view) {
        dialog.dismissDialog();
    }

    //提示选择的产品类型不一致的提示框
    private void showTypeTipDialog() {
        // The tip text comes from resources and the title is centred. The dialog has only a
        // confirm button, which just closes it.
        final String tip = getString(R.string.product_type_tip);
        ConfirmDialog dialog = ConfirmDialog.create(this);
        dialog.setMessage(tip);
        dialog.setTitle("提示", Gravity.CENTER);
        dialog.setPositiveButton("确定", view -> dismissDialog(dialog,view));

        dialog.showDialog();
    }

    /**
     * Same behaviour as cancelDialog, used as the single confirm action of the type tip.
     */
    private static void dismissDialog(ConfirmDialog dialog, View view) {
        dialog.dismissDialog();
    }

}
