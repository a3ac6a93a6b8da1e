/*
 * Shows one bond's facts as label and value rows. The fragment gets its debt id through
 * newInstance's arguments and is paired with a BondInfoPresenter, whose constructor calls
 * setPresenter. initViews then asks that presenter to load, and the presenter answers with
 * showInfo or showError. showInfo rebuilds the rows and passes the bond on to a host activity that
 * implements Listener. showError offers a retry that repeats the same load.
 */
package com.fenlatec.media.activity.asset.potentialbondinfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlatec.media.R;
import com.fenlatec.media.base.BaseFragment;
import com.fenlatec.media.base.ValueListener;
import com.fenlatec.media.data.bean.AssetsPreDebtInfoBean;
import com.fenlatec.media.views.CommonEmptyView;

/**
 * The 预发债信息 tab of AssetPotentialActivity: loads one pre-issue bond through its presenter,
 * shows its facts as label/value rows and hands the loaded bond to the host activity's Listener.
 */
public class BondInfoFragment extends BaseFragment implements ValueListener<BondInfoPresenter> {
    private static final String DEBT_ID_KEY = "debt_id";

    /**
     * Implemented by the host activity, which needs the loaded bond for its actions.
     */
    public interface Listener {
        void onInfoLoaded(AssetsPreDebtInfoBean debtInfo);
    }

    private BondInfoPresenter presenter;
    private long debtId;
    private LinearLayout mLlBondInfo;
    private CommonEmptyView mEmptyView;

    public static BondInfoFragment newInstance(long debtId) {
        BondInfoFragment fragment = new BondInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(DEBT_ID_KEY, debtId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments debtId stays 0, and that is the id that gets requested.
            debtId = getArguments().getLong(DEBT_ID_KEY);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_asset_bond_info;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mLlBondInfo = (LinearLayout) rootView.findViewById(R.id.ll_bond_info);
        mEmptyView = (CommonEmptyView) rootView.findViewById(R.id.empty_view);
        // Does nothing unless a BondInfoPresenter was built for this fragment before its views
        // were set up.
        loadData();
    }

    private void loadData() {
        if (presenter != null) {
            presenter.loadInfo(debtId);
        }
    }

    @Override
    public void setPresenter(BondInfoPresenter presenter) {
        this.presenter = presenter;
    }

    public void showInfo(AssetsPreDebtInfoBean info) {
        if (mLlBondInfo != null) {
            mEmptyView.setVisibility(View.GONE);
            // issuingWay 1 reads 公募 and 2 reads 私募; any other code leaves the value blank.
            String way = info.getIssuingWay() == 1 ? "公募" : info.getIssuingWay() == 2 ? "私募" : "";
            // Values in the order of the labels in asset_bond_info_labels.
            String[] values = {info.getCompanyName(), info.getCompanyIndustry(), info.getCompanyLocaltion(),
                    info.getDebtType(), way, info.getPreIssueScale(),
                    getString(R.string.asset_term_info, info.getDeadline()), info.getCouponRate(),
                    info.getMainRating(), info.getBondRating(), info.getRatingOrgan(),
                    info.getCompanySupplier(), info.getPublishTime(), info.getIssuingUse()};
            // Rows follow the labels array, and values[i] is read for each label, so the array
            // must have no more than the 14 entries of values.
            String[] labels = getResources().getStringArray(R.array.asset_bond_info_labels);
            // Clearing first lets a repeated load replace the rows instead of adding a second set.
            mLlBondInfo.removeAllViews();
            for (int i = 0; i < labels.length; i++) {
                // Inflated against mLlBondInfo for its layout params, but attached only by addView
                // below.
                View row = LayoutInflater.from(activity).inflate(R.layout.item_asset_bond_info, mLlBondInfo, false);
                ((TextView) row.findViewById(R.id.tv_label)).setText(labels[i]);
                ((TextView) row.findViewById(R.id.tv_value)).setText(values[i]);
                mLlBondInfo.addView(row);
            }
        }
        // The host is told even when the views are not yet set up and no rows were drawn.
        if (activity instanceof Listener) {
            ((Listener) activity).onInfoLoaded(info);
        }
    }

    /**
     * Shows the error state with a retry, unless a bond is already shown.
     */
    public void showError() {
        // Once rows are shown, a later failed reload leaves them in place instead of covering
        // them.
        if (mEmptyView == null || mLlBondInfo.getChildCount() > 0) {
            return;
        }
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.hideToolbar();
        mEmptyView.showErrorState();
        mEmptyView.setTryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }
}
