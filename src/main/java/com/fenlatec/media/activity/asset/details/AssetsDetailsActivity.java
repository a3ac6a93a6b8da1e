/*
 * Shows one enterprise bond asset: a summary header built from the AssetsListBean passed in the
 * intent, then the full details, value-analysis rows and a follow toggle, all fetched through
 * AssetsDetailPresenter. onCreate fills the header and starts three requests at once. Results come
 * back through the AssetsRateContract.View callbacks, which store assetsDetails and followState
 * for later clicks to use. Actions such as applying, calling the manager or bargaining first pass
 * a login and certification check keyed on the user's isauth value, and a CommomDialog explains
 * when the user is blocked. When the intent carries no bean, nothing loads and the toolbar is left
 * unset.
 */
package com.fenlatec.media.activity.asset.details;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.asset.adapter.AssetDetailAdapter;
import com.fenlatec.media.activity.asset.overview.AssetsIntroduceActivity;
import com.fenlatec.media.activity.mine.CertifyActivity;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.data.bean.AssetFilesListBean;
import com.fenlatec.media.data.bean.AssetValueListBean;
import com.fenlatec.media.data.bean.AssetsDetailsBean;
import com.fenlatec.media.data.bean.AssetsListBean;
import com.fenlatec.media.data.bean.UserInfoBean;
import com.fenlatec.media.dialog.BargainingDialog;
import com.fenlatec.media.dialog.CommomDialog;
import com.fenlatec.media.download.DownloadInfo;
import com.fenlatec.media.image.ImageUtils;
import com.fenlatec.media.utils.UserInfoUtils;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.widget.AutoToolbar;
import com.fenlatec.media.widget.pop.AssetApplyMoreInfoPop;

import java.util.List;
import java.util.Map;

/**
 * 职责：关于企业资产的一些信息展示
 */

public class AssetsDetailsActivity extends BaseActivity implements AssetsRateContract.View {


