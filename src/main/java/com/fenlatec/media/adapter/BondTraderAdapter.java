/*
 * Feeds a list of bond traders into a list view, one row per trader. getView inflates a row layout
 * only when no recycled row is offered and keeps its ViewHolder in the row's tag. When a row comes
 * back for reuse, the holder is read from that tag instead of looking the views up again. Each
 * call then hands the trader at that position to ViewHolder.bind, which writes name, resume, job
 * and avatar into the row.
 */
package com.fenlatec.media.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlatec.media.R;
import com.fenlatec.media.data.bean.BondTradersBean;
import com.fenlatec.media.image.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class BondTraderAdapter extends BaseAdapter {
    private Context context;
    /**
     * May be null, which getCount reports as zero rows.
     */
    private List<BondTradersBean.BondTraderBean> traders;

    public BondTraderAdapter(Context context, List<BondTradersBean.BondTraderBean> traders) {
        this.context = context;
        this.traders = traders;
    }

    @Override
    public int getCount() {
        return traders == null ? 0 : traders.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount there is no null check here, so this relies on the list existing
        // whenever rows are requested.
        return traders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than identifying a
        // trader.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Passing false uses parent for layout params but leaves attaching the row to the list
            // view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_bond_trader, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A reused row always carries the holder set when it was first inflated above.
            holder = (ViewHolder) convertView.getTag();
        }

        // Binding runs for new and recycled rows alike, overwriting whatever trader the row showed
        // before.
        holder.bind(traders.get(position));

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_header)
        CircleImageView mIvHeader;
        @BindView(R.id.nick_name)
        TextView mNickName;
        @BindView(R.id.desc)
        TextView mDesc;
        @BindView(R.id.root_view)
        LinearLayout mTootView;
        @BindView(R.id.tv_job)
        TextView mTvJob;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Runs after ButterKnife.bind, so the fields are already filled when AutoUtils
            // processes the row.
            com.zhy.autolayout.utils.AutoUtils.auto(view);
        }

        public void bind(BondTradersBean.BondTraderBean item) {
            // A null item skips every setter, so a recycled row keeps the texts and image it
            // showed before.
            if (item != null) {
                mNickName.setText(item.getName());
                mDesc.setText(item.getResume());
                // Company and position are joined with no separator, for example "Acme" and
                // "Trader" give "AcmeTrader"; a null part is written as "null".
                String job = item.getCompany() + item.getPosition();
                mTvJob.setText(job);

                ImageUtils.displayWithDefault(mIvHeader, item.getAvatar());
            }
        }
    }
}
