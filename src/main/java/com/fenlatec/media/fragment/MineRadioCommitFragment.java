package com.fenlatec.media.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.fenlatec.media.R;
import com.fenlatec.media.base.BaseFragment;

/**
 * The scrolling list page under a sticky header: its RecyclerView carries the id the sticky
 * layout scrolls with.
 */
public class MineRadioCommitFragment extends BaseFragment {

    @BindView(R.id.id_stickynavlayout_innerscrollview)
    RecyclerView recycle;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_radio_commit;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
    }
}
