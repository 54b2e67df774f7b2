/*
 * Lets the user pick an address in three steps, community, then building, then house number, and
 * returns the choice on the default EventBus. A typed keyword or a tapped history entry starts a
 * community search (request id 97). Each answer fills one shared RecyclerView,
 * searchHistoryRelust, whose adapter is swapped for each step. Tapping a community requests its
 * buildings (99), tapping a building requests its houses (100), and tapping a house posts an
 * AddressBean and finishes. The last results are kept in fields whose list positions the item
 * listeners index, and the two back arrows reuse these cached lists instead of requesting again.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.adapter.BuildingListAdapter;
import com.garnevel.houseloan.agent.adapter.CommunityListAdapter;
import com.garnevel.houseloan.agent.adapter.HouseListAdapter;
import com.garnevel.houseloan.agent.adapter.LoanOrderListAdapter;
import com.garnevel.houseloan.agent.adapter.SearchHistoryAdapter;
import com.garnevel.houseloan.agent.bean.AddressBean;
import com.garnevel.houseloan.agent.bean.BanBean;
import com.garnevel.houseloan.agent.bean.ResidentialQuartersBean;
import com.garnevel.houseloan.agent.bean.RoomNumberBean;
import com.garnevel.houseloan.agent.bean.SearchDataBean;
import com.garnevel.houseloan.agent.common.BaseActivity;
import com.garnevel.houseloan.agent.common.IntentKeys;
import com.garnevel.houseloan.agent.common.PrefsHelper;
import com.garnevel.houseloan.agent.db.SearchHistoryDao;
import com.garnevel.houseloan.agent.network.ApiUrls;
import com.garnevel.houseloan.agent.network.RequestBuilder;
import com.garnevel.houseloan.agent.network.ResponseBean;
import com.garnevel.houseloan.agent.util.DeviceUtils;
import com.garnevel.houseloan.agent.util.SpecialCharFilter;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class SearchActivity extends BaseActivity {
    /**
     * Created in setListeners and null until then; refreshHistory and every item listener depend
     * on these having been set.
     */
    private CommunityListAdapter communityAdapter;
    private SearchHistoryAdapter historyAdapter;
    private BuildingListAdapter buildingAdapter;
    private HouseListAdapter houseAdapter;
    private SearchHistoryDao historyStore;

    @BindView(R.id.ll_no_search_record)
    LinearLayout  llNoSearchRecord;
    @BindView(R.id.rl_current)
    RelativeLayout  rl_current;
    @BindView(R.id.tv_chose_name)
    TextView  tvChoseName;
    @BindView(R.id.iv_del)
    ImageView  ivDel;
    @BindView(R.id.ll_back)
    LinearLayout  ll_back;
    @BindView(R.id.rl_room_address)
    RelativeLayout  rlRoomAddress;
    @BindView(R.id.et_room_address)
    EditText  etRoomAddress;
    @BindView(R.id.view_line)
    View  view_line;
    @BindView(R.id.tv_search_result)
    TextView  tvSearchResult;
    /**
     * The one list reused for community, building and house results; onResponse and the back
     * arrows swap its adapter.
     */
    @BindView(R.id.search_history_relust)
    RecyclerView  searchHistoryRelust;
    @BindView(R.id.tv_search)
    TextView  tvSearch;
    @BindView(R.id.rl_history)
    RelativeLayout  rlHistory;
    /**
     * Shows saved keywords; it is separate from the result list above.
     */
    @BindView(R.id.search_history_list)
    RecyclerView searchHistoryList;
    @BindView(R.id.tv_change)
    TextView  tvChange;
    @BindView(R.id.tv_already_chosen_rq1)
    TextView  tvAlreadyChosenRq1;
    @BindView(R.id.ll_residential_building)
    LinearLayout  llResidentialBuilding;
    @BindView(R.id.ll_residntial_quarters)
    LinearLayout  llResidntialQuarters;
    @BindView(R.id.ll_no_search_record2)
    LinearLayout  llNoSearchRecord2;
    @BindView(R.id.iv_choses_residential_quarters)
    ImageView ivChosesResidentialQuarters;@BindView(R.id.rl_choses_residential_quarters)
    RelativeLayout  rlChosesResidentialQuarters;
    @BindView(R.id.ll_choes_compre)
    LinearLayout  llChoesCompre;
    @BindView(R.id.iv_choce_back1)
    ImageView  ivChoceBack1;
    @BindView(R.id.tv_already_chosen_rq2)
    TextView  tvAlreadyChosenRq2;
    @BindView(R.id.iv_choce_back2)
    ImageView  ivChoceBack2;
    @BindView(R.id.tv_clear_history)
    TextView  tvClearHistory;
    @BindView(R.id.ll_already_chosen)
    LinearLayout  llAlreadyChosen;
    /**
     * Reloaded by every refreshHistory; history item positions index into this list.
     */
    private ArrayList<SearchDataBean> searchHistory;
    private String                    cityCode;
    /**
     * Last trimmed text passed to doSearch; the first back arrow shows it when no history entry
     * was picked.
     */
    private String keyword;
    /**
     * Set by a history tap and cleared by each new typed search. When it is set, the first back
     * arrow prefers it over keyword.
     */
    private String selectedName;
    /**
     * Replaced only by a non-empty community answer, so it always holds the list that
     * communityAdapter last showed.
     */
    private ResidentialQuartersBean   residentialQuarters;
    private BanBean                   buildingResult;
    private String                    areaCode;
    private RoomNumberBean            houseResult;
    /**
     * Starts at 0 and becomes 1 after the search button or the first back arrow. In mode 1,
     * picking a community also writes its name into the input hint and locks the input.
     */
    private int                       searchMode = 0;
    //判断EditText中是否有内容
    private boolean hasKeyword = false;
    /**
     * The chosen codes and names for each step; the house listener combines all of them into the
     * posted AddressBean.
     */
    private String communityCode;
    private String communityName;
    private String buildingCode;
    private String buildingName;
    private String houseName;
    private String houseCode;

    @Override
    public void initView() {
        setContentWithMode(R.layout.activity_search, PageMode.NO_TOPBAR_DEFAULT_PAGE);
    }

    @Override
    public void initData() {
        // The launching intent must carry this bundle; without it getBundleExtra returns null and
        // the next line throws.
        Bundle bundle = getIntent().getBundleExtra(IntentKeys.EXTRA_BUNDLE);
        areaCode = bundle.getString("areaCode");
        cityCode = bundle.getString("cityCode");
    }

    @Override
    public void setListeners() {
        // Must run before any bound field below is used, since the watcher, filters and
        // refreshHistory all touch views.
        ButterKnife.bind(this);
        etRoomAddress.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        //设置键盘中的回车为搜索
        etRoomAddress.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        //编辑框文字改变监听
        etRoomAddress.addTextChangedListener(keywordWatcher);
        etRoomAddress.setFilters(new InputFilter[]{new SpecialCharFilter()});
        // The store and all four adapters must exist before refreshHistory, which reads history
        // and fills historyAdapter.
        historyStore = new SearchHistoryDao(this);
        historyAdapter = new SearchHistoryAdapter(this);
        communityAdapter = new CommunityListAdapter(this);
        buildingAdapter = new BuildingListAdapter(this);
        houseAdapter = new HouseListAdapter(this);
        refreshHistory();
        //搜索
        etRoomAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, whatever its actionId, runs a search; returning true consumes
                // the event.
                doSearch();
                return true;
            }
        });
    }

    @Override
    public void loadData() {

    }

    /**
     * 搜索历史点击事件监听
     */
    private void setHistoryItemListener() {
        historyAdapter.setItemClickListener(new LoanOrderListAdapter.OrderItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes searchHistory as loaded by the last refreshHistory. Unlike
                // doSearch, this neither saves the keyword again nor changes keyword.
                selectedName = searchHistory.get(position).getName();
                // The request is asynchronous: the views below change now, and the community list
                // arrives later in onResponse.
                searchCommunities(selectedName);
                tvChange.setText("当前小区名称");
                tvChoseName.setText(selectedName);
                etRoomAddress.setHint(selectedName);
                etRoomAddress.setEnabled(false);
                llAlreadyChosen.setVisibility(View.VISIBLE);
                rlHistory.setVisibility(View.GONE);
                searchHistoryList.setVisibility(View.GONE);


            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * 选择小区，楼栋，门牌号事件监听
     */
    private void setResultItemListeners() {
        communityAdapter.setItemClickListener(new LoanOrderListAdapter.OrderItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the same community list that was handed to communityAdapter, so
                // both must come from residentialQuarters.
                communityCode = residentialQuarters.getCommunityList().get(position).getCommunityCode();
                communityName = residentialQuarters.getCommunityList().get(position).getCommunityName();
                llChoesCompre.setVisibility(View.VISIBLE);
                tvChange.setText("已选择");
                tvAlreadyChosenRq1.setText(communityName);
                // Requests buildings (id 99). tvChoseName is hidden until the first back arrow
                // shows it again.
                loadBuildings(communityCode);
                tvChoseName.setVisibility(View.GONE);
                if (searchMode == 1) {
                    etRoomAddress.setHint(communityName);
                    etRoomAddress.setEnabled(false);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        buildingAdapter.setItemClickListener(new LoanOrderListAdapter.OrderItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Indexes buildingResult, which is the list most recently given to buildingAdapter
                // by onResponse or the second back arrow.
                buildingCode = buildingResult.getBuildingList().get(position).getBuildingCode();
                buildingName = buildingResult.getBuildingList().get(position).getBuildingName();
                llResidentialBuilding.setVisibility(View.VISIBLE);
                tvAlreadyChosenRq2.setText(buildingName);
                loadHouses(buildingCode);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        houseAdapter.setItemClickListener(new LoanOrderListAdapter.OrderItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The posted label is a plain join of the three names: for example community "A",
                // building "3" and house "101" give "A3101", with no separators.
                houseCode = houseResult.getHouseList().get(position).getHouseCode();
                houseName = houseResult.getHouseList().get(position).getHouseName();
                EventBus.getDefault().post(
                        new AddressBean(communityName + buildingName + houseName, communityCode, communityName,
                                buildingCode, buildingName, houseCode, houseName));
                // Closes the screen right after posting, so the result reaches the caller only
                // through the EventBus subscriber.
                finish();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }

        });
    }


    @OnClick({R.id.iv_choce_back1, R.id.iv_choce_back2, R.id.iv_del, R.id.tv_search, R.id.tv_clear_history,
            R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_choce_back1:
                // Goes back from the building or house list to the community list. The input is
                // re-enabled and mode 1 is set, so picking a community again locks the input with
                // that name.
                etRoomAddress.setEnabled(true);
                searchMode = 1;
                llNoSearchRecord2.setVisibility(View.GONE);
                view_line.setVisibility(View.VISIBLE);
                tvSearchResult.setVisibility(View.VISIBLE);
                llChoesCompre.setVisibility(View.GONE);
                llResidentialBuilding.setVisibility(View.GONE);
                searchHistoryRelust.setVisibility(View.VISIBLE);
                llAlreadyChosen.setVisibility(View.VISIBLE);
                rlChosesResidentialQuarters.setVisibility(View.VISIBLE);
                tvChoseName.setVisibility(View.VISIBLE);
                tvChange.setText("当前小区名称");
                etRoomAddress.setHint("请输入小区名字");
                tvAlreadyChosenRq2.setText("");
                // Shows the cached community list from the last non-empty search without a new
                // request.
                communityAdapter.setCommunities(residentialQuarters.getCommunityList());
                searchHistoryRelust.setAdapter(communityAdapter);
                // A picked history entry wins; otherwise the last typed keyword is shown.
                if (!TextUtils.isEmpty(selectedName)) {
                    tvChoseName.setText(selectedName);
                } else {
                    tvChoseName.setText(keyword);
                }
                break;
            case R.id.iv_choce_back2:
                // Goes back from the house list to the building list using the cached
                // buildingResult, and shows the community back arrow again.
                llNoSearchRecord2.setVisibility(View.GONE);
                view_line.setVisibility(View.VISIBLE);
                tvSearchResult.setVisibility(View.VISIBLE);
                llResidentialBuilding.setVisibility(View.GONE);
                searchHistoryRelust.setVisibility(View.VISIBLE);
                ivChoceBack1.setVisibility(View.VISIBLE);
                buildingAdapter.setBuildings(buildingResult.getBuildingList());
                searchHistoryRelust.setAdapter(buildingAdapter);
                break;
            case R.id.iv_del:
                etRoomAddress.setText("");
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_clear_history:
                // Skipped until history has been loaded once. After clearing, refreshHistory
                // reloads the now empty list and switches to the "no record" view.
                if (searchHistory != null) {
                    historyStore.clearHistory();
                    refreshHistory();
                    historyAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_search:
                // Mode is set to 1 even when doSearch only shows the empty-keyword toast.
                doSearch();
                searchMode = 1;
                break;
        }
    }

    /**
     * 编辑框文字监听
     */
    private TextWatcher keywordWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Trimming makes whitespace-only text count as empty, which disables the search button
            // and hides the clear icon.
            hasKeyword = etRoomAddress.getText().toString().trim().length() > 0;
            if (hasKeyword) {
                tvSearch.setEnabled(true);
                tvSearch.setBackground(getResources().getDrawable(R.drawable.bg_search_button));
                ivDel.setVisibility(View.VISIBLE);
            } else {
                tvSearch.setEnabled(false);
                tvSearch.setBackground(getResources().getDrawable(R.drawable.bg_search_button2));
                ivDel.setVisibility(View.GONE);

            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 搜索
     */
    private void doSearch() {
        keyword = etRoomAddress.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            // An empty or blank keyword only shows a toast; no request is sent and no view
            // changes.
            showToast("搜索不能为空");
        } else {
            DeviceUtils.hideSoftInput(this);
            // Saved before refreshHistory, so the new keyword shows up in the reloaded list.
            historyStore.saveSearch(keyword);
            searchCommunities(keyword);
            refreshHistory();
            historyAdapter.notifyDataSetChanged();
            tvChange.setText("当前小区名称");
            etRoomAddress.setHint(keyword);
            llAlreadyChosen.setVisibility(View.VISIBLE);
            rlHistory.setVisibility(View.GONE);
            searchHistoryList.setVisibility(View.GONE);
            ivDel.setVisibility(View.GONE);
            // Clearing the text fires keywordWatcher, which disables the search button until the
            // user types again.
            etRoomAddress.setText("");
            // A name shown from an earlier search or history entry would hide the new keyword.
            selectedName = null;
            tvChoseName.setText("");
            // The keyword becomes a hint while the text stays empty, so a later setText can
            // replace it.
            tvChoseName.setHint(keyword);
            // The input stays locked until an empty community answer or the first back arrow
            // enables it again.
            etRoomAddress.setEnabled(false);
        }
    }

    /**
     * 搜索小区接口
     */
    private void searchCommunities(String key) {
        // Sends device pid, stored user id, the city from the launching bundle and the keyword.
        // The id 97 passed below selects the matching branch in onResponse.
        RequestBuilder requestBuilder = new RequestBuilder(ApiUrls.queryCityCommunityUrl);
        requestBuilder.addParam("pid", DeviceUtils.getPid(this));
        requestBuilder.addParam("userId", PrefsHelper.getString("user_id"));
        requestBuilder.addParam("cityCode", cityCode);
        requestBuilder.addParam("keyword", key);
        requestData(97, requestBuilder, ResidentialQuartersBean.class);
    }

    /**
     * 获取楼栋
     */
    private void loadBuildings(String communityCode) {
        RequestBuilder requestBuilder = new RequestBuilder(ApiUrls.queryCommunityBuildingUrl);
        requestBuilder.addParam("pid", DeviceUtils.getPid(this));
        requestBuilder.addParam("userId", PrefsHelper.getString("user_id"));
        requestBuilder.addParam("communityCode", communityCode);
        // Id 99 routes the answer to the building branch of onResponse.
        requestData(99, requestBuilder, BanBean.class);
    }

    /**
     * 获取门牌号
     */
    private void loadHouses(String buildingCode) {
        RequestBuilder requestBuilder = new RequestBuilder(ApiUrls.queryBuildingNumberUrl);
        requestBuilder.addParam("pid", DeviceUtils.getPid(this));
        requestBuilder.addParam("userId", PrefsHelper.getString("user_id"));
        requestBuilder.addParam("buildingCode", buildingCode);
        // Id 100 routes the answer to the house branch of onResponse.
        requestData(100, requestBuilder, RoomNumberBean.class);
    }

    /**
     * 接口返回
     */
    @Override
    public void onResponse(Call call, int id, ResponseBean result) {
        // The base class handles the response first; this method then picks a branch by request
        // id.
        super.onResponse(call, id, result);
        if (id == 97) {
            // The payload is read only when handleError returns true; otherwise this method
            // changes nothing.
            if (handleError(result)) {
                ResidentialQuartersBean quarters = (ResidentialQuartersBean) result.getData();
                // A "201" return code only shows the server's message, leaving the lists, views and
                // the communities they index as they were.
                if ("201".equals(quarters.getRetCode())) {
                    showToast(quarters.getRetMsg());
                } else if (quarters.getCommunityList() == null ||
                        quarters.getCommunityList().size() == 0) {
                    showToast("暂无搜索结果");
                    view_line.setVisibility(View.GONE);
                    llNoSearchRecord2.setVisibility(View.VISIBLE);
                    searchHistoryRelust.setVisibility(View.GONE);
                    tvSearchResult.setVisibility(View.GONE);
                    etRoomAddress.setEnabled(true);

                } else {
                    // The only place residentialQuarters is set, so the first back arrow always
                    // returns to the last non-empty community list.
                    residentialQuarters = quarters;
                    etRoomAddress.setEnabled(false);
                    tvSearchResult.setText("请选择小区");
                    view_line.setVisibility(View.VISIBLE);
                    tvSearchResult.setVisibility(View.VISIBLE);
                    llNoSearchRecord2.setVisibility(View.GONE);
                    communityAdapter.setCommunities(residentialQuarters.getCommunityList());
                    searchHistoryRelust.setAdapter(communityAdapter);
                    searchHistoryRelust.setVisibility(View.VISIBLE);
                    searchHistoryRelust.setLayoutManager(new LinearLayoutManager(this));
                    // Item listeners for all three adapters are registered here, after the first
                    // non-empty community answer.
                    setResultItemListeners();
                }
            }
        } else if (id == 99) {
            if (handleError(result)) {
                etRoomAddress.setEnabled(false);
                // Replaced by every handled building answer, including "201" and empty ones,
                // unlike residentialQuarters. The second back arrow shows whatever it last held.
                buildingResult = (BanBean) result.getData();
                if ("201".equals(buildingResult.getRetCode())) {
                    showToast(buildingResult.getRetMsg());
                } else if (buildingResult.getBuildingList() == null || buildingResult.getBuildingList().size() == 0) {
                    showToast("暂无搜索结果");
                    view_line.setVisibility(View.GONE);
                    llNoSearchRecord2.setVisibility(View.VISIBLE);
                    searchHistoryRelust.setVisibility(View.GONE);
                    tvSearchResult.setVisibility(View.GONE);

                } else {
                    tvSearchResult.setText("请选择楼栋");
                    view_line.setVisibility(View.VISIBLE);
                    tvSearchResult.setVisibility(View.VISIBLE);
                    buildingAdapter.setBuildings(buildingResult.getBuildingList());
                    searchHistoryRelust.setAdapter(buildingAdapter);
                    searchHistoryRelust.setLayoutManager(new LinearLayoutManager(this));
                }
            }
        } else if (id == 100) {
            if (handleError(result)) {
                // Like buildingResult, this is replaced by every handled house answer before its
                // return code is checked.
                houseResult = (RoomNumberBean) result.getData();
                if ("201".equals(houseResult.getRetCode())) {
                    showToast(houseResult.getRetMsg());
                } else if (houseResult.getHouseList() == null ||
                        houseResult.getHouseList().size() == 0) {
                    showToast("暂无搜索结果");
                    view_line.setVisibility(View.GONE);
                    tvSearchResult.setVisibility(View.GONE);
                    llNoSearchRecord2.setVisibility(View.VISIBLE);
                    searchHistoryRelust.setVisibility(View.GONE);
                } else {
                    tvSearchResult.setText("请选择门牌号");
                    view_line.setVisibility(View.VISIBLE);
                    tvSearchResult.setVisibility(View.VISIBLE);
                    houseAdapter.setHouses(houseResult.getHouseList());
                    searchHistoryRelust.setAdapter(houseAdapter);
                    searchHistoryRelust.setLayoutManager(new LinearLayoutManager(this));
                }
            }
        }
    }

    /**
     * 刷新搜索历史
     */
    private void refreshHistory() {
        // Each call reloads from the store, so changes from saveSearch or clearHistory show up
        // here.
        searchHistory = historyStore.getHistory();
        if (searchHistory.size() == 0) {
            searchHistoryList.setVisibility(View.GONE);
            rlHistory.setVisibility(View.GONE);
            llNoSearchRecord.setVisibility(View.VISIBLE);
        } else {
            rlHistory.setVisibility(View.VISIBLE);
            llNoSearchRecord.setVisibility(View.GONE);
            // The adapter gets the same list that history item positions index.
            historyAdapter.setKeywords(searchHistory);
            searchHistoryList.setAdapter(historyAdapter);
            searchHistoryList.setVisibility(View.VISIBLE);
            searchHistoryList.setLayoutManager(new LinearLayoutManager(this));
            setHistoryItemListener();
        }
    }

    /**
     * These base-class hooks are left empty here, so they do nothing on this screen.
     */
    @Override
    public void goBack() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onClickEvent(View v) {

    }
}
