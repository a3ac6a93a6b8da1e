/*
 * Shows the app's about page: a version label and three rows that open a WeChat popup, a hotline
 * call dialog and the website in a browser. onCreate sets the layout, binds views, styles the
 * toolbar, fills the version and registers this activity as click listener, so one onClick
 * dispatches on view id. While the WeChat popup is open the activity window is dimmed, and this
 * activity, as the popup's dismiss listener, restores full opacity. Dialing passes a runtime
 * CALL_PHONE check whose answer comes back in onRequestPermissionsResult under request code 100.
 */
package com.fenlatec.media.activity.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlatec.media.R;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.utils.DeviceUtil;
import com.fenlatec.media.views.WechatPopupWindow;
import com.fenlatec.media.widget.AutoToolbar;

public class MineAboutKanKanActivity extends BaseActivity implements View.OnClickListener, PopupWindow.OnDismissListener {
    private static final String TAG = "MineAboutKanKanActivity";


    /**
     * These fields are filled by ButterKnife.bind in onCreate through
     * MineAboutKanKanActivity_ViewBinding; they are null before that call.
     */
    @BindView(R.id.toolbar)
    AutoToolbar mToolbar;
    @BindView(R.id.ll_about_kankan)
    LinearLayout mLLAboutKanKan;
    @BindView(R.id.tv_kankan_version)
    TextView mTvKankanVersion;
    @BindView(R.id.rl_wechat)
    RelativeLayout mRlWechat;
    @BindView(R.id.rl_heat_ray)
    RelativeLayout mRlHeatRay;
    @BindView(R.id.rl_website)
    RelativeLayout mRlWebsite;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.ib_black_back)
    ImageButton mIbBlackBack;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDarkFont();
        setContentView(R.layout.activity_mine_about_kankan);
        // Must follow setContentView so the layout's views exist, and precede the init calls
        // below, which all dereference the bound fields.
        ButterKnife.bind(this);
        initToolbar();
        showVersionName();
        bindClickListeners();
    }

    private void initToolbar() {
        // The white background, divider and dark title colour are set after initToolbarWithBack,
        // so they are the last values applied to these views.
        initToolbarWithBack(mToolbar, false, getResources().getString(R.string.title_name), false);
        mIbBlackBack.setVisibility(View.VISIBLE);
        mToolbar.setBackgroundColor(ContextCompat.getColor(this,R.color.white));
        mViewLine.setVisibility(View.VISIBLE);
        mTitleText.setTextColor(ContextCompat.getColor(this, R.color.color_17181a));
        mIbBlackBack.setVisibility(View.VISIBLE);


    }

    private void showVersionName() {
        // The version name from DeviceUtil gets a " V " prefix, e.g. 1.2.0 shows as " V 1.2.0".
        mTvKankanVersion.setText(String.valueOf(" V "+DeviceUtil.getVersionName(this) ));
    }


    /**
     * btn_copy is not registered here; onClick only receives it if a button with that id has this
     * activity as its listener.
     */
    private void bindClickListeners() {
        mIbBlackBack.setOnClickListener(this);
        mRlWechat.setOnClickListener(this);
        mRlHeatRay.setOnClickListener(this);
        mRlWebsite.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rl_wechat:
                showWechatPopup();
                break;
            case R.id.rl_heat_ray:

                showCallDialog();
                break;
            case R.id.rl_website:
//                跳转浏览器
                Uri uri = Uri.parse(getResources().getString(R.string.website));
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;

            case R.id.ib_black_back:
                finish();
                break;

// 拷贝微信号
            case R.id.btn_copy:
                // Dismissing first runs onDismiss, which restores the window alpha before the
                // clipboard write and toast.
                if (wechatPopup != null) {
                    wechatPopup.dismiss();
                }
                // The service is cast to android.text.ClipboardManager, the older clipboard class
                // that the platform's content ClipboardManager extends.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(getResources().getString(R.string.wechat_number));
                showToast("拷贝成功");
                break;

            default:
                break;
        }

    }



    private void showCallDialog() {
        // show() runs before the window content is replaced, so pop_call_phone supersedes the
        // dialog's own layout; the findViewById calls only find their views after that
        // replacement.
        final AlertDialog dialog = new AlertDialog.Builder(MineAboutKanKanActivity.this).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.pop_call_phone);
        TextView tvMsg = (TextView) dialog.findViewById(R.id.tv_msg);
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancle);
        Button btnSure = (Button) dialog.findViewById(R.id.btn_sure);
        tvMsg.setText(getResources().getString(R.string.heat_ray_number));
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                拨打电话
                checkCallPermission();
                // The permission check starts before the dialog closes; when a request is needed,
                // dialing happens later in onRequestPermissionsResult.
                dialog.dismiss();

            }
        });
    }


    /**
     * Holds the latest popup so the btn_copy case can dismiss it; each showWechatPopup call
     * replaces it with a new instance, which receives this activity as both constructor arguments.
     */
    WechatPopupWindow wechatPopup = null;

    public void showWechatPopup() {


        wechatPopup = new WechatPopupWindow(this, this);
        wechatPopup.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A ColorDrawable of colour 0 is fully transparent, so the popup has a background with no
        // visible fill.
        wechatPopup.setBackgroundDrawable(new ColorDrawable(0));
        wechatPopup.setAnimationStyle(R.style.popBotoom);
        wechatPopup.setOnDismissListener(this);
        // 弹窗显示时调暗背后的页面
        setWindowAlpha(0.4f);
        // The 0.4 dimming set just above is undone only by the dismiss listener registered earlier
        // in this method.
        wechatPopup.showAtLocation(mLLAboutKanKan, Gravity.CENTER, 0, 0);

    }

    //透明度
    private void setWindowAlpha(Float alpha) {
        // Alters the alpha of the whole activity window: 0.4 while the popup shows, 1 once it is
        // dismissed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        //lp.alpha范围是0.0-1.0，0是完全透明，1是完全不透明
        lp.alpha = alpha;
        //设置标志窗口外层的任何东西都变暗
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss() {
        setWindowAlpha(1f);
    }


    private void checkCallPermission() {
//      Android 6.0 及以上需要运行时申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionResult = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            // Request code 100 is the value onRequestPermissionsResult matches to resume dialing.
            if (permissionResult != PackageManager.PERMISSION_GRANTED) {
//                请求权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 100);

            } else {
                dialPhone();
            }
        } else {
            // Below Android 6.0 no runtime request is made.
            dialPhone();
        }

    }

//    打电话
    private  void dialPhone(){
        // ACTION_DIAL opens the dialer with the heat_ray_number string filled in as a tel: URI.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:"+getResources().getString(R.string.heat_ray_number)));
        startActivity(intent);

    }

//    权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            // An empty grantResults, as an interrupted request returns, counts as a denial and
            // shows the failure toast.
            case 100:
//    grantResults授予权限的结果：需要判断
                if (grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    dialPhone();

                }else {
                    showToast("打电话权限申请失败");
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;

        }

    }


}
