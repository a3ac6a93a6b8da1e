/*
 * Shows one organization's detail screen. The header is filled from the parcelable passed under
 * EXTRA_ORGAN_BEAN, and reports are fetched page by page into a list the adapter shares, with more
 * pages pulled when the swipe layout asks. A collapsing app bar flips appBarState, and that value
 * together with followStatus decides how the follow button is styled everywhere it is restyled.
 * Follow taps change the button and followStatus at once, send the prior status, and restore it on
 * failure. Send-project and call-manager taps first pass a login and certification check, then
 * dialogs lead to sending a project or opening the dialer.
 */
package com.fenlatec.media.activity.capital.organdetail;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.capital.adapter.OrganizationDetailsAdapter;
import com.fenlatec.media.activity.mine.CertifyActivity;
import com.fenlatec.media.activity.news.recommend.RecommendWebActivity;
import com.fenlatec.media.callback.AppBarStateListener;
import com.fenlatec.media.callback.ReportClickListener;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.data.bean.AssetCompanyBean;
import com.fenlatec.media.data.bean.OrganDetailsListBean;
import com.fenlatec.media.data.bean.OrganizationListBean;
import com.fenlatec.media.data.bean.ProfileBean;
import com.fenlatec.media.data.bean.QueryAttentionStatusBean;
import com.fenlatec.media.data.bean.ReportBean;
import com.fenlatec.media.data.bean.UserInfoBean;
import com.fenlatec.media.data.http.Constants;
import com.fenlatec.media.data.http.Global;
import com.fenlatec.media.data.http.Resp;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.asset.AssetsApi;
import com.fenlatec.media.data.http.organization.OrganizationApi;
import com.fenlatec.media.dialog.CommomDialog;
import com.fenlatec.media.dialog2.EnterLiveRoomManager;
import com.fenlatec.media.image.ImageUtils;
import com.fenlatec.media.utils.ClickUtil;
import com.fenlatec.media.utils.DisplayUtils2;
import com.fenlatec.media.utils.UserInfoUtils;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.views.EmptyRecyclerView;
import com.fenlatec.media.views.ExpandableTextView;
import com.fenlatec.media.views.SwipeLayout;
import com.fenlatec.media.widget.AutoAppBarLayout;
import com.fenlatec.media.widget.AutoCollapsingToolbarLayout;
import com.fenlatec.media.widget.AutoCoordinatorLayout;
import com.fenlatec.media.widget.AutoToolbar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * @DESC：机构详情
 */
