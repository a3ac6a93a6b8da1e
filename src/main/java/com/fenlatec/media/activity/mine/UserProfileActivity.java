/*
 * Shows another user's profile: a header view with avatar, nickname, follow counts and actions
 * sits above a paged list of that user's items in a RecyclerView inside a pull-to-refresh layout.
 * initViews wires views and listeners, then starts three independent requests: user info, counts
 * with follow status, and the first list page. Each callback writes its result to fields and
 * updates the views. minId is the paging cursor shared by onRefresh, onLoadMore and the list
 * callback. showAddFollow and showFollowed remember which follow bar to bring back when the list
 * is scrolled to the top.
 */
package com.fenlatec.media.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.fenlatec.media.R;
import com.fenlatec.media.adapter.UserProfileAdapter;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.data.bean.OtherCenterCount;
import com.fenlatec.media.data.bean.PeopleHomeList;
import com.fenlatec.media.data.bean.UserInfoBean;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.mycenter.MineApi;
import com.fenlatec.media.image.ImageUtils;
import com.fenlatec.media.utils.DisplayUtils2;
import com.fenlatec.media.utils.UserInfoUtils;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.views.DividerItemDecoration;
import com.fenlatec.media.views.SendCardPopup;
import com.fenlatec.media.views.SwipeLayout;
import com.fenlatec.media.widget.VipTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class UserProfileActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener, SendCardPopup.OnSendListener {
    /**
     * Intent extra read as a long in initViews; if it is missing, userId stays 0 and changeFocus
     * then sends no request.
     */
    public static final String USER_ID_KEY = "userid";

    Button sendCardButton;
    CircleImageView headImage;
    VipTextView nickView;
    TextView professorView;
    TextView mineFollowView;
    TextView followMeView;
    ImageView backButton;
    LinearLayout followMeLayout;
    LinearLayout mineFollowedLayout;
    CommonEmptyView emptyView;
    @BindView(R.id.swipe_target)
    RecyclerView recycleView;
    @BindView(R.id.ll_add_follow)
    LinearLayout llAddFollow;
    @BindView(R.id.ll_followed)
    LinearLayout llFollowed;
    @BindView(R.id.swipe_layout)
    SwipeLayout swipeLayout;
    @BindView(R.id.btn_top)
       ImageButton topButton;
    View headView = null;
    /**
     * Running vertical offset summed from onScrolled deltas rather than read from the
     * RecyclerView; kept at 0 or above.
     */
    private int scrollY = 0;
    private long userId = 0;
    private UserInfoBean userInfo = null;
    /**
     * Starts as an empty bean, so it is non-null before the counts request returns.
     */
    private OtherCenterCount otherCenterCount = new OtherCenterCount();
    /**
     * Paging cursor: 0 asks for the first page, and each non-null list response replaces it with
     * the server's getMinId for the next onLoadMore.
     */
    private long minId = 0;
    /**
     * The list passed to the adapter through setData; loadPeopleHome clears it on a first-page
     * response and checks its size to decide on the empty state.
     */
    List<PeopleHomeList.PeopleHomeBean> peopleList = new ArrayList<>();
    UserProfileAdapter adapter = null;
    private SendCardPopup sendCardPopup = null;
    /**
     * Logged-in user, or an empty bean when there is none, so the popup and the authentication
     * check always get a non-null value.
     */
    private UserInfoBean currentUser  = null;
    /**
     * Set together with the bars' visibility by setFollowedState and setUnfollowedState, and read
     * by the scroll listener when the list returns to the top.
     */
    private boolean showAddFollow = false;
    private boolean showFollowed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        // The layout must exist before initViews, which uses recycleView, swipeLayout,
        // topButton and the follow bars at once.
        setContentView(R.layout.activity_user_profile);
        initViews();
    }

    public void initViews() {
        currentUser = UserInfoUtils.getInstance(this).getCurrentUser();
        // Falls back to an empty bean rather than leaving the field null.
        if (currentUser == null) {
            currentUser = new UserInfoBean();
        }
        userId = getIntent().getLongExtra(USER_ID_KEY, 0);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL, false));
        adapter = new UserProfileAdapter(this);
        adapter.setData(peopleList);
        // Inflated with the RecyclerView as parent but not attached, so the adapter can place it
        // as its header row; the lookups below search headView, because these views live in the
        // header, not the activity layout.
        headView = LayoutInflater.from(this).inflate(R.layout.include_user_head, recycleView, false);
        ButterKnife.bind(headView);
        adapter.setHeaderView(headView);
        recycleView.setAdapter(adapter);

        sendCardButton = (Button) headView.findViewById(R.id.btn_send_card);
        mineFollowView = (TextView) headView.findViewById(R.id.mine_follow);
        followMeView = (TextView) headView.findViewById(R.id.follow_me);
        professorView = (TextView) headView.findViewById(R.id.tv_professor);
        nickView = (VipTextView) headView.findViewById(R.id.tv_nick);
        headImage = (CircleImageView) headView.findViewById(R.id.head_img);
        backButton = (ImageView) headView.findViewById(R.id.back);
        followMeLayout = (LinearLayout) headView.findViewById(R.id.ll_follow_me);
        mineFollowedLayout = (LinearLayout) headView.findViewById(R.id.ll_mine_followed);
        emptyView = (CommonEmptyView) headView.findViewById(R.id.empty_view);
        mineFollowedLayout.setOnClickListener(this);
        followMeLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        headImage.setOnClickListener(this);
        sendCardButton.setOnClickListener(this);
        llAddFollow.setOnClickListener(this);
        llFollowed.setOnClickListener(this);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
        topButton.setOnClickListener(this);
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Clamping at 0 keeps the sum from going negative after the top button resets it
                // to 0 while the smooth scroll still reports upward deltas.
                scrollY = Math.max(0, scrollY + dy);
                // Shown only beyond two screen heights; with a screen height of 1920, the button
                // appears once scrollY exceeds 3840.
                if (scrollY > (DisplayUtils2.getScreenHeight() * 2))
                    topButton.setVisibility(View.VISIBLE);
                else
                    topButton.setVisibility(View.GONE);

                // Any offset above 5 hides both follow bars; offsets from 1 to 5 leave them as
                // they are.
                if (scrollY > 5) {
                    llFollowed.setVisibility(View.GONE);
                    llAddFollow.setVisibility(View.GONE);
                }

                // Back at the top, only the bar chosen by the latest follow state is restored.
                if (scrollY == 0) {
                    if (showFollowed)
                        llFollowed.setVisibility(View.VISIBLE);
                    if (showAddFollow)
                        llAddFollow.setVisibility(View.VISIBLE);
                }
            }
        });
        // Dismissed only through endLoading, when the list request ends; the user info and counts
        // requests do not touch the indicator.
        showLoading2();
        loadUserInfo();
        loadOtherCenterCount();
        loadPeopleHome();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads the list from its first page; on first start this runs after the
        // first-page request already made by initViews.
        onRefresh();
    }

    private void showEmptyView() {
        emptyView.setEmptyImageAndTextString(R.mipmap.empty_collection, "\u6682\u65e0\u5185\u5bb9");
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showEmptyState();
    }

    private void loadUserInfo() {
        // Only a non-null bean is stored and shown; null data, server errors and network errors
        // leave the header as it is.
        MineApi.getUserInfo("" + userId, new RespCallback<UserInfoBean>() {
            @Override
            public void onSuccess(@Nullable UserInfoBean data) {
                handleUserInfo(data);
            }

            public void handleUserInfo(@Nullable UserInfoBean data) {
                if (data != null) {
                    userInfo = data;
                    updateUserInfo();
                }
            }

            @Override
            public void onServerError(int errCode, String errMsg, UserInfoBean data, int id) {
                handleServerError(errCode, errMsg, data, id);
            }

            public void handleServerError(int errCode, String errMsg, UserInfoBean data, int id) {
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    private void loadOtherCenterCount() {
        MineApi.getOtherCenterCount("" + userId, new RespCallback<OtherCenterCount>() {
            @Override
            public void onSuccess(@Nullable OtherCenterCount data) {
                handleCount(data);
            }

            public void handleCount(@Nullable OtherCenterCount data) {
                if (data != null) {
                    otherCenterCount = data;
                    // Counts are turned into strings because TextView.setText with an int would
                    // treat the value as a resource id.
                    followMeView.setText("" + data.getFocusme());
                    mineFollowView.setText("" + data.getMyfocus());
                    // The server's follow status decides which bar and send-card visibility the
                    // header starts with.
                    if (data.isFocusStatus()) {
                        setFollowedState();
                    } else {
                        setUnfollowedState();
                    }
                }
            }

            @Override
            public void onServerError(int errCode, String errMsg, OtherCenterCount data, int id) {
                handleServerError(errCode, errMsg, data, id);
            }

            public void handleServerError(int errCode, String errMsg, OtherCenterCount data, int id) {
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    private void updateUserInfo() {
        ImageUtils.displayAvatarFallback(headImage, userInfo.getAvatar());
        nickView.setText(userInfo.getNickname());
        // Only an isauth value of 2 changes the header: the nickname is marked VIP and
        // professorView gets the company and the position on two lines. Other values leave both
        // untouched.
        if (userInfo.getIsauth() == 2) {
            nickView.setVip(true);
            professorView.setText(userInfo.getCompany() + "\n" + userInfo.getPosition());
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btn_top:
                recycleView.smoothScrollToPosition(0);
                // Reset at once, without waiting for the scroll to finish, so the button hides and
                // the follow bars can return when scrolling stops at the top.
                scrollY = 0;
                topButton.setVisibility(View.GONE);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.ll_add_follow:
                // 关注
                changeFocus(2);
                break;
            case R.id.ll_followed:
                // 取消关注
                changeFocus(1);
                break;
            case R.id.btn_send_card:
                // The popup gets the logged-in user, not the profile user; its result comes back
                // through onSend.
                sendCardPopup = new SendCardPopup(this, currentUser, getRequestedOrientation());
                sendCardPopup.setListener(this);
                sendCardPopup.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            // The two count rows open the same screen for this user; only this one adds the "type"
            // extra.
            case R.id.ll_mine_followed:
                intent = new Intent(this, MineFollowActivity.class);
                intent.putExtra("type", "mine_followed");
                intent.putExtra("other", true);
                intent.putExtra("userId", userId);
                startActivity(intent);
                break;
            case R.id.ll_follow_me:
                intent = new Intent(this, MineFollowActivity.class);
                intent.putExtra("other", true);
                intent.putExtra("userId", userId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void setFollowedState() {
        llAddFollow.setVisibility(View.GONE);
        llFollowed.setVisibility(View.VISIBLE);
        showAddFollow = false;
        showFollowed = true;
        // 是否认证
        if (UserInfoUtils.isAuthenticated(currentUser)) {
            sendCardButton.setVisibility(View.VISIBLE);
        } else {
            sendCardButton.setVisibility(View.GONE);
        }
    }

    private void setUnfollowedState() {
        showAddFollow = true;
        showFollowed = false;
        llAddFollow.setVisibility(View.VISIBLE);
        llFollowed.setVisibility(View.GONE);
        // Unfollowed always hides send card, whatever the authentication.
        sendCardButton.setVisibility(View.GONE);
    }

    /**
     * By the success branches, action 1 unfollows and any other value (2 from onClick) follows.
     * The bars change only on success, so after a failure they keep showing the previous state.
     */
    private void changeFocus(final int action) {
        if (userId != 0) {
            MineApi.focusAction("" + userId, action, new RespCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    if (action == 1) {
                        showToast("\u53d6\u6d88\u5173\u6ce8\u6210\u529f");
                        setUnfollowedState();
                    } else {
                        showToast("\u5173\u6ce8\u6210\u529f");
                        setFollowedState();
                    }
                }

                @Override
                public void onServerError(int errCode, String errMsg, Object data, int id) {
                    if (action ==  1) {
                        showToast("\u53d6\u6d88\u5173\u6ce8\u5931\u8d25");
                    } else {
                        showToast("\u5173\u6ce8\u5931\u8d25");
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    if (action ==  1) {
                        showToast("\u53d6\u6d88\u5173\u6ce8\u5931\u8d25");
                    } else {
                        showToast("\u5173\u6ce8\u5931\u8d25");
                    }
                }
            });
        }
    }

    private void sendCard(String phone, String remark) {
        // Each of the three callbacks below calls hideLoading3, so the indicator ends on success
        // and on both kinds of failure.
        showLoading2();
        MineApi.sendCard(phone, remark, new RespCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                hideLoading3();
                showToast("\u53d1\u9001\u6210\u529f");
            }

            @Override
            public void onServerError(int errCode, String errMsg, Object data, int id) {
                showToast("\u53d1\u9001\u5931\u8d25");
                hideLoading3();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("\u53d1\u9001\u5931\u8d25");
                hideLoading3();
            }
        });
    }

    private void loadPeopleHome() {
        // Captured so the response knows which page it answers, even if a refresh or load-more
        // changes minId before it arrives.
        final long requestMinId = minId;
        MineApi.getOtherPeopleHome(minId, userId, 10, new RespCallback<PeopleHomeList>() {
            @Override
            public void onSuccess(@Nullable PeopleHomeList data) {
                handlePeopleHome(data);
            }

            public void handlePeopleHome(@Nullable PeopleHomeList data) {
                // Runs first, so refresh and load-more animations stop even when data is null.
                endLoading();
                if (data != null) {
                    if (requestMinId == 0)
                        peopleList.clear();
                    adapter.addAll(data.getList());
                    // The check reads peopleList, the same list object given to setData. An empty
                    // result disables load-more and shows the empty view, which sits inside the
                    // header.
                    if (peopleList == null || peopleList.size() == 0) {
                        swipeLayout.setLoadMoreEnabled(false);
                        showEmptyView();
                    } else {
                        emptyView.setVisibility(View.GONE);
                        swipeLayout.setLoadMoreEnabled(true);
                    }
                    // Advances the cursor only after a non-null response; on failures minId keeps
                    // its value, so the next load-more asks for the same page again.
                    minId = data.getMinId();
                }
            }

            @Override
            public void onServerError(int errCode, String errMsg, PeopleHomeList data, int id) {
                handleServerError(errCode, errMsg, data, id);
            }

            public void handleServerError(int errCode, String errMsg, PeopleHomeList data, int id) {
                endLoading();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                endLoading();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting the cursor makes the response clear the list before adding the first page.
        minId = 0;
        loadPeopleHome();
    }

    /**
     * Each swipe animation is finished only if it is active, so one helper serves refresh,
     * load-more and the initial load.
     */
    private void endLoading() {
        dismissLoading();
        if (swipeLayout.isRefreshing())
            swipeLayout.finishRefresh();
        if (swipeLayout.isLoadingMore())
            swipeLayout.finishLoadMore();
    }

    @Override
    public void onLoadMore() {
        // Uses the current cursor unchanged, continuing after the last page received.
        loadPeopleHome();
    }

    @Override
    public void onSend(String remark) {
        // The profile's userId is passed as the phone argument of sendCard.
        sendCard("" + userId, remark);
    }

}
