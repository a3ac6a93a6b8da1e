/*
 * Builds a company asset detail screen from the asset passed in the launching intent: a header
 * with the company's logo, website, summary line and an image banner, a collapsing app bar, and a
 * ViewPager of two or three fragment tabs with a matching tab indicator. onCreate runs the setup
 * only when the asset extra is present, and the order matters: initToolbar first, then
 * initViewPager, which also starts the banner image request and the app bar listener, then the
 * header, banner options and tab strip. The app bar offset listener tracks the scrollState field,
 * which drives toolbar fading and banner autoplay, and onResume and onPause also read or stop
 * autoplay. Clicks on apply, contact and bargain first pass a login and certification check that
 * may open login or a dialog instead.
 */
package com.fenlatec.media.activity.asset.overview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.youth.banner.Banner;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.asset.disclosure.InfoDisclosurePresenter;
import com.fenlatec.media.activity.asset.disclosure.InfoDisclosureFragment;
import com.fenlatec.media.activity.asset.read.DepthDeadFragment;
import com.fenlatec.media.activity.asset.read.DepthDeadPresenter;
import com.fenlatec.media.activity.mine.CertifyActivity;
import com.fenlatec.media.adapter.SimpleFragmentAdapter;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.data.bean.AssetCompanyBean;
import com.fenlatec.media.data.bean.AssetIconListBean;
import com.fenlatec.media.data.bean.AssetsListBean;
import com.fenlatec.media.data.bean.UserInfoBean;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.asset.AssetsApi;
import com.fenlatec.media.dialog.BargainingDialog;
import com.fenlatec.media.dialog.CommomDialog;
import com.fenlatec.media.image.BannerImageLoader;
import com.fenlatec.media.image.ImageUtils;
import com.fenlatec.media.utils.UserInfoUtils;
import com.fenlatec.media.views.TitleTextView;
import com.fenlatec.media.widget.pop.AssetApplyMoreInfoPop;

import java.util.ArrayList;
import java.util.Collections;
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
 * 资产介绍界面
 */
public class AssetsIntroduceActivity extends BaseActivity implements AssetApplyMoreInfoPop.ApplySuccessListener {

    /**
     * Intent extra key for the tab to select on open; the TAB_ values below are page indices in
     * the three-tab layout.
     */
    public static final String KEY_VIEWPAGER_CURR_ITEM = "viewpager_curr_item";
    public static final int TAB_OVERVIEW = 0;
    public static final int TAB_DEPTH_READ = 1;
    public static final int TAB_INFO_DISCLOSURE = 2;
    /**
     * When the asset's isAnalysis equals this value, the depth-read fragment and its tab title are
     * both added, giving three tabs instead of two.
     */
    public static final int STATUS_DEFAULT = 1;

