/*
 * Shows the user's business card: name with a VIP mark, company and position, avatar, phone,
 * WeChat, email and address, plus a message stating how many card edits remain. Every onResume
 * rereads the current user from UserInfoUtils and refreshes the views, so changes saved in
 * ModificationCardActivity appear on return. The remaining-edit count arrives asynchronously from
 * MineApi and is kept in renewalCardNum, which gates the modify link: at 0 the link only shows a
 * toast, otherwise it opens ModificationCardActivity.
 */
package com.fenlatec.media.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenlatec.media.R;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.data.bean.UserInfoBean;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.mycenter.MineApi;
import com.fenlatec.media.image.ImageUtils;
import com.fenlatec.media.utils.UserInfoUtils;
import com.fenlatec.media.widget.AutoToolbar;
import com.fenlatec.media.widget.VipTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.Call;

public class MineCardActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "MineCardActivity";

    @BindView(R.id.activity_mine_card)
    LinearLayout mActivityMineCard;
    @BindView(R.id.toolbar)
    AutoToolbar toolbar;
    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.ib_black_back)
    ImageButton mIbBlackBack;
    @BindView(R.id.head_img)
    CircleImageView mHeadImg;
    @BindView(R.id.tv_name)
    VipTextView mTvName;
    @BindView(R.id.tv_job)
    TextView mTvJob;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_wx)
    TextView mTvWx;
    @BindView(R.id.tv_email)
    TextView mTvEmail;
    @BindView(R.id.tv_addr)
    TextView mTvAddr;
    @BindView(R.id.tv_modification_card)
    TextView mTvModificationCard;
    @BindView(R.id.tv_card_message)
    TextView mTvCardMessage;


    /**
     * Cached in loadUserInfo and read by fillContactInfo, which runs only after a non-null check.
     */
    private UserInfoBean userInfo = null;  //个人信息
    /**
     * Stays 0 until the server answers with a non-null count, so a tap on the modify link before
     * then, or after a failed request, shows the no-edits toast.
     */
    private int renewalCardNum = 0;

    public static final int DEFAULT_RENEWAL_NUM=0;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDarkFont();
        setContentView(R.layout.activity_mine_card);
        initToolbar();
        bindClickListeners();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate refreshes the card each time the screen returns
        // to the foreground.
        loadUserInfo();
    }

    private void initToolbar() {
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        initToolbarWithBack(toolbar, false, getString(R.string.mine_card_title), false);
        mViewLine.setVisibility(View.VISIBLE);
        mTitleText.setTextColor(ContextCompat.getColor(this, R.color.color_17181a));
        mIbBlackBack.setVisibility(View.VISIBLE);
    }

    private void loadUserInfo() {
        userInfo= UserInfoUtils.getInstance(this).getCurrentUser();
        // With no current user nothing is refreshed and the count is not requested, so the views
        // keep their layout or earlier contents.
        if (userInfo != null) {
            mTvName.setText(userInfo.getNickname());
            // Only an isauth of 2 turns the VIP mark on; other values leave the view's VIP state
            // as it was.
            if(userInfo.getIsauth() == 2) {
                mTvName.setVip(true);
            }
            // Company and position are joined with no separator.
            mTvJob.setText(String.valueOf(userInfo.getCompany()+userInfo.getPosition()));
            ImageUtils.displayAvatarFallback(mHeadImg, userInfo.getAvatar());
            loadRenewalCardNum();
            fillContactInfo();
        }
    }

    private void loadRenewalCardNum() {
        MineApi.getRenewalCardNum(new RespCallback<Integer>() {
            @Override
            public void onServerError(int code, String msg, Integer num, int id) {
                // Server errors and network errors in onError are only logged; the count and
                // message are left untouched.
                logServerError(code,msg,num,id);

          }

            @Override
            public void onSuccess(@Nullable Integer response) {
                showRenewalCardNum(response);

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.logVerbose(TAG, "onError");

            }

            public  void showRenewalCardNum(@Nullable Integer count){
                // A null response leaves both the stored count and the message unchanged.
                if (count != null) {
                   renewalCardNum = count;

                // 提示文字中的次数以红色显示
                String tips = String.format(MineCardActivity.this.getString(R.string.mine_card_tips_1)
                        + "<font color='#e54343'>%s",
                        String.format("%s", count) + "</font>"
                        + String.format(MineCardActivity.this.getString(R.string.mine_card_tips_3)));
                // The text is mine_card_tips_1, then a font tag wrapping the count, then
                // mine_card_tips_3, e.g. a count of 3 gives tips_1<font ...>3</font>tips_3, which
                // Html.fromHtml renders with only the 3 coloured.
                mTvCardMessage.setText(Html.fromHtml(tips));
                }
            }

            public void logServerError(int code, String msg, Integer num, int id){
                Logger.logVerbose(TAG, "onServerError");
            }

            
        });
    }




    private void fillContactInfo() {
        if(TextUtils.isEmpty(userInfo.getTel())) { //目前是否为空
            //没有固定电话时显示移动电话
            mTvPhone.setText(userInfo.getMobile());
        } else {
            //不是空，显示个人信息返回的固定电话
            mTvPhone.setText(userInfo.getTel());
        }

        // Address, email and WeChat each fall back to the mine_certify_unknown text when empty or
        // null, since TextUtils.isEmpty treats both alike.
        if(TextUtils.isEmpty(userInfo.getAddress())) {
            mTvAddr.setText(getString(R.string.mine_certify_unknown));
        } else {
            mTvAddr.setText(userInfo.getAddress());
        }

        if(TextUtils.isEmpty(userInfo.getCardemail())) {
            mTvEmail.setText(getString(R.string.mine_certify_unknown));
        } else {
            mTvEmail.setText(userInfo.getCardemail());
        }

        if(TextUtils.isEmpty(userInfo.getWechat())) {
            mTvWx.setText(getString(R.string.mine_certify_unknown));
        } else {
            mTvWx.setText(userInfo.getWechat());
        }

    }


    private void bindClickListeners() {
        mIbBlackBack.setOnClickListener(this);
        mTvModificationCard.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_modification_card:

                // The break inside this branch leaves the switch, so no activity starts when no
                // edits remain.
                if(renewalCardNum == DEFAULT_RENEWAL_NUM) {
                    showToast(getString(R.string.mine_text_modification_card));
                    break;
                }
                Intent intent = new Intent(MineCardActivity.this, ModificationCardActivity.class);
                startActivity(intent);
                break;

            case R.id.ib_black_back:

                finish();
                break;

        }
    }

}
