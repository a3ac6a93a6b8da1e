/*
 * Shows an account-binding screen with an Alipay row and a WeChat row; neither binds anything yet,
 * since each click only shows a toast saying that binding is not open, and the back button
 * finishes the activity. onCreate sets the layout, then the toolbar, the still empty initData and
 * the click listeners, with the activity itself handling every click.
 */
package com.fenlatec.media.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenlatec.media.R;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.widget.AutoToolbar;
import com.fenlatec.media.widget.RedTipImageButton;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 帐号绑定
 */

public class MineAccountBindingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are assigned by MineAccountBindingActivity_ViewBinding; initToolbar and
     * bindClickListeners dereference ibBack, rlTypeAplay and rlTypeWeChat, so those must hold
     * views before they run.
     */
    @BindView(R.id.ib_message_center)
    RedTipImageButton ibMessageCenter;
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.ib_add_dynamic)
    ImageButton ibAddDynamic;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.ib_more)
    ImageButton ibMore;
    @BindView(R.id.toolbar)
    AutoToolbar toolbar;
    @BindView(R.id.user_img)
    CircleImageView userImg;
    @BindView(R.id.tv_type_alpay)
    TextView tvTypeAlpay;
    @BindView(R.id.rl_type_aplay)
    RelativeLayout rlTypeAplay;
    @BindView(R.id.user_wechat_img)
    CircleImageView userWechatImg;
    @BindView(R.id.tv_type_wechat)
    TextView tvTypeWechat;
    @BindView(R.id.rl_type_wechat)
    RelativeLayout rlTypeWeChat;
    @BindView(R.id.activity_mine_collection)
    LinearLayout activityMineCollection;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        setContentView(R.layout.activity_my_accountbinding);

        initToolbar();
        initData();
        bindClickListeners();

    }

    private void initToolbar() {

        initToolbarWithBack(toolbar, false, "帐号绑定", false);
        // Only the back button is made visible here; the other bound toolbar buttons keep the
        // visibility their layout gives them.
        ibBack.setVisibility(View.VISIBLE);

    }

    private void initData() {

    }

    private void bindClickListeners() {
        ibBack.setOnClickListener(this);
        rlTypeAplay.setOnClickListener(this);
        rlTypeWeChat.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // With no default branch, ids other than the three registered ones are ignored.
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.rl_type_aplay:
                showToast("支付宝绑定暂未开通");
                break;
            case R.id.rl_type_wechat:
                showToast("微信绑定暂未开通");
                break;
        }
    }


}
