/*
 * Shows a list of NewReadBean items as article or live rows in a RecyclerView. onCreateViewHolder
 * inflates a row and wraps it in a ViewHolder, which binds its widgets in its constructor.
 * onBindViewHolder takes the bean at the row's position and lets the holder fill in the cover, the
 * title with its live state, the source or countdown, the pay icon and the creation time. A click
 * on the row root reports the row's view, position and bean to the listener given at construction.
 */
package com.fenlatec.media.activity.find.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhy.autolayout.utils.AutoUtils;
import com.fenlatec.media.R;
import com.fenlatec.media.base.BaseListAdapter;
import com.fenlatec.media.data.bean.NewReadBean;
import com.fenlatec.media.data.http.Constants;
import com.fenlatec.media.image.ImageUtils;
import com.fenlatec.media.utils.TextFormatUtils;
import com.fenlatec.media.utils.TimeUtils2;
import com.fenlatec.media.widget.LiveStatusTextView;

public class NewReadingAdapter extends BaseListAdapter<NewReadBean,RecyclerView.ViewHolder> {
    private static final String TAG = "NewReadingAdapter";

    /**
     * May be null, in which case clicks are ignored.
     */
    private OnItemClickListener listener;  //条目点击监听
    public NewReadingAdapter(Context context, OnItemClickListener listener) {
        super(context);
        this.listener = listener;
    }

    private Context parentContext;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // parentContext is set here and read by bindData, so a holder must be created before any row is
        // bound.
        parentContext = parent.getContext();
        View view = LayoutInflater.from(parentContext).inflate(R.layout.item_news_reading, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // With no items set, the recycled row keeps whatever it showed before.
        if (items!=null){
            final NewReadBean bean = items.get(position);
            ((ViewHolder)holder).bindData(bean,position, holder);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, NewReadBean bean);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_logo)
        ImageView mIvLogo;  //新闻封面图
        @BindView(R.id.iv_live_icon)
        ImageView mIvLiveIcon; //待直播icon
        @BindView(R.id.iv_read_need_money)
        ImageView mReadNeedMoney; //付费icon
        @BindView(R.id.tv_content)
        LiveStatusTextView mTvContent;  //新闻标题
        @BindView(R.id.tv_source)
        TextView mTvSource; //来源 / 开播时间
        @BindView(R.id.tv_time)
        TextView mTvTime;   //创建时间
        @BindView(R.id.root_view)
        RelativeLayout mRootView;  //条目根布局

        public ViewHolder(View view) {
            super(view);
            AutoUtils.auto(view);
            // Fills the annotated fields from this row; until this runs they are null.
            ButterKnife.bind(this, view);
        }

        public void bindData(final NewReadBean bean, final int position, final RecyclerView.ViewHolder holder) {

            if (bean.getTarget().startsWith("http://")||bean.getTarget().startsWith("https://")){      // 文章
               // 是否显示待直播icon
                if(mIvLiveIcon.getVisibility() == View.VISIBLE){
                    mIvLiveIcon.setVisibility(View.GONE);
                    mTvSource.setVisibility(View.VISIBLE);
                    mTvSource.setText(parentContext.getString(R.string.find_analysis_record));
                }
            }else {  //直播
                mIvLiveIcon.setVisibility(View.VISIBLE);
                mTvSource.setVisibility(View.GONE);
            }

            //是否需付费
            if (bean.getIsPay() == 1){  //付费
                mReadNeedMoney.setVisibility(View.VISIBLE);
            }else {
                mReadNeedMoney.setVisibility(View.GONE);
            }


            // 直播状态为1 && 开播时间存在
            if (bean.getLiveState() == Constants.LiveStatus.LIVE_FORCAST && bean.getPlayTime() != null) {
                mTvSource.setVisibility(View.VISIBLE);
                String text = TextFormatUtils.showLiveCountdown(parentContext,mTvSource,bean.getPlayTime());
                mTvSource.setText(text);
            }

            //标题及直播状态
            mTvContent.setLiveStatus(mTvContent, bean.getTitle(), bean.getLiveState());

            //新闻时间
            mTvTime.setText(String.valueOf(TimeUtils2.formatDate(String.valueOf(bean.getCreateTime()))));

            //新闻配图
            ImageUtils.displayWithDefault(mIvLogo, bean.getCoverImg());

            //条目点击事件
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reports itemView rather than the clicked root, together with the
                        // position captured at bind time.
                        listener.onItemClick(itemView, position, bean);
                    }
                }
            });
        }
    }
}
