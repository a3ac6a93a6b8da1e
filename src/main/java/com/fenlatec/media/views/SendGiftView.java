/*
 * Shows a gift picker panel: a ViewPager with one page holding a RecyclerView grid of eight fixed
 * gifts, plus a send button and a coin balance. initView inflates the layout, picks the grid shape
 * and height from a styleable portrait flag, builds the gift list and wires up the adapters.
 * GiftAdapter reports taps back through onChildClick, which keeps at most one gift checked and
 * enables the send button to match. Tapping the last gift entry instead asks the listener for a
 * custom count. Results leave through DismissListener and GiftActionListener, which the host sets
 * and clearListeners drops.
 */
package com.fenlatec.media.views;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlatec.media.R;
import com.fenlatec.media.activity.mine.topup.MineCattleCurrencyActivity;
import com.fenlatec.media.adapter.GiftAdapter;
import com.fenlatec.media.callback.ChildClickListener;
import com.fenlatec.media.data.bean.GiftBean;
import com.fenlatec.media.utils.DisplayUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Description:送礼界面
 */
public class SendGiftView extends LinearLayout implements View.OnClickListener, ChildClickListener {
    private static final String TAG = "SendGiftView";
    /**
     * Column count of the portrait grid; in landscape the grid scrolls horizontally and
     * LANDSCAPE_SPAN_COUNT becomes its number of rows.
     */
    private static int SPAN_COUNT = 4;//竖屏占4列
    private static int LANDSCAPE_SPAN_COUNT = 1;//横屏占1列

    private long liveId;

    @BindView(R.id.root_view)
    RelativeLayout mRootView;
    @BindView(R.id.rl_bottom)
    RelativeLayout mRlBottom;
    @BindView(R.id.tv_my_money)
    TextView mTvMyMoney;
    @BindView(R.id.tv_my_money_count)
    TextView mTvMoneyCount;
    @BindView(R.id.btn_send_gift)
    Button mBtnSendGift;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    RecyclerView recyclerView;

    private List<GiftBean> gifts;
    private GiftAdapter giftAdapter;
    /**
     * Matches giftImageIds index for index; initGifts reads the first eight entries of each array,
     * so both need at least eight. The last entry is the custom-count tile handled in
     * onChildClick.
     */
    private int[] giftPrices = {1, 5, 10, 88, 250, 666, 888, 0};
    private int[] giftImageIds = {R.mipmap.gift_1, R.mipmap.gift_2, R.mipmap.gift_3, R.mipmap.gift_4, R.mipmap
            .gift_5, R.mipmap.gift_6, R.mipmap.gift_7, R.mipmap.gift_1};
    private List<View> pageViews;

    private DismissListener dismissListener;
    private GiftActionListener giftActionListener;

    private Context context;

    public SendGiftView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public SendGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public SendGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        //加载布局
        LayoutInflater.from(context).inflate(R.layout.view_send_gift, this);
        // Binding must come after inflation, because the @BindView fields are looked up among the
        // inflated children.
        ButterKnife.bind(this);