    @BindView(R.id.iv_asset_avatar)
    ImageView mIvAssetAvatar;
    @BindView(R.id.tv_company_name)
    TextView mTvCompanyName;
    @BindView(R.id.tv_company_url)
    TextView mTvCompanyUrl;
    @BindView(R.id.tv_company_type)
    TextView mTvCompanyType;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.main_content)
    CoordinatorLayout mMainContent;
    @BindView(R.id.title_text)
    TextView mTextTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_back)
    ImageView mBack;
    @BindView(R.id.view_line)
    View mToolBarLine;
    @BindView(R.id.tv_send_project)
    TextView mTvApply;
    @BindView(R.id.tv_call_manager)
    TextView mTvCallManager;
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;


    /**
     * Compared with the current user's getIsauth(); the permission checks also send the value 3
     * down the same path as AUTH_NONE.
     */
    private static final int AUTH_PENDING = 1;
    private static final int AUTH_PASSED = 2;
    private static final int AUTH_NONE = 0;

    private OverViewFragment overViewFragment;
    private DepthDeadFragment depthDeadFragment;
    private InfoDisclosureFragment infoDisclosureFragment;
    private List<Fragment> fragments;
    private AssetsListBean.AssetsBean assetsBean;//跳转进来的资产
    private int isAnalysis;
    /**
     * Bound to the main looper, so posted runnables touch the banner on the UI thread whatever
     * thread posts them.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Filled once in initMagicIndicator and read by the navigator adapter for both count and
     * titles, so it must hold the same entries, in the same order, as the fragments list.
     */
    private List<String> tabTitles = new ArrayList<>();
    private int currentItem; //传入的 tab 位置
    /**
     * Starts at 0, so the first offset callback at full expansion counts as a change and runs the
     * expanded toolbar setup and banner autoplay.
     */
    private int scrollState = 0; //滑动状态 0 滑动中  1 完全展开  2 完全折叠

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_introduce);
        // With no asset extra, none of the init methods run, so the screen shows only the bare
        // layout with no tabs or header data.
        assetsBean = getIntent().getParcelableExtra("assetsId");
        currentItem = getIntent().getIntExtra(KEY_VIEWPAGER_CURR_ITEM,TAB_OVERVIEW);
        if (assetsBean != null) {
            isAnalysis = assetsBean.getIsAnalysis();
            initToolbar();
            initViewPager();
            initCompanyInfo();
            initBanner();
            initMagicIndicator();
        }
    }

    /**
     * 初始化标题栏
     */
    private void initToolbar() {
        // The toolbar gets an opaque white background and then alpha 0, and the title gets alpha
        // 0; the app bar listener raises both toward fully visible as the header collapses.
        initToolbarWithBack(mToolbar, false, "", false);
        mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mToolbar.getBackground().setAlpha(0);
        mBack.setImageResource(R.mipmap.live_back);
        mTextTitle.setText(assetsBean.getCompanyName());
        mTextTitle.setTextColor(ContextCompat.getColor(this, R.color.black));
        mTextTitle.setAlpha(0);
    }

    /**
     * Sets display options only; the image URLs and the start call come later from
     * loadIconBanner's callback.
     */
    private void initBanner() {
        mBanner.setImageLoader(new BannerImageLoader());
        mBanner.setBannerStyle(1);
        mBanner.isAutoPlay(true);
        mBanner.setIndicatorGravity(7);
    }

    /**
     * 初始化 Fragment 和 ViewPager
     */
    private void initViewPager() {
        // The overview and depth-read fragments are keyed by the company id as a string, while the
        // disclosure fragment gets the whole asset object.
        overViewFragment = OverViewFragment.newInstance(String.valueOf(assetsBean.getCompanyId()));
        depthDeadFragment = DepthDeadFragment.newInstance(String.valueOf(assetsBean.getCompanyId()));
        infoDisclosureFragment = InfoDisclosureFragment.newInstance(assetsBean);
        // The presenter objects are not stored here; each is built around its fragment, and the
        // depth-read one is built even when that fragment is left out of the pager.
        initPresenters();
        fragments = new ArrayList<>();
        fragments.add(overViewFragment);
        // Page order is overview, optional depth-read, then disclosure; initMagicIndicator applies
        // the same condition so tab titles line up with pages.
        if (isAnalysis == STATUS_DEFAULT) {
            fragments.add(depthDeadFragment);
        }
        fragments.add(infoDisclosureFragment);
        SimpleFragmentAdapter adapter = new SimpleFragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // Both calls need the fields set above: the banner request uses the asset's company id and
        // the listener writes to scrollState.
        loadIconBanner();
        initAppBarListener();
    }

    /**
     * 为各个 Fragment 创建 Presenter
     */
    public void initPresenters() {
        // Called from initViewPager after all three fragments exist; calling it earlier would pass
        // null fragments.
        new OverViewPresenter(overViewFragment);
        new DepthDeadPresenter(depthDeadFragment);
        new InfoDisclosurePresenter(infoDisclosureFragment);
    }

    /**
     * 初始化公司信息
     */
    private void initCompanyInfo() {
        mTvCompanyName.setText(assetsBean.getCompanyName());
        String text;
        // An empty or null website shows a fixed placeholder string instead; onClick repeats the
        // emptiness check before opening any link.
        if (TextUtils.isEmpty(assetsBean.getCompanyWebsite())){
           text = getString(R.string.asset_no_url);
        }else {
            text = assetsBean.getCompanyWebsite();
        }
        mTvCompanyUrl.setText(text);
        ImageUtils.displayAvatarFallback(mIvAssetAvatar, assetsBean.getCompanyIcon());
        // The resource string is filled with the industry name and registration capital, and the
        // bond rating is then added after it.
        String summary = getString(R.string.asset_details_info, assetsBean.getIndustryName(), assetsBean.getRegistrationCapital());
        // The bond rating is appended in red through an HTML font tag, filled in by String.format
        // and rendered with Html.fromHtml. For example, summary "X" and rating "AA" give "X <font
        // color="#e54343">AA".
        String infoStr = summary + " <font color=\"#e54343\">%s";
        infoStr = String.format(infoStr, String.format("%s", assetsBean.getCompanybondRating()));
        mTvCompanyType.setText(Html.fromHtml(infoStr));
    }

    /**
     * MagicIndicator初始化
     */
    private void initMagicIndicator() {
        // Two or three labels chosen by the same isAnalysis test as the fragment list, so with
        // depth-read enabled index 1 is depth-read, otherwise index 1 is disclosure.
        String[] titles = isAnalysis == STATUS_DEFAULT ?
                new String[]{"企业概况", "深度解读", "信息披露"} :
                new String[]{"企业概况", "信息披露"};
        Collections.addAll(tabTitles, titles);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The null check guards the count; tabTitles is always initialised at field
                // declaration.
                return tabTitles == null ? 0 : tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titlePagerTitleView = new TitleTextView(context);
                titlePagerTitleView.setText(tabTitles.get(index));
                titlePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_16));
                titlePagerTitleView.setTextColor(ContextCompat.getColor(AssetsIntroduceActivity.this, R.color.color_868d9e));
                titlePagerTitleView.setNormalColor(ContextCompat.getColor(AssetsIntroduceActivity.this, R.color.color_868d9e));
                titlePagerTitleView.setSelectedColor(ContextCompat.getColor(AssetsIntroduceActivity.this, R.color.color_44506d));
                titlePagerTitleView.setGravity(Gravity.CENTER);
                titlePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tab index maps directly to the pager page because titles and
                        // fragments share the same order.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titlePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(AssetsIntroduceActivity.this, R.color.color_c9a859));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // bind links pager scroll and page changes to the indicator; the initial tab from the
        // intent is selected only after binding, so the indicator shows the same page.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);

        //切换tab
        mViewPager.setCurrentItem(currentItem);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Autoplay resumes only when the header is fully expanded; when collapsed or mid-scroll
        // the banner stays stopped after onPause.
        if (scrollState == 1) {
            setBannerAutoPlay(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBanner.stopAutoPlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the field lets showBanner's null check ignore a banner response that arrives
        // after the screen is gone.
        if (mBanner != null){
            mBanner = null;
        }
    }

    @OnClick({R.id.tv_send_project, R.id.tv_call_manager, R.id.tv_apply_bargain, R.id.tv_company_url, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            /**申请项目**/
            case R.id.tv_send_project:
                // For apply and contact, the popup or call dialog opens only for a logged-in,
                // certified user; otherwise checkApplyPermission has already opened login or a
                // dialog.
                if (checkApplyPermission()){
                    AssetApplyMoreInfoPop mTipInputPop = new AssetApplyMoreInfoPop(this);
                    mTipInputPop.setTarget(assetsBean.getCompanyId(), 1, this);
                    mTipInputPop.setDismissWhenTouchOuside(true);
                    mTipInputPop.showPopupWindow();
                }
                break;
            /**点击企业链接**/
            case R.id.tv_company_url:
                // A link opens only when the website text is non-empty and contains "http"; any
                // failure to start a viewer, such as no app to handle it, is caught and printed
                // instead of crashing.
                if (!TextUtils.isEmpty(assetsBean.getCompanyWebsite()) && assetsBean.getCompanyWebsite().contains("http")){
                    try {
                        Intent mIntent = new Intent();
                        mIntent.setAction(Intent.ACTION_VIEW);
                        Uri mUri = Uri.parse(assetsBean.getCompanyWebsite());
                        mIntent.setData(mUri);
                        startActivity(mIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            /**联系项目经理**/
            case R.id.tv_call_manager:
                if (checkApplyPermission()) {
                    showCallDialog();
                }
                break;
            /**提交砍价**/
            case R.id.tv_apply_bargain:
                if (checkBargainPermission()){
                    showBargainDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示砍价弹框
     */
    private void showBargainDialog() {
        // The coupon rate range comes from the overview fragment's loaded company; if it has none
        // yet, tapping bargain does nothing.
        AssetCompanyBean mAssetCompanyBean = overViewFragment.getCompany();
        if (mAssetCompanyBean != null) {
            final BargainingDialog bargainDialog = new BargainingDialog(AssetsIntroduceActivity.this);
            bargainDialog.setType("DEBENTURE");
            bargainDialog.setPrices(mAssetCompanyBean.getCouponRateM(), mAssetCompanyBean.getCouponRateX());
            bargainDialog.setSubmitListener(new BargainingDialog.OnPriceSubmitListener() {
                @Override
                public void onSubmit(Map<String, String> params, String applyName) {
                    // The debt id comes from the launching asset, not from the fragment's company
                    // object; the dialog closes right after the request is sent, before any reply.
                    submitBargain(assetsBean.getDebtId(), params, applyName);
                    bargainDialog.dismiss();
                }
            });
            bargainDialog.show();
        }
    }

    /**
     * 检查是否有砍价权限
     */
    private boolean checkBargainPermission() {
        boolean granted = false;
        // Not logged in opens login and returns false; logged in, only AUTH_PASSED returns true,
        // AUTH_NONE or 3 and AUTH_PENDING show a dialog and return false, and any other value
        // returns false silently.
        if (!UserInfoUtils.getInstance(this).isLoggedIn()){
            UserInfoUtils.openLogin(this);
        } else {
            UserInfoBean mUserInfoBean = UserInfoUtils.getInstance(this).getCurrentUser();
            if (mUserInfoBean.getIsauth() == AUTH_NONE || mUserInfoBean.getIsauth() == 3) {
                showAuthDialog(getString(R.string.asset_potential_content_go_auth), AUTH_NONE, false);
            } else if (mUserInfoBean.getIsauth() == AUTH_PENDING){
                showAuthDialog(getString(R.string.organ_dialog_text_isauthing), AUTH_PENDING, true);
            } else if (mUserInfoBean.getIsauth() == AUTH_PASSED) {
                granted = true;
            }
        }
        return granted;
    }

    private void showAuthDialog(String content, final int authType, boolean isShowDefault) {
        CommomDialog isAuthDialog = new CommomDialog(this, content, new CommomDialog.OnDialogButtonListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Only a confirm on the not-certified variant opens certification; in every case
                // the dialog is dismissed.
                if (confirm && (authType == AUTH_NONE)) {
                    startActivity(new Intent(AssetsIntroduceActivity.this, CertifyActivity.class));
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });
        // The pending variant shows a single acknowledgement label; the not-certified variant adds
        // a title, a cancel label and a go-certify label.
        if (isShowDefault) {
            isAuthDialog.setSubmitText(getString(R.string.organ_dialog_text_i_know));
        } else {
            isAuthDialog.setTitle(getString(R.string.asset_potential_title_no_auth));
            isAuthDialog.setCancelText(getString(R.string.organ_dialog_text_no));
            isAuthDialog.setSubmitText(getString(R.string.organ_dialog_text_go_certification));
        }
        isAuthDialog.show();
    }

    /**
     * 申请以及联系项目经理是否有权限
     */
    private boolean checkApplyPermission() {
        boolean granted = false;
        if (!UserInfoUtils.getInstance(this).isLoggedIn()) {
            UserInfoUtils.openLogin(this);
        } else {
            UserInfoBean mUserInfoBean = UserInfoUtils.getInstance(this).getCurrentUser();

            // Same outcome rules as checkBargainPermission, but with enterprise-specific dialog
            // text and a dialog that opens certification for a result.
            if (mUserInfoBean.getIsauth() == AUTH_NONE || mUserInfoBean.getIsauth() == 3) {
                showEnterpriseAuthDialog(getString(R.string.organ_dialog_text_enterprise_user), AUTH_NONE, false);
            } else if (mUserInfoBean.getIsauth() == AUTH_PENDING) {
                showEnterpriseAuthDialog(getString(R.string.organ_dialog_text_isauthing), AUTH_PENDING, true);
            } else if (mUserInfoBean.getIsauth() == AUTH_PASSED) {
                granted = true;
            }
        }
        return granted;
    }

    /**显示未认证提示弹框**/
    private void showEnterpriseAuthDialog(String content, final int authType, boolean isShowDefault) {
        CommomDialog isAuthDialog = new CommomDialog(this, R.style.dialog, content, new CommomDialog.OnDialogButtonListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    if (authType == AUTH_NONE) {
                        // Certification is opened with a request code, but no result handling
                        // appears in this class.
                        startActivityForResult(new Intent(AssetsIntroduceActivity.this, CertifyActivity.class), 0X000b);
                        dialog.dismiss();
                    } else if (authType == AUTH_PENDING) {
                        dialog.dismiss();
                    }
                } else {
                    dialog.dismiss();
                }
            }
        });
        if (isShowDefault) {
            isAuthDialog.setSubmitText(getString(R.string.organ_dialog_text_i_know));
        } else {
            isAuthDialog.setCancelText(getString(R.string.organ_dialog_text_cancle));
            isAuthDialog.setSubmitText(getString(R.string.organ_dialog_text_go_certification));
        }
        isAuthDialog.show();
    }

    /**拨打项目经理电话**/
    private void showCallDialog() {
        CommomDialog isCallDialog = new CommomDialog(this, R.style.dialog, getString(R.string.organ_dialog_text_iscall), new CommomDialog.OnDialogButtonListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialPhone();
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });
        isCallDialog.setCancelText(getString(R.string.organ_dialog_text_no));
        isCallDialog.setSubmitText(getString(R.string.organ_dialog_text_contact));
        isCallDialog.show();
    }

    /**
     * 拨打电话
     */
    private void dialPhone() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL opens the dialer with the number from resources filled in; the user still
        // places the call.
        Uri data = Uri.parse("tel:" + getResources().getString(R.string.heat_ray_number));
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 保存砍价接口
     */
    public void submitBargain(long debtId, Map<String, String> params, final String applyName) {
        // Adds relationId to the caller's map, so the dialog's parameters are sent together with
        // the debt id, formatted as a decimal string.
        params.put("relationId", debtId + "");
        AssetsApi.postInstrumentPrice(params, new RespCallback<Object>() {
            @Override
            public void onSuccess(@Nullable Object data) {
                String content = getString(R.string.asset_potential_content_apply_success, applyName);
                // The success text names the applicant returned by the bargain dialog.
                showApplySuccessDialog(content);
            }

            // Server errors show their message and network failures a fixed one, in a toast.
            @Override
            public void onServerError(int code, String msg, Object data, int id) {
                showToast(msg);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(getString(R.string.mine_net_err));
            }
        });
    }

    /**
     * 显示申请成功对话框
     */
    private void showApplySuccessDialog(String content) {
        CommomDialog isAuthDialog = new CommomDialog(this, content, new CommomDialog.OnDialogButtonListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Only the confirm button dismisses; a cancel press leaves the dialog open.
                if (confirm) {
                    dialog.dismiss();
                }
            }
        });
        isAuthDialog.setTitle(getString(R.string.asset_potential_title_apply_success));
        isAuthDialog.setSubmitText(getString(R.string.organ_dialog_text_i_know));
        isAuthDialog.show();
    }


    /**
     * 获取轮播图
     */
    private void loadIconBanner() {
        // Request failures and server errors leave the banner without images, as both handlers are
        // empty.
        AssetsApi.getIconBannerList(assetsBean.getCompanyId(), new RespCallback<AssetIconListBean>() {
            @Override
            public void onSuccess(@Nullable AssetIconListBean data) {
                showBanner(data);
            }

            @Override
            public void onServerError(int code, String msg, AssetIconListBean data, int id) {
                showBannerError(code, msg, data, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            public void showBanner(@Nullable AssetIconListBean mData) {
                // Each icon bean contributes its URL in list order, then the banner is started
                // with a 2000 ms page delay.
                if (mData != null && mBanner != null) {
                    List<String> bannerImages = new ArrayList<>();
                    List<AssetIconListBean.AssetBannerIconBean> mList = mData.getList();
                    for (int i = 0, size = mList.size(); i < size; i++) {
                        bannerImages.add(mList.get(i).getIconUrl());
                    }
                    mBanner.setImages(bannerImages);
                    mBanner.setDelayTime(2000);
                    mBanner.start();
                }
            }

            public void showBannerError(int code, String msg, AssetIconListBean data, int id) {

            }
        });
    }

    /**
     * 控制banner是否自动播放
     */
    public void setBannerAutoPlay(final boolean autoPlay){
        // Called from the app bar listener and onResume; posting defers the start or stop to the
        // next main-loop turn.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (autoPlay){
                    mBanner.startAutoPlay();
                }else {
                    mBanner.stopAutoPlay();
                }
            }
        });
    }

    /**
     * 根据折叠状态切换标题栏样式
     */
    private void setToolbarScrolled(boolean collapsed) {
        // Collapsed: dark status bar text, opaque toolbar, visible title and the dark back icon;
        // expanded: transparent status bar with light text through the inherited immersionBar,
        // hidden title and the light back icon.
        if (collapsed){
            setStatusBarDarkFont();
            mTextTitle.setAlpha(1);
            mBack.setImageResource(R.mipmap.image_special_back);
            mToolbar.getBackground().setAlpha(255);
        }else {
            immersionBar
                    .statusBarColor(R.color.transparent)
                    .statusBarDarkFont(false)
                    .init();
            mTextTitle.setAlpha(0);
            mBack.setImageResource(R.mipmap.live_back);
            mToolbar.getBackground().setAlpha(0);
        }
    }

    /**
     * 监听AppbarLayout滑动百分比
     */
    private void initAppBarListener() {
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener()  {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                // Offset 0 means fully expanded and an absolute offset at or beyond the total
                // range means fully collapsed; state-changing actions run only when scrollState
                // changes, not on every callback.
                if (verticalOffset == 0) {
                    if (scrollState != 1){
                        setBannerAutoPlay(true);
                        setToolbarScrolled(false);
                    }
                    scrollState = 1;
                } else if (Math.abs(verticalOffset) >= totalScrollRange) {
                    if (scrollState != 2){
                        setBannerAutoPlay(false);
                        setToolbarScrolled(true);
                    }
                    scrollState = 2;
                } else {
                    if (scrollState != 0){
                        scrollState = 0;
                    }
                    // The fade follows the scroll fraction: with a range of 600 and an offset of
                    // -150, alpha is 0.25, the toolbar background gets (int)(255 × 0.25) = 63 and
                    // the title 0.25; banner autoplay is not changed mid-scroll.
                    float alpha = (float) (Math.abs(verticalOffset) * 1.0 /totalScrollRange);
                    mToolbar.getBackground().setAlpha((int) (255 * alpha));
                    mTextTitle.setAlpha(alpha);
                }
            }
        });
    }

    @Override
    public void onApplySuccess() {
        // Invoked by the apply popup, which received this activity as its listener in setTarget.
        showTipDialog(getString(R.string.asset_apply_success));
    }

    private void showTipDialog(String content) {
        CommomDialog isAuthDialog = new CommomDialog(this, content, new CommomDialog.OnDialogButtonListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();
            }
        });
        isAuthDialog.setSubmitText(getString(R.string.organ_dialog_text_i_know));
        isAuthDialog.show();
    }
}
