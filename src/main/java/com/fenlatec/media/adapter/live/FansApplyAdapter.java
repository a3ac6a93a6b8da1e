/*
 * Lists pending user ids as rows, each showing the matching user's avatar, nickname, optional
 * position text and an agree button. On every bind, getView resolves the row's id to a
 * UserInfoBean through UserInfoUtils and then either fills the holder or blanks it. addUid and
 * removeUid edit the shared id list in place and call notifyDataSetChanged so the list redraws.
 * Both assume the list is not null, while getCount and getItem tolerate null. Clicks on the agree
 * button go to the listener passed in, with the user id as the button's tag.
 */
package com.fenlatec.media.adapter.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhy.autolayout.utils.AutoUtils;
import com.fenlatec.media.R;
import com.fenlatec.media.data.bean.UserInfoBean;
import com.fenlatec.media.image.ImageUtils;
import com.fenlatec.media.utils.UserInfoUtils;
import com.fenlatec.media.widget.VipTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FansApplyAdapter extends BaseAdapter {

	private Context context;
	private List<Long> uids;
	private View.OnClickListener clickListener;

	public FansApplyAdapter(Context context, List<Long> uids, View.OnClickListener clickListener) {
		this.context = context;
		this.uids = uids;
		this.clickListener = clickListener;
	}

	@Override
	public int getCount() {
		return uids == null ? 0 : uids.size();
	}

	@Override
	public Object getItem(int position) {
		return uids == null ? null : uids.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Appends without checking for duplicates, so an id added twice shows as two rows.
	 */
	public void addUid(long uid) {
        uids.add(uid);
        notifyDataSetChanged();
    }

    public void removeUid(long uid) {
        int index = findPosition(uid);
        if (index >= 0) {
            // index is an int, so this calls remove(int) and drops by position rather than
            // searching for a Long equal to it.
            uids.remove(index);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the index of the first entry equal to uid, or -1 if there is none. The stored Long
     * is unboxed, so values are compared, not references; with [5, 7, 7] and uid 7 it returns 1.
     */
    private int findPosition(long uid) {
        int ret = -1;

        for (int i = 0; i < uids.size(); i++) {
            if (uids.get(i) == uid) {
                ret = i;
                break;
            }
        }

        return ret;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_fans_apply, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

          // A null lookup clears the holder, so a recycled view does not keep the previous row's
          // contents.
          UserInfoBean bean = UserInfoUtils.getInstance(context).getUserById(uids.get(position));
        if (bean != null)
              holder.bind(bean);
        else {
              holder.tv_nickname.setText(null);
              holder.iv_head_pic.setImageDrawable(null);
              holder.tv_position.setVisibility(View.GONE);
              holder.btn_agree.setTag(null);
              holder.btn_agree.setEnabled(false);
        }

		return convertView;
	}


	class ViewHolder{
		@BindView(R.id.iv_head_pic)
		CircleImageView iv_head_pic;
		@BindView(R.id.tv_nickname)
		VipTextView tv_nickname;
        @BindView(R.id.tv_position)
        TextView tv_position;
		@BindView(R.id.btn_agree)
		Button btn_agree;

		public ViewHolder(View view){
			ButterKnife.bind(this, view);
			AutoUtils.autoSize(view);
		}

		public void bind(UserInfoBean item) {
			  tv_nickname.setVip(true);
			  tv_nickname.setText(item.getNickname());
	          ImageUtils.displayAvatarFallback(iv_head_pic, item.getAvatar());

              String position = item.getPosition();
              if (TextUtils.isEmpty(position)) {
                        tv_position.setVisibility(View.GONE);
              } else {
                        tv_position.setVisibility(View.VISIBLE);
                        tv_position.setText(position);
              }

			// Re-enabled here because a recycled row may have been disabled by the null-lookup
			// branch in getView.
			btn_agree.setEnabled(true);
			if (clickListener != null){
				btn_agree.setOnClickListener(clickListener);
				btn_agree.setTag(item.getUserid());
			}
		}
	}

}
