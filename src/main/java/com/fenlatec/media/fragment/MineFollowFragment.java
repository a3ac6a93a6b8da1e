/*
 * Shows a paged list of follow entries for one user and lets the viewer send a card to an entry's
 * user. initViews reads type, user and userId from the arguments set by newInstance, binds an
 * adapter that shares focusList, and starts the first request. loadFollowList fetches the current
 * page; a non-null reply clears the list when it is page 1, appends the entries and advances page,
 * while refresh resets page to 1. A card tap in the adapter opens the popup and records the chosen
 * user ID, and the popup's onSend later posts the card to that ID, so the tap must come before the
 * send.
 */
package com.fenlatec.media.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.fenlatec.media.R;
import com.fenlatec.media.adapter.FollowRecycleAdapter;
import com.fenlatec.media.base.BaseFragment;
import com.fenlatec.media.data.bean.MyFocusList;
import com.fenlatec.media.data.bean.UserInfoBean;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.mycenter.MineApi;
import com.fenlatec.media.utils.UserInfoUtils;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.views.DividerItemDecoration;
import com.fenlatec.media.views.SendCardPopup;
import com.fenlatec.media.views.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MineFollowFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener, FollowRecycleAdapter.SendCardListener, SendCardPopup.OnSendListener {
    private static final String logTag = "MineFollowFragment";
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_layout)
    SwipeLayout swipeLayout;
    @BindView(R.id.fragment_mine_follow)
    LinearLayout llMineFollow;
    @BindView(R.id.empty_view)
    CommonEmptyView emptyView;
    /**
     * Sent to the adapter and the list request, and picks which empty-state style showEmptyView
     * uses.
     */
    int type = 0;
    FollowRecycleAdapter adapter = null;
    /**
     * Next page to request: raised after each non-null reply and reset to 1 by refresh. For
     * example, the first reply moves it from 1 to 2, and a refresh sets it back to 1.
     */
    private int page = 1;
    private List<MyFocusList.MyFocus> focusList = new ArrayList<>();
    private long userId = 0;
    private long selectedUserId = 0;//被点击了名片的用户ID
    private int sortOrder = 1;
    private int pageOffset = 0;
    private int userType = 1;
    private UserInfoBean currentUser = null;
    private SendCardPopup cardPopup = null;

    /**
     * The bundle keys must match those read in initViews, which expects these arguments to be
     * present.
     */
    public static MineFollowFragment newInstance(int type, int user, long userId) {
        MineFollowFragment fragment = new MineFollowFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("user", user);
        bundle.putLong("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_follow;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        type = getArguments().getInt("type");
        userType = getArguments().getInt("user");
        currentUser = UserInfoUtils.getInstance((Context) getActivity()).getCurrentUser();
        userId = getArguments().getLong("userId");
        // The adapter is handed focusList itself, so clearing that list on page 1 also empties the
        // adapter's data.
        adapter = new FollowRecycleAdapter(getActivity(), focusList, type);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        recyclerView.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
        // Pull-up loading starts disabled; after each reply setNoMore records whether the page
        // just received was empty.
        swipeLayout.setLoadMoreEnabled(false);
        adapter.setSendCardListener(this);
        // The loading indicator shown here is hidden in every callback of loadFollowList.
        showDefaultLoading();
        loadFollowList();
        // Built from the current user and the activity's requested orientation; its send events
        // come back through onSend.
        cardPopup = new SendCardPopup(getActivity(), currentUser, activity.getRequestedOrientation());
        cardPopup.setListener(MineFollowFragment.this);
    }

    @Override
    public void onLoadMore() {
        loadFollowList();
    }

    @Override
    public void onRefresh() {
        // Resetting page first makes the next reply replace the list instead of appending to it.
        page = 1;
        loadFollowList();
    }

    @Override
    public void sendCard(long userId) {
        // The popup is shown before the ID is stored; onSend reads that ID, which stays in place
        // until the next card tap.
        cardPopup.showAtLocation(llMineFollow, Gravity.CENTER, 0, 0);
        selectedUserId = userId;
    }

    @Override
    public void sendCard(int rePosition) {
    }

    //获取关注列表
    private void loadFollowList() {
        MineApi.getFocusList(page, type, userId + "", new RespCallback<MyFocusList>() {
            @Override
            public void onSuccess(MyFocusList data) {
                handleList(data);
            }

            public void onServerError(int code, String msg, MyFocusList data, int extra) {
                handleListError(code, msg, data, extra);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading4();
                finishSwipeRefresh();
            }


            public void handleList(MyFocusList myFocusList) {
                hideLoading4();
                finishSwipeRefresh();
                // A null reply leaves both page and the list unchanged, but the empty view is
                // still shown below.
                if (myFocusList != null) {
                    // Only the first page clears old entries, so a refresh replaces the content
                    // and later pages append to it.
                    if (page == 1) focusList.clear();
                    adapter.addAll(myFocusList.getList());
                    page++;
                }
                // Emptiness is judged on the page just received, not on the whole accumulated
                // list.
                if (myFocusList == null || myFocusList.getList() == null || myFocusList.getList().size() == 0) {
                    showEmptyView();
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                swipeLayout.setNoMore(myFocusList == null || myFocusList.getList() == null || myFocusList.getList().size() == 0);
            }

            // Server and network errors only end the loading and swipe states; page is unchanged,
            // so the next attempt asks for the same page again.
            public void handleListError(int code, String msg, MyFocusList data, int extra) {
                hideLoading4();
                finishSwipeRefresh();
            }
        });
    }

    //发送名片
    private void sendCardRequest(String userId, String sendMessageText) {
        // Every outcome hides this indicator and shows a success or failure toast.
        showDefaultLoading();
        MineApi.sendCard(userId, sendMessageText, new RespCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                hideLoading4();
                showToast("发送成功");
            }

            @Override
            public void onServerError(int code, String msg, Object data, int extra) {
                hideLoading4();
                showToast("发送失败");
            }

            public void onError(Call call, Exception e, int id) {
                hideLoading4();
                showToast("发送失败");
            }
        });

    }

    /**
     * Ends only whichever swipe state is active, so it can be called after any reply.
     */
    private void finishSwipeRefresh() {
        if (swipeLayout.isRefreshing()) swipeLayout.finishRefresh();
        if (swipeLayout.isLoadingMore()) swipeLayout.finishLoadMore();
    }

    @Override
    public void onSend(String message) {
        // selectedUserId is still 0 if no card button has been tapped yet.
        sendCardRequest(selectedUserId + "", message);
    }

    /**
     * Type 1 uses empty-state style 11; every other type uses 12.
     */
    private void showEmptyView() {
        if (type == 1) {
            emptyView.setEmptyType(11);
        } else {
            emptyView.setEmptyType(12);
        }
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showEmptyState();
    }
}
