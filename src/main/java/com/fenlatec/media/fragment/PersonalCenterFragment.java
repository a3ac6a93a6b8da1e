/*
 * Runs the "mine" tab: it shows the signed-in user's avatar, nickname, verification details, coin
 * and money balances and card count, or a log-in prompt when Global.getUser() returns null.
 * refreshUserData repaints the screen and is reached from initViews, the logout broadcast, an
 * EventBus message of 1, a successful login result and later visible hints. Row clicks go through
 * onClick, which sends a user with no profile to LoginActivity and otherwise opens the matching
 * screen; the request codes let onActivityResult patch balances or refetch counts. For
 * AUTOTYPE_ORGAN and AUTOTYPE_COMPANY users, onResume turns stored red-dot rows into the visitor
 * avatar pile and the project dot.
 */
package com.fenlatec.media.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.LoginActivity;
import com.fenlatec.media.activity.mine.MineAccountBindingActivity;
import com.fenlatec.media.activity.mine.MineCarteActivity;
import com.fenlatec.media.activity.mine.MineCollectionActivity;
import com.fenlatec.media.activity.mine.MineFileDownloadActivity;
import com.fenlatec.media.activity.mine.MineRadioActivity;
import com.fenlatec.media.activity.mine.MineSettingsActivity;
import com.fenlatec.media.activity.mine.PersonalInfomationActivity;
import com.fenlatec.media.activity.mine.attention.MineAttentionActivity;
import com.fenlatec.media.activity.mine.receproject.ReceiveProjectActivity;
import com.fenlatec.media.activity.mine.topup.MineCattleCurrencyActivity;
import com.fenlatec.media.activity.mine.wholookme.LookMeActivity;
import com.fenlatec.media.activity.mine.withdraw.MineEarningsActivity;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.common.ToastUtils;
import com.fenlatec.media.base.BaseFragment;
import com.fenlatec.media.data.bean.MessageEvent;
import com.fenlatec.media.data.bean.MyCenterCount;
import com.fenlatec.media.data.bean.ProfileBean;
import com.fenlatec.media.data.bean.RedDotMessage;
import com.fenlatec.media.data.bean.UserInfoBean;
import com.fenlatec.media.data.http.Constants;
import com.fenlatec.media.data.http.Global;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.mycenter.MineApi;
import com.fenlatec.media.db.DaoManager;
import com.fenlatec.media.db.RedDotMessageDao;
import com.fenlatec.media.image.ImageUtils;
import com.fenlatec.media.utils.DialogUtils;
import com.fenlatec.media.utils.UmengUtils;
import com.fenlatec.media.utils.UserInfoUtils;
import com.fenlatec.media.views.PileLayout;
import com.fenlatec.media.widget.RedTipTextView;
import com.fenlatec.media.widget.VipTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.Property;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Two things outlive a single paint: the profile/userInfo pair read by click and result handlers,
 * and the red-dot lists that accumulate across resumes until the look-me row is opened.
 */
