/*
 * Dialog of share buttons, each mapped to an integer code passed to OnShareListener.onShare: 0
 * weibo, 1 wechat, 2 friend, 3 qq, 4 qzone, 5 copy link, -1 start. The WeChat and QQ targets first
 * check that the matching app package is installed and show a toast instead when it is missing.
 * The window is sized full width and wrap height, centred on screen.
 */
package com.fenlatec.media.views;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.fenlatec.media.R;
import com.fenlatec.media.common.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends Dialog implements View.OnClickListener{
    /**
     * onClick calls this without a null check, so it must be non-null whenever a share button can
     * be clicked.
     */
    private OnShareListener listener;
    private Context context;

    public interface OnShareListener{
        void onShare(int type);
    }
    View rootView;

    public ShareDialog(Context context, OnShareListener listener) {
        super(context, R.style.Translucent_NoTitle);
        this.context = context;
        this.listener = listener;
        rootView = View.inflate(context, R.layout.window_mobile_live_share,null);
        rootView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        rootView.findViewById(R.id.button_qq_share).setOnClickListener(this);
        rootView.findViewById(R.id.button_qzone_share).setOnClickListener(this);
        rootView.findViewById(R.id.button_weibo_share).setOnClickListener(this);
        rootView.findViewById(R.id.button_wechat_share).setOnClickListener(this);
        rootView.findViewById(R.id.button_friend_share).setOnClickListener(this);
        rootView.findViewById(R.id.button_copy_link).setOnClickListener(this);

        rootView.setTag(context);
        setContentView(rootView);

        Window window = this.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
    }

    /**
     * The constructor gives the start button no listener. The -1 case in onClick runs only if this
     * dialog itself is passed here; any other listener bypasses onShare.
     */
    public void setStartClickListener(View.OnClickListener listener){
        rootView.findViewById(R.id.button_start).setOnClickListener(listener);
    }


    /**
     * The argument is a string resource id, not literal text.
     */
    public void setStartText(int text){
        Button startButton = rootView.findViewById(R.id.button_start);
        startButton.setText(text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button_friend_share:
                if (isAppInstalled(this.getContext(), "com.tencent.mm")){
                    listener.onShare(2);
                }else {
                    ToastUtils.showShortRes(context, R.string.toast_wechat_not_installed);
                }
                break;
            case R.id.button_wechat_share:
                if (isAppInstalled(this.getContext(), "com.tencent.mm")){
                    listener.onShare(1);
                }else {
                    ToastUtils.showShortRes(context, R.string.toast_wechat_not_installed);
                }
                break;
            case R.id.button_qq_share:
                if (isAppInstalled(this.getContext(), "com.tencent.mobileqq")){
                    listener.onShare(3);
                }else {
                    ToastUtils.showShortRes(context, R.string.toast_qzone_qq_not_installed);
                }
                break;
            case R.id.button_qzone_share:
                // Qzone sharing is allowed if either of the two packages is installed.
                if (isAppInstalled(this.getContext(), "com.tencent.mobileqq") || isAppInstalled(this.getContext(), "com.qzone")){
                    listener.onShare(4);
                }else {
                    ToastUtils.showShortRes(context, R.string.toast_qzone_qq_not_installed);
                }

                break;
            case R.id.button_weibo_share:
                // Weibo and copy-link are reported without an installed-app check.
                listener.onShare(0);
                break;
            case R.id.button_copy_link:
                listener.onShare(5);
                break;
            case R.id.button_start:
                listener.onShare(-1);
                break;
        }
    }

    /**
     * Collects every installed package name and then does a linear contains, so each click scans
     * the full list. A null package list yields false.
     */
    private boolean isAppInstalled(Context context,String packagename){
        List<String> packageNames = new ArrayList<String>();

//获取所有可用的包信息列表
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String name = packageInfos.get(i).packageName;
                packageNames.add(name);
            }
        }

        return packageNames.contains(packagename);
    }

}
