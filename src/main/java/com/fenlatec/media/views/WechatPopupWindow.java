package com.fenlatec.media.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fenlatec.media.R;

/**
 * Shows the official WeChat account with a "copy" button (btn_copy) whose tap goes to the given
 * listener.
 */
public class WechatPopupWindow extends PopupWindow {

    public WechatPopupWindow(Activity activity, View.OnClickListener listener) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.window_wechat, null);
        contentView.findViewById(R.id.btn_copy).setOnClickListener(listener);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
    }
}