public class PersonalCenterFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "PersonalCenterFragment";

    /**
     * Action string the LogoutReceiver filters on; a broadcast with it repaints the screen from
     * whatever Global.getUser() returns at that moment.
     */
    public static final String LOGOUT_ACTION = "com.fenlatec.media.LOGOUT_RECEIVED_ACTION";
    /**
     * Static, so it is shared by every instance of this class; only the first visible hint sets it
     * true, while onPause and hidden hints set it false.
     */
    public static boolean isPageVisible = false;
    @BindView(R.id.head_img)
    CircleImageView headImg;
    @BindView(R.id.rl_mine_attention)
    RelativeLayout mRlAttention;

    @BindView(R.id.ll_mine_top)
    LinearLayout mMineTop;
    @BindView(R.id.toolbar_view)
    View mToolbarView;
    @BindView(R.id.tv_nick)
    VipTextView tvNick;
    @BindView(R.id.iv_setting)
    ImageView mSetting;
    @BindView(R.id.rl_look_me)
    RelativeLayout mLookMe;
    @BindView(R.id.rl_receive_project)
    RelativeLayout mReceiveProject;
    @BindView(R.id.rl_collection)
    RelativeLayout rlCollection;
    @BindView(R.id.rl_radio)
    RelativeLayout rlRadio;
    @BindView(R.id.rl_carte)
    RelativeLayout rlCarte;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.rl_cattle_currency)
    RelativeLayout rl_cattle_currency;
    @BindView(R.id.rl_my_earnings)
    RelativeLayout rl_my_earnings;
    @BindView(R.id.rl_account_binding)
    RelativeLayout rl_account_binding;
    @BindView(R.id.tv_professor)
    TextView tvProfessor;
    @BindView(R.id.carte_num)
    TextView carteNum;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_center;
    }

    /**
     * Cached full record from UserInfoUtils; onResume uses it to pick the red-dot path and
     * onActivityResult writes balances into it and saves it back.
     */
    UserInfoBean userInfo = null;
    /**
     * Login gate for every click except share: null means no one is signed in, and the logged-out
     * layout is shown.
     */
    ProfileBean profile = null;
    private long userId;

    @BindView(R.id.tv_card_tip)
    RedTipTextView tvCardTip;

    @BindView(R.id.tv_myzcc)
    TextView mTvZCC;
    @BindView(R.id.tv_mymoney)
    TextView mMyMoney;

    @BindView(R.id.carte_arrow)
    ImageView carteArrow;

    @BindView(R.id.radio_arrow)
    ImageView radioArrow;
    /**
     * Starts as an empty bean so the click handlers that read getMycard or getMygroup have an
     * object before the first fetch; it is replaced only by non-null fetch results.
     */
    private MyCenterCount myCenterCount = new MyCenterCount();
    /**
     * requestCodeRefresh makes onActivityResult refetch the counts; codes 1 and 2 carry balances
     * back. The value 1 is also passed by startActivityIfLoggedIn, but through the host activity,
     * so that result reaches this class only if the activity passes it on.
     */
    private final int requestCodeRefresh = 25;
    private final int requestCodeCattle = 1;
    private final int requestCodeEarnings = 2;

    @BindView(R.id.rl_file_download)
    RelativeLayout rl_file_download;//文件下载

    @BindView(R.id.ll_test)
    LinearLayout ll_test;

    /**
     * Non-null from registerLogoutReceiver until onDestroyView clears it; both teardown methods
     * use that to decide whether to unregister.
     */
    LogoutReceiver logoutReceiver = null;//登出广播

    @BindView(R.id.attention_top_line)
    View mAttentionTopLine;
    @BindView(R.id.lookme_top_line)
    View mLookMeTopLine;

    /**
     * Assigned in refreshUserData, which initViews calls, so it is set before onResume or onClick
     * read it.
     */
    private RedDotMessageDao redDotMessageDao;
    @BindView(R.id.iv_receive_project_red_dot)
    ImageView mIvReceiveProjectRedDot;//已承接项目红点

    @BindView(R.id.iv_company_visitor_read_dot)
    ImageView mIvCompanyVisitorRedDot;//公司访客红点

    @BindView(R.id.pile_layout)
    PileLayout pileLayout;//堆叠

    /**
     * Instance state, so an instance treats only one visible hint as its first, even if its view
     * is later rebuilt.
     */
    private boolean isFirstVisible = true;
    /**
     * avatarUrls and senderIds are parallel lists: the same index holds one visitor's avatar and
     * id, and both are grown and trimmed together.
     */
    private List<String> avatarUrls = new ArrayList<>();
    private List<Long> senderIds = new ArrayList<>();
    private final int pageSize = 20;
    /**
     * Nothing in this class changes offset, so onResume always reads the first page of up to 20
     * rows.
     */
    private int offset = 0;
    /**
     * Stays null until onResume runs a query; the look-me click treats non-null as the sign that
     * stored rows were read and may be cleared.
     */
    private List<RedDotMessage> redDotMessages = null;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Hands ImmersionBar mToolbarView as the status-bar view for this screen before the rest
        // of the setup.
        ImmersionBar.with(this)
                .statusBarView(mToolbarView)
                .init();
        // Registration here is paired with the unregister in onDestroyView: the pager of the home
        // screen drops this view when the user is two tabs away, and builds it again on return.
        EventBus.getDefault().register(this);
        // Every view registered here routes to onClick, which lets rl_share through without login
        // and gates the rest on profile.
        mSetting.setOnClickListener(this);
        mReceiveProject.setOnClickListener(this);
        mLookMe.setOnClickListener(this);
        rlCarte.setOnClickListener(this);
        rlRadio.setOnClickListener(this);
        rlCollection.setOnClickListener(this);
        rlShare.setOnClickListener(this);
        tvNick.setOnClickListener(this);
        headImg.setOnClickListener(this);
        rl_file_download.setOnClickListener(this);
        rl_cattle_currency.setOnClickListener(this);
        rl_my_earnings.setOnClickListener(this);
        rl_account_binding.setOnClickListener(this);
        mMineTop.setOnClickListener(this);
        mRlAttention.setOnClickListener(this);
        // Paints from stored data at once; the network callbacks started inside repaint again when
        // they return.
        refreshUserData(true);
        registerLogoutReceiver();
    }

    /**
     * With no profile it paints the logged-out layout with zero balances. Otherwise it reads the
     * cached UserInfoBean and starts two requests whose callbacks fill in user details and counts
     * later. The DAO is fetched first, on both paths, because onResume and onClick read the field.
     */
    public void refreshUserData(boolean fromLoggingOut) {
        redDotMessageDao = DaoManager.getInstance(activity).getSession().getRedDotMessageDao();
        profile = Global.getUser();
        if (profile == null) {
            tvNick.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvNick.requestLayout();
            tvNick.setText(getString(R.string.my_click_login));
            tvNick.setTextColor(ContextCompat.getColor(activity, R.color.white));
            tvProfessor.setText("");
            mReceiveProject.setVisibility(View.GONE);
            mLookMe.setVisibility(View.GONE);
            headImg.setImageResource(R.mipmap.default_avatar);
            // Formats the balance string with 0, so the row shows a zero balance rather than the
            // last user's value.
            mTvZCC.setText(String.format(activity.getString(R.string.mine_my_zcc), 0));
            mMyMoney.setText(String.format(activity.getString(R.string.mine_my_money), 0));
            // Pushes a fresh bean through showCenterCount so the card row is repainted by the same
            // code that shows fetched counts.
            showCenterCount(new MyCenterCount());
            mAttentionTopLine.setVisibility(View.GONE);
        } else {
            // Read before the network load so onResume and onActivityResult have a record even if
            // loadUserInfo fails.
            userInfo = UserInfoUtils.getInstance((Context) getActivity()).getCurrentUser();
            loadUserInfo();
            loadCenterCount();
        }
    }

    /**
     * Reads up to 20 rows for this user, highest id first, and feeds each to handleRedDotMessage.
     * With no rows both dots are hidden and the method returns, though dismissLoading still runs
     * in finally. The loop stops at the first scene 16 row: for rows [15 from A, 16, 15 from B], A
     * joins the pile, the project dot shows, and B is not read. Exceptions from the query or loop
     * are dropped.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (userInfo != null && (userInfo.getAutoType() == Constants.UserInfoAutoType.AUTOTYPE_ORGAN || userInfo.getAutoType() == Constants.UserInfoAutoType.AUTOTYPE_COMPANY)) {
            try {
                redDotMessages = redDotMessageDao.queryBuilder().where(RedDotMessageDao.Properties.UserId.eq(Long.valueOf(userInfo.getUserid())), new WhereCondition[0]).offset(offset).limit(pageSize).orderDesc(new Property[]{RedDotMessageDao.Properties.Id}).list();
                if (redDotMessages == null || redDotMessages.size() == 0) {
                    setCompanyVisitorDotVisible(false);
                    setReceiveProjectDotVisible(false);
                    return;
                }
                for (int i = 0, size = redDotMessages.size(); i < size; i++) {
                    handleRedDotMessage(redDotMessages.get(i));
                    if (redDotMessages.get(i).getScene() == 16) {
                        setReceiveProjectDotVisible(true);
                        break;
                    }
                }
            } catch (Exception e) {
            } finally {
                dismissLoading();
            }
        }
    }

    /**
     * Rebuilds the pile from avatarUrls on every call, so the views always mirror the list; it
     * does nothing while pileLayout is null.
     */
    public void refreshAvatarPile() {
        if (pileLayout != null) {
            pileLayout.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(activity);
            for (String url : avatarUrls) {
                // Inflating with pileLayout as parent but without attaching gives the item its
                // layout params; addView then attaches it once.
                CircleImageView imageView = (CircleImageView) inflater.inflate(R.layout.item_praise, pileLayout, false);
                // Glide.with(this) ties each image load to this fragment's lifecycle.
                Glide.with(this).load(url).into(imageView);
                pileLayout.addView(imageView);
            }
        }
    }

    /**
     * EventBus delivers on the main thread, so the views can be touched directly; only message
     * value 1 triggers a full reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent messageEvent) {
        if (messageEvent.getMessage() == 1) {
            reloadUserData();
        }
    }

    /**
     * Scene 15 records a visitor and shows the visitor dot; scene 16 shows the project dot; other
     * scenes are ignored.
     */
    public void handleRedDotMessage(RedDotMessage redDotMessage) {
        if (redDotMessage.getScene() == 15) {
            // senderIds persists across resumes until the look-me row clears it, so the same
            // visitor read again on a later onResume is not added twice.
            if (!senderIds.contains(redDotMessage.getSender())) {
                avatarUrls.add(redDotMessage.getAvatar());
                senderIds.add(redDotMessage.getSender());
            }
            // Caps the pile at five by dropping from the front, in insertion order: with A to E
            // held, adding F leaves B to F.
            while (avatarUrls.size() > 5 && senderIds.size() > 5) {
                avatarUrls.remove(0);
                senderIds.remove(0);
            }
            // Each scene 15 row rebuilds the whole pile through refreshAvatarPile.
            setCompanyVisitorDotVisible(true);
        } else if (redDotMessage.getScene() == 16) {
            Logger.logVerbose(TAG, "showReadDot: ");
            setReceiveProjectDotVisible(true);
        }
    }

    private void setReceiveProjectDotVisible(boolean visible) {
        if (mIvReceiveProjectRedDot != null) {
            if (visible) {
                mIvReceiveProjectRedDot.setVisibility(View.VISIBLE);
            } else {
                mIvReceiveProjectRedDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Showing the dot also rebuilds the avatar pile; hiding it leaves the pile views and lists
     * untouched.
     */
    private void setCompanyVisitorDotVisible(boolean visible) {
        if (mIvCompanyVisitorRedDot != null) {
            if (visible) {
                mIvCompanyVisitorRedDot.setVisibility(View.VISIBLE);
                refreshAvatarPile();
            } else {
                mIvCompanyVisitorRedDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts the screen through the host activity with request code 1, or opens login when profile
     * is null.
     */
    public void startActivityIfLoggedIn(Class clazz) {
        if (profile == null) {
            LoginActivity.start(this);
        } else {
            Intent intent = new Intent(getActivity(), clazz);
            activity.startActivityForResult(intent, 1);
        }
    }

    /**
     * Sends the group count as the "count" extra, using the refresh request code.
     */
    private void startActivityWithCountIfLoggedIn(Class clazz) {
        if (profile == null) {
            LoginActivity.start(this);
        } else {
            Intent intent = new Intent(getActivity(), clazz);
            intent.putExtra("count", myCenterCount.getMygroup());
            // requestCodeRefresh makes onActivityResult reload the center counts on return.
            startActivityForResult(intent, requestCodeRefresh);
        }
    }

    /**
     * Share works without a login; every other id returns to login when profile is null, so
     * profile is non-null for the whole switch.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.rl_share) {
            shareApp();
        } else {
            if (profile == null) {
                LoginActivity.start(this);
                return;
            }
            switch (id) {
                case R.id.head_img:
                case R.id.tv_nick:
                case R.id.ll_mine_top:
                    startActivityIfLoggedIn(PersonalInfomationActivity.class);
                    break;
                case R.id.iv_setting:
                    startActivityIfLoggedIn(MineSettingsActivity.class);
                    break;
                case R.id.rl_receive_project:
                    // deleteAll empties the whole red-dot table, visitor rows included, so the
                    // next onResume finds nothing to show for either dot.
                    redDotMessageDao.deleteAll();
                    setReceiveProjectDotVisible(false);

                    startActivityIfLoggedIn(ReceiveProjectActivity.class);
                    mIvReceiveProjectRedDot.setVisibility(View.GONE);
                    break;
                case R.id.rl_look_me:
                    setCompanyVisitorDotVisible(false);
                    startActivityIfLoggedIn(LookMeActivity.class);
                    mIvCompanyVisitorRedDot.setVisibility(View.GONE);
                    // Stored rows and the in-memory pile are cleared only after onResume has
                    // queried; the dot is hidden in either case.
                    if (redDotMessages != null) {
                        redDotMessageDao.deleteAll();
                        pileLayout.removeAllViews();
                        avatarUrls.clear();
                        senderIds.clear();
                    }
                    break;
                case R.id.rl_mine_attention:
                    startActivityIfLoggedIn(MineAttentionActivity.class);
                    break;
                case R.id.rl_collection:
                    startActivityIfLoggedIn(MineCollectionActivity.class);
                    break;
                case R.id.rl_file_download:
                    startActivityIfLoggedIn(MineFileDownloadActivity.class);
                    break;
                case R.id.rl_carte:
                    if (profile == null) {
                        LoginActivity.start(this);
                    } else {
                        Intent cardIntent = new Intent(getActivity(), MineCarteActivity.class);
                        // Passes the card count as "messageNum" and uses requestCodeRefresh so the
                        // counts are refetched on return.
                        cardIntent.putExtra("messageNum", myCenterCount.getMycard());
                        startActivityForResult(cardIntent, requestCodeRefresh);
                    }
                    break;
                case R.id.rl_radio:
                    startActivityIfLoggedIn(MineRadioActivity.class);
                    break;
                case R.id.rl_cattle_currency:
                    // Started from the fragment itself, so the result comes back to
                    // onActivityResult with requestCodeCattle and carries the new coin balance.
                    Intent intent = new Intent(getActivity(), MineCattleCurrencyActivity.class);
                    startActivityForResult(intent, requestCodeCattle);
                    break;
                case R.id.rl_my_earnings:
                    Intent intentEarnings = new Intent(getActivity(), MineEarningsActivity.class);
                    startActivityForResult(intentEarnings, requestCodeEarnings);
                    break;
                case R.id.rl_account_binding:
                    startActivityIfLoggedIn(MineAccountBindingActivity.class);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Body text passed to the share dialog below.
     */
    private final String shareText = "我和我金融圈的朋友们都在用“示例应用”APP，债市风云一手掌握，你们不来吗";

    /**
     * Shows the share dialog first and then registers the callback, which shows a success toast on
     * success and the same failure toast for both error and cancel.
     */
    private void shareApp() {
        DialogUtils.showSimpleDialog(getActivity(), "债市直播神器", shareText, "http://share.example/h5/img/download_logo.png", "http://share.example/h5/download.html", false, 0, 0);
        DialogUtils.setCallback(new UmengUtils.ShareCallback() {
            @Override
            public void onShareStart(com.umeng.socialize.bean.SHARE_MEDIA media) {

            }

            @Override
            public void onShareSuccess(com.umeng.socialize.bean.SHARE_MEDIA media) {
                ToastUtils.showShort(activity, "分享成功");
            }

            @Override
            public void onShareError(com.umeng.socialize.bean.SHARE_MEDIA media) {
                ToastUtils.showShort(activity, "分享失败");
            }

            @Override
            public void onShareCancel(com.umeng.socialize.bean.SHARE_MEDIA media) {
                ToastUtils.showShort(activity, "分享失败");
            }
        });
    }

    /**
     * Asynchronous: only a non-null success replaces myCenterCount and repaints; server and
     * network errors leave the previous counts on screen.
     */
    private void loadCenterCount() {
        MineApi.getCenterCount(new RespCallback<MyCenterCount>() {
            @Override
            public void onServerError(int code, String msg, MyCenterCount data, int id) {

            }

            @Override
            public void onSuccess(MyCenterCount response) {
                if (response != null) {
                    myCenterCount = response;
                    showCenterCount(myCenterCount);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * A zero card count blanks the number and hides the tip with setRedTipInvisible; any other
     * count, for example 3, shows "3" and makes the tip visible.
     */
    private void showCenterCount(MyCenterCount response) {
        if (response.getMycard() == 0) {
            carteNum.setText("");
            tvCardTip.setRedTipInvisible(View.INVISIBLE);
        } else {
            carteNum.setText(String.valueOf(response.getMycard()));
            tvCardTip.setVisibility(View.VISIBLE);
        }
    }

    //获取个人用户信息
    private void loadUserInfo() {
        // On success the record is saved to UserInfoUtils and then read back, so userInfo holds
        // the stored copy. A network error zeroes both balances and resets the nick colour but
        // keeps the avatar and nickname already shown.
        MineApi.getUserInfo(userId + "", new RespCallback<UserInfoBean>() {
            @Override
            public void onServerError(int code, String msg, UserInfoBean data, int id) {

            }

            @Override
            public void onSuccess(UserInfoBean data) {
                hideLoadingView();
                if (data != null) {
                    UserInfoUtils.getInstance(getContext()).saveCurrentUser(data);
                    showUserInfo(data);
                    userInfo = UserInfoUtils.getInstance(getContext()).getCurrentUser();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingView();
                tvNick.setTextColor(ContextCompat.getColor(activity, R.color.white));
                mTvZCC.setText(String.format(activity.getString(R.string.mine_my_zcc), 0));
                mMyMoney.setText(String.format(activity.getString(R.string.mine_my_money), 0));
            }
        });
    }

    /**
     * The coin and earnings branches read data and userInfo directly, so those screens are
     * expected to return an intent, and a user must already be loaded. Each copies the returned
     * number into userInfo's asset object, saves it, and repaints that one balance without a
     * refetch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case requestCodeCattle:
                int zcc = data.getIntExtra("mineCattleNumber", 0);
                userInfo.getAssetVo().setCoin(zcc);
                UserInfoUtils.getInstance(getContext()).saveCurrentUser(userInfo);
                mTvZCC.setText(String.format(activity.getString(R.string.mine_my_zcc), zcc));
                break;
            case requestCodeEarnings:
                int money = data.getIntExtra("mineDiamondNumber", 0);
                userInfo.getAssetVo().setDiamond(money);
                UserInfoUtils.getInstance(getContext()).saveCurrentUser(userInfo);
                mMyMoney.setText(String.format(activity.getString(R.string.mine_my_money), money));
                break;
            // Only RESULT_OK repaints; any other result is logged and the screen stays as it is.
            case LoginActivity.REQUEST_LOGIN_FRAGMENT:
                if (resultCode == Activity.RESULT_OK) {
                    refreshUserData(false);
                } else {
                    Logger.logDebug(TAG, "onActivityResult -- TODO: ");
                }
                break;
            case requestCodeRefresh:
                loadCenterCount();
                break;
            default:
                break;
        }
    }

    /**
     * The account type decides which rows appear: AUTOTYPE_ORGAN shows the project row,
     * AUTOTYPE_COMPANY shows the look-me row, and any other type hides both. Verified users
     * (getIsauth() of 2) get the VIP style and gold text with company and position; any other
     * value clears that styling and text.
     */
    private void showUserInfo(UserInfoBean data) {
        if (mAttentionTopLine.getVisibility() == View.GONE) {
            mAttentionTopLine.setVisibility(View.VISIBLE);
        }
        ImageUtils.displayAvatarFallback(headImg, data.getAvatar());
        tvNick.setText(data.getNickname());
        if (data.getAutoType() == Constants.UserInfoAutoType.AUTOTYPE_ORGAN) {
            mLookMeTopLine.setVisibility(View.VISIBLE);
            mReceiveProject.setVisibility(View.VISIBLE);
            mLookMe.setVisibility(View.GONE);
        } else if (data.getAutoType() == Constants.UserInfoAutoType.AUTOTYPE_COMPANY) {
            mLookMe.setVisibility(View.VISIBLE);
            mLookMeTopLine.setVisibility(View.GONE);
            mReceiveProject.setVisibility(View.GONE);
        } else {
            mReceiveProject.setVisibility(View.GONE);
            mLookMe.setVisibility(View.GONE);
            mLookMeTopLine.setVisibility(View.GONE);
        }
        if (data.getIsauth() == 2) {
            tvNick.setVip(true);
            tvNick.setTextColor(ContextCompat.getColor(activity, R.color.color_f1d586));
            tvProfessor.setTextColor(ContextCompat.getColor(activity, R.color.color_f1d586));
            // Over 17 characters in total splits the two onto separate lines: company 10 plus
            // position 8 gives 18, so two lines; 9 plus 8 gives 17, so one line joined by a space.
            if (data.getCompany().length() + data.getPosition().length() > 17) { //根据字数显示公司和职位信息
                tvProfessor.setText(data.getCompany() + "\n" + data.getPosition());
            } else {
                tvProfessor.setText(data.getCompany() + " " + data.getPosition());
            }
        } else {
            tvNick.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvNick.requestLayout();
            tvNick.setTextColor(ContextCompat.getColor(activity, R.color.white));
            tvProfessor.setText("");
        }
        if (data.getAssetVo().getCoin() != 0) {
            mTvZCC.setText(String.format(activity.getString(R.string.mine_my_zcc), data.getAssetVo().getCoin()));
        } else {
            mTvZCC.setText(String.format(activity.getString(R.string.mine_my_zcc), 0));
        }
        // The money row prints getDiamond(), but only when getMoney() is non-null; otherwise it
        // prints 0.
        if (data.getAssetVo().getMoney() != null) {
            mMyMoney.setText(String.format(activity.getString(R.string.mine_my_money), data.getAssetVo().getDiamond()));
        } else {
            mMyMoney.setText(String.format(activity.getString(R.string.mine_my_money), 0));
        }
    }

    //-----------------登出广播注册----------------------------------------------------------
    public void registerLogoutReceiver() {
        // Registers on the host activity, not the fragment, so it must be unregistered through
        // getActivity(); each call creates a new receiver and overwrites the field. Priority only
        // orders delivery of ordered broadcasts.
        logoutReceiver = new LogoutReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000); //设置广播接收值最大
        filter.addAction(LOGOUT_ACTION);
        getActivity().registerReceiver(logoutReceiver, filter);
    }

    //登出广播
    public class LogoutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshUserData(false);
        }
    }

    /**
     * Passes true, unlike the broadcast and result paths, though refreshUserData paints the same
     * way for either value.
     */
    public void reloadUserData() {
        refreshUserData(true);
    }
    //---------------------------------------------------------------------------------------

    @Override
    public void onPause() {
        isPageVisible = false;
        super.onPause();
    }

    /**
     * After onDestroyView has cleared the field this branch is skipped, so the receiver is
     * unregistered only once.
     */
    @Override
    public void onDestroy() {
        if (logoutReceiver != null) {
            getActivity().unregisterReceiver(logoutReceiver);
        }
        super.onDestroy();
    }

    /**
     * Nulling the field stops onDestroy from unregistering again; a second unregisterReceiver call
     * for the same receiver throws IllegalArgumentException.
     */
    @Override
    public void onDestroyView() {
        if (logoutReceiver != null) {
            getActivity().unregisterReceiver(logoutReceiver);
            logoutReceiver = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Tracks pager visibility: hidden hints clear isPageVisible, the first visible hint sets the
     * flags, and later visible hints reload the data.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The first visible hint only sets the flags, because initViews already loaded the
            // data. Later hints reload it without setting isPageVisible back to true; a view that
            // the pager dropped is not there to reload, and initViews loads it when it is built anew.
            if (!isFirstVisible && getView() != null) {
                refreshUserData(false);
            } else {
                isPageVisible = true;
                isFirstVisible = false;
            }
        } else {
            isPageVisible = false;
        }
    }

}
