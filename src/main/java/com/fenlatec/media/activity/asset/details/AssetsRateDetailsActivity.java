/*
 * Shows one debt asset's details, its value analysis list, its files and its follow state. A
 * logged-in user can ask for more info, call a manager or submit a bargain. The asset arrives as a
 * parcelable extra, and onCreate uses it to style the toolbar and start four presenter requests,
 * whose results come back through the contract's View callbacks. Two fields form the shared state:
 * details gates the bargain button and the error view, and followStatus is sent back on each
 * follow toggle. Contact and apply actions first pass login and certification checks based on the
 * current user's isauth code.
 */
package com.fenlatec.media.activity.asset.details;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.asset.adapter.AssetDetailAdapter;
import com.fenlatec.media.activity.asset.adapter.AssetFilesAdapter;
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
import com.fenlatec.media.utils.UserInfoUtils;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.widget.AutoToolbar;
import com.fenlatec.media.widget.ExpandableLinearLayout;
import com.fenlatec.media.widget.pop.AssetApplyMoreInfoPop;

import java.util.List;

public class AssetsRateDetailsActivity extends BaseActivity implements AssetFilesAdapter.FileMissingListener, AssetsRateContract.View {

    /**
     * Read once in onCreate. When the extra is absent, no toolbar setup or loading happens.
     */
    private AssetsListBean.AssetsBean asset;
    private static final String TAG = "AssetsDetailsActivity";
    private static final int DEFAULT_STATUS = 1;
    /**
     * Starts at 0 until a query or toggle result arrives, and is sent unchanged to toggleFollow on
     * each follow click.
     */
    private int followStatus;
    /**
     * Created only in loadData, so it stays null when the intent carries no asset.
     */
    private AssetsDetailPresenter presenter;
    /**
     * Created before loadFiles is called, because showFileList does nothing while this is null.
     */
    private AssetFilesAdapter filesAdapter;
    /**
     * Null until the first successful details load. While null, the bargain button ignores clicks
     * and a details error shows the empty view.
     */
    private AssetsDetailsBean details;
    @BindView(R.id.ell_read)
    ExpandableLinearLayout mEllRead;
    @BindView(R.id.empty_view)
    CommonEmptyView mEmptyView;
    @BindView(R.id.expand_ll)
    ExpandableLinearLayout mExpandLl;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.toolbar)
    AutoToolbar mToolbar;
    @BindView(R.id.toolbar_view)
    View mToolbarView;
    @BindView(R.id.tv_send_project)
    TextView mTvApply;
    @BindView(R.id.tv_asset_full)
    TextView mTvAssetFull;
    @BindView(R.id.tv_asset_use)
    TextView mTvAssetUses;
    @BindView(R.id.tv_call_manager)
    TextView mTvCallManager;
    @BindView(R.id.tv_date_content)
    TextView mTvDateContent;
    @BindView(R.id.tv_dress_content)
    TextView mTvDressContent;
    @BindView(R.id.tv_files)
    TextView mTvFiles;
    @BindView(R.id.tv_follow)
    TextView mTvFollow;
    @BindView(R.id.tv_full_content)
    TextView mTvFullContent;
    @BindView(R.id.tv_method_content)
    TextView mTvMethodContent;
    @BindView(R.id.tv_no_files)
    TextView mTvNoFiles;
    @BindView(R.id.tv_rate_content)
    TextView mTvRateContent;
    @BindView(R.id.tv_short_content)
    TextView mTvShortContent;
    @BindView(R.id.tv_size_content)
    TextView mTvSizeContent;
    @BindView(R.id.tv_start_content)
    TextView mTvStartContent;
    @BindView(R.id.tv_term_content)
    TextView mTvTermContent;
    @BindView(R.id.tv_type_content)
    TextView mTvTypeContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_rate_details);
        // Binding must follow setContentView so the annotated fields can find their views in the
        // inflated layout.
        ButterKnife.bind(this);
        setStatusBarDarkFont();

        Intent intent = getIntent();
        asset = intent.getParcelableExtra("assetsDetails");
        if (null != asset) {
            initToolbar();
            loadData();
        }

    }

    private void initToolbar() {
        ImmersionBar.with(this)
                .statusBarView(mToolbarView)
                .init();
        // The title is the short name from the intent asset, so it appears before the details
        // request returns.
        initToolbarWithBack(mToolbar, false, asset.getDebtShort(), false);
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setBackgroundColor(ContextCompat.getColor(AssetsRateDetailsActivity.this, R.color.white));
        mTvFollow.setVisibility(View.VISIBLE);
        mIvBack.setImageResource(R.mipmap.icon_back_new);
        mTitleText.setTextColor(ContextCompat.getColor(this, R.color.black));
        mTvApply.setText(getString(R.string.asset_potential_apply));
    }

    private void loadData() {
        if (null != asset) {
            // The adapter renders file entries into mExpandLl, so its container is set before any
            // file list can reach it.
            filesAdapter = new AssetFilesAdapter(this);
            filesAdapter.setContainer(mExpandLl);
            presenter = new AssetsDetailPresenter(this);
            // The debt id drives the details and follow status requests, and the company id drives
            // the value list and files. Each result returns through its own View callback.
            presenter.loadDetails(asset.getDebtId());
            presenter.loadValuesAnalysisList(asset.getCompanyId());
            presenter.queryFollowStatus(asset.getDebtId());
            // The company id goes as a decimal string.
            presenter.loadFiles(asset.getCompanyId()+"");
        }
    }

    @Override
    public void onShowError() {

    }

    @Override
    public void onShowLoading() {

    }
    private void bindDetails(AssetsDetailsBean details) {
        mTvFullContent.setText(details.getDebtName());
        mTvShortContent.setText(details.getDebtShort());
        mTvTypeContent.setText(details.getDebtType());
        String way;
        // Issuing way 1 maps to the first label; every other value, including 0, maps to the
        // second.
        switch (details.getIssuingWay()) {
            case 1:
                way = "公募";
                break;
            default:
                way = "私募";
                break;
        }
        mTvMethodContent.setText(way);
        mTvDressContent.setText(details.getIpoAddr());
        mTvSizeContent.setText(details.getIssuingScale());
        mTvRateContent.setText(details.getCouponRate());
        mTvStartContent.setText(details.getIssuingStartTime());
        mTvDateContent.setText(details.getAccrualTime());
        // The issuing use and the deadline are placed into formatted string resources rather than
        // shown raw.
        String uses = getString(R.string.asset_uses, details.getIssuingUse());
        mTvAssetUses.setText(uses);
        mTvTermContent.setText(getString(R.string.asset_term_info, details.getDeadline()));
    }
    /**
     * Five views route here. tv_apply_bargain has no field and is bound only for this click.
     */
    @OnClick({R.id.tv_send_project, R.id.tv_call_manager
            ,R.id.tv_apply_bargain,R.id.iv_back,R.id.tv_follow})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_project:
                // A failed check has already opened login or an auth dialog, so the click simply
                // ends here.
                if (!checkContactAuth())
                    break;
                AssetApplyMoreInfoPop moreInfoPop = new AssetApplyMoreInfoPop
                        (this);
                // The popup targets the company id with the fixed value 1 and reports success to
                // onApplySuccess on this activity.
                moreInfoPop.setTarget(asset.getCompanyId(), 1, this);
                moreInfoPop.setDismissWhenTouchOuside(true);
                moreInfoPop.showPopupWindow();
                break;
            case R.id.tv_call_manager:
                if (!checkContactAuth())
                    break;
                showCallDialog();
                break;
            case R.id.tv_apply_bargain:
                // Bargain prices are read from details, so clicks before the details load are
                // ignored.
                if (details==null)
                    break;
                if (!checkApplyAuth())
                    break;
                showBargainDialog();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_follow:
                // Following needs only a login, not certification; the presenter receives the
                // current followStatus.
                if (!UserInfoUtils.getInstance(AssetsRateDetailsActivity.this).isLoggedIn())
                    UserInfoUtils.openLogin(AssetsRateDetailsActivity.this);
                else
                    presenter.toggleFollow(asset.getDebtId(), followStatus);
                break;

        }
    }
    /**
     * The selected state always tracks isLike. Text, color and left icon change only on API 17 and
     * up, so older devices keep the layout's text and rely on the selected state alone.
     */
    private void updateFollowButton(boolean isLike) {
        mTvFollow.setSelected(isLike);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isLike) {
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
    public void onApplySuccess() {
        showMessageDialog(getString(R.string.asset_apply_success));
    }

    /**
     * Returns true only for a logged-in user whose isauth is 2. Without a login it opens login; 0
     * or 3 offer certification, 1 shows a notice only, and any other code returns false with no
     * dialog. Example: isauth 3 shows the titled dialog with cancel and certify buttons, and
     * returns false.
     */
    private boolean checkApplyAuth() {
        boolean allowed = false;
        if (!UserInfoUtils.getInstance(this).isLoggedIn()) {
            UserInfoUtils.openLogin(this);
        } else {
            UserInfoBean userInfo = UserInfoUtils.getInstance(this).getCurrentUser();
            int auth = userInfo.getIsauth();
            switch (auth) {
                case 0:
                case 3:
                    showAuthDialog(getString(R.string.asset_potential_content_go_auth), 0, false);
                    break;
                case 1:
                    showAuthDialog(getString(R.string.organ_dialog_text_isauthing), 1, true);
                    break;
                case 2:
                    allowed = true;
                    break;
                default:
            }
        }
        return allowed;
    }

    /**
     * Only a confirm with isauth 0 opens CertifyActivity, and every branch dismisses the dialog.
     * With noticeOnly set it is a single-button notice; otherwise it has a title, a cancel button and a
     * certify button.
     */
    private void showAuthDialog(String message, final int isauth, boolean noticeOnly) {
        CommomDialog cd = new CommomDialog(this, message, (dialog, confirm) -> {
            if (confirm && isauth == 0) {
                startActivity(new Intent(AssetsRateDetailsActivity.this, CertifyActivity.class));
                dialog.dismiss();
            } else
                dialog.dismiss();
        });
        if (noticeOnly)
            cd.setSubmitText(getString(R.string.organ_dialog_text_i_know));
        else {
            cd.setTitle(getString(R.string.asset_potential_title_no_auth));
            cd.setCancelText(getString(R.string.organ_dialog_text_no));
            cd.setSubmitText(getString(R.string.organ_dialog_text_go_certification));
        }
        cd.show();
    }

    /**
     * Single-button notice; the callback dismisses it whatever the answer.
     */
    private void showMessageDialog(String message) {
        CommomDialog cd = new CommomDialog(this, message, (dialog, confirm) -> {
            dialog.dismiss();
        });
        cd.setSubmitText(getString(R.string.organ_dialog_text_i_know));
        cd.show();
    }

    /**
     * Same gate and same isauth mapping as checkApplyAuth, but the dialogs use the enterprise-user
     * message and have no title.
     */
    private boolean checkContactAuth() {
        boolean allowed = false;
        if (!UserInfoUtils.getInstance(this).isLoggedIn()) {
            UserInfoUtils.openLogin(this);
        } else {
            UserInfoBean userInfo = UserInfoUtils.getInstance(this).getCurrentUser();
            int auth = userInfo.getIsauth();
            switch (auth) {
                case 0:
                case 3:
                    showContactAuthDialog(getString(R.string.organ_dialog_text_enterprise_user), 0, false);
                    break;
                case 1:
                    showContactAuthDialog(getString(R.string.organ_dialog_text_isauthing), 1, true);
                    break;
                case 2:
                    allowed = true;
                    break;
            }
        }
        return allowed;
    }
    /**
     * Needs details to be non-null, which onClick checks first. The dialog is seeded with the
     * getCouponRateM and getCouponRateX values and the type DEBENTURE. On confirm, the entered
     * prices and type go to submitBargain with this asset's debt id, then the dialog closes.
     */
    private void showBargainDialog(){
        BargainingDialog bargainingDialog=new BargainingDialog(AssetsRateDetailsActivity.this);
        bargainingDialog.setType("DEBENTURE");
        bargainingDialog.setPrices(details.getCouponRateM(),details.getCouponRateX());
        bargainingDialog.setOnConfirmListener((prices, type) -> {
            presenter.submitBargain(asset.getDebtId(),prices,type);
            bargainingDialog.dismiss();
        });
        bargainingDialog.show();
    }

    /**
     * Like showAuthDialog but without a title and with a different cancel label. Only a confirm
     * with isauth 0 opens CertifyActivity.
     */
    private void showContactAuthDialog(String message, final int isauth, boolean noticeOnly) {
        CommomDialog cd = new CommomDialog(this, message, (dialog, confirm) -> {
            if (confirm && isauth == 0) {
                startActivity(new Intent(AssetsRateDetailsActivity.this, CertifyActivity.class));
                dialog.dismiss();
            } else
                dialog.dismiss();
        });
        if (noticeOnly)
            cd.setSubmitText(getString(R.string.organ_dialog_text_i_know));
        else {
            cd.setCancelText(getString(R.string.organ_dialog_text_cancle));
            cd.setSubmitText(getString(R.string.organ_dialog_text_go_certification));
        }
        cd.show();
    }

    /**
     * Titled success notice whose callback dismisses it only when confirm is true.
     */
    private void showApplySuccessDialog(String message) {
        CommomDialog cd = new CommomDialog(this, message, (dialog, confirm) -> {
            if (confirm)
                dialog.dismiss();
        });
        cd.setTitle(getString(R.string.asset_potential_title_apply_success));
        cd.setSubmitText(getString(R.string.organ_dialog_text_i_know));
        cd.show();
    }
    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call. The
     * number comes from a string resource, not from the asset, and the dial only happens after the
     * user confirms.
     */
    private void showCallDialog() {
        new CommomDialog(this, R.style.dialog, getString(R.string.organ_dialog_text_iscall), (dialog, confirm) -> {
            if (confirm) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                String phone = getResources().getString(R.string.heat_ray_number);
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
                dialog.dismiss();
            } else {
                dialog.dismiss();
            }
        }).setCancelText(getString(R.string.organ_dialog_text_no))
                .setSubmitText(getString(R.string.organ_dialog_text_contact))
                .show();
    }
    @Override
    public void onShowValueList(@NonNull List<AssetValueListBean.AssetValueBean> list) {
        if (list.size() == 0)
            mEllRead.setVisibility(View.GONE);
        else {
            AssetDetailAdapter adapter = new AssetDetailAdapter(list,"AssetRateDetailsActivity");
            adapter.setContainer(mEllRead);
            adapter.attachChildViews();
        }
    }

    @Override
    public void onDetailsLoaded(@NonNull AssetsDetailsBean data) {
        // Clears the error view left by an earlier failure, as happens after a successful retry.
        if (mEmptyView != null && mEmptyView.getVisibility() == View.VISIBLE) {
            mEmptyView.setVisibility(View.GONE);
        }
        // Storing details enables the bargain button and stops later details errors from covering
        // the loaded data.
        this.details=data;
        bindDetails(data);
    }

    @Override
    public void onDetailsError() {
        showEmptyView();
    }

    /**
     * The empty view is shown only while no details have ever loaded; an error after a success
     * keeps the old data visible. Retry repeats the four requests of loadData with the existing
     * presenter and adapter.
     */
    private void showEmptyView() {
        if (details == null) {
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.showErrorState();
            mEmptyView.hideToolbar();
            mEmptyView.setTryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.loadDetails(asset.getDebtId());
                    presenter.loadValuesAnalysisList(asset.getCompanyId());
                    presenter.queryFollowStatus(asset.getDebtId());
                    presenter.loadFiles(asset.getCompanyId()+"");
                }
            });
        }
    }

    @Override
    public void onFollowChanged(boolean follow) {
        // Maps the boolean to followStatus 1 or 0, so the next toggle sends a numeric state.
        if (follow) {
            updateFollowButton(true);
        } else {
            updateFollowButton(false);
        }
        if (follow)
            followStatus = 1;
        else followStatus = 0;
    }

    @Override
    public void onFollowResult(int result) {
        // Only 0 counts as unfollowed. Any other value, for example 2, shows the success toast and
        // the following button, and is stored in followStatus as it is.
        if (result == 0) {
            updateFollowButton(false);
            showToast(getString(R.string.organ_attention_cancel));
        } else {
            showToast(getString(R.string.organ_attention_success));
            updateFollowButton(true);
        }
        followStatus = result;
    }

    @Override
    public void showFileList(List<AssetFilesListBean.FilesBean> list) {
        // Does nothing until loadData has created the adapter. An empty list shows the no-files
        // label and does not call the adapter.
        if (filesAdapter != null) {
            if (list.size() == 0)
                mTvNoFiles.setVisibility(View.VISIBLE);
            else {
                mTvNoFiles.setVisibility(View.GONE);
                filesAdapter.setFiles(list);
            }
        }
    }

    @Override
    public void showDownloads(List<DownloadInfo> list) {
        filesAdapter.setDownloadInfos(list);
    }

    @Override
    public void showApplyResult(String companyName) {
        // Puts the returned company name into the success text before showing the titled dialog.
        showApplySuccessDialog(getString(R.string.asset_potential_content_apply_success, companyName));
    }

    /**
     * The position is not used. Only the file name is forwarded to the presenter.
     */
    @Override
    public void onFileMissing(int position, String fileName) {
        presenter.deleteDownload(fileName);
    }
}
