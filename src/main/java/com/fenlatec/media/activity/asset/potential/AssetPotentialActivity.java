/*
 * Shows one pre-issue bond asset in two swiped tabs, bond info and disclosure. A signed-in user
 * can follow it, ask for more information, call a manager or submit a bargaining price. onCreate
 * reads the intent, builds both fragments with their presenters, sets the pager adapter and starts
 * the follow-status query. Only after that are the toolbar and tab indicator set up. The bond info
 * fragment passes the loaded debt record back through onInfoLoaded, and the more-info popup and
 * the bargaining dialog both need that record. followStatus holds the current follow state and is
 * sent with each follow toggle.
 */
package com.fenlatec.media.activity.asset.potential;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.asset.potentialbondinfo.BondInfoFragment;
import com.fenlatec.media.activity.asset.potentialbondinfo.BondInfoPresenter;
import com.fenlatec.media.activity.asset.potentialdisclosure.DisclosureFragment;
import com.fenlatec.media.activity.asset.potentialdisclosure.DisclosurePresenter;
import com.fenlatec.media.activity.mine.CertifyActivity;
import com.fenlatec.media.adapter.SimpleFragmentAdapter;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.data.bean.AssetsPreDebtInfoBean;
import com.fenlatec.media.data.bean.QueryAttentionStatusBean;
import com.fenlatec.media.data.bean.UserInfoBean;
import com.fenlatec.media.data.http.Constants;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.asset.AssetsApi;
import com.fenlatec.media.data.http.organization.OrganizationApi;
import com.fenlatec.media.dialog.BargainingDialog;
import com.fenlatec.media.dialog.CommomDialog;
import com.fenlatec.media.utils.DisplayUtils2;
import com.fenlatec.media.utils.UserInfoUtils;
import com.fenlatec.media.views.TabTitleView;
import com.fenlatec.media.widget.AutoToolbar;
import com.fenlatec.media.widget.pop.AssetApplyMoreInfoPop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import okhttp3.Call;

/**
 * Receives the loaded debt record as the bond info fragment's listener. Receives the popup's
 * success callback as its ApplySuccessListener.
 */
