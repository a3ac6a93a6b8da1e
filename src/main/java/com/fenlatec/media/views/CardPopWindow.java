/*
 * A full-screen popup that shows a user's business card. The layout is inflated once in the
 * constructor, and setUserInfo fills it from a UserInfoBean. The close button either hands off to
 * the listener or dismisses the popup.
 */
package com.fenlatec.media.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenlatec.media.R;
import com.fenlatec.media.data.bean.UserInfoBean;
import com.fenlatec.media.image.ImageUtils;
import com.fenlatec.media.widget.VipTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Preview of the user's business card (avatar, name, company and position, phone, WeChat, e-mail,
 * address) with a close button.
 */
public class CardPopWindow extends PopupWindow {

    public interface OnCloseListener {
        void onClose();
    }

    private final View contentView;
    private OnCloseListener closeListener;

    public CardPopWindow(Activity activity) {
        // Inflated without a parent, because the popup itself supplies the window.
        contentView = LayoutInflater.from(activity).inflate(R.layout.window_card, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable, here fully transparent, together with focusable lets the popup
        // take key events and be dismissed by the back key.
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    // With a listener set, closing is left to it, so the popup stays up unless the
                    // listener dismisses it.
                    closeListener.onClose();
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    public void setUserInfo(UserInfoBean user) {
        // A null user leaves whatever the views already show.
        if (user == null) {
            return;
        }
        VipTextView name = (VipTextView) contentView.findViewById(R.id.tv_name);
        name.setText(user.getNickname());
        // Only isauth == 2 shows the VIP mark.
        name.setVip(user.getIsauth() == 2);
        ImageUtils.displayAvatarFallback((CircleImageView) contentView.findViewById(R.id.head_img), user.getAvatar());
        // Nulls become empty, and trim drops the stray space. For example, company "Tech Co" with
        // a null position gives "Tech Co", and two nulls give "".
        String company = user.getCompany() == null ? "" : user.getCompany();
        String position = user.getPosition() == null ? "" : user.getPosition();
        ((TextView) contentView.findViewById(R.id.tv_job)).setText((company + " " + position).trim());
        ((TextView) contentView.findViewById(R.id.tv_phone)).setText(user.getTel());
        ((TextView) contentView.findViewById(R.id.tv_wx)).setText(user.getWechat());
        ((TextView) contentView.findViewById(R.id.tv_email)).setText(user.getCardemail());
        ((TextView) contentView.findViewById(R.id.tv_addr)).setText(user.getAddress());
    }
}
