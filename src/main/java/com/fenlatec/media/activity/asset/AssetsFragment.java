/*
 * Shows the assets screen: a RecyclerView whose header holds a banner carousel and a news marquee,
 * followed by the asset list that AssetPresenter fills, with pull-to-refresh, load-more, a bond
 * filter popup and a sticky filter bar. initViews only starts loading if setPresenter has already
 * run. Results come back through the AssetsView callbacks: showAssets replaces or appends the
 * list, showBanners and showNews fill the header, and openDebtDetails and openOrganDetails copy
 * fetched records into beans for detail activities. The running scroll offset in scrollY drives
 * the search bar's background alpha, the back-to-top button and banner autoplay, with UI updates
 * posted to one main-thread handler that is cleared in onDestroy.
 */
package com.fenlatec.media.activity.asset;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.gyf.barlibrary.ImmersionBar;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.LoginActivity;
import com.fenlatec.media.activity.SearchActivity;
import com.fenlatec.media.activity.asset.adapter.AssetsAdapter;
import com.fenlatec.media.activity.asset.details.AssetsDetailsActivity;
import com.fenlatec.media.activity.asset.details.AssetsRateDetailsActivity;
import com.fenlatec.media.activity.asset.news.AssetNewsActivity;
import com.fenlatec.media.activity.capital.organdetail.OrganizationDetailsActivity;
import com.fenlatec.media.activity.jpushmessage.MessageActivity;
import com.fenlatec.media.app.BaseApplication;
import com.fenlatec.media.base.BaseFragment;
import com.fenlatec.media.data.bean.AssetBannerBean;
import com.fenlatec.media.data.bean.AssetsDetailsBean;
import com.fenlatec.media.data.bean.AssetsListBean;
import com.fenlatec.media.data.bean.AssetsNewsListBean;
import com.fenlatec.media.data.bean.AssetsOrganBean;
import com.fenlatec.media.data.bean.AssetsPreDebtListBean;
import com.fenlatec.media.data.bean.OrganizationListBean;
import com.fenlatec.media.data.http.Global;
import com.fenlatec.media.dialog2.EnterLiveRoomManager;
import com.fenlatec.media.image.BannerImageLoader;
import com.fenlatec.media.utils.DisplayUtils2;
import com.fenlatec.media.utils.NumberUtils;
import com.fenlatec.media.utils.SpUtils;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.views.MarqueeView;
import com.fenlatec.media.views.SwipeHeadView;
import com.fenlatec.media.views.SwipeLayout;
import com.fenlatec.media.web.WebActivity;
import com.fenlatec.media.widget.RedTipImageButton;
import com.fenlatec.media.widget.pop.AssetBondsFilterPop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssetsFragment extends BaseFragment implements View.OnClickListener,
        OnLoadMoreListener, OnRefreshListener,
        OnBannerListener, AssetsContract.AssetsView, AssetsAdapter.OnFilterEmptyListener, MarqueeView.OnItemClickListener, SwipeHeadView.RefreshHeaderListener {
    private static final String TAG = "AssetsFragment";

    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_layout)
    SwipeLayout mSwipeLayout;

    @BindView(R.id.btn_top)
    ImageButton mBtnTop;

    @BindView(R.id.empty_view)
    CommonEmptyView mEmptyView;

    @BindView(R.id.ib_message_center)
    RedTipImageButton mIbMessageCenter;

    @BindView(R.id.tv_search)
    TextView mTvSearch;

    @BindView(R.id.ll_search)
    LinearLayout mLlSearch;

    @BindView(R.id.toolbar_view)
    View mToolbarView;

    /**
     * Kept as a field so the scroll listener can test whether item 0 is fully visible and
     * onListEmpty can jump to a position.
     */
    private LinearLayoutManager layoutManager;

    private AssetsAdapter adapter;

    private Banner banner;

    private MarqueeView marqueeView;


    private AssetPresenter presenter;

    private ImageView ivMore;

    private List<AssetBannerBean.bannerBean> banners;

    private AssetBondsFilterPop filterPop;

    /**
     * Running sum of vertical scroll deltas. It is reset to 0 when item 0 is fully visible or when
     * back-to-top is pressed. It sets the search bar alpha and decides whether the back-to-top
     * button shows.
     */
    private int scrollY;

    private EnterLiveRoomManager linkJumper;

    /**
     * Target string of the last tapped debt banner. openDebtDetails parses it back into the bean's
     * debt id, so it must be set before the presenter answers loadDebtDetails.
     */
    private String debtId;

    /**
     * Created on first use and overwritten on each openOrganDetails call.
     */
    private OrganizationListBean.OrganListBean organBean;

    /**
     * Created on first use and refilled by each openDebtDetails call.
     */
    private AssetsListBean.AssetsBean assetsBean;

    @BindView(R.id.rel_filterr)
    View relFilter;

    @BindView(R.id.tv_filter)
    TextView tvFilter;

    /**
     * Bound to the main looper so posted work runs on the UI thread. onDestroy removes all pending
     * work and sets the field to null.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public AssetsFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_assets;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        ImmersionBar.with(this)
                .statusBarView(mToolbarView)
                .init();

        // Inflated with rootView only for layout params (attach is false). The adapter then shows
        // it as the list header, so the banner and marquee scroll with the list.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_assets_layout, (RelativeLayout) rootView, false);
        banner = (Banner) header.findViewById(R.id.banner);
        marqueeView = (MarqueeView) header.findViewById(R.id.marquee_view);
        ivMore = (ImageView) header.findViewById(R.id.tv_more);

        initRecyclerView();

        adapter = new AssetsAdapter(this, this);
        adapter.setHeaderView(header);

        mRecyclerView.setAdapter(adapter);


        initBanner();
        setListeners();

        // Runs a full refresh and then a first-page load (loadType 0) with the current filter,
        // which is empty on first show.
        if (presenter != null) {
            presenter.refresh();
            presenter.loadAssets(filterParams, 0);
        }

    }

    /**
     * 初始化recyclerView
     */
    private void initRecyclerView() {
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Top padding of the status bar height keeps the first row clear of the status bar area
        // that ImmersionBar tints through mToolbarView.
        mRecyclerView.setPadding(0, DisplayUtils2.getStatusBarHeight(activity), 0, 0);
        mRecyclerView.setLayoutParams(params);
    }

    /**
     * 初始化轮播图
     */
    private void initBanner() {
        banner.setImageLoader(new BannerImageLoader());
        banner.setBannerStyle(1);
        //确定是否自动轮播
        banner.isAutoPlay(true);
        //确定底部指示器标题位置
        banner.setIndicatorGravity(7);

    }

    private void setListeners() {

        banner.setOnBannerListener(this);
        ivMore.setOnClickListener(this);
        mBtnTop.setOnClickListener(this);

        marqueeView.setOnItemClickListener(this);
        mTvSearch.setOnClickListener(this);
        mIbMessageCenter.setOnClickListener(this);
        tvFilter.setOnClickListener(this);

        //滑动刷新
        mSwipeLayout.setHeaderScrollListener(this);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setOnLoadMoreListener(this);

        // Both start enabled. showAssets later turns them off or on together through
        // setLoadEnabled.
        mSwipeLayout.setLoadMoreEnabled(true);
        mSwipeLayout.setRefreshEnabled(true);


        //recyclerView滑动监听

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scroll distance at which the search bar becomes fully opaque. For example, a 600
                // px banner and a 120 px search bar give 600 - 120 - 40 = 440.
                final float opaqueThreshold = banner.getHeight() - mLlSearch.getHeight() - 40;//悬浮布局置顶的临界值
                int position = recyclerView.getChildAdapterPosition(recyclerView.findChildViewUnder(relFilter.getWidth() / 2, relFilter.getHeight() + DisplayUtils2.dpToPxInt(15)));//取悬浮条中线下方子项的position
                // Adapter position 2 or beyond under the probe point shows the sticky filter bar
                // and makes the search bar solid. onListEmpty jumps to this same position. Lower
                // positions hide the bar again.
                if (position >= 2) {
                    if (relFilter.getVisibility() == View.GONE) {
                        mLlSearch.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_0e1633));
                        relFilter.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (relFilter.getVisibility() == View.VISIBLE) {
                        relFilter.setVisibility(View.GONE);
                    }
                }


                // When the header is fully visible, scrollY is reset to 0 so the summed deltas
                // cannot drift, and the carousel and marquee resume. Otherwise they pause.
                if (layoutManager != null && layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    scrollY = 0;
                    setAutoPlay(true);
                } else {
                    setAutoPlay(false);
                }

                // The scrollY update runs later on the handler, so the back-to-top check below
                // still sees the value from before this event's dy.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollY = scrollY + dy;
                        if (scrollY > 0 && scrollY <= opaqueThreshold) {
                            // Alpha scales linearly with scroll. For example, scrollY 220 with
                            // opaqueThreshold 440 gives (220 / 440) * 255 = 127. Color.argb(alpha, 14, 22,
                            // 51) is colour 0x0e1633 at that alpha.
                            int alpha = (int) (((float) scrollY / opaqueThreshold) * 255);
                            mLlSearch.setBackgroundColor(Color.argb(alpha, 14, 22, 51));
                        } else if (scrollY <= 0) {
                            mLlSearch.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary_5));
                        }
                    }
                });

                // The back-to-top button appears only after more than three screen heights of
                // accumulated scroll.
                if (scrollY > 3 * DisplayUtils2.getScreenHeight()) {
                    mBtnTop.setVisibility(View.VISIBLE);
                } else {
                    mBtnTop.setVisibility(View.GONE);
                }

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads the unread count saved under "message_num", falling back to the current static
        // value, and shows it on the badge.
        BaseApplication.messageNum = (int) SpUtils.get(activity, "message_num", BaseApplication.messageNum);
        setMessageNum(BaseApplication.messageNum);
        setAutoPlay(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        setAutoPlay(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setMessageNum(int messageNum) {
        // Skipped when the fragment is detached or its views are unbound, because the badge field
        // is null then.
        if (isAdded() && mIbMessageCenter != null)
            mIbMessageCenter.setMessageNum(messageNum);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void OnBannerClick(int position) {
        // banners stays null until showBanners runs, so taps before then do nothing. Link types 1
        // and 2 open the target as a URL. Type 3 opens a live room by numeric id. Types 4 and 5
        // ask the presenter for details, which come back through openDebtDetails or
        // openOrganDetails.
        if (banners != null) {
            AssetBannerBean.bannerBean bannerItem = banners.get(position);
            if (bannerItem != null) {
                switch (bannerItem.getLinkType()) {
                    case 1:
                    case 2:
                        Intent intent = new Intent(getContext(), WebActivity.class);
                        intent.putExtra("EXTRA_URL", bannerItem.getTarget());
                        startActivity(intent);
                        break;
                    case 3:
                        if (linkJumper == null)
                            linkJumper = new EnterLiveRoomManager(activity);
                        linkJumper.enterLiveRoom(NumberUtils.toLong(bannerItem.getTarget()));
                        break;
                    case 4:
                        //债券详情
                        debtId = bannerItem.getTarget();
                        presenter.loadDebtDetails(Integer.parseInt(bannerItem.getTarget()));
                        break;
                    case 5:
                        //机构详情
                        presenter.loadOrganDetails(Integer.parseInt(bannerItem.getTarget()));
                        break;
                }
            }
        }
    }

    @Override
    public void onItemClick(int position, View view, List<AssetsNewsListBean.AssetsNewsBean> dataList) {
        // Activity type 1 opens the news list and type 2 opens the item's URL. Any other type is
        // ignored.
        switch (dataList.get(position).getActivityType()) {
            case 1:
                startActivity(new Intent(activity, AssetNewsActivity.class));
                break;
            case 2://链接
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("EXTRA_URL", dataList.get(position).getActivityUrl());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_top:
                // scrollY is reset by hand so the search bar alpha and button state restart from
                // the top.
                mRecyclerView.scrollToPosition(0);
                scrollY = 0;
                mBtnTop.setVisibility(View.GONE);
                break;


            case R.id.tv_more:
                startActivity(new Intent(activity, AssetNewsActivity.class));
                break;
            case R.id.tv_filter:
                // The popup is created once with this fragment as its listener and reused on later
                // taps.
                if (filterPop == null) {
                    filterPop = new AssetBondsFilterPop(activity, this);
                }
                filterPop.showPopupWindow();
                break;
            case R.id.ib_message_center:
                // Users who are not logged in get the login screen. Otherwise the message centre
                // opens with a slide-in animation.
                if (Global.getUser() == null) {
                    startActivity(new Intent(activity, LoginActivity.class));
                } else {
                    startActivity(new Intent(activity, MessageActivity.class));
                    activity.overridePendingTransition(R.anim.slide_in_left, 0);
                }
                break;
            case R.id.tv_search:
                startActivity(new Intent(activity, SearchActivity.class));
                break;
        }
    }

    //下拉刷新开始回调
    @Override
    public void onRefreshStart() {

    }


    //下拉刷新完成回调
    @Override
    public void onRefreshComplete() {
        // Restores full opacity to the search bar 400 ms after the refresh completes. mLlSearch is
        // checked again inside because the views may be unbound by the time the delay ends.
        if (mLlSearch == null) return;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (mLlSearch != null)
                    mLlSearch.setAlpha(1f);
            }
        }, 400);

    }

    @Override
    public void onPull(int progress) {
        //下拉出现header操作
    }

    @Override
    public void onRefresh() {
        // A refresh always reloads the first page with the current filter.
        if (presenter != null) {
            presenter.refresh();
            presenter.loadAssets(filterParams, 0);
        }
    }

    @Override
    public void onLoadMore() {
        // loadType 1 asks for the next page, which showAssets appends.
        if (presenter != null)
            presenter.loadAssets(filterParams, 1);
    }

    @Override
    public void finishRefreshing() {
        // Ends whichever of load-more or refresh is in progress and hides the loading dialog. It
        // does nothing once the views are unbound.
        if (mSwipeLayout != null) {
            if (mSwipeLayout.isLoadingMore()) {
                mSwipeLayout.finishLoadMore();
            }
            if (mSwipeLayout.isRefreshing()) {
                mSwipeLayout.finishRefresh();
            }
            dismissLoading();
        }

    }

    @Override
    public void showBanners(@NonNull AssetBannerBean bannerBean) {
        List<String> list = new ArrayList<>();
        // The beans are kept so OnBannerClick can map a carousel position back to its item. The
        // image list is built in the same order.
        banners = bannerBean.getList();
        for (int i = 0, size = banners.size(); i < size; i++) {
            list.add(banners.get(i).getImgsrc());
        }
        banner.setImages(list);
        banner.setDelayTime(2000);
        // The banner starts 1500 ms after its images are set and then advances every 2000 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                banner.start();

            }
        }, 1500);


    }

    public void setAutoPlay(final boolean autoPlay) {
        // Posted to the handler so scroll callbacks and lifecycle methods can call it alike. The
        // carousel and the marquee always pause and resume together.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (autoPlay) {
                    banner.startAutoPlay();
                    marqueeView.startFlipping();
                } else {
                    banner.stopAutoPlay();
                    marqueeView.stopFlipping();
                }
            }
        });

    }

    @Override
    public void showAssets(@NonNull List<AssetsListBean.AssetsBean> list, int loadType) {
        if (mEmptyView != null && mEmptyView.getVisibility() == View.VISIBLE)
            mEmptyView.setVisibility(View.GONE);

        // An empty first page turns off both refresh and load-more, and a non-empty one turns them
        // back on. Any visible empty view is hidden first.
        if (loadType == 0) {
            if (list.size() == 0) {
                setLoadEnabled(false);
            } else
                setLoadEnabled(true);
            adapter.setAssetsList(list);
        } else {
            adapter.addAssets(list);
        }
    }

    @Override
    public void onListEmpty() {
        // Puts adapter position 2 at the top, the point where the scroll listener shows the sticky
        // filter bar, and makes the search bar solid to match.
        layoutManager.scrollToPositionWithOffset(2, 0);
        mLlSearch.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_0e1633));
    }

    private void setLoadEnabled(boolean enabled) {
        mSwipeLayout.setLoadMoreEnabled(enabled);
        mSwipeLayout.setRefreshEnabled(enabled);
    }

    @Override
    public void showNews(@NonNull List<AssetsNewsListBean.AssetsNewsBean> newsList) {
        marqueeView.setNewsList(newsList);
    }

    /**
     * Shared by initViews, refresh, load-more and the filter callbacks. It is set when the
     * fragment is constructed, so it is already non-null in initViews.
     */
    private Map<String, String> filterParams = new HashMap<>();

    @Override
    public void onFilterChanged(Map<String, String> params) {
        // Copies into the existing map so that later refresh and load-more calls keep using the
        // chosen filter. It then reloads from the first page.
        filterParams.clear();
        filterParams.putAll(params);
        presenter.loadAssets(filterParams, 0);
    }

    @Override
    public void resetFilter() {
        // Clearing the map removes every filter, and the reload starts from page 0.
        filterParams.clear();
        presenter.loadAssets(filterParams, 0);
    }


    @Override
    public void showEmpty() {
        showEmptyView();

    }

    @Override
    public void openDebtDetails(AssetsDetailsBean bean) {
        // Debt kind 1 opens the company detail screen with the full field set, and kind 2 opens
        // the rate detail screen with fewer fields. Other kinds do nothing. Both paths take the
        // debt id from the debtId field saved at banner tap.
        switch (bean.getDebtKind()) {//债券类型
            case 1:
                if (assetsBean == null)
                    assetsBean = new AssetsListBean.AssetsBean();
                assetsBean.setCompanyId(bean.getCompanyId());
                assetsBean.setDebtId(Integer.valueOf(debtId));
                assetsBean.setDebtShort(bean.getDebtShort());
                assetsBean.setCompanybondRating(bean.getCompanyBondRating());
                assetsBean.setCompanyEmploy(bean.getCompanyEmploy());
                assetsBean.setCompanyWebsite(bean.getCompanyWebsite());
                assetsBean.setIndustryName(bean.getIndustryName());
                assetsBean.setIsAnalysis(bean.getIsAnalysis());
                assetsBean.setCompanyName(bean.getCompanyName());
                assetsBean.setCompanyIcon(bean.getCompanyIcon());
                assetsBean.setRegistrationCapital(bean.getRegistrationCapital());
                assetsBean.setDebtKind(bean.getDebtKind());
                assetsBean.setIssuingParty(bean.getIssuingParty());

                Intent intent = new Intent(activity, AssetsDetailsActivity.class);
                intent.putExtra("assetsDetails", assetsBean);
                activity.startActivity(intent);
                break;
            case 2:
                if (assetsBean == null)
                    assetsBean = new AssetsListBean.AssetsBean();
                assetsBean.setDebtId(Integer.valueOf(debtId));
                assetsBean.setDebtShort(bean.getDebtShort());
                assetsBean.setCompanyId(bean.getCompanyId());
                assetsBean.setIndustryName(bean.getIndustryName());
                assetsBean.setIsAnalysis(bean.getIsAnalysis());
                assetsBean.setRegistrationCapital(bean.getRegistrationCapital());
                assetsBean.setDebtKind(bean.getDebtKind());
                assetsBean.setIssuingParty(bean.getIssuingParty());
                Intent rateIntent = new Intent(activity, AssetsRateDetailsActivity.class);
                rateIntent.putExtra("assetsDetails", assetsBean);
                activity.startActivity(rateIntent);
                break;
            default:
        }
    }

    @Override
    public void openOrganDetails(AssetsOrganBean bean) {
        // Copies the fetched organisation into the list-bean type that OrganizationDetailsActivity
        // reads under "big_organ_bean".
        if (organBean == null)
            organBean = new OrganizationListBean.OrganListBean();
        organBean.setOrganId(bean.getOrganId());
        organBean.setIntro(bean.getIntro());
        organBean.setOrganIcon(bean.getOrganIcon());
        organBean.setOrganImg(bean.getOrganImg());
        organBean.setOrganName(bean.getOrganName());
        organBean.setOrganType(bean.getOrganType());
        organBean.setRecentInvestment(bean.getRecentInvestment());
        Intent intent = new Intent(activity, OrganizationDetailsActivity.class);
        intent.putExtra("big_organ_bean", organBean);
        startActivity(intent);

    }

    @Override
    public void showPreDebts(List<AssetsPreDebtListBean.PreDebBean> list) {
        // The list is forwarded only if the adapter exists, which is after initViews.
        if (adapter != null)
            adapter.setPotentialList(list);
    }

    private void showEmptyView() {
        // The error state appears only when no assets are loaded, so a failed refresh keeps an
        // existing list on screen. Its retry button reruns onRefresh.
        if (adapter == null || adapter.getAssetsList() == null || adapter.getAssetsList().size() <= 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.showErrorState();
            mEmptyView.hideToolbar();
            mEmptyView.setTryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRefresh();
                }
            });
        }
    }

    @Override
    public void setPresenter(AssetPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending work, such as the delayed banner start, the alpha restore and scroll
        // updates, so none of it runs after destroy.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
