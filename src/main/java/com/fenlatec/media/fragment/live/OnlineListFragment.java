/*
 * Shows a paged list of a live room's viewers with pull-to-refresh and load-more, and lets the
 * user open a profile popup or send a card to a listed viewer. initViews starts the first load,
 * wires the adapter over the shared viewerList and registers with EventBus, and onDestroy
 * unregisters. The page field holds the last page requested: onRefresh resets it to 1, onLoadMore
 * advances it, and a failed load-more rolls it back. Sending a card passes a login check, a
 * certification check on the cached userInfo and a contact-info check before the popup shows. The
 * popup's onSend then posts to the server for the viewer picked at click time.
 */
package com.fenlatec.media.fragment.live;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.LoginActivity;
import com.fenlatec.media.activity.mine.CertifyActivity;
import com.fenlatec.media.activity.mine.CertifyResultActivity;
import com.fenlatec.media.adapter.ViewerAdapter;
import com.fenlatec.media.base.BaseFragment;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.data.bean.UpdateFocusStatusBean;
import com.fenlatec.media.data.bean.UserInfoBean;
import com.fenlatec.media.data.bean.ViewerListBean;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.live.LiveApi;
import com.fenlatec.media.data.http.mycenter.MineApi;
import com.fenlatec.media.dialog.CommomDialog;
import com.fenlatec.media.utils.UserInfoUtils;
import com.fenlatec.media.views.DividerItemDecoration;
import com.fenlatec.media.views.SendCardPopup;
import com.fenlatec.media.views.SwipeLayout;
import com.fenlatec.media.widget.pop.UserPop;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OnlineListFragment extends BaseFragment implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener, SendCardPopup.OnSendListener {

    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_layout)
    SwipeLayout mSwipeLayout;

    private static final String TAG = "OnlineListFragment";

    private ViewerAdapter viewerAdapter;
    /**
     * The adapter displays this list, and click handlers find a row by the position stored in the
     * clicked view's tag.
     */
    private List<ViewerListBean.ViewerBean> viewerList = new ArrayList<>();

    UserPop userPop;
    private SendCardPopup sendCardPop;
    /**
     * Filled in onSendCardClick just before checkCertifyStatus reads it, and null until the first
     * card click by a logged-in user.
     */
    private UserInfoBean userInfo;

    private long liveId;
    /**
     * Set from the clicked row in onSendCardClick and read later in onSend, so the most recent
     * click decides who receives the card.
     */
    private long targetUserId;
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.layout_comment_list;
    }

    @Override
    protected void initViews(Bundle state) {
        onLazyLoad();
        viewerAdapter = new ViewerAdapter(activity, viewerList, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration decoration = new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.divider_main_bg_height_1));
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(viewerAdapter);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setOnLoadMoreListener(this);
        mSwipeLayout.setLoadMoreEnabled(true);
        mSwipeLayout.setRefreshEnabled(true);
        // Paired with unregister in onDestroy. updateFocusStatus receives its events on the main
        // thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onLazyLoad() {
        // getArguments must be non-null here. A missing "live_id" key gives 0.
        liveId = getArguments().getLong("live_id");
        loadViewers(page);
    }

    private void loadViewers(final int page) {
        // Pages hold up to 50 viewers each.
        LiveApi.getViewerList(liveId, page, 50, new RespCallback<ViewerListBean>() {
            @Override
            public void onSuccess(ViewerListBean response) {
                // A null or empty page is taken as the end of data. Load-more is stopped, and an
                // active refresh clears the old rows and its indicator.
                if (response != null && response.getList() != null && response.getList().size() != 0) {
                    Logger.logDebug(TAG, "success");
                    List<ViewerListBean.ViewerBean> viewerList = response.getList();
                    // A refresh replaces the old rows with this page, while a load-more page is
                    // appended after the existing rows.
                    if (mSwipeLayout.isRefreshing()) {
                        OnlineListFragment.this.viewerList.clear();
                        mSwipeLayout.setRefreshing(false);
                    }
                    if (mSwipeLayout.isLoadingMore()) {
                        mSwipeLayout.setLoadingMore(false);
                    }
                    if(viewerList !=null && viewerList .size()>0 ){
                        for (ViewerListBean.ViewerBean bean : viewerList) {
                            OnlineListFragment.this.viewerList.add(bean);
                        }
                    }
                    viewerAdapter.notifyDataSetChanged();
                } else {
                    if (mSwipeLayout.isRefreshing()) {
                        OnlineListFragment.this.viewerList.clear();
                        viewerAdapter.notifyDataSetChanged();
                        mSwipeLayout.setRefreshing(false);
                    }
                    mSwipeLayout.setNoMoreData(true);
                    mSwipeLayout.setLoadingMore(false);
                }
            }

            @Override
            public void onServerError(int code, String msg, ViewerListBean errorData, int id) {
                Logger.logDebug(TAG, "server error code: " + code + " message: " + msg);
                // A server error during a refresh empties the list. A network error in onError
                // stops the indicator but keeps the old rows.
                if (mSwipeLayout.isRefreshing()) {
                    OnlineListFragment.this.viewerList.clear();
                    viewerAdapter.notifyDataSetChanged();
                    mSwipeLayout.setRefreshing(false);
                }
                if (mSwipeLayout.isLoadingMore()) {
                    // The page was already advanced in onLoadMore, so it is stepped back. For
                    // example, a failed request for page 3 leaves page at 2, and the next
                    // load-more asks for page 3 again.
                    OnlineListFragment.this.page--;
                    mSwipeLayout.setLoadingMore(false);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.logDebug(TAG, "error: " + e.getMessage());

                if (mSwipeLayout.isRefreshing()) {
                    mSwipeLayout.setRefreshing(false);
                }
                if (mSwipeLayout.isLoadingMore()) {
                    OnlineListFragment.this.page--;
                    mSwipeLayout.setLoadingMore(false);
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // The field is advanced before the request, so after page 1 the next call asks for page 2.
        // It is rolled back if that request fails.
        loadViewers(++page);
    }

    @Override
    public void onRefresh() {
        // Refreshing is set here so the callback sees isRefreshing and clears the old rows.
        // Clearing no-more-data lets load-more work again after an earlier empty page.
        mSwipeLayout.setRefreshing(true);
        mSwipeLayout.setNoMoreData(false);
        page = 1;
        loadViewers(page);
    }

    @Override
    public void onClick(View v) {
        // Both cases read the clicked view's tag as an int row position, so those views must carry
        // an Integer tag.
        switch (v.getId()) {
            case R.id.tv_nick:
                showUserPop(v);
                break;
            case R.id.btn_send_card:
                onSendCardClick(v);
                break;
        }
    }

    private void showUserPop(View view) {
        if (userPop == null) {
            userPop = new UserPop(activity);
        }
        int tag = (int) view.getTag();
        // The activity's requested orientation is passed to the popup on every show.
        userPop.setSendType(activity.getRequestedOrientation());
        userPop.show(view, viewerList.get(tag).getUserid(), false);
    }

    /**
     * Closes the profile popup only if it exists and is showing.
     */
    public void dismissUserPop() {
        if (userPop != null && userPop.isShowing()) {
            userPop.onDismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFocusStatus(UpdateFocusStatusBean event) {
        // Every row with the event's user id gets isFollowed set to 1 for a follow and 0
        // otherwise, and then the whole list is redrawn.
        for (ViewerListBean.ViewerBean bean : viewerList) {
            if (event.getUserId() == bean.getUserid()) {
                bean.setIsFollowed(event.isFocus() ? 1 : 0);
            }
        }
        viewerAdapter.notifyDataSetChanged();
    }

    private boolean checkCertifyStatus() {
        // Auth status 0 or 3 shows a dialog that leads to certification (type 0). Status 1 shows a
        // single-button notice (type 1, confirm only closes). Status 2 returns true. Any other
        // value returns false without a dialog.
        if (userInfo.getIsauth() == 0 || userInfo.getIsauth() == 3) {
            showCertifyDialog(activity.getString(R.string.find_cert_can_user_sendcard),
                    0, false, activity.getString(R.string.organ_dialog_text_no_cert_user));
        } else if (userInfo.getIsauth() == 1) {
            showCertifyDialog(activity.getString(R.string.find_cert_success_will_message_for_you),
                    1, true, activity.getString(R.string.find_no_deitor_card));
        } else if (userInfo.getIsauth() == 2) {
            return true;
        }
        return false;
    }

    /**
     * 去指定界面的时候用到
     *
     * @param type 0：去认证，2：查看认证结果，其他：只关闭对话框
     */
    private void showCertifyDialog(String msg, final int type, boolean hiddeOne, String title) {
        // Confirm and cancel both dismiss the dialog. Confirm also opens CertifyActivity for type
        // 0 or CertifyResultActivity for type 2.
        CommomDialog dialog = new CommomDialog(activity, R.style.dialog, msg, new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    if (type == 0) {
                        activity.startActivity(new Intent(activity, CertifyActivity.class));
                    } else if (type == 2) {
                        activity.startActivity(new Intent(activity, CertifyResultActivity.class));
                    }
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });
        // With hiddeOne only the positive button gets a label. Otherwise a negative button is
        // labelled too, and the positive label depends on the type.
        if (hiddeOne) {
            dialog.setTitleText(title);
            dialog.setPositiveText(activity.getString(R.string.organ_dialog_text_i_know));

        } else {
            dialog.setTitleText(title);
            dialog.setNegativeText(activity.getString(R.string.organ_dialog_text_no));
            if (type == 2) {
                dialog.setPositiveText(activity.getString(R.string.find_go_editor_cert));
            } else {
                dialog.setPositiveText(activity.getString(R.string.organ_dialog_text_go_certification));
            }
        }
        dialog.show();
    }

    private void onSendCardClick(View view) {
        int tag = (int) view.getTag();
        // The target is recorded before the login check, so it is set even when the user is sent
        // to log in first.
        targetUserId = viewerList.get(tag).getUserid();
        if (!UserInfoUtils.getInstance().isLoggedIn()) {
            LoginActivity.start(this);
        } else {
            userInfo = UserInfoUtils.getInstance(activity).getCurrentUser();
            if (checkCertifyStatus()) {
                // A certified user without contact info gets the type 2 dialog, whose confirm
                // opens CertifyResultActivity.
                if (!UserInfoUtils.hasContactInfo(userInfo)) {
                    showCertifyDialog(activity.getString(R.string.find_eitor_use_send_card),
                            2, false, activity.getString(R.string.find_no_deitor_card));
                } else {
                    // The popup is built once, with the current user fetched at that moment, and
                    // reused for later clicks.
                    if (sendCardPop == null) {
                        sendCardPop = new SendCardPopup(activity, UserInfoUtils.getInstance().getCurrentUser(),
                                activity.getRequestedOrientation());
                        sendCardPop.setListener(this);
                    }
                    sendCardPop.showAtLocation(view, Gravity.CENTER, 0, 0);
                }
            }
        }
    }

    @Override
    public void onSend(String msg) {
        // Each of the three callbacks below hides this loading indicator, so it does not stay up
        // after success or failure.
        showDefaultLoading();
        MineApi.sendCard(String.valueOf(targetUserId), msg, new RespCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                hideLoading4();
                showToast(getString(R.string.send_success));
            }

            @Override
            public void onServerError(int code, String msg, Object errorData, int id) {
                hideLoading4();
                showToast("发送失败");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading4();
                showToast("发送失败");
            }
        });
    }
}