    public static final String bannerDetailsKey = "banner_details";
    private static final String TAG = "AssetsDetailsActivity";
    @BindView(R.id.iv_asset_avatar)
    ImageView mIvAssetAvatar;
    @BindView(R.id.tv_company_name)
    TextView mTvCompanyName;
    @BindView(R.id.tv_company_type)
    TextView mTvCompanyType;
    @BindView(R.id.rel_overview)
    RelativeLayout mRelOverview;
    @BindView(R.id.ell_read)
    LinearLayout mEllRead;
    @BindView(R.id.tv_asset_full)
    TextView mTvAssetFull;
    @BindView(R.id.tv_full_content)
    TextView mTvFullContent;
    @BindView(R.id.tv_short_content)
    TextView mTvShortContent;
    @BindView(R.id.tv_type_content)
    TextView mTvTypeContent;
    @BindView(R.id.tv_method_content)
    TextView mTvMethodContent;
    @BindView(R.id.tv_dress_content)
    TextView mTvDressContent;
    @BindView(R.id.tv_agency_content)
    TextView mTvAgencyContent;
    @BindView(R.id.tv_level_content)
    TextView mTvLevelContent;
    @BindView(R.id.tv_size_content)
    TextView mTvSizeContent;
    @BindView(R.id.tv_rate_content)
    TextView mTvRateContent;
    @BindView(R.id.tv_start_content)
    TextView mTvStartContent;
    @BindView(R.id.tv_term_content)
    TextView mTvTermContent;
    @BindView(R.id.tv_date_content)
    TextView mTvDateContent;
    @BindView(R.id.tv_asset_use)
    TextView mTvAssetUses;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.tv_follow)
    TextView mTvFollow;
    @BindView(R.id.toolbar)
    AutoToolbar mToolbar;
    @BindView(R.id.tv_tip_more)
    TextView mTvTipMore;
    @BindView(R.id.rel_tip_more)
    RelativeLayout mRelTipMore;
    @BindView(R.id.tv_send_project)
    TextView mTvApply;
    @BindView(R.id.tv_call_manager)
    TextView mTvCallManager;
    @BindView(R.id.toolbar_view)
    View mToolbarView;
    @BindView(R.id.empty_view)
    CommonEmptyView mEmptyView;

    /**
     * Last known follow state, 1 for following and 0 for not. onFollowChanged and onFollowResult
     * set it, and the follow click passes it to the presenter's toggleFollow so the presenter
     * knows which way to switch.
     */
    private int followState;

    /**
     * Summary bean read from the "assetsDetails" intent extra. It supplies the debt id and company
     * id for every request and is forwarded unchanged to AssetsIntroduceActivity.
     */
    private AssetsListBean.AssetsBean assetsBean;

    private AssetsDetailPresenter presenter;

    /**
     * Stays null until onDetailsLoaded. The bargain click and showEmptyRetry both test it to tell
     * whether details have arrived.
     */
    private AssetsDetailsBean assetsDetails;

    /**
     * The two getIssuingWay() values that showDetails turns into a label; any other value leaves
     * the method text empty.
     */
    private static final int PUBLIC_ISSUE = 1;

    private static final int PRIVATE_ISSUE = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_asset_details);
        setStatusBarDarkFont();

        // When the extra is missing, both setup steps are skipped, so the layout keeps its
        // defaults and presenter stays null.
        assetsBean = getIntent().getParcelableExtra("assetsDetails");
        if (assetsBean != null) {
            initToolbar();
            showSummaryAndLoad();
        }

    }

    private void initToolbar(){

        ImmersionBar.with(this)
                .statusBarView(mToolbarView)
                .init();
        // The short debt name becomes the toolbar title.
        initToolbarWithBack(mToolbar, false, assetsBean.getDebtShort(), false);
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mTvFollow.setVisibility(View.VISIBLE);
        mIvBack.setImageResource(R.mipmap.icon_back_new);
        mTitleText.setTextColor(ContextCompat.getColor(this, R.color.black));
        mTvApply.setText(getString(R.string.asset_potential_apply));
        mTvTipMore.setVisibility(View.VISIBLE);

    }

    private void showSummaryAndLoad(){

        if (assetsBean != null) {

            mTvCompanyName.setText(assetsBean.getCompanyName());

            // Builds an HTML string from the formatted industry and capital line, followed by the
            // bond rating wrapped in a red font tag. For example, rating "AA" ends the text with
            // <font color="#e54343">AA</font>, and Html.fromHtml then renders that part in colour.
            String info =
                    String.format(getString(R.string.asset_details_info, assetsBean.getIndustryName(), assetsBean.getRegistrationCapital()) + " <font color=\"#e54343\">%s",
                            String.format("%s", assetsBean.getCompanybondRating()) + "</font>");
            mTvCompanyType.setText(Html.fromHtml(info));
            ImageUtils.displayAvatarFallback(mIvAssetAvatar, assetsBean.getCompanyIcon());

            // The presenter exists only from here on. All three requests start at once and report
            // back through the View callbacks.
            presenter = new AssetsDetailPresenter(this);
            presenter.loadDetails(assetsBean.getDebtId());
            presenter.loadValuesAnalysisList(assetsBean.getCompanyId());
            presenter.queryFollowStatus(assetsBean.getDebtId());
        }

    }

    private void showDetails(AssetsDetailsBean bean) {

        mTvFullContent.setText(bean.getDebtName());
        mTvShortContent.setText(bean.getDebtShort());
        mTvTypeContent.setText(bean.getDebtType());

        String method = "";
        // Issuing way 1 maps to the public-offering label and 2 to the private-placement label;
        // other values keep the empty string.
        switch (bean.getIssuingWay()) {
            case PUBLIC_ISSUE:
                method = "公募";
                break;
            case PRIVATE_ISSUE:
                method = "私募";
                break;
        }
        mTvMethodContent.setText(method);

        mTvDressContent.setText(bean.getIpoAddr());
        mTvAgencyContent.setText(bean.getRatingOrgan());
        mTvLevelContent.setText(bean.getBondRating());
        mTvSizeContent.setText(bean.getIssuingScale());

        mTvRateContent.setText(bean.getCouponRate());
        mTvStartContent.setText(bean.getIssuingStartTime());
        mTvDateContent.setText(bean.getAccrualTime());
        // Purpose and term are inserted into format strings, so the shown text is the resource
        // wording around the raw value.
        String uses = getString(R.string.asset_uses, bean.getIssuingUse());
        mTvAssetUses.setText(uses);

        mTvTermContent.setText(getString(R.string.asset_term_info, bean.getDeadline()));
    }

    /**
     * 按钮点击回调
     */
    @OnClick({R.id.rel_overview, R.id.tv_tip_more, R.id.tv_send_project, R.id.tv_call_manager, R.id.tv_apply_bargain, R.id.iv_back, R.id.tv_follow})
    public void onClick(View view) {
        // Both overview entries open AssetsIntroduceActivity with the same bean and differ only in
        // the starting page: 0 for the overview row, 1 for the more tip.
        switch (view.getId()) {
            case R.id.rel_overview:
                Intent overviewIntent = new Intent(this, AssetsIntroduceActivity.class);
                overviewIntent.putExtra("assetsId", assetsBean);
                overviewIntent.putExtra("viewpager_curr_item", 0);
                startActivity(overviewIntent);
                break;
            case R.id.tv_tip_more:
                Intent intent = new Intent(this, AssetsIntroduceActivity.class);
                intent.putExtra("assetsId", assetsBean);
                intent.putExtra("viewpager_curr_item", 1);
                startActivity(intent);
                break;
            case R.id.tv_send_project:
                // The apply popup and the call dialog are reached only when checkEnterpriseAuth
                // returns true, which needs a logged-in user whose isauth is 2.
                if (checkEnterpriseAuth()) {
                    AssetApplyMoreInfoPop pop = new AssetApplyMoreInfoPop(this);
                    pop.setTarget(assetsBean.getCompanyId(), 1, this);
                    pop.setDismissWhenTouchOuside(true);
                    pop.showPopupWindow();
                }
                break;
            case R.id.tv_call_manager:
                if (checkEnterpriseAuth()) {
                    callManager();
                }
                break;

            case R.id.tv_apply_bargain:
                // showBargainDialog reads the coupon rates from assetsDetails, so this click does
                // nothing until the details have loaded.
                if(assetsDetails != null){
                    if (checkBargainAuth()) {

                        showBargainDialog();
                    }
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_follow:
                // Following needs a login. Without one the login screen opens and the toggle
                // request is never sent.
                if (!UserInfoUtils.getInstance(this).isLoggedIn()) {
                    UserInfoUtils.openLogin(this);
                    break;
                }
                presenter.toggleFollow(assetsBean.getDebtId(), followState);
                break;
        }
    }

    /**
     * The selected flag is set on every API level, but the text, colour and icon change only from
     * API 17 up.
     */
    private void setFollowState(boolean selected) {
        mTvFollow.setSelected(selected);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (selected) {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onShowError() {

    }

    @Override
    public void onApplySuccess() {
        showMessageDialog(getString(R.string.asset_apply_success));
    }

    @Override
    public void onShowValueList(@NonNull List<AssetValueListBean.AssetValueBean> valueBeanList) {
        int size = valueBeanList.size();

        // An empty list hides the section and clears any earlier rows. This keeps a retry that
        // returns nothing from leaving old rows on screen.
        if (size == 0) {
            if (mRelTipMore.getVisibility() == View.VISIBLE) {
                mRelTipMore.setVisibility(View.GONE);
            }

            mEllRead.removeAllViews();
        } else {
            if (mRelTipMore.getVisibility() == View.GONE) {
                mRelTipMore.setVisibility(View.VISIBLE);
            }

            // The more tip appears only past three rows: 3 items hide it, 4 show it. This
            // overrides the VISIBLE set in initToolbar.
            if (size <= 3) {
                mTvTipMore.setVisibility(View.GONE);
            } else {
                mTvTipMore.setVisibility(View.VISIBLE);
            }

            // The adapter fills mEllRead with child views built from the given beans.
            AssetDetailAdapter adapter = new AssetDetailAdapter(valueBeanList);
            adapter.setContainer(mEllRead);
            adapter.attachChildViews();
        }
    }

    @Override
    public void onDetailsLoaded(@NonNull AssetsDetailsBean detailsBean) {

        // Hides an error view left by an earlier failed load, as after a retry succeeds.
        if (mEmptyView != null && mEmptyView.getVisibility() == View.VISIBLE) {
            mEmptyView.setVisibility(View.GONE);
        }

        assetsDetails = detailsBean;
        showDetails(assetsDetails);

    }


    @Override
    public void onDetailsError() {
        showEmptyRetry();
    }

    private void showEmptyRetry() {
        // The error view shows only while no details have loaded. A failed reload after a success
        // keeps the current content.
        if (assetsDetails == null) {
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.showErrorState();
            mEmptyView.hideToolbar();

            mEmptyView.setTryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Retry repeats the same three requests as showSummaryAndLoad, reusing the
                    // presenter created there.
                    presenter.loadDetails(assetsBean.getDebtId());
                    presenter.loadValuesAnalysisList(assetsBean.getCompanyId());
                    presenter.queryFollowStatus(assetsBean.getDebtId());
                }
            });
        }
    }

    @Override
    public void onFollowChanged(boolean isFollow) {
        if (isFollow) {
            setFollowState(true);
        } else {
            setFollowState(false);
        }
        if (isFollow) {
            followState = 1;
        } else {
            followState = 0;
        }
    }

    @Override
    public void onFollowResult(int state) {
        // Receives the outcome of a toggle. A state of 0 means the asset is no longer followed;
        // any other value counts as followed and is stored as given.
        if (state == 0) {
            setFollowState(false);
            showToast(getString(R.string.organ_attention_cancel));
        } else {
            showToast(getString(R.string.organ_attention_success));
            setFollowState(true);
        }
        followState = state;
    }

    @Override
    public void showFileList(List<AssetFilesListBean.FilesBean> list) {

    }

    @Override
    public void showDownloads(List<DownloadInfo> infoList) {

    }

    @Override
    public void showApplyResult(String msg) {
        showApplySuccessDialog(getString(R.string.asset_potential_content_apply_success, msg));
    }

    private void showMessageDialog(String hint) {
        // A single-button notice in which any button press simply dismisses.
        CommomDialog dialog = new CommomDialog(this, hint, new CommomDialog.OnDialogButtonListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();
            }
        });
        dialog.setSubmitText(getString(R.string.organ_dialog_text_i_know));
        dialog.show();
    }

    /**
     * 检测是否可以报价
     * @return true--可以报价    false--不可以报价
     */
    private boolean checkBargainAuth() {

        // Returns true only for a logged-in user whose isauth is 2. If the user is not logged in,
        // the login screen opens first. An isauth value outside 0 to 3 returns false with no
        // dialog.
        boolean allowed = false;

        if (!UserInfoUtils.getInstance(this).isLoggedIn()) {
            UserInfoUtils.openLogin(this);
        } else {
            UserInfoBean bean = UserInfoUtils.getInstance(this).getCurrentUser();

            // 0.未认证 3.不通过
            if (bean.getIsauth() == 0
                    || bean.getIsauth() == 3) {
                // flag 0 shows a two-button dialog whose confirm opens CertifyActivity. flag 1
                // with noticeOnly true shows an acknowledge-only dialog.
                showNoAuthDialog(getString(R.string.asset_potential_content_go_auth), 0, false);
            } else if (bean.getIsauth() == 1) { // 1.认证中

                showNoAuthDialog(getString(R.string.organ_dialog_text_isauthing), 1, true);

            } else if (bean.getIsauth() == 2) { // 2.已认证

                allowed = true;
            }

        }

        return allowed;
    }

    /**
     * 检测是否可以进行企业资产的认证
     * @return true--可以认证    false--不可以认证
     */
    private boolean checkEnterpriseAuth() {

        // Applies the same gate as checkBargainAuth but uses the enterprise-user wording and
        // showAuthStatusDialog, whose two-button form has no title.
        boolean allowed = false;

        if (!UserInfoUtils.getInstance(this).isLoggedIn()) {
            UserInfoUtils.openLogin(this);
        } else {
            UserInfoBean bean = UserInfoUtils.getInstance(this).getCurrentUser();

            // 0.未认证 3.不通过
            if (bean.getIsauth() == 0 ||
                    bean.getIsauth() == 3) {

                showAuthStatusDialog(getString(R.string.organ_dialog_text_enterprise_user), 0, false);
            } else if (bean.getIsauth() == 1) {
                // 1.认证中

                showAuthStatusDialog(getString(R.string.organ_dialog_text_isauthing), 1, true);

            } else if (bean.getIsauth() == 2) {

                allowed = true;
                // 2.已认证
            }
        }

        return allowed;
    }

    /**
     * 用户认证dialog
     * @param hint  提示
     * @param flag  类型
     * @param noticeOnly    是否显示我知道了
     */
    private void showAuthStatusDialog(String hint, final int flag, boolean noticeOnly) {
        CommomDialog dialog = new CommomDialog(this, hint, new CommomDialog.OnDialogButtonListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Only confirm on a flag 0 dialog opens CertifyActivity; every other press just
                // closes the dialog.
                if (confirm && flag == 0) {
                    startActivity(new Intent(AssetsDetailsActivity.this, CertifyActivity.class));
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });

        // noticeOnly gives a single acknowledge button; otherwise the dialog offers cancel and
        // go-to-certification.
        if (noticeOnly) {
            dialog.setSubmitText(getString(R.string.organ_dialog_text_i_know));
        } else {
            dialog.setCancelText(getString(R.string.organ_dialog_text_cancle));
            dialog.setSubmitText(getString(R.string.organ_dialog_text_go_certification));
        }

        dialog.show();
    }


    /**
     * 没有经过认证的dialog
     * @param hint      提示
     * @param flag      类型
     * @param noticeOnly    是否显示我知道了
     */
    private void showNoAuthDialog(String hint, final int flag, boolean noticeOnly) {
        CommomDialog dialog = new CommomDialog(this, hint, new CommomDialog.OnDialogButtonListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm && flag == 0) {
                    startActivity(new Intent(AssetsDetailsActivity.this, CertifyActivity.class));
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });

        // Unlike showAuthStatusDialog, the two-button form here also sets a title.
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
     * 申请成功dialog
     * @param hint 提示
     */
    private void showApplySuccessDialog(String hint) {
        CommomDialog dialog = new CommomDialog(this, hint, new CommomDialog.OnDialogButtonListener() {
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
     * 拨打电话弹窗
     */
    private void callManager() {

        new CommomDialog(this, R.style.dialog,
                getString(R.string.organ_dialog_text_iscall), new CommomDialog.OnDialogButtonListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    // ACTION_DIAL opens the dialer with the heat_ray_number resource filled in,
                    // and the user still places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + getResources().getString(R.string.heat_ray_number)));
                    startActivity(intent);
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        }).setCancelText(getString(R.string.organ_dialog_text_no)).
                setSubmitText(getString(R.string.organ_dialog_text_contact)).show();
    }

    private void showBargainDialog() {
        // Declared final so the submit listener can close this same dialog.
        final BargainingDialog dialog = new BargainingDialog(this);
        dialog.setType("DEBENTURE");
        // Passes the two coupon-rate values from the loaded details, which is why the bargain
        // click waits for assetsDetails.
        dialog.setPrices(assetsDetails.getCouponRateM(), assetsDetails.getCouponRateX());
        dialog.setSubmitListener(new BargainingDialog.OnPriceSubmitListener() {
            @Override
            public void onSubmit(Map<String, String> applyMap, String advice) {
                // Hands the map and advice to the presenter with the debt id and closes the dialog
                // at once, without waiting for a result.
                presenter.submitBargain(assetsBean.getDebtId(), applyMap, advice);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