        // Reads the screen_orientation styleable; when the attribute is not set, the portrait flag
        // falls back to true.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.screen_orientation,
                defStyle, 0);
        // The view is portrait unless the attribute is set to false.
        boolean isPortrait = a.getBoolean(R.styleable.screen_orientation_so_portrait, true);
        a.recycle();

        mRootView.setOnClickListener(this);
        mBtnSendGift.setOnClickListener(this);
        // rl_bottom has no case in onClick; having a listener makes it consume its taps, so they
        // do not reach root_view and dismiss the panel.
        mRlBottom.setOnClickListener(this);
        mBtnSendGift.setEnabled(false);//发送礼物的按钮默认是不高亮的

        //初始化RecycleView,给第一个Page设置显示内容
        View portraitGiftView = LayoutInflater.from(context).inflate(R.layout.layout_portrait_gift, this, false);
        // This grid view becomes the only page of the pager.
        recyclerView = (RecyclerView) portraitGiftView.findViewById(R.id.recycler_view);

        RelativeLayout.LayoutParams layoutParams;
        GridLayoutManager layoutManager;
        // Portrait gets a 200dp-tall grid with 4 columns; landscape gets a 100dp-tall grid that
        // scrolls sideways in a single row.
        if (isPortrait) {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils2
                    .dpToPxInt(200));
            layoutManager = new GridLayoutManager(context, SPAN_COUNT);
        } else {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils2
                    .dpToPxInt(100));
            layoutManager = new GridLayoutManager(context, LANDSCAPE_SPAN_COUNT, LinearLayoutManager.HORIZONTAL,
                    false);
        }
        // Keeps the pager above the bottom bar inside the RelativeLayout.
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.rl_bottom);
        mViewPager.setLayoutParams(layoutParams);

        // Must run before pageViews.add and before GiftAdapter is created, because it creates both
        // lists.
        initGifts();
        pageViews.add(portraitGiftView);

        recyclerView.setLayoutManager(layoutManager);
        giftAdapter = new GiftAdapter(context, gifts, this);
        recyclerView.setAdapter(giftAdapter);

        //初始化ViewPager，因为只有一个Page，所以也就不存住复用显示内容的问题
        final GiftPagerAdapter giftPagerAdapter = new GiftPagerAdapter();
        // The pager reads its pages from pageViews, which holds only the grid view.
        mViewPager.setAdapter(giftPagerAdapter);

        mTvMyMoney.setOnClickListener(this);
        mTvMoneyCount.setOnClickListener(this);

    }


    private void initGifts() {
        pageViews = new ArrayList<>();
        gifts = new ArrayList<>();

        // Builds eight beans by index; their checked flags drive the selection logic in
        // setCheckedStatus and getCheckedGift.
        for (int i = 0; i < 8; i++) {
            GiftBean giftBean = new GiftBean();
            giftBean.setGiftPrice(giftPrices[i]);
            giftBean.setmGiftImgId(giftImageIds[i]);
            gifts.add(giftBean);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the backdrop hides the panel first and then notifies the dismiss listener.
            case R.id.root_view:
                this.setVisibility(View.GONE);
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                break;
            case R.id.btn_send_gift:
                sendSelectedGift();
                break;
            // Either balance text opens the top-up activity through the context stored in
            // initView.
            case R.id.tv_my_money:
            case R.id.tv_my_money_count:
                Intent intent = new Intent(context, MineCattleCurrencyActivity.class);
                context.startActivity(intent);
                break;

        }
    }

    /**
     * 发送选中的礼物
     */
    public void sendSelectedGift() {
        // May be null when no gift is checked; the listener receives it as it is.
        GiftBean giftBean = getCheckedGift();
        if (giftActionListener != null) {
            giftActionListener.onSendGift(giftBean);
        }
    }

    /**
     * 获取选中的礼物
     */
    private GiftBean getCheckedGift() {
        // Returns the first checked gift; because setCheckedStatus keeps at most one gift checked,
        // that gift is the current selection.
        GiftBean checkedGift = null;
        Iterator<GiftBean> iterator = gifts.iterator();
        while (iterator.hasNext()) {
            GiftBean giftBean = iterator.next();
            if (giftBean.isChecked()) {
                checkedGift = giftBean;
                break;
            }
        }
        return checkedGift;
    }

    /**
     * 设置礼物的选中状态
     *
     * @param which 选中礼物的列表索引
     */
    private void setCheckedStatus(int which) {
        // The tapped index toggles and every other index is cleared: tapping 2 checks it, tapping
        // 2 again leaves none checked, and tapping 5 after 2 moves the check to 5.
        for (int i = 0; i < gifts.size(); i++) {
            GiftBean giftBean = gifts.get(i);
            if (i == which) {
                giftBean.setChecked(!giftBean.getChecked());
            } else {
                giftBean.setChecked(false);
            }
            gifts.set(i, giftBean);
        }
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public void setCoin(int coin) {
        mTvMoneyCount.setText(String.valueOf(coin));
    }

    @Override
    public void onChildClick(View view, int position) {
        //处理点击事件
        // 判断是否点击的是自定义数量
        if (gifts.size() == position + 1) {
            if (giftActionListener != null) {
                giftActionListener.onRequestCustomCount(gifts.get(position));
            }
        } else {
            setCheckedStatus(position);
            // The send button is enabled only if some gift is still checked after the toggle.
            if (getCheckedGift() != null) {
                mBtnSendGift.setEnabled(true);
            } else {
                mBtnSendGift.setEnabled(false);
            }
            // Redraws every tile so that the cleared checks show as well.
            giftAdapter.notifyDataSetChanged();
        }
    }

    public void setOnDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setOnClickInputGiftCountListener(GiftActionListener listener) {
        this.giftActionListener = listener;
    }

    /**
     * Drops both listener references; after this, dismiss and send events are no longer reported.
     */
    public void clearListeners() {
        if (dismissListener != null) {
            dismissListener = null;
        }
        if (giftActionListener != null) {
            giftActionListener = null;
        }
    }

    private class GiftPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // In practice there is one page, since initView adds only the grid view.
            return pageViews == null ? 0 : pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view found by position in pageViews rather than object; both refer to
            // the same view.
            container.removeView(pageViews.get(position));
        }
    }

    public interface DismissListener {
        void onDismiss();
    }

    public interface GiftActionListener {

        void onRequestCustomCount(GiftBean giftBean);

        void onSendGift(GiftBean giftBean);
    }
}
