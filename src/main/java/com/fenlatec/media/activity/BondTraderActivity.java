/*
 * Shows a paged list of bond traders under a zooming header image and opens a detail screen when
 * an entry is tapped. onCreate sets up the toolbar, then initViews wires the swipe layout, then
 * initList attaches the adapter to the shared bondTraders list and requests page 1. Each later
 * page is requested through onLoadMore, which advances the page field before loadBondTraders runs;
 * the callbacks append results, roll the page back on failure and end any pending load-more.
 * onScroll turns the list offset into a toolbar alpha that fades the toolbar in as the header
 * scrolls away.
 */
package com.fenlatec.media.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.fenlatec.media.R;
import com.fenlatec.media.adapter.BondTraderAdapter;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.data.bean.BondTradersBean;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.mainiconenter.MainIconEnterApi;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.views.PullToZoomListView;
import com.fenlatec.media.views.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class BondTraderActivity extends BaseActivity implements View.OnClickListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener, OnLoadMoreListener {
    private static final String TAG = "BondTraderActivity";

    @BindView(R.id.swipe_layout)
    SwipeLayout swipeLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.swipe_target)
    PullToZoomListView mListView;
    @BindView(R.id.title_text)
    TextView mTextTitle;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.toolbar_background)
    ImageView mToolBarBackground;
    @BindView(R.id.empty_view)
    CommonEmptyView mCommonEmptyView;
    @BindView(R.id.view_line)
    View mLine;

    private BondTraderAdapter adapter;

    /**
     * Owned here and handed to the adapter, so pages are appended in place and followed by
     * notifyDataSetChanged.
     */
    private List<BondTradersBean.BondTraderBean> bondTraders = new ArrayList<>();

    /**
     * One-based number of the last page requested; onLoadMore pre-increments it and failed loads
     * decrement it.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bond_trader);
        // Falls back to an empty title only when there is no launching intent.
        String title =  getIntent()!= null ? getIntent().getStringExtra("icon_title") : "";
        initToolbarWithBack(mToolbar, false,title , false);
        initViews();
        initList();
    }

    private void initViews() {
        mTextTitle.setTextColor(ContextCompat.getColor(this, R.color.color_17181a));
        // Load-more starts off and is switched on in onSuccess once a full enough page arrives.
        swipeLayout.setRefreshEnabled(false);
        swipeLayout.setLoadMoreEnabled(false);
        swipeLayout.setOnLoadMoreListener(this);
        mIvBack.setOnClickListener(this);
    }

    private void initList() {
        adapter = new BondTraderAdapter(this, bondTraders);
        mListView.setAdapter(adapter);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_live_default);
        mListView.getHeaderView().setImageBitmap(bitmap);
        mListView.getHeaderView().setScaleType(ImageView.ScaleType.CENTER_CROP);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
        loadBondTraders(page);
    }

    /**
     * The parameter shadows the field, so the callbacks compare against the page actually
     * requested. If the field is 2 and onLoadMore raises it to 3 and that load fails, the field
     * returns to 2 and the next onLoadMore asks for page 3 again. Page 1 is never rolled back
     * below 1.
     */
    private void loadBondTraders(final int page) {
        showLoading2();
        MainIconEnterApi.getBigNameLs(page, 20, new RespCallback<BondTradersBean>() {
            @Override
            public void onServerError(int serverCode, String message, BondTradersBean bondTradersBean, int id) {
                Log.d(TAG, "onServerError code: " + serverCode + " message: " + message);
                if (page > 1) BondTraderActivity.this.page = page - 1;
                dismissLoading();
                stopLoading();
            }

            @Override
            public void onSuccess(@Nullable BondTradersBean bondTradersBeanBaseBean) {
                Log.d(TAG, "onSuccess: ");
                dismissLoading();
                // An empty or missing list marks the end of paging. The empty view is not shown
                // here.
                if(bondTradersBeanBaseBean == null
                        || bondTradersBeanBaseBean.getList() == null
                        || bondTradersBeanBaseBean.getList().size() == 0){
                    stopLoading();
                    swipeLayout.setNoMore(true);
                }else{
                    // Pages are requested 20 at a time, and load-more is switched on once a page
                    // brings at least 10 items. This method never switches it back off.
                    if(bondTradersBeanBaseBean.getList().size() >= 10){
                        swipeLayout.setLoadMoreEnabled(true);
                    }
                    stopLoading();
                    bondTraders.addAll(bondTradersBeanBaseBean.getList());
                    adapter.notifyDataSetChanged();
                    mCommonEmptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d(TAG,"onError: " + e.getMessage());
                if (page > 1) BondTraderActivity.this.page = page - 1;
                dismissLoading();
                stopLoading();
                showErrorIfEmpty();
            }
        });
    }


    /**
     * Shows the error state only when nothing has loaded yet; once rows exist, a failed page
     * leaves them on screen. Retry re-requests the current page value, and back closes the screen.
     */
    private void showErrorIfEmpty() {
        if (bondTraders == null
                || bondTraders.size() <= 0) {
            mCommonEmptyView.setVisibility(View.VISIBLE);
            mCommonEmptyView.showErrorState();
            mCommonEmptyView.setBackOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            mCommonEmptyView.setTryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadBondTraders(page);
                }
            });
        }
    }


    /**
     * Only ends a load-more that is in progress, so failures of the first load or a retry leave
     * the layout untouched.
     */
    private void stopLoading() {
        if (swipeLayout.isLoadingMore()) {
            swipeLayout.finishLoadMore();
        }
    }

    @Override
    public void onLoadMore() {
        loadBondTraders(++page);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Null items are ignored. Six fields of the tapped entry are passed as big_name_* extras
        // to BondTraderDetailsActivity.
        BondTradersBean.BondTraderBean bondTraderBean =
                (BondTradersBean.BondTraderBean) parent.getAdapter().getItem(position);
        if(bondTraderBean != null){
            Intent intent = new Intent(this, BondTraderDetailsActivity.class);
            intent.putExtra("big_name_id", bondTraderBean.getBigNameId());
            intent.putExtra("big_name_resume", bondTraderBean.getResume());
            intent.putExtra("big_name_poster", bondTraderBean.getPoster());
            intent.putExtra("big_name", bondTraderBean.getName());
            intent.putExtra("big_name_position", bondTraderBean.getPosition());
            intent.putExtra("big_name_company", bondTraderBean.getCompany());
            startActivity(intent);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Offset from the previous onScroll call, used to react only when the list has actually moved.
     */
    private float lastScrollY;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        float scrollY = getScrollY();
        Log.d(TAG, "scrollY: "+ scrollY);
        int headerViewHeight = mListView.getHeaderView().getHeight();
        Log.d(TAG, "headerViewHeight: " + headerViewHeight);
        if (firstVisibleItem == 0) {
            // Fraction of the header that has scrolled past the toolbar. For example, with a 600
            // px header, a 100 px toolbar and scrollY 250, alpha is 250 / 500 = 0.5. Past 500 px
            // the value exceeds 1.
            final float alpha = scrollY / (headerViewHeight - mToolbar.getHeight());
            // Together with the check below, an unchanged offset skips the update, so repeated
            // callbacks at rest do not reset the bar.
            if (scrollY > lastScrollY) {
                updateToolbarAlpha(alpha);
            }

            if (scrollY < lastScrollY) {
                updateToolbarAlpha(alpha);
            }
        } else {
            // Once the first row is no longer the top visible item, the header is gone and the
            // toolbar is fully opaque.
            updateToolbarAlpha(1);
        }
        lastScrollY = scrollY;
    }

    /**
     * Estimates the scroll offset as the first visible position times the first visible row's
     * height, plus how far that row is pushed above the top. This treats every earlier row as
     * having the same height. It returns 0 before any row is laid out.
     */
    private int getScrollY() {
        View c = mListView.getChildAt(0); //this is the first visible row
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = mListView.getFirstVisiblePosition();
        int top = -c.getTop();
        int scrollY = firstVisiblePosition * c.getHeight() + top;
        return scrollY;
    }


    private void updateToolbarAlpha(float alpha) {
        setStatusBarDarkFont();
        mToolBarBackground.setAlpha(alpha);
        mTextTitle.setAlpha(alpha);
        // Below full opacity, the toolbar overlays the header: light back icon, no divider, and a
        // transparent status bar with light font that overrides the dark font set just above. At 1
        // or more, the dark icon and divider return.
        if (alpha < 1) {
            mIvBack.setImageResource(R.mipmap.live_back);
            mLine.setVisibility(View.GONE);
            immersionBar
                    .statusBarColor(R.color.transparent)
                    .statusBarDarkFont(false)
                    .init();
        } else {
            mIvBack.setImageResource(R.mipmap.icon_back_new);
            mLine.setVisibility(View.VISIBLE);
        }
    }
}