public class OrganizationDetailsActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener, ReportClickListener {
    private static final String TAG = "BTDetailsActivity";
    @BindView(R.id.appbar_layout)
    AutoAppBarLayout mAppbarLayout;
    @BindView(R.id.tv_send_project)
    TextView mSendProject;
    @BindView(R.id.tv_call_manager)
    TextView mCallManager;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.title_text)
    TextView mTextTitle;
    @BindView(R.id.collapsing_toolbar_layout)
    AutoCollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.coordinator_layout)
    AutoCoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.tv_detail_organ_name)
    TextView mTvDetailOrganName;
    @BindView(R.id.tv_detail_organ_nature)
    TextView mTvDetailOrganNature;
    @BindView(R.id.tv_detail_organ_preferences)
    TextView mTvDetailOrganPreferences;
    @BindView(R.id.iv_poster)
    ImageView mIvPoster;
    @BindView(R.id.rl_personal_info)
    RelativeLayout mRlPersonInfo;
    @BindView(R.id.view_line)
    View mToolBarLine;
    @BindView(R.id.tv_apply_bargain)
    TextView mTvApplyBargain;
    @BindView(R.id.view_apply_bargain)
    View mTvLineApplyBargain;
    @BindView(R.id.tv_follow)
    TextView mTvFollow;
    @BindView(R.id.swipe_target)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.swipe_layout)
    SwipeLayout mSwipeLayout;
    @BindView(R.id.empty_view)
    CommonEmptyView mCommonEmptyView;
    @BindView(R.id.toolbar)
    AutoToolbar mToolbar;
    /**
     * Set by the app bar listener to 1 only when the state is COLLAPSED and to 0 for every other
     * state; onClick, loadFollowStatus and restoreFollowState branch on it to pick which follow
     * button styling to apply.
     */
    private int appBarState = 0;//0为只显示头部的Toolbar,1为显示缩放后的toolBar
    /**
     * Built in showOrganAndLoadReports with the header view and reportList, so after
     * notifyDataSetChanged it renders whatever reportList holds.
     */
    private OrganizationDetailsAdapter adapter;
    /**
     * Page number of the last requested report page, starting at 1; onLoadMore raises it before
     * the request and restorePageIndex lowers it again when that request fails.
     */
    private int pageIndex = 1;
    /**
     * Same list instance the adapter reads; pages are only appended to it and it is never cleared
     * here.
     */
    private List<OrganDetailsListBean.ReportList> reportList;
    //获取选择项机构的属性值
    public static final String EXTRA_ORGAN_BEAN = "big_organ_bean";
    /**
     * Success payload of the daily send check, used as the format argument of the send
     * confirmation text.
     */
    private String sendProjectInfo;
    /**
     * Becomes true when the daily send check answers NO_CONFORM_SEND_NORM and is never reset to
     * false; while true, a send tap shows the apply-by-phone dialog without asking for company
     * permission.
     */
    private boolean noSendPermission;
    private OrganizationListBean.OrganListBean organBean;
    private ProfileBean profile = null;
    private int organId;
    private String organName;
    /**
     * Passed to showSendProjectDialog as needToCheck: true makes confirm send the project, false
     * makes confirm dial the manager.
     */
    private boolean needSendProject;
    /**
     * Organization type codes matched by showOrganNature; codes 2 to 5 are matched there as plain
     * literals.
     */
    public static final int FILTER_ALL = 0;          //全部
    public static final int FILTER_BOND = 1;         //债券交易商
    /**
     * 0 when not followed, 1 when followed; this is the value submitAttention sends and the value
     * restored if that request fails.
     */
    private int followStatus;
    /**
     * Created lazily on the first web report click, then overwritten and reused for later clicks.
     */
    private ReportBean reportBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each setup step works on views of this layout, so setContentView comes first; the first
        // report page is requested last, once listeners are attached.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organ_detail_together);
        initListeners();
        initHeaderAndButtons();
        showOrganAndLoadReports();
    }

    /**
     * 设置头部高度及底部按钮，隐藏申请议价
     */
    private void initHeaderAndButtons() {
        // Fixes the app bar height at 190dp converted to pixels, replacing whatever layout params
        // it had.
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils2.dpToPxInt(190.0F));
        mAppbarLayout.setLayoutParams(params);
        mSendProject.setText(getString(R.string.organ_send_project));
        mCallManager.setText(getString(R.string.organ_call_manager));
        // The bargain button and its divider are hidden on this screen.
        mTvApplyBargain.setVisibility(View.GONE);
        mTvLineApplyBargain.setVisibility(View.GONE);
    }

    /**
     * 展示数据加载
     */
    private void showOrganAndLoadReports() {
        // If the extra is missing, the header keeps its layout defaults and organId stays 0, yet
        // the report request below still goes out with that id.
        organBean = getIntent().getParcelableExtra(EXTRA_ORGAN_BEAN);
        if (organBean != null) {
            organId = organBean.getOrganId();
            organName = organBean.getOrganName();
            mTextTitle.setText(organName);
            // The title gets the organization name in black, though applyTransparentToolbar hides
            // it until the bar collapses.
            mTextTitle.setTextColor(ContextCompat.getColor(this, R.color.black));
            mRlPersonInfo.setVisibility(View.VISIBLE);
            ImageUtils.displayWithDefault(mIvPoster, organBean.getOrganImg());
            mTvDetailOrganName.setText(organName);
            // organ_recent_invest and organ_nature are format strings filled with the bean's
            // values.
            mTvDetailOrganPreferences.setText(getString(R.string.organ_recent_invest, organBean.getRecentInvestment()));
            showOrganNature(organBean.getOrganType());
        }
        reportList = new ArrayList<>();
        // Inflated against the coordinator layout only for layout params, since attachToRoot is
        // false; the adapter receives it as its header view.
        View headerView = getLayoutInflater().inflate(R.layout.header_bond_trader_details, mCoordinatorLayout, false);
        ExpandableTextView expandableTextView = (ExpandableTextView) headerView.findViewById(R.id.expandable_TextView);
        ((TextView) headerView.findViewById(R.id.tv_type)).setText(getString(R.string.organ_debt_report));
        // The intro is read only when the bean exists; an empty or null intro leaves the
        // expandable text untouched.
        String intro = organBean != null ? organBean.getIntro() : null;
        if (!TextUtils.isEmpty(intro)) {
            expandableTextView.setText(intro);
        }
        adapter = new OrganizationDetailsAdapter(headerView, reportList, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        // Requests page 1, because pageIndex has not changed yet.
        loadReports(pageIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the follow state and the daily send state are refetched after
        // returning from login or other screens; with no user, both stay as they were.
        if (Global.getUser() != null) {
            loadFollowStatus();
            // Only company accounts get the daily send check; other account types keep the default
            // button text.
            int autoType = UserInfoUtils.getInstance(this).getCurrentUser().getAutoType();
            if (autoType == Constants.UserInfoAutoType.AUTOTYPE_COMPANY) {
                checkSendProjectToday();
            }
        }
    }

    /**
     * 每日发送项目
     */
    private void checkSendProjectToday() {
        // Asks the server whether a project was already sent to this organization today. Success
        // leaves the button enabled, SEND_ONE_PROJECT_EVERYDAY disables it with the sent label,
        // NO_CONFORM_SEND_NORM sets noSendPermission, and network errors change nothing.
        OrganizationApi.postIsSendProject(organId, new RespCallback<Object>() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onSuccess(@Nullable Object response) {
                // The cast assumes the success payload is a string; it is stored for the send
                // confirmation message.
                sendProjectInfo = (String) response;
                mSendProject.setText(getString(R.string.organ_send_project));
                mSendProject.setClickable(true);
            }

            @Override
            public void onServerError(int errorCode, String errorMessage, Object response, int id) {
                if (errorCode == Resp.SEND_ONE_PROJECT_EVERYDAY) {//当天已发送
                    mSendProject.setText(getString(R.string.organ_send_project_success));
                    mSendProject.setClickable(false);
                } else if (errorCode == Resp.NO_CONFORM_SEND_NORM) {//没有权限
                    noSendPermission = true;
                }
            }
        });
    }

    /**
     * 显示机构性质
     *
     * @param organNature
     */
    private void showOrganNature(int organNature) {
        String organType = null;
        // Example: organNature 3 picks the bank label. A code outside 0 to 5 leaves organType
        // null, which is passed unchanged as the organ_nature format argument.
        switch (organNature) {
            case FILTER_ALL:
                organType = getString(R.string.organ_filter_all);
                break;
            case FILTER_BOND:
                organType = getString(R.string.organ_filter_bond);
                break;
            case 2:
                organType = getString(R.string.organ_filter_fund);
                break;
            case 3:
                organType = getString(R.string.organ_filter_bank);
                break;
            case 4:
                organType = getString(R.string.organ_filter_asset_management);
                break;
            case 5:
                organType = getString(R.string.organ_filter_other);
                break;
        }
        mTvDetailOrganNature.setText(getString(R.string.organ_nature, organType));
    }

    private void initListeners() {
        // Pull-to-refresh stays off, and load more stays off until handleReports gets a page of at
        // least four items.
        mSwipeLayout.setRefreshEnabled(false);
        mSwipeLayout.setLoadMoreEnabled(false);
        mSwipeLayout.setOnLoadMoreListener(this);
        mIvBack.setOnClickListener(this);
        mTvFollow.setOnClickListener(this);
        mSendProject.setOnClickListener(this);
        mCallManager.setOnClickListener(this);
        // Each state change stores appBarState first and then restyles the title, back icon,
        // divider, status bar and follow button to match.
        mAppbarLayout.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarState state) {
                if (state == AppBarState.COLLAPSED) {
                    appBarState = 1;
                    applyCollapsedToolbar();
                } else {
                    appBarState = 0;
                    applyTransparentToolbar();
                }
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void applyTransparentToolbar() {
        // Expanded-header styling: title hidden, light status bar font on a transparent bar, and
        // the follow button styled by followStatus. It does not set the button text, so callers
        // that change followStatus set the text themselves.
        mTextTitle.setVisibility(View.INVISIBLE);
        mIvBack.setImageResource(R.mipmap.live_back);
        mToolBarLine.setVisibility(View.INVISIBLE);
        immersionBar.statusBarColor(R.color.transparent)
                .statusBarDarkFont(false)
                .init();
        if (followStatus == 0) {
            mTvFollow.setBackgroundResource(R.drawable.bg_organ_attention);
            mTvFollow.setTextColor(ContextCompat.getColor(this, R.color.white));
            mTvFollow.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.image_organ_attention, 0, 0, 0);
        } else {
            mTvFollow.setBackgroundResource(R.drawable.bg_organ_attention);
            mTvFollow.setTextColor(ContextCompat.getColor(this, R.color.white_50));
            mTvFollow.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.image_attention_success, 0, 0, 0);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void applyCollapsedToolbar() {
        // Collapsed styling: visible black title, dark status bar font, divider shown, and the
        // toolbar variants of the follow button backgrounds and icons chosen by followStatus.
        mTextTitle.setVisibility(View.VISIBLE);
        setStatusBarDarkFont();
        mTextTitle.setTextColor(ContextCompat.getColor(OrganizationDetailsActivity.this, R.color.black));
        mIvBack.setImageResource(R.mipmap.image_special_back);
        mToolBarLine.setVisibility(View.VISIBLE);
        if (followStatus == 0) {
            mTvFollow.setBackgroundResource(R.drawable.bg_organ_attention_select);
            mTvFollow.setTextColor(ContextCompat.getColor(OrganizationDetailsActivity.this, R.color.black));
            mTvFollow.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.image_toolbar_add, 0, 0, 0);
        } else {
            mTvFollow.setBackgroundResource(R.drawable.bg_organ_attention_select_toolbar);
            mTvFollow.setTextColor(ContextCompat.getColor(OrganizationDetailsActivity.this, R.color.color_cbcbcc));
            mTvFollow.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.image_toolbar_attention, 0, 0, 0);
        }
    }

    /**
     * 加载机构报告列表
     *
     * @param pageIndex
     */
    private void loadReports(int pageIndex) {
        // Requests 20 reports for the given page. The callbacks read the page parameter, not the
        // field, so a failure rolls back to one below the page that failed.
        showLoading2();
        OrganizationApi.getOrganReportList(organId, pageIndex, 20, new RespCallback<OrganDetailsListBean>() {
            @Override
            public void onSuccess(@Nullable OrganDetailsListBean response) {
                handleReports(response);
            }

            @Override
            public void onServerError(int errorCode, String errorMessage, OrganDetailsListBean response, int id) {
                handleReportError(errorCode, errorMessage, response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.logVerbose(TAG, "onError: " + e.getMessage());
                restorePageIndex(pageIndex);
                dismissLoading();
                finishRefresh();
            }

            private void handleReports(@Nullable OrganDetailsListBean data) {
                dismissLoading();
                // An empty or missing page marks the list as having no more items; reportList
                // stays unchanged.
                if (data == null || data.getList() == null || data.getList().size() == 0) {
                    finishRefresh();
                    mSwipeLayout.setNoMore(true);
                } else {
                    // Load more is switched on only once a page holds four or more items, and it
                    // is never switched back off here. Example: a first page of 3 items leaves
                    // load more disabled.
                    if (data.getList().size() >= 4) {
                        mSwipeLayout.setLoadMoreEnabled(true);
                    }
                    // Appending to the shared list and notifying redraws the adapter with old and
                    // new rows; the empty view is hidden once any page has items.
                    reportList.addAll(data.getList());
                    adapter.notifyDataSetChanged();
                    finishRefresh();
                    mCommonEmptyView.setVisibility(View.GONE);
                }
            }

            private void handleReportError(int errorCode, String errorMessage, OrganDetailsListBean response, int id) {
                Logger.logVerbose(TAG, "onServerError code: " + errorCode + " message: " + errorMessage);
                restorePageIndex(pageIndex);
                dismissLoading();
                finishRefresh();
            }
        });
    }

    /**
     * 结束加载更多
     */
    private void finishRefresh() {
        // Stops the load-more animation only if one is running, so calling it after the first page
        // load has no effect.
        if (mSwipeLayout.isLoadingMore()) {
            mSwipeLayout.finishLoadMore();
        }
    }

    private void restorePageIndex(int failedPage) {
        // Example: page 3 fails, pageIndex goes back to 2, and the next load more asks for 3
        // again; a failing page 1 leaves pageIndex unchanged.
        if (failedPage > 1) {
            pageIndex = failedPage - 1;
        }
    }

    @Override
    public void onLoadMore() {
        // The field is raised before the request, so the request and any rollback both use the new
        // page number.
        pageIndex++;
        loadReports(pageIndex);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onClick(View v) {
        // Send-project and call-manager taps require checkCertified to return true; follow taps
        // require only login.
        switch (v.getId()) {
            case R.id.tv_send_project:
                if (checkCertified()) {
                    // Only company accounts may send; other accounts get a tip dialog saying the
                    // function is unavailable.
                    int autoType = UserInfoUtils.getInstance(this).getCurrentUser().getAutoType();
                    if (autoType == Constants.UserInfoAutoType.AUTOTYPE_COMPANY) {
                        // A known lack of permission skips the company permission request and
                        // offers the apply-by-phone dialog directly.
                        if (noSendPermission) {
                            needSendProject = false;
                            showSendProjectDialog(getString(R.string.organ_dialog_text_no_open_jurisdiction)
                                    , getString(R.string.organ_dialog_text_cancle)
                                    , getString(R.string.organ_dialog_text_call_apply_for), needSendProject);
                        } else {
                            // Otherwise the company's bond permission is fetched using the user's
                            // belongs value as the profile id, and the dialog is shown from that
                            // callback.
                            loadCompanyPermission(String.valueOf(UserInfoUtils.getInstance(this).getCurrentUser().getBelongs()));
                        }
                    } else {
                        showTipDialog(getString(R.string.organ_dialog_text_no_use_function));
                    }
                }
                break;
            case R.id.tv_call_manager:
                if (checkCertified()) {
                    showCallDialog();//联系客户经理
                }
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_follow:
                // Not logged in: open login and stop, leaving followStatus and the button
                // unchanged.
                if (!UserInfoUtils.getInstance(this).isLoggedIn()) {
                    UserInfoUtils.openLogin(this);
                    return;
                }
                // Expanded-header branch: only text, icon and text colour change, because
                // applyTransparentToolbar uses the same background drawable for both states.
                if (appBarState == 0) {  //0为只显示头部的Toolbar
                    if (followStatus == 0) {
                        mTvFollow.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.image_attention_success, 0, 0, 0);
                        mTvFollow.setText(R.string.organ_attention_end);
                        mTvFollow.setTextColor(ContextCompat.getColor(OrganizationDetailsActivity.this, R.color.white_50));
                        // The pre-change value 0 is what gets sent. Example: if the request fails,
                        // restoreFollowState(0) puts the text, icon and followStatus back.
                        submitAttention(followStatus); //0--未关注，1--已关注
                        showToast(getString(R.string.organ_attention_success));
                        followStatus = 1;
                    } else {
                        mTvFollow.setText(R.string.organ_attention);
                        submitAttention(followStatus);
                        mTvFollow.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.image_organ_attention, 0, 0, 0);
                        // The request goes out with the current followStatus; the button and
                        // followStatus switch at once and are rolled back if the request fails.
                        mTvFollow.setTextColor(ContextCompat.getColor(OrganizationDetailsActivity.this, R.color.white));
                        showToast(getString(R.string.organ_attention_cancel));
                        followStatus = 0;
                    }
                } else if (appBarState == 1) {   //1为显示缩放后的toolbar
                    if (followStatus == 0) {
                        mTvFollow.setBackgroundResource(R.drawable.bg_organ_attention_select_toolbar);
                        mTvFollow.setTextColor(ContextCompat.getColor(OrganizationDetailsActivity.this, R.color.color_cbcbcc));
                        mTvFollow.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.image_toolbar_attention, 0, 0, 0);
                        mTvFollow.setText(R.string.organ_attention_end);
                        submitAttention(followStatus);
                        showToast(getString(R.string.organ_attention_success));
                        followStatus = 1;
                    } else {
                        mTvFollow.setBackgroundResource(R.drawable.bg_organ_attention_select);
                        mTvFollow.setTextColor(ContextCompat.getColor(OrganizationDetailsActivity.this, R.color.black));
                        mTvFollow.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.image_toolbar_add, 0, 0, 0);
                        mTvFollow.setText(R.string.organ_attention);
                        submitAttention(followStatus);
                        showToast(getString(R.string.organ_attention_cancel));
                        followStatus = 0;
                    }
                }
                break;
        }
    }

    private void loadFollowStatus() {
        // Fetches whether the user follows this organization and styles the button for the current
        // appBarState; network and server errors leave the button as it was.
        OrganizationApi.postQueryAttention(organId, Constants.queryAttentionType.TYPE_ORANGE, new RespCallback<QueryAttentionStatusBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onSuccess(@Nullable QueryAttentionStatusBean response) {
                handleAttentionStatus(response);
            }

            @Override
            public void onServerError(int errorCode, String errorMessage, QueryAttentionStatusBean response, int id) {
                handleAttentionError(errorCode, errorMessage, response, id);
            }

            private void handleAttentionStatus(@Nullable QueryAttentionStatusBean data) {
                // Compound drawables are set through the relative API, which exists only from API
                // 17, so older devices skip the whole update, followStatus included.
                if (data == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) return;
                if (appBarState == 0) {
                    if (data.isResult()) {
                        followStatus = 1;
                        mTvFollow.setText(R.string.organ_attention_end);
                        mTvFollow.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.image_attention_success, 0, 0, 0);
                        mTvFollow.setTextColor(ContextCompat.getColor(OrganizationDetailsActivity.this, R.color.white_50));
                    } else {
                        followStatus = 0;
                        mTvFollow.setText(R.string.organ_attention);
                        mTvFollow.setTextColor(ContextCompat.getColor(OrganizationDetailsActivity.this, R.color.white));
                        mTvFollow.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.image_organ_attention, 0, 0, 0);
                    }
                } else {
                    if (data.isResult()) {
                        followStatus = 1;
                        mTvFollow.setBackgroundResource(R.drawable.bg_organ_attention_select_toolbar);
                        mTvFollow.setTextColor(ContextCompat.getColor(OrganizationDetailsActivity.this, R.color.color_cbcbcc));
                        mTvFollow.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.image_toolbar_attention, 0, 0, 0);
                        mTvFollow.setText(R.string.organ_attention_end);
                    } else {
                        followStatus = 0;
                        mTvFollow.setBackgroundResource(R.drawable.bg_organ_attention_select);
                        mTvFollow.setTextColor(ContextCompat.getColor(OrganizationDetailsActivity.this, R.color.black));
                        mTvFollow.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.image_toolbar_add, 0, 0, 0);
                        mTvFollow.setText(R.string.organ_attention);
                    }
                }
            }

            private void handleAttentionError(int errorCode, String errorMessage, QueryAttentionStatusBean response, int id) {
                Logger.logVerbose(TAG, "onServerError: ");
            }
        });
    }

    /**
     * 设置关注状态
     */
    private void submitAttention(int followStatus) {
        // Sends the status held before the tap; on a network or server failure restoreFollowState
        // puts that same status back, and success does nothing further.
        OrganizationApi.postAddAttention(organId, Constants.queryAttentionType.TYPE_ORANGE, followStatus, new RespCallback<Object>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                restoreFollowState(followStatus);
            }

            @Override
            public void onSuccess(@Nullable Object response) {

            }

            @Override
            public void onServerError(int errorCode, String errorMessage, Object response, int id) {
                restoreFollowState(followStatus);
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void restoreFollowState(int status) {
        // The text is set here because the two styling methods called below apply only colours,
        // backgrounds and icons for the restored status.
        followStatus = status;
        mTvFollow.setText(status == 0 ? R.string.organ_attention : R.string.organ_attention_end);
        if (appBarState == 0) {
            applyTransparentToolbar();
        } else {
            applyCollapsedToolbar();
        }
    }

    /**
     * 是否发送项目
     *
     * @param content      提示内容
     * @param leftText     取消信息
     * @param rightText    确定信息
     * @param needToCheck  确定时是否发送项目，否则拨打电话
     */
    private void showSendProjectDialog(String content, String leftText, String rightText, boolean needToCheck) {
        // needToCheck is captured when the dialog is built, so confirm sends the project when it
        // is true and dials the manager when it is false; cancel only dismisses.
        CommomDialog dialog = new CommomDialog(this, R.style.dialog, content, new CommomDialog.OnDialogButtonListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    if (needToCheck) {
                        sendDebtProject();
                        dialog.dismiss();
                    } else {
                        dialManager();
                    }
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.setCancelText(leftText);
        dialog.setSubmitText(rightText);
        dialog.show();
    }

    /**
     * 是否有资产管理权限 ,获取是否资产管理权限 是否可以发送项目 目前只判断了固定收益权限
     *
     * @param profileId
     */

    private void loadCompanyPermission(String profileId) {
        // Looks up the company's bond permission. A value of 0 shows the no-permission dialog
        // whose confirm dials the manager, and 1 shows the send confirmation with sendProjectInfo
        // in its text. Other values, a null body and any error show nothing.
        AssetsApi.getCompanyIntroduce(profileId, new RespCallback<AssetCompanyBean>() {
            @Override
            public void onSuccess(@Nullable AssetCompanyBean response) {
                handlePermission(response);
            }

            @Override
            public void onServerError(int errorCode, String errorMessage, AssetCompanyBean response, int id) {
                handlePermissionError(errorCode, errorMessage, response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.logVerbose(TAG, "onError: " + e);
            }

            private void handlePermission(@Nullable AssetCompanyBean data) {
                if (data == null) return;
                int bondPermission = data.getBondPermission();
                switch (bondPermission) {
                    case 0:
                        needSendProject = false;
                        showSendProjectDialog(getString(R.string.organ_dialog_text_no_open_jurisdiction)
                                , getString(R.string.organ_dialog_text_cancle)
                                , getString(R.string.organ_dialog_text_call_apply_for), needSendProject);
                        break;
                    case 1:
                        needSendProject = true;
                        // sendProjectInfo is whatever checkSendProjectToday's success callback stored;
                        // before that it is still null.
                        showSendProjectDialog(getString(R.string.organ_dialog_text_send_project, sendProjectInfo)
                                , getString(R.string.organ_dialog_text_no)
                                , getString(R.string.organ_dialog_text_sure_send), needSendProject);
                        break;
                }
            }

            private void handlePermissionError(int errorCode, String errorMessage, AssetCompanyBean response, int id) {

            }
        });
    }

    /**
     * 提示框
     */
    private void showTipDialog(String content) {
        CommomDialog dialog = new CommomDialog(this, R.style.dialog, content, new CommomDialog.OnDialogButtonListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();
            }
        });
        // Null cancel text leaves a single acknowledgement button, and any press dismisses the
        // dialog.
        dialog.setCancelText(null);
        dialog.setSubmitText(getString(R.string.organ_dialog_text_i_know));
        dialog.show();
    }

    /**
     * 检查是否登陆 是否认证
     *
     * @return 认证为true，不认证为false
     */
    private boolean checkCertified() {
        // Not logged in opens login and returns false. Example: isauth 0 or 3 offers to certify, 1
        // says certification is in progress, 2 returns true, and any other value returns false
        // without a dialog.
        if (!UserInfoUtils.getInstance(this).isLoggedIn()) {
            UserInfoUtils.openLogin(this);
        } else {
            UserInfoBean user = UserInfoUtils.getInstance(this).getCurrentUser();
            int isAuth = user.getIsauth();
            if (isAuth == 0 || isAuth == 3) {//未认证
                showCertifyDialog(getString(R.string.organ_dialog_text_enterprise_user), 0, false);
            } else if (isAuth == 1) {//认证中
                showCertifyDialog(getString(R.string.organ_dialog_text_isauthing), 1, true);
            } else if (isAuth == 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * 发送项目信息
     */
    private void sendDebtProject() {
        // On success the button is relabelled as sent and made unclickable, so no second send
        // starts from it. The two daily-limit codes each map to a toast, and other failures are
        // silent.
        OrganizationApi.postSendDebtProject(organId, new RespCallback<Object>() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onSuccess(@Nullable Object response) {
                mSendProject.setText(getString(R.string.organ_send_project_success));
                showTipDialog(getString(R.string.organ_dialog_text_send_project_success));
                mSendProject.setClickable(false);
            }

            @Override
            public void onServerError(int errorCode, String errorMessage, Object response, int id) {
                if (errorCode == Resp.ONLY_SEND_FIVE_PROJECT_EVERYDAY) {
                    showToast(getString(R.string.organ_send_five_project_everyday));
                } else if (errorCode == Resp.SEND_ONE_PROJECT_EVERYDAY) {
                    showToast(getString(R.string.organ_send_one_project_everyday));
                }
            }
        });
    }

    /**
     * 是否去认证
     *
     * @param content
     * @param type
     */
    private void showCertifyDialog(String content, int type, boolean isAuthing) {
        // Only type 0 with confirm opens CertifyActivity; every other press just dismisses. When
        // isAuthing is true, only the submit text is set.
        CommomDialog dialog = new CommomDialog(this, R.style.dialog, content, new CommomDialog.OnDialogButtonListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm && type == 0) {
                    startActivity(new Intent(OrganizationDetailsActivity.this, CertifyActivity.class));
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });
        if (isAuthing) {
            dialog.setSubmitText(getString(R.string.organ_dialog_text_i_know));
        } else {
            dialog.setCancelText(getString(R.string.organ_dialog_text_cancle));
            dialog.setSubmitText(getString(R.string.organ_dialog_text_go_certification));
        }
        dialog.show();
    }

    /**
     * 联系客户经理
     */
    private void showCallDialog() {
        // The dialog's setters are chained, so each returns the dialog; confirm dials and then
        // dismisses.
        new CommomDialog(this, R.style.dialog, getString(R.string.organ_dialog_text_iscall), new CommomDialog.OnDialogButtonListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialManager();
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        }).setCancelText(getString(R.string.organ_dialog_text_no))
                .setSubmitText(getString(R.string.organ_dialog_text_contact)).show();
    }

    /**
     * 拨打电话
     */
    private void dialManager() {
        // ACTION_DIAL opens the dialer with the number from a string resource filled in; the user
        // still has to place the call.
        Intent intentCall = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + getResources().getString(R.string.heat_ray_number));
        intentCall.setData(data);
        startActivity(intentCall);
    }

    @Override
    public void onReportClick(View view, int adapterPosition, OrganDetailsListBean.ReportList report) {
        // The item is looked up in the activity's list by adapterPosition, while the bean below is
        // filled from the report parameter.
        OrganDetailsListBean.ReportList item = this.reportList.get(adapterPosition);
        // Fast repeated taps are ignored. A target not starting with http is treated as a live
        // room id and must parse as a long; an http target opens the web screen with the file
        // fields and the tapped view for its animation.
        if (!ClickUtil.isFastClick()) {
            if (!item.getTarget().startsWith("http")) {
                new EnterLiveRoomManager(this).enterLiveRoomWithOptions(Long.valueOf(item.getTarget()), true);
            } else {
                if (view != null) {
                    // The bean is created once, then its fields are overwritten on each click
                    // before it is put in the intent.
                    if (reportBean == null) {
                        reportBean = new ReportBean();
                    }
                    reportBean.setTarget(report.getTarget());
                    reportBean.setFileUrl(report.getFileUrl());
                    reportBean.setFileName(report.getFileName());
                    reportBean.setFileType(report.getFileType());
                    //设置点击当前动画的View
                    reportBean.setViewAttribute(view);
                    Intent intent = new Intent(this, RecommendWebActivity.class);
                    intent.putExtra("organ_bean", reportBean);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