public class AssetPotentialActivity extends BaseActivity implements BondInfoFragment.Listener, AssetApplyMoreInfoPop.ApplySuccessListener {
    /**
     * Intent extra key for the company name, which becomes the toolbar title until the debt record
     * loads.
     */
    public static final String TYPE_COMPANY_NAME = "type_company_name";

    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.tv_follow)
    TextView mTvFollow;

    /**
     * Intent extra key for the asset id, read as a long; a missing extra gives 0.
     */
    public static final String TYPE_POTENTIAL = "type_potential";
    @BindView(R.id.toolbar)
    AutoToolbar mToolbar;
    @BindView(R.id.toolbar_view)
    View mToolbarView;
    @BindView(R.id.tv_send_project)
    TextView mTvKnowMore;
    @BindView(R.id.tv_call_manager)
    TextView mTvCallManager;
    @BindView(R.id.tv_apply_bargain)
    TextView mTvApplyBargain;
    @BindView(R.id.view_apply_bargain)
    View mLineApplyBargain;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    /**
     * Tab order must match the order fragments are added in initPagesFromIntent: index 0 is bond info,
     * index 1 is disclosure.
     */
    private static final String[] TAB_TITLES = {"预发债信息", "信息披露"};
    /**
     * Backs the navigator adapter; its size sets how many tab titles are drawn, two here.
     */
    private List<String> tabTitles = Arrays.asList(TAB_TITLES);
    private static final int TAB_PROJECT_INFO = 0;
    private static final int TAB_DISCLOSURE = 1;
    /**
     * Asset id from the intent, or 0 when absent; passed to both fragments and to the follow query
     * and toggle.
     */
    private long potentialId;
    private String companyName;
    /**
     * Null until onInfoLoaded runs. While it is null, the more-info button and the bargaining
     * dialog do nothing.
     */
    private AssetsPreDebtInfoBean debtInfo;

    /**
     * 1 when followed, 0 when not. It stays 0 until the status query answers and is sent as the
     * prior state in postFollow.
     */
    private int followStatus;
    /**
     * Value of the intent extra "tag". Only the string "1" opens the disclosure tab; anything
     * else, null included, opens bond info.
     */
    private String tag;
    private List<Fragment> fragments;//fragment队列
    BondInfoFragment bondInfoFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_potentia_asset);
        setStatusBarDarkFont();
        // The intent is read first: initToolbar titles the toolbar with its company name.
        initPagesFromIntent();
        initToolbar();
        // Must run after initPagesFromIntent. It reads tag and calls setCurrentItem, and both need the
        // intent already read and the pager adapter already set.
        initMagicIndicator();
    }

    /**
     * Ties the status bar to mToolbarView and shows the follow button. The title is companyName,
     * which is null if the extra is missing; onInfoLoaded later replaces it with the loaded
     * company name.
     */
    private void initToolbar() {
        ImmersionBar.with(this)
                .statusBarView(mToolbarView)
                .init();
        initToolbarWithBack(mToolbar, false, companyName, false);
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mTvFollow.setVisibility(View.VISIBLE);
        mIvBack.setImageResource(R.mipmap.icon_back_new);
        mTitleText.setTextColor(ContextCompat.getColor(this, R.color.black));
    }

    /**
     * When getIntent() is null the fields keep their defaults, so both fragments get id 0. Each
     * presenter is created with its fragment, and no field here keeps it. The list order fixes the
     * pager positions. The follow query runs last and answers asynchronously.
     */
    private void initPagesFromIntent() {
        if (getIntent() != null) {
            tag = getIntent().getStringExtra("tag");//跳转类型区分（0:跳转预发债信息，1:跳转信息披露）
            potentialId = getIntent().getLongExtra(TYPE_POTENTIAL, 0);
            companyName = getIntent().getStringExtra(TYPE_COMPANY_NAME);
        }
        bondInfoFragment = BondInfoFragment.newInstance(potentialId);
        DisclosureFragment disclosureFragment = DisclosureFragment.newInstance(potentialId);
        new BondInfoPresenter(bondInfoFragment);
        new DisclosurePresenter(disclosureFragment);
        fragments = new ArrayList<>();
        fragments.add(bondInfoFragment);
        fragments.add(disclosureFragment);
        SimpleFragmentAdapter adapter = new SimpleFragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        queryFollowStatus(potentialId);
    }

    /**
     * Builds the tab strip with one title per entry in tabTitles. Tapping a title moves the pager
     * to that index, and ViewPagerHelper.bind makes the indicator follow swipes.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65F);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new TabTitleView(context);
                simplePagerTitleView.setText(tabTitles.get(index));
                // The dimension resource is already resolved to pixels, so it is applied with
                // COMPLEX_UNIT_PX rather than as sp.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_16));
                simplePagerTitleView.setGravity(Gravity.CENTER);
                simplePagerTitleView.setPadding(DisplayUtils2.dpToPxInt(37.0F), 0, DisplayUtils2.dpToPxInt(37.0F), 0);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is final, so each title's listener captures its own position.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 30 dp width rather than the title's
                // width. The start and end interpolators make the line stretch and then catch up
                // during a swipe.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3.5));
                indicator.setLineWidth(UIUtil.dip2px(context, 30.0));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(AssetPotentialActivity.this, R.color.color_be9a39));
                return indicator;
            }

        });
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        // The null check comes first, so equals is never called on null. For example, tag "1"
        // selects position 1, while tag "0" or null selects 0.
        if (tag != null && tag.equals("1")) {
            mViewPager.setCurrentItem(TAB_DISCLOSURE);
        } else {
            mViewPager.setCurrentItem(TAB_PROJECT_INFO);
        }
    }

    /**
     * The selected state is always set. Text, color and icon change only on API 17 and above, so
     * older devices show only the selected state.
     */
    private void updateFollowView(boolean follow) {
        mTvFollow.setSelected(follow);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (follow) {
                mTvFollow.setText(getString(R.string.asset_following));
                mTvFollow.setTextColor(ContextCompat.getColor(this, R.color.color_cbcbcc));
                mTvFollow.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.image_toolbar_attention, 0, 0, 0);
            } else {
                mTvFollow.setText(getString(R.string.asset_follow));
                mTvFollow.setTextColor(ContextCompat.getColor(this, R.color.color_17181a));
                mTvFollow.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.image_toolbar_add, 0, 0, 0);
            }
        }
    }

    /**
     * The three request buttons first check sign-in and certification, and the follow button
     * checks sign-in only. A failed check shows a login screen or a dialog, and the action stops
     * there.
     */
    @OnClick({R.id.tv_send_project, R.id.tv_call_manager, R.id.tv_apply_bargain, R.id.iv_back, R.id.tv_follow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send_project:
                // More info also needs debtInfo, so a certified tap before the bond info loads
                // does nothing. This activity is the popup's success listener.
                if (checkCertifiedForCall() && debtInfo != null) {
                    AssetApplyMoreInfoPop moreInfoPopup = new AssetApplyMoreInfoPop(this);
                    moreInfoPopup.setTarget(debtInfo.getDebtId(), 2, this);
                    moreInfoPopup.setDismissWhenTouchOuside(true);
                    moreInfoPopup.showPopupWindow();
                }
                break;
            case R.id.tv_call_manager:
                if (checkCertifiedForCall()) {
                    callManager();
                }
                break;
            case R.id.tv_apply_bargain:
                if (checkCertifiedForBargain()) {
                    showBargainDialog();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_follow:
                if (!UserInfoUtils.getInstance(this).isLoggedIn()) {
                    UserInfoUtils.openLogin(this);
                    return;
                }
                // The current followStatus goes as the prior state; the server answer flips it in
                // postFollow.
                postFollow(potentialId, followStatus);
                break;
        }
    }

    /**
     * 设置是否已关注
     *
     * @param follow 是否已关注
     */
    public void setFollowed(boolean follow) {
        // Sets the view and the stored state without a toast, unlike onFollowToggled;
        // queryFollowStatus uses it for the server's initial status.
        if (follow) {
            updateFollowView(true);
        } else {
            updateFollowView(false);
        }
        if (follow) {

            followStatus = 1;
        } else {
            followStatus = 0;
        }
    }

    /*** ( 关注 / 取消关注 状态切换 )
     * @param followed 已关注==1 */
    public void onFollowToggled(int followed) {
        // followed is the new state. 0 shows the unfollowed view and the cancel toast; any other
        // value shows the followed view and the success toast. The value is stored as given.
        if (followed == 0) {
            updateFollowView(false);
            showToast(getString(R.string.organ_attention_cancel));
        } else {
            showToast(getString(R.string.organ_attention_success));
            updateFollowView(true);
        }
        this.followStatus = followed;
    }

    /** 查询关注状态 */
    public void queryFollowStatus(long id) {
        // Asks the server whether this asset is followed, and a non-null result goes to
        // setFollowed. Server errors and network failures change nothing, so the button keeps its
        // current look.
        OrganizationApi.postQueryAttention(id, Constants.queryAttentionType.TYPE_DEBT, new RespCallback<QueryAttentionStatusBean>() {

            @Override
            public void onServerError(int errCode, String msg, QueryAttentionStatusBean data, int id) {
                handleServerError(errCode, msg, data, id);
            }

            @Override
            public void onSuccess(@Nullable QueryAttentionStatusBean data) {
                handleStatus(data);
            }

            public void handleStatus(@Nullable QueryAttentionStatusBean statusBean) {
                if (statusBean != null) {
                    setFollowed(statusBean.isResult());
                }
            }

            public void handleServerError(int errCode, String msg, QueryAttentionStatusBean data, int id) {

            }

            @Override
            public void onError(Call call, Exception exception, int id) {

            }

        });
    }

    public void postFollow(long id, final int isFollowed) {
        // isFollowed is the state before the tap. It is sent with the id and the same kind code TYPE_DEBT
        // that the status query uses.
        OrganizationApi.postAddAttention(id, Constants.queryAttentionType.TYPE_DEBT, isFollowed, new RespCallback<Object>() {

            @Override
            public void onServerError(int errCode, String msg, Object data, int id) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onSuccess(@Nullable Object data) {
                // The new state is the opposite of the prior one: prior 0 gives 1, and any other
                // prior value gives 0. On failure nothing runs, so followStatus stays and the next
                // tap sends the same prior state.
                int followed = isFollowed == 0 ? 1 : 0;
                onFollowToggled(followed);
            }

        });

    }
    /** 申请成功调用 */
    @Override
    public void onApplySuccess() {
        showInfoDialog(getString(R.string.asset_apply_success));
    }

    @Override
    public void onInfoLoaded(AssetsPreDebtInfoBean debtInfo) {
        // Stores the record that the more-info and bargaining actions need, then retitles the
        // toolbar.
        this.debtInfo = debtInfo;
        setToolbarTitle(debtInfo.getCompanyName());
    }

    private void showBargainDialog() {
        // A final local copy lets the submit listener use the record that was present when the
        // dialog opened.
        final AssetsPreDebtInfoBean info = debtInfo;
        if (info == null) {
            return;
        }
        final BargainingDialog dialog = new BargainingDialog(this);
        dialog.setType("DEBENTURE_EXT");
        // The dialog starts with the record's two coupon-rate values.
        dialog.setPrices(info.getCouponRateM(), info.getCouponRateX());
        dialog.setOnPriceSubmitListener(new BargainingDialog.OnPriceSubmitListener() {

            @Override
            public void onSubmit(Map<String, String> map, String priceDesc) {
                // The dialog closes right after sending; the server's answer comes later through
                // submitBargain's callback.
                submitBargain(info.getDebtId(), map, priceDesc);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Returns true only for a signed-in user whose isauth is 2. isauth 0 or 3 prompts to certify,
     * 1 shows a pending-review notice, and any other value returns false with no dialog. A user
     * who is not signed in gets the login screen and false.
     */
    private boolean checkCertifiedForCall() {
        boolean isCertified = false;

        if (!UserInfoUtils.getInstance(this).isLoggedIn()) {
            // 未登录
            UserInfoUtils.openLogin(this);
        } else {
            // 已登录状态
            UserInfoBean userInfoBean = UserInfoUtils.getInstance(this)
                    .getCurrentUser();
            if (userInfoBean.getIsauth() == 0 || userInfoBean.getIsauth() == 3) {
                // 提示去认证
                showAuthPromptDialog(
                        getString(R.string.asset_potential_content_go_auth), 0,
                        false);
            } else if (userInfoBean.getIsauth() == 1) {
                // 认证待审核
                showAuthPromptDialog(
                        getString(R.string.organ_dialog_text_isauthing), 1,
                        true);
            } else if (userInfoBean.getIsauth() == 2) {
                // 认证通过
                isCertified = true;
            }
        }
        return isCertified;
    }


    /**
     * Same rules and result as checkCertifiedForCall, but the prompts go through showAuthDialog,
     * which adds a title and uses a different cancel label.
     */
    private boolean checkCertifiedForBargain() {
        boolean isCertified = false;
        if (!UserInfoUtils.getInstance(this).isLoggedIn()) {
            // 未登录
            UserInfoUtils.openLogin(this);
        } else {
            // 已登录状态
            UserInfoBean userInfoBean = UserInfoUtils.getInstance(this).getCurrentUser();
            if (userInfoBean.getIsauth() == 0 || userInfoBean.getIsauth() == 3) {
                // 提示去认证
                showAuthDialog(getString(R.string.asset_potential_content_go_auth), 0,false);
            } else if (userInfoBean.getIsauth() == 1) {
                // 认证待审核
                showAuthDialog(getString(R.string.organ_dialog_text_isauthing), 1, true);
            } else if (userInfoBean.getIsauth() == 2) {
                // 认证通过
                isCertified = true;
            }
        }
        return isCertified;
    }

    public void submitBargain(long id, final Map<String, String> map, final String text) {
        // Puts relationId into the caller's map as the decimal string of id, e.g. 42 becomes "42",
        // so the map passed in is changed.
        map.put("relationId", id + "");
        // Success shows a dialog. Server errors and failures show their message in a toast.
        AssetsApi.postInstrumentPrice(map, new RespCallback<Object>() {

            @Override
            public void onSuccess(@Nullable Object data) {
                // text is the price description from the bargaining dialog; it is formatted into
                // the success message.
                String content = getString(R.string.asset_potential_content_apply_success, text);
                showApplySuccessDialog(content);
            }

            @Override
            public void onServerError(int errCode, String msg, Object data, int id) {
                showToast(msg);
            }

            @Override
            public void onError(Call call, Exception exception, int id) {
                showToast(getString(R.string.mine_net_err));
            }
        });
    }

    private void showApplySuccessDialog(String text) {
        CommomDialog dialog = new CommomDialog(this, text, new CommomDialog.OnDialogButtonListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Only the confirm button dismisses this dialog.
                if (confirm) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setTitle(getString(R.string.asset_potential_title_apply_success));
        dialog.setSubmitText(getString(R.string.organ_dialog_text_i_know));
        dialog.show();
    }


    /**
     * Confirming with type 0 opens CertifyActivity; every other button only dismisses. noticeOnly
     * shows a single acknowledge button with no title; otherwise there is a title, a cancel button
     * and a go-certify button.
     */
    private void showAuthDialog(String text, final int type, boolean noticeOnly) {
        CommomDialog dialog = new CommomDialog(this, text, new CommomDialog.OnDialogButtonListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm && type == 0) {
                    Intent intent = new Intent(AssetPotentialActivity.this, CertifyActivity.class);
                    startActivity(intent);
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });

        if (noticeOnly) {
            dialog.setSubmitText(getString(R.string.organ_dialog_text_i_know));
        } else {
            dialog.setTitle(getString(R.string.asset_potential_title_no_auth));
            dialog.setCancelText(getString(R.string.organ_dialog_text_no));
            dialog.setSubmitText(getString(R.string.organ_dialog_text_go_certification));
        }

        dialog.show();
    }

    /**
     * Same button flow as showAuthDialog: confirming with type 0 opens CertifyActivity, and any
     * other tap dismisses. The differences are no title when noticeOnly is false and a different
     * cancel label.
     */
    private void showAuthPromptDialog(String text, final int type,
                                      boolean noticeOnly) {
        CommomDialog dialog = new CommomDialog(this, text,
                new CommomDialog.OnDialogButtonListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            if (type == 0) {
                                Intent intent = new Intent(
                                        AssetPotentialActivity.this,
                                        CertifyActivity.class);
                                startActivity(intent);
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
        if (noticeOnly) {
            dialog.setSubmitText(getString(R.string.organ_dialog_text_i_know));
        } else {
            dialog.setCancelText(getString(R.string.organ_dialog_text_cancle));
            dialog.setSubmitText(getString(R.string.organ_dialog_text_go_certification));
        }
        dialog.show();
    }

    /**
     * Asks for confirmation, then opens the dialer with a tel: URI built from the heat_ray_number
     * string. ACTION_DIAL fills in the number without placing the call.
     */
    private void callManager() {
        new CommomDialog(this, R.style.dialog,
                getString(R.string.organ_dialog_text_iscall),
                new CommomDialog.OnDialogButtonListener() {

                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                                    .parse("tel:"
                                            + getResources().getString(
                                            R.string.heat_ray_number)));
                            startActivity(intent);
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();
                        }
                    }
                })
                .setCancelText(getString(R.string.organ_dialog_text_no))
                .setSubmitText(getString(R.string.organ_dialog_text_contact))
                .show();
    }

    private void showInfoDialog(String text) {
        CommomDialog dialog = new CommomDialog(this, text, new CommomDialog.OnDialogButtonListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Every button dismisses; onApplySuccess uses this dialog after a more-info
                // request succeeds.
                dialog.dismiss();
            }
        });
        dialog.setSubmitText(getString(R.string.organ_dialog_text_i_know));
        dialog.show();
    }


}
