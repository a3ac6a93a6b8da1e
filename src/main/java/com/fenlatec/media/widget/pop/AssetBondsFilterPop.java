/*
 * Shows a side filter panel whose rows of filter tabs come from the server, and hands the chosen
 * filter map to an AssetsContract.FilterView on submit. onCreatePopupView() binds the views,
 * builds the AssetFilterAdapter and starts the list request. A successful reply selects the first
 * tab of each row and feeds the list to the adapter. A failure sets loadFailed, so the next
 * showPopupWindow() retries the request. selectedParams is one map used by the adapter, the submit
 * button label, reset and submit, and reset restores the first-tab-per-row state and empties it.
 */
package com.fenlatec.media.widget.pop;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import razerdp.basepopup.BasePopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlatec.media.R;
import com.fenlatec.media.activity.asset.AssetsContract;
import com.fenlatec.media.activity.asset.adapter.AssetFilterAdapter;
import com.fenlatec.media.data.bean.AssetsFilterListBean;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.asset.AssetsApi;
import com.fenlatec.media.interpolator.Easings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 资产筛选弹框
 */
public class AssetBondsFilterPop extends BasePopupWindow implements AssetFilterAdapter.FilterChangeListener {
    private static final String TAG = "AssetBondsFilterPop";

    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_reset)
    TextView mTvReset;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;

    /**
     * Handed to the adapter on each show. Its size drives the submit label, and the whole map goes
     * to the listener on submit.
     */
    private Map<String, String> selectedParams = new HashMap<>(); // 选中的筛选条件

    /**
     * Kept from the last successful load so resetFilter() can walk the same beans the adapter
     * shows. It stays null until a load succeeds.
     */
    private List<AssetsFilterListBean.AssetsFilterBean> filterList;
    private boolean loadFailed; // 上次加载失败, 下次弹出时重新加载

    private View rootView;

    /**
     * Called from the submit branch of onClick without a null check, so the constructor argument
     * must not be null.
     */
    private AssetsContract.FilterView listener; // 提交筛选条件的回调

    private AssetFilterAdapter adapter;

    public AssetBondsFilterPop(Activity context, AssetsContract.FilterView listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected Animation initShowAnimation() {
        // Stretches horizontally from zero to full width with the pivot at the right edge and top
        // (pivotX 1, pivotY 0), so the panel unfolds leftward from the right over 480 ms. Height
        // stays at full scale throughout.
        Animation animation = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(480L);
        animation.setInterpolator(Easings.elasticOutWithPeriod(1.1f));
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        return animation;
    }

    @Override
    protected Animation initExitAnimation() {
        // Reverses the show animation: width collapses toward the right edge over 240 ms while
        // opacity drops to 0.2 over 270 ms. Fill-after on both holds the collapsed, faded frame.
        AnimationSet animationSet = new AnimationSet(true);

        Animation scale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0f);
        scale.setDuration(240);
        scale.setInterpolator(Easings.accelerateWithFactor(1.4f));
        scale.setFillEnabled(true);
        scale.setFillAfter(true);
        animationSet.addAnimation(scale);

        Animation alpha = new AlphaAnimation(1.0f, 0.2f);
        alpha.setDuration(270);
        alpha.setFillEnabled(true);
        alpha.setInterpolator(Easings.accelerateWithFactor(1.5f));
        alpha.setFillAfter(true);
        animationSet.addAnimation(alpha);
        return animationSet;
    }

    @Override
    public void showPopupWindow() {
        // super.showPopupWindow() runs first. The adapter is then given selectedParams every time it runs.
        super.showPopupWindow();
        // Relies on adapter already existing, since it is created only in initRecyclerView() from
        // onCreatePopupView().
        adapter.setFilterParams(selectedParams);
        if (loadFailed) {
            // 上次加载失败时重新加载筛选数据
            loadFailed = false;
            loadFilterData();
        }
    }

    @Override
    public View getClickToDismissView() {
        return rootView;
    }

    @Override
    public View onCreatePopupView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.pop_asset_bonds, null);
        com.zhy.autolayout.utils.AutoUtils.auto(rootView);
        ButterKnife.bind(this, rootView);
        // initRecyclerView also starts the filter-list request, so a request is made every time
        // onCreatePopupView() runs.
        initRecyclerView();
        return rootView;
    }

    @Override
    public View initAnimaView() {
        // The animations run on the popup_animator child found in rootView, not on the whole root.
        return rootView.findViewById(R.id.popup_animator);
    }

    // 初始化控件
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new AssetFilterAdapter();
        mRecyclerView.setAdapter(adapter);

        adapter.setListener(this); // 设置筛选监听器
        loadFilterData();
    }

    // 加载筛选数据
    private void loadFilterData() {
        AssetsApi.getDebtFiltrateList(new RespCallback<AssetsFilterListBean>() {
            @Override
            public void onServerError(int errorCode, String message, AssetsFilterListBean data, int extraData) {
                loadFailed = true;
            }

            @Override
            public void onSuccess(@Nullable AssetsFilterListBean data) {
                handleFilterList(data);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                loadFailed = true;
            }


            public void handleFilterList(@Nullable AssetsFilterListBean data) {
                // A null or empty reply leaves filterList and the adapter untouched and does not
                // set loadFailed, so no retry follows.
                if (data == null || data.getList().size() == 0) {
                    return;
                }
                List<AssetsFilterListBean.AssetsFilterBean> list = data.getList();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    // Reads get(0) of every row, so each row is expected to hold at least one tab.
                    list.get(i).getList().get(0).setSelect(true); // 每行默认选中第一项
                }

                // 设置适配器列表, 数据为list
                filterList = list;
                adapter.setFilterBeans(list);
            }
        });
    }

    // 筛选条件变化的回调
    @Override
    public void onFilterChanged() {
        // The label shows how many entries selectedParams holds. With two entries it reads the
        // asset_confirm text followed by "(2)"; with none it shows the plain text.
        int selectionCount = selectedParams.size();
        if (selectionCount == 0) {
            mTvSubmit.setText(getContext().getString(R.string.asset_confirm));
        } else {
            mTvSubmit.setText(getContext().getString(R.string.asset_confirm) + "(" + selectionCount + ")");
        }
    }

    // 重置条件
    public void resetFilter() {
        if (selectedParams == null) {
            return;
        }
        // 清空选择列表
        selectedParams.clear();
        // Before any successful load, only the map and the label are reset.
        if (filterList != null) {
            int size = filterList.size();
            for (int i = 0; i < size; i++) {
                // 每一行筛选条件
                List<AssetsFilterListBean.AssetsFilterBean.AssetsTabBean> tabList = filterList.get(i).getList();
                int tabCount = tabList.size();
                for (int j = 0; j < tabCount; j++) {
                    if (j == 0) { // 每行的第一个选择
                        tabList.get(j).setSelect(true);
                    } else {
                        tabList.get(j).setSelect(false);
                    }
                }
            }
        }
        // Redraws every row so the restored selections appear.
        adapter.notifyDataSetChanged();
        mTvSubmit.setText(getContext().getString(R.string.asset_confirm));
    }

    // 点击事件
    @OnClick({R.id.tv_reset, R.id.iv_close, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reset: // 重置
                resetFilter();
                break;
            case R.id.iv_close: // 点击关闭
                dismiss();
                break;
            case R.id.tv_submit: // 点击提交
                if (selectedParams == null) {
                    return;
                }
                // The listener receives selectedParams itself, and then the popup closes.
                listener.onFilterChanged(selectedParams);
                dismiss();
                break;
            default:
                break;
        }
    }
}
