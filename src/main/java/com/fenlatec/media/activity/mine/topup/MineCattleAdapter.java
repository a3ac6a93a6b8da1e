/*
 * Lists top-up options from a CattleBean, one row each showing price and coin amount, with
 * selected rows drawn in highlight colours. The adapter only reads each option's select flag. A
 * click passes the option's coin, money and id strings and its current position to the listener,
 * which decides what becomes selected and can refresh the list through setCattleBean.
 */
package com.fenlatec.media.activity.mine.topup;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhy.autolayout.utils.AutoUtils;
import com.fenlatec.media.R;
import com.fenlatec.media.data.bean.CattleBean;

import java.util.List;
import java.util.Locale;

class MineCattleAdapter extends RecyclerView.Adapter {

    private CattleBean cattleBean;
    private CattleSelectListener listener;
    private Context context;

    MineCattleAdapter(CattleSelectListener listener) {
        this.listener = listener;
    }

    void setCattleBean(CattleBean cattleBean) {
        this.cattleBean = cattleBean;
        notifyDataSetChanged();
    }

    /**
     * Returns null until setCattleBean has supplied a bean.
     */
    List<CattleBean.ListBean> getCattleList() {
        return cattleBean != null ? cattleBean.getList() : null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPayPriceHolder(parent, viewType);
    }

    public PayPriceAdapter createPayPriceHolder(ViewGroup parent, int viewType) {
        // Captures the parent's context, which bindItem needs for colour lookups, so a holder must
        // be created before any bind.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_mine_cattle, parent, false);
        return new PayPriceAdapter(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((PayPriceAdapter) viewHolder, position);
    }

    public void bindItem(PayPriceAdapter holder, int position) {
        CattleBean.ListBean bean = cattleBean.getList().get(position);
        // Both branches set the selected state and both colours, because recycled rows would
        // otherwise keep an earlier row's look.
        if (bean.isSelect()) {
            holder.itemView.setSelected(true);
            holder.mTvMoney.setTextColor(ContextCompat.getColor(context, R.color.color_e9debd));
            holder.mTvCattle.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.itemView.setSelected(false);
            holder.mTvMoney.setTextColor(ContextCompat.getColor(context, R.color.color_sub_text));
            holder.mTvCattle.setTextColor(ContextCompat.getColor(context, R.color.color_28292c));
        }
        final String money = String.valueOf(bean.getMoney());
        final String coin = String.valueOf(bean.getCoin());
        final String id = String.valueOf(bean.getId());
        // Example: money 30 and coin 300 show as "¥30" and "300财币".
        holder.mTvMoney.setText(String.format(Locale.CHINA, "¥%s", money));
        holder.mTvCattle.setText(String.format(Locale.CHINA, "%s财币", coin));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, so it follows moves made after binding; it
                // is RecyclerView.NO_POSITION if the row has been removed.
                listener.onCattleSelected(coin, money, id, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count comes from getListSize while bindItem indexes getList, so the two must
        // agree on size.
        return cattleBean == null ? 0 : cattleBean.getListSize();
    }


    interface CattleSelectListener {
        void onCattleSelected(String cattle, String money, String id, int position);
    }

    class PayPriceAdapter extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_cattle)
        TextView mTvCattle;
        @BindView(R.id.tv_money)
        TextView mTvMoney;

        PayPriceAdapter(View view) {
            super(view);
            // Scales the row's dimensions before ButterKnife binds its views.
            AutoUtils.auto(view);
            ButterKnife.bind(this, view);
        }
    }
}
