/*
 * Full-screen popup showing a user's card details plus a message box. Send dismisses the popup and
 * passes the message to an OnSendListener; cancel clears the box and dismisses. When the context
 * is a PlayActivity, the constructor calls resetAutoHide and every dismissal calls
 * scheduleAutoHide.
 */
package com.fenlatec.media.views;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlatec.media.R;
import com.fenlatec.media.activity.live.PlayActivity;
import com.fenlatec.media.data.bean.UserInfoBean;
import com.fenlatec.media.image.ImageUtils;
import com.fenlatec.media.widget.VipTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class SendCardPopup extends PopupWindow {
    public interface OnSendListener{
        void onSend(String message);
    }
    VipTextView nameText;
    TextView jobText,phoneText,wechatText,emailText,addressText;
    EditText messageEdit;
    CircleImageView headImage;
    Button cancelButton,sendButton;
    private View contentView;
    private Context context;
    UserInfoBean userInfo = null;
    private String remark;
    OnSendListener listener = null;
    /**
     * In mode 1 the message edit is read on send and cleared on send and cancel. In any other
     * mode, send passes an empty string and the edit is never touched.
     */
    private int sendMode = 1;
    public SendCardPopup(Context ctx, UserInfoBean userInfo,int sendMode) {
        context = ctx;
        this.sendMode = sendMode;
        contentView = LayoutInflater.from(ctx).inflate(R.layout.window_send_card,null);
        // ButterKnife is bound to the view itself; the fields are assigned by the explicit
        // findView calls that follow.
        ButterKnife.bind(contentView);
        cancelButton    = findView(R.id.btn_cancel);
        sendButton      = findView(R.id.btn_send);
        headImage       = findView(R.id.head_img);
        nameText        = findView(R.id.tv_name);
        jobText         = findView(R.id.tv_job);
        phoneText       = findView(R.id.tv_phone);
        wechatText      = findView(R.id.tv_wx);
        emailText       = findView(R.id.tv_email);
        addressText     = findView(R.id.tv_addr);
        messageEdit     = findView(R.id.edt_message);

        setOutsideTouchable(false);
        setContentView(contentView);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);

        // With a null user the card keeps the layout's default texts until setUserInfo is called.
        if(userInfo!=null){
            this.userInfo = userInfo;
            bindCard();
        }

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first runs the overridden dismiss, so scheduleAutoHide is called
                // before the listener receives the message.
                dismiss();
                String message ="";
                if(SendCardPopup.this.sendMode == 1){
                    message = messageEdit.getText().toString();
                    // Clearing after reading means a reopened popup starts with an empty box while
                    // the sent text is already captured.
                    messageEdit.setText("");
                }

                if(listener!=null){
                    listener.onSend(message);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SendCardPopup.this.sendMode == 1){
                    messageEdit.setText("");
                }
                dismiss();
            }
        });

        if(context instanceof PlayActivity){
            ((PlayActivity)ctx).resetAutoHide();
        }
    }


    private void bindCard(){
        if(userInfo!=null){
            nameText.setText(userInfo.getNickname());
            // Only isauth value 2 sets the VIP flag and nothing clears it, so rebinding a
            // different user through setUserInfo keeps an earlier VIP flag.
            if(userInfo.getIsauth() == 2){
                nameText.setVip(true);
            }
            ImageUtils.displayAvatarFallback(headImage,userInfo.getAvatar());
            phoneText.setText(userInfo.getTel());
            emailText.setText(userInfo.getCardemail());
            addressText.setText(userInfo.getAddress());
            wechatText.setText(userInfo.getWechat());
            jobText.setText(userInfo.getPosition());
        }
    }

    private void showNoCardDialog(){
        if(context == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle("您还未生成名片")
                .setMessage("请前往个人中心点击头像编辑")
                .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Acknowledging the dialog also dismisses this popup, which triggers the
                        // PlayActivity auto-hide scheduling.
                        dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * The result is cast to whatever type the caller assigns it to, so a mismatched id and field
     * type fails with ClassCastException at that assignment.
     */
    public <T extends View> T findView(int id){
        return contentView.findViewById(id);
    }

    /**
     * bindCard returns early on null, so passing null leaves the previously bound values on
     * screen.
     */
    public void setUserInfo(UserInfoBean user){
        this.userInfo = user;
        bindCard();
    }

    public void setListener(OnSendListener listener) {
        this.listener = listener;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public void dismiss() {
        // Every close path of the popup goes through this override, so the auto-hide rescheduling
        // runs after the super call each time.
        super.dismiss();
        if(context instanceof PlayActivity){
            ((PlayActivity)context).scheduleAutoHide();
        }
    }
}
