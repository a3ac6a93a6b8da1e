/*
 * Shows the signed-in user's stored push messages from a local database, newest first and twenty
 * per page, with pull-to-refresh and load-more on a swipe layout. An offset counts the rows shown
 * so far: loadMessages reads the next page from it, refresh sets it back to zero, and a delete
 * moves it back one. Tapping a message opens a screen chosen by the message's scene number. For
 * scene 18 the asset is first fetched through AssetDetailPresenter, and the screen is opened later
 * from onAssetDetailLoaded using the debtId kept from the tap. Opening the screen also zeroes the
 * stored unread count.
 */
package com.fenlatec.media.activity.jpushmessage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.asset.details.AssetsDetailsActivity;
import com.fenlatec.media.activity.asset.details.AssetsRateDetailsActivity;
import com.fenlatec.media.activity.asset.potential.AssetPotentialActivity;
import com.fenlatec.media.activity.live.PlayActivity;
import com.fenlatec.media.activity.mine.MineCarteActivity;
import com.fenlatec.media.activity.mine.MineFollowActivity;
import com.fenlatec.media.activity.mine.topup.MineCattleCurrencyActivity;
import com.fenlatec.media.activity.square.DynamicDetailActivity;
import com.fenlatec.media.adapter.MessageAdapter;
import com.fenlatec.media.app.BaseApplication;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.data.bean.AssetsDetailsBean;
import com.fenlatec.media.data.bean.AssetsListBean;
import com.fenlatec.media.data.bean.DynamicBean;
import com.fenlatec.media.data.bean.Message;
import com.fenlatec.media.data.http.Global;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.SquareApi;
import com.fenlatec.media.db.DaoManager;
import com.fenlatec.media.db.MessageDao;
import com.fenlatec.media.dialog2.EnterLiveRoomManager;
import com.fenlatec.media.utils.ClickUtil;
import com.fenlatec.media.utils.SpUtils;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.views.DividerItemDecoration;
import com.fenlatec.media.views.SwipeLayout;
import com.fenlatec.media.web.WebActivity;
import com.fenlatec.media.widget.pop.UserPop;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MessageActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener,
        MessageCallbacks.AssetDetailCallback, MessageAdapter.MessageActionListener {
    private static final String TAG = MessageActivity.class.getSimpleName();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_layout)
    SwipeLayout swipeLayout;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.ib_black_back)
    ImageButton mIbBack;

    @BindView(R.id.empty_view)
    CommonEmptyView emptyView;



    /**
     * List handed to the adapter at creation. loadMessages clears it when a first page arrives,
     * and onMessageDelete removes entries by adapter position.
     */
    List<Message> messages = new ArrayList<>();

    private MessageAdapter adapter = null;
    private MessageDao messageDao = null;

    private final int pageSize = 20;
    /**
     * Rows loaded so far, used as the query offset. Example: after two full pages it is 40.
     * Deleting one message makes it 39, so the next query starts at the row that moved up into the
     * gap instead of skipping it.
     */
    private int offset = 0;

    private AssetDetailPresenter presenter;
    
    /**
     * Filled from Global in initView before the first query, which only returns rows whose UserId
     * matches.
     */
    long userId = 0l;

    private UserPop userPop = null;


    /**
     * Keeps how many messages were unread when the screen opened. It is read from BaseApplication
     * before that counter is reset.
     */
    public static int unreadCount = 0;
    /**
     * Created on first use and reused by later asset taps, with its fields overwritten each time.
     */
    private AssetsListBean.AssetsBean assetsBean;

    /**
     * Kept from the scene-18 tap because the asset result arrives asynchronously in
     * onAssetDetailLoaded, which writes it into the bean it passes on.
     */
    private long debtId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDarkFont();
        setContentView(R.layout.activity_message);
        initToolbarWithBack(toolbar, true, "消息", false);
        initView();
    }

    private void initView() {
        toolbar.setBackgroundColor(ContextCompat.getColor(this,R.color.white));
        mViewLine.setVisibility(View.VISIBLE);
        mTitleText.setTextColor(ContextCompat.getColor(this,R.color.color_title));
        mIbBack.setVisibility(View.VISIBLE);
        userId = Global.getUserId();
        adapter = new MessageAdapter(this, messages);
        adapter.setListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);

        // Must be set before loadMessages below, which queries through it.
        messageDao = DaoManager.getInstance(this).getSession().getMessageDao();

        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
        mIbBack.setOnClickListener(this);

        // Created before any message can be tapped, since scene 18 calls it directly.
        if (presenter == null) {
            presenter = new AssetDetailPresenter(this);
        }
        loadMessages();

        // Order matters: the count is copied before the app-wide value and the stored preference
        // are zeroed.
        unreadCount = BaseApplication.messageNum;
        //清空消息
        SpUtils.put(this,"message_num",0);
        BaseApplication.messageNum = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the user popup if it is still showing when the screen goes away.
        dismissUserPop();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ib_black_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after every finish so the screen leaves with the slide-out animation and no enter
        // animation.
        overridePendingTransition(0,R.anim.slide_out_left);
    }

    @Override
    public void onLoadMore() {
        loadMessages();
    }

    @Override
    public void onRefresh() {
        // Resetting the offset makes loadMessages replace the list instead of appending. Load-more
        // is re-enabled because reaching the end of the list turned it off.
        offset = 0;
        swipeLayout.setLoadMoreEnabled(true);
        loadMessages();
    }

    @Override
    public void onMessageDelete(int position) {
        // The row is removed from the database by its id first, then from the list, so a reload
        // does not bring it back.
        messageDao.deleteByKey(messages.get(position).getId());
        messages.remove(position);
        // Keeps the offset equal to the number of loaded rows still present.
        offset--;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMessageClick(View v, int position, boolean isAvatar) {
        int scene = messages.get(position).getScene();
        if (isAvatar) {
            //打开个人信息界面
            if (messages.get(position).getSender() != 0) {
                showUserPop(v, messages.get(position).getSender());
            }
        } else {
            switch (scene) {
                case 1:
                    Intent fllow = new Intent(this, MineFollowActivity.class);
                    startActivity(fllow);
                    break;
                case 2:
                    Intent vip = new Intent(this, MineCarteActivity.class);
                    startActivity(vip);
                    break;
                case 5:
                    // Scene 5 opens the web page only when ext has text. Scene 6 below opens it
                    // without that check.
                    if (!TextUtils.isEmpty(messages.get(position).getExt())) {
                        Intent intent = new Intent(this, WebActivity.class);
                        intent.putExtra("EXTRA_URL", messages.get(position).getExt());
                        startActivity(intent);
                    }
                    break;
                case 4:
                    //打开直播
                    Intent startLive = new Intent(this, PlayActivity.class);
                    startLive.putExtra("live_id", messages.get(position).getLiveId());
                    startActivity(startLive);
                    break;
                case 8:
                case 9:
                case 10:
                    //动态 打开动态详情
                    openTopicDetail(messages.get(position).getTopicid());
                    break;
                case 11:
                case 12:
                    //充值、提现 打开钱包
                    Intent wallet = new Intent(this, MineCattleCurrencyActivity.class);
                    startActivity(wallet);
                    break;
                case 6:
                    //打开URI
                    Intent uriIntent = new Intent(this, WebActivity.class);
                    uriIntent.putExtra("EXTRA_URL", messages.get(position).getExt());
                    startActivity(uriIntent);
                    break;
                case 17:
                    // ext 为链接时打开网页，否则按直播间 id 进入
                    if (!ClickUtil.isFastClick()) {
                        String ext = messages.get(position).getExt();
                        // A null ext, or one starting with "http", opens in the web screen. Any
                        // other value is parsed as a room id, so "12345" enters room 12345. A
                        // non-numeric ext throws NumberFormatException, which is caught, and then
                        // the tap does nothing.
                        if(ext==null|| ext.startsWith("http")){
                            Intent live = new Intent(this, WebActivity.class);
                            live.putExtra("EXTRA_URL", messages.get(position).getExt());
                            startActivity(live);
                        }else{
                            try {
                                new EnterLiveRoomManager(this).enterLiveRoomWithOptions(Long.valueOf(messages.get(position).getExt()),true);
                            } catch (NumberFormatException e) {
                            }
                        }
                    }
                    break;
                case 18:
                    // 打开债券资讯详情
                    if (!ClickUtil.isFastClick()) {
                        // For this scene the message's liveId field carries the asset id. It is
                        // stored so onAssetDetailLoaded can use it.
                        debtId = messages.get(position).getLiveId();
                        presenter.loadAssetDetail(debtId);

                    }
                    break;
                case 19:
                    // 打开潜力资产详情
                    Intent intent = new Intent(this , AssetPotentialActivity.class);
                    // The liveId field is sent as the potential-asset type, with the tag extra set
                    // to "1".
                    intent.putExtra("type_potential",messages.get(position).getLiveId());
                    intent.putExtra("tag","1");
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads up to pageSize rows for userId starting at offset, newest id first. Example: with 45
     * stored rows, three calls return 20, 20 and 5, leaving offset at 45.
     */
    private void loadMessages() {
        List<Message> data = null;
        try {
            data = messageDao.queryBuilder().
                    where(MessageDao.Properties.UserId.eq(userId)).
                    offset(offset).limit(pageSize).orderDesc(MessageDao.Properties.Id).list();
        } catch (Exception e) {

        } finally {
            // In finally so that both spinners stop even when the query throws. In that case data
            // stays null.
            finishRefresh();
        }
        // An empty result past the first page means the list is exhausted: with 45 rows, the
        // fourth call returns nothing and turns load-more off. An empty first page leaves it
        // enabled.
        if (offset != 0 && (data == null || data.size() == 0)) {
            swipeLayout.setLoadMoreEnabled(false);
        }

        if (data != null && data.size() > 0) {
            // A first page replaces what is shown; later pages are appended.
            if (offset == 0) {
                messages.clear();
            }
            offset += data.size();
            adapter.addAll(data);
        }

        // Checked after every load, so the empty view also appears when a refresh finds nothing.
        if (messages.size() == 0) {
            showEmptyView();
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Stops whichever indicator, load-more or refresh, is currently running.
     */
    private void finishRefresh() {
        if (swipeLayout.isLoadingMore()) {
            swipeLayout.finishLoadMore();
        }
        if (swipeLayout.isRefreshing()) {
            swipeLayout.finishRefresh();
        }
    }

    private void showEmptyView() {
        emptyView.setEmptyImageAndTextString(R.mipmap.empty_collection,"抱歉，未有相关内容");
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showEmptyState();
    }

    private void showUserPop(View v, long userId) {
        // The popup is created once and reused for later avatar taps.
        if (userPop == null) {
            userPop = new UserPop(this);
        }
        userPop.show(v, userId);
    }

    public void dismissUserPop() {
        if (userPop != null && userPop.isShowing()) {
            userPop.onDismiss();
        }
    }

    /**
     * Fetches the topic by id and opens the dynamic detail screen with the returned bean. A null
     * bean opens nothing.
     */
    private void openTopicDetail(long id) {
        SquareApi.getTopicDetail(id, new RespCallback<DynamicBean>() {
            @Override
            public void onServerError(int code, String msg, DynamicBean bean, int id) {
                // Only server code 1300 shows its message to the user; other server errors are
                // silent.
                if (code == 1300) {
                    showToast(msg);
                }
            }

            @Override
            public void onSuccess(@Nullable DynamicBean bean) {
                openDynamicDetail(bean);
            }

            public void openDynamicDetail(@Nullable final DynamicBean bean) {
                if (bean != null) {
                    Intent intent = new Intent(getApplicationContext(), DynamicDetailActivity.class);
                    intent.putExtra("EXTRA_DYNAMIC_BEAN", bean);
                    startActivity(intent);
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure only hides the loading indicator.
                dismissLoading();
            }
        });
    }

    /**
     * Copies the fetched asset into the reused bean and picks the screen by debt kind. Kind 1
     * opens the full details screen with company fields, kind 2 opens the rate details screen with
     * fewer fields, and any other kind does nothing.
     */
    @Override
    public void onAssetDetailLoaded(AssetsDetailsBean bean) {
        switch (bean.getDebtKind()) {
            case 1:
                if (assetsBean == null)
                    assetsBean = new AssetsListBean.AssetsBean();
                assetsBean.setCompanyId(bean.getCompanyId());
                assetsBean.setDebtId((int) debtId);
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
                Intent detailsIntent = new Intent(this, AssetsDetailsActivity.class);
                detailsIntent.putExtra("assetsDetails", assetsBean);
                startActivity(detailsIntent);
                break;
            case 2:
                if (assetsBean == null)
                    assetsBean = new AssetsListBean.AssetsBean();
                assetsBean.setCompanyId(bean.getCompanyId());
                assetsBean.setDebtId((int) debtId);
                assetsBean.setIndustryName(bean.getIndustryName());
                assetsBean.setDebtShort(bean.getDebtShort());
                assetsBean.setIsAnalysis(bean.getIsAnalysis());
                assetsBean.setRegistrationCapital(bean.getRegistrationCapital());
                assetsBean.setDebtKind(bean.getDebtKind());
                assetsBean.setIssuingParty(bean.getIssuingParty());
                Intent rateDetailsIntent = new Intent(this, AssetsRateDetailsActivity.class);
                rateDetailsIntent.putExtra("assetsDetails", assetsBean);
                startActivity(rateDetailsIntent);
                break;
            default:
                break;
        }
    }
}
