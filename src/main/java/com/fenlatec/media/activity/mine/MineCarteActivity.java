/*
 * Shows the current user's received cards in a vertical zooming carousel, or an empty or
 * certification state instead. On create it reads an optional message count from the intent, then
 * looks at the cached user: a user whose isauth is not 2 gets the list hidden and an auth-status
 * request, while a verified or missing user gets the card request. A successful card load replaces
 * the shared cards list, feeds it to the adapter, fills the "current / total" counter and, when
 * the message count is positive, builds a banner from the first nicknames. A server error, a
 * network error or an empty card list all fall back to the same card empty state.
 */
package com.fenlatec.media.activity.mine;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener;
import com.azoft.carousellayoutmanager.CenterScrollListener;
import com.azoft.carousellayoutmanager.DefaultChildSelectionListener;
import com.fenlatec.media.R;
import com.fenlatec.media.adapter.MineCarteAdapter;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.data.bean.AuthResult;
import com.fenlatec.media.data.bean.CardListBean;
import com.fenlatec.media.data.bean.UserInfoBean;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.mycenter.MineApi;
import com.fenlatec.media.utils.UserInfoUtils;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.widget.AutoToolbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

public class MineCarteActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)                     AutoToolbar toolbar;
    @BindView(R.id.recycle)                     RecyclerView recycle;
    @BindView(R.id.activity_mine_carte)         LinearLayout llMineCarte;
    @BindView(R.id.tv_cur_index)                TextView tvCurIndex;
    @BindView(R.id.tv_total)                    TextView tvTotal;
    @BindView(R.id.empty_view)                  CommonEmptyView emptyView;
    @BindView(R.id.tv_card_message)             TextView tvCardMessage;
    @BindView(R.id.ib_back)                     ImageButton mIbBack;
    @BindView(R.id.view_line)                   View mViewLine;
    @BindView(R.id.title_text)                  TextView mTitleText;
    @BindView(R.id.ib_black_back)               ImageButton mIbBlackBack;

    MineCarteAdapter adapter = null;
    /**
     * Number of cards sent to the user; it caps how many nicknames the banner lists and picks the
     * banner's suffix.
     */
    private int messageNum = 0;
    /**
     * Starts as an empty list handed to the adapter, then is reassigned to the server list on
     * load, so showSenderBanner reads the loaded cards.
     */
    private List<CardListBean.CardBean> cards = new ArrayList<>();
    UserInfoBean userInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDarkFont();
        setContentView(R.layout.activity_mine_carte);
        initViews();
    }
    /**
     * 初始化数据
     */
    public void initViews() {
        toolbar.setBackgroundColor(ContextCompat.getColor(MineCarteActivity.this, R.color.white));
        initToolbarWithBack(toolbar, false, getString(R.string.my_carte),false);
        mViewLine.setVisibility(View.VISIBLE);
        mTitleText.setTextColor(ContextCompat.getColor(MineCarteActivity.this, R.color.color_17181a));
        mIbBlackBack.setVisibility(View.VISIBLE);
        // Without the extra, messageNum stays 0 and the sender banner in showSenderBanner never shows.
        if (getIntent().hasExtra("messageNum")) {
            messageNum = getIntent().getIntExtra("messageNum", 0);
        }
        userInfo = UserInfoUtils.getInstance(this).getCurrentUser();
        // Only isauth 2 counts as verified here; a null user falls through to the else branch and
        // still requests cards.
        if (userInfo != null && userInfo.getIsauth() != 2) { // 还没有认证过
            recycle.setVisibility(View.GONE);
            // The carousel stays GONE on this path, so only the empty view driven by the auth
            // result is visible.
            checkAuthStatus();
        } else {
            loadCards();
        }
        mIbBlackBack.setOnClickListener(this);
        adapter = new MineCarteAdapter(this, cards);
        // Vertical carousel with the library's circular layout flag set to true.
        final CarouselLayoutManager layoutManager = new CarouselLayoutManager(CarouselLayoutManager.VERTICAL, true);
        // Scales items by their distance from the center so the centered card stands out.
        layoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());
        // At most three cards are laid out at once, the centered one and one on each side.
        layoutManager.setMaxVisibleItems(3);

        recycle.setLayoutManager(layoutManager);
        recycle.setHasFixedSize(true);
        recycle.setAdapter(adapter);
        // Snaps the nearest card to the center once a scroll settles, which is what triggers the
        // selection listener below.
        recycle.addOnScrollListener(new CenterScrollListener());

        // The library routes clicks on the centered child to this handler, which reads that
        // child's layout position.
        DefaultChildSelectionListener.initCenterItemListener(new DefaultChildSelectionListener.OnCenterItemClickListener() {
            @Override
            public void onCenterItemClicked(@NonNull final RecyclerView recyclerView, @NonNull final CarouselLayoutManager layoutManager, @NonNull final View selectedView) {
                final int currentPosition = recyclerView.getChildLayoutPosition(selectedView);
                final String msg = String.format(Locale.US, "Item %1$d was clicked", currentPosition);
            }
        }, recycle, layoutManager);

        layoutManager.addOnItemSelectionListener(new CarouselLayoutManager.OnCenterItemSelectionListener() {
            @Override
            public void onCenterItemChanged(final int position) {
                // The position is zero-based and shown one-based, so position 0 reads "1" next to
                // the "/N" total.
                tvCurIndex.setText("" + (position + 1));
            }
        });
    }

    private void loadCards(){
        // Every callback path below calls hideLoading3 to end this indicator.
        showLoading2();
        MineApi.getCards(new RespCallback<CardListBean>() {
            @Override
            public void onServerError(int code, String msg, CardListBean data, int id) {
                onCardsServerError(code, msg, data, id);
            }
            @Override
            public void onSuccess(CardListBean data) {
                onCardsLoaded(data);
            }

            private void onCardsLoaded(CardListBean data) {
                // Both the field and the adapter get the new list, so later reads in
                // showSenderBanner see the same data the carousel shows.
                cards = data.getList();
                adapter.setItems(cards);
                hideLoading3();
                // With 5 cards the counter reads "1" and the total "/5"; with 0 cards only the
                // empty state is shown.
                int count = cards.size();
                if (count == 0) {
                    showEmptyState(CommonEmptyView.TYPE_CARD);
                }
                if (count > 0) {
                    tvCurIndex.setText("1");
                    tvTotal.setText(String.valueOf("/" + cards.size()));
                }
                // Runs after the list is set because the banner takes its nicknames from the
                // loaded cards.
                if (messageNum > 0) {
                    showSenderBanner();
                }
            }

            // A server error is handled like an empty result: the same card empty state.
            private void onCardsServerError(int code, String msg, CardListBean data, int id) {
                hideLoading3();
                showEmptyState(CommonEmptyView.TYPE_CARD);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading3();
                showEmptyState(CommonEmptyView.TYPE_CARD);
            }
        });
    }

    /**
     * Joins up to three nicknames, bounded by both the card count and messageNum. Example:
     * messageNum 5 with 4 cards writes names 0, 1 and 2 with "、" after the first two, then the 等
     * suffix because 5 > 2. With messageNum 2 and 4 cards it writes "A、B" plus the plain suffix.
     */
    private void showSenderBanner() {
        int cardsCount = cards.size();
        StringBuilder sb = new StringBuilder();
        int limit = 3;
        for (int i = 0; i < cardsCount && i < messageNum && i < limit; i++) {
            sb.append(cards.get(i).getNickname());
            // A separator is added only when another name will follow: i is below both last
            // indexes and is not the third slot.
            if ((messageNum - 1) > i && (cardsCount - 1) > i && i != (limit - 1)) {
                sb.append("、");
            }
        }
        // Three or more senders pick the suffix with 等, since at most three names are written.
        if (messageNum > (limit - 1)) {
            sb.append("等向你发来TA的名片");
        } else {
            sb.append("向你发来TA的名片");
        }
        tvCardMessage.setText(sb.toString());
        tvCardMessage.setVisibility(View.VISIBLE);
    }

    /**
     * Only a successful response changes the screen; server and network errors leave the list
     * hidden with no empty state shown.
     */
    private void checkAuthStatus() {
        MineApi.getAuthAgain( new RespCallback<AuthResult>() {
            @Override
            public void onServerError(int code, String msg, AuthResult result, int id) {
                onAuthServerError(code, msg, result, id);
            }

            @Override
            public void onSuccess(@Nullable AuthResult result) {
                onAuthChecked(result);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            private void onAuthChecked(@Nullable AuthResult authResult) {
                // A positive userid is treated as an earlier submission and gets the certify-again
                // state with its button disabled; anything else gets the not-certified state.
                if (authResult != null && authResult.getUserid() > 0) {
                    showEmptyState(CommonEmptyView.TYPE_CERTIFY_AGAIN);
                    emptyView.setBtnEnable(false);
                } else {
                    showEmptyState(CommonEmptyView.TYPE_NOT_CERTIFIED);
                }
            }

            private void onAuthServerError(int code, String msg, AuthResult authResult, int id) {
            }
        });
    }

    /**
     * The null check covers callbacks that arrive after the view bindings have been cleared,
     * because unbind sets emptyView to null.
     */
    private void showEmptyState(int type) {
        if (emptyView != null) {
            emptyView.setEmptyType(type);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showEmptyState();
        }
    }

    @Override
    public void onClick(View v) {
        // Only ib_black_back is registered with this listener, in initViews.
        switch (v.getId()) {
            case R.id.ib_black_back:
                finish();
                break;
        }
    }
}
