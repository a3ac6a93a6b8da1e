/*
 * Shows one company's overview. The id travels from newInstance through the fragment arguments
 * into onCreate, and initViews passes it to the presenter to request the company introduction and
 * the controlling persons. The presenter answers asynchronously through showCompany and
 * showControlPersons, which fill the bound text views and the persons container. The presenter has
 * to be set through setPresenter before initViews issues the requests.
 */
package com.fenlatec.media.activity.asset.overview;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenlatec.media.R;
import com.fenlatec.media.activity.asset.adapter.AssetControlPersonAdapter;
import com.fenlatec.media.base.BaseFragment;
import com.fenlatec.media.data.bean.AssetCompanyBean;
import com.fenlatec.media.data.bean.AssetControlPersonListBean;
import com.fenlatec.media.widget.ExpandableLinearLayout;

import java.util.List;

public class OverViewFragment extends BaseFragment implements AssetOverviewContract.AssetOverviewView {

    /**
     * Shared by newInstance and onCreate, so the id written at creation is the one read back.
     */
    private static final String COMPANY_ID_KEY = "companyId";
    @BindView(R.id.expand_ll)
    ExpandableLinearLayout mExpandLl;
    @BindView(R.id.ll_real_presenter)
    LinearLayout mLlRealPresenter;
    @BindView(R.id.tv_other_introduce)
    TextView mTvOtherIntroduce;
    @BindView(R.id.tv_name_content)
    TextView mTvNameContent;
    @BindView(R.id.tv_represent_content)
    TextView mTvRepresentContent;
    @BindView(R.id.tv_asset_full)
    TextView mTvAssetFull;
    @BindView(R.id.tv_time_content)
    TextView mTvTimeContent;
    @BindView(R.id.tv_capital_content)
    TextView mTvCapitalContent;
    @BindView(R.id.tv_address_content)
    TextView mTvAddressContent;
    @BindView(R.id.tv_property_content)
    TextView mTvPropertyContent;
    @BindView(R.id.tv_asset_scope_content)
    TextView mTvAssetScopeContent;


    private String companyId;
    private OverViewPresenter presenter;
    /**
     * Last company delivered to showCompany, and what getCompany returns; it stays null until that
     * response arrives.
     */
    private AssetCompanyBean companyBean;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_asset_overview;
    }


    /**
     * The id goes in the arguments bundle so it survives the system recreating the fragment.
     */
    public static OverViewFragment newInstance(String companyId) {
        OverViewFragment fragment = new OverViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(COMPANY_ID_KEY, companyId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            companyId = getArguments().getString(COMPANY_ID_KEY);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // With no presenter yet, the host activity is asked to create its presenters, and it must
        // be an AssetsIntroduceActivity for the cast to succeed; the calls below dereference
        // presenter, so setPresenter has to have run by then.
        if (presenter == null) {
            ((AssetsIntroduceActivity) activity).initPresenters();
        }
        presenter.loadCompanyIntroduce(companyId);
        presenter.loadControlPersons(companyId);
    }


    private void bindCompanyInfo(AssetCompanyBean company) {
        mTvNameContent.setText(company.getCompanyName());
        mTvRepresentContent.setText(company.getCorporateUser());
        mTvTimeContent.setText(company.getFoundingTime());
        // String.valueOf produces text here; an int handed straight to setText would be read as a
        // string resource id.
        mTvCapitalContent.setText(String.valueOf(company.getRegistrationCapital()));
        mTvAddressContent.setText(company.getRegistrationAddr());
        mTvAssetScopeContent.setText(company.getBusinessScope());
        mTvOtherIntroduce.setText(getString(R.string.asset_other,company.getRestsIntroduce()));
        bindCompanyProperty(company.getCompanyProperty());
    }

    private void bindCompanyProperty(int property) {
        String[] propertyLabels = {"中央国有企业", "地方国有企业", "集体企业", "民营企业","公众公司", "外商独资企业", "中外合资企业", "其他"};
        // property indexes the eight labels, 0 to 7: the value 3 shows the fourth label, and
        // anything outside that range throws ArrayIndexOutOfBoundsException.
        mTvPropertyContent.setText(propertyLabels[property]);
    }


    public AssetCompanyBean getCompany() {
        return companyBean;
    }

    @Override
    public void showCompany(AssetCompanyBean assetCompanyBean) {
        companyBean = assetCompanyBean;
        bindCompanyInfo(assetCompanyBean);
    }

    @Override
    public void showControlPersons(List<AssetControlPersonListBean.AssetControlPersonBean> persons) {
        // An empty list gets a placeholder message at 17 sp with pixel margins; addView appends,
        // so earlier children stay in the container.
        if (persons.size() == 0) {
            TextView emptyTv = new TextView(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(50,40,50,100);
            emptyTv.setLayoutParams(params);
            emptyTv.setTextSize(17);
            emptyTv.setTextColor(ContextCompat.getColor(activity,R.color.color_44506d));
            emptyTv.setText(activity.getString(R.string.asset_not_introduce));
            mLlRealPresenter.addView(emptyTv);
        }
        // This step runs for empty lists as well, placing the adapter's child views in the same
        // container.
        AssetControlPersonAdapter controlPersonAdapter = new AssetControlPersonAdapter(persons);
        controlPersonAdapter.setContainer(mLlRealPresenter);
        controlPersonAdapter.attachChildViews();
    }

    @Override
    public void showDefaultLoading() {
    }

    @Override
    public void setPresenter(OverViewPresenter presenter) {
        this.presenter = presenter;
    }
}
