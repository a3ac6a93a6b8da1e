/*
 * Lets the user edit the phone, WeChat, email and address on their card. The fields are filled
 * from the stored current user. Tapping submit reads them back, checks them in a fixed order and
 * sends them with MineApi.addCard. Only after the server accepts them are the values written into
 * the local user and saved, and then the screen closes.
 */
package com.fenlatec.media.activity.mine;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.fenlatec.media.R;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.data.bean.UserInfoBean;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.mycenter.MineApi;
import com.fenlatec.media.utils.UserInfoUtils;
import com.fenlatec.media.views.CardPopWindow;
import com.fenlatec.media.widget.AutoToolbar;
import com.fenlatec.media.widget.ClearEditText;

import okhttp3.Call;

public class ModificationCardActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.edt_phone)
    ClearEditText mEdtPhone;
    @BindView(R.id.edt_wechat)
    ClearEditText mEdtWechat;
    @BindView(R.id.edt_email)
    ClearEditText mEdtEmail;
    @BindView(R.id.edt_address)
    ClearEditText mEdtAddress;
    @BindView(R.id.tv_modification_card)
    TextView mTvModificationCard;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.ib_black_back)
    ImageButton mIbBlackBack;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.toolbar)
    AutoToolbar toolbar;
    private String phone = "";
    private String email = "";
    private String address = "";
    private String wechat = "";
    private UserInfoBean userInfo = null;
    private CardPopWindow cardPopWindow = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDarkFont();
        setContentView(R.layout.activity_mine_modification_card);
        initToolbar();
        fillCardFields();
        bindClickListeners();
    }

    private void initToolbar() {
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        initToolbarWithBack(toolbar, false, getString(R.string.mine_card_tips_btn), false);
        mViewLine.setVisibility(View.VISIBLE);
        mTitleText.setTextColor(ContextCompat.getColor(this, R.color.color_17181a));
        mIbBlackBack.setVisibility(View.VISIBLE);
        //修改名片
    }

    private void fillCardFields() {
        userInfo = UserInfoUtils.getInstance(this).getCurrentUser();
        if (userInfo != null) {
            // The phone field shows tel, or mobile when tel is empty.
            if (TextUtils.isEmpty(userInfo.getTel())) {
                mEdtPhone.setText(userInfo.getMobile());
            } else {
                mEdtPhone.setText(userInfo.getTel());
            }
            mEdtAddress.setText(userInfo.getAddress());
            mEdtEmail.setText(userInfo.getCardemail());
            mEdtWechat.setText(userInfo.getWechat());
        }
    }

    private void bindClickListeners() {
        mIbBlackBack.setOnClickListener(this); mTvModificationCard.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_modification_card:
                submitCard();
                break;
            case R.id.ib_black_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in this order and stop at the first failure: no change, all four empty, a
     * phone length other than 11, then an email that does not match. Only the length of the phone
     * is checked, so any 11-character text passes. Because the email check comes last with no
     * empty case, a blank email blocks submission even when a phone is given.
     */
    private void submitCard() {
        readInputs();
        if (isUnchanged()) {
            showToast(getString(R.string.mine_text_no_modification_card));
        } else if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(email)
                && TextUtils.isEmpty(address) && TextUtils.isEmpty(wechat)) {
            // 四个有一个不为空就要调提交
            showToast(getString(R.string.my_cert_dialog_text_cert_null));
        } else if (phone.length() != 11) {
            showToast(getString(R.string.mine_text_examine_phone_format));
        } else {
            if (!isValidEmail(email)) {
                showToast(getString(R.string.mine_text_examine_card_format));
            } else {
                // The loading view stays until one of the three callbacks hides it.
                showLoading2();
                MineApi.addCard(phone, email, address, wechat, new RespCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        showToast(getString(R.string.mine_card_tips_success));
                        hideLoading3();
                        // The submitted values are stored locally only after success, so the next
                        // time this screen opens it shows them.
                        saveCardInfo();
                        finish();
                    }

                    @Override
                    public void onServerError(int code, String errorMsg, Object reason, int id) {
                        // On failure the screen stays open with the entered values, and only the
                        // loading view is hidden.
                        hideLoading3();
                    }

                    @Override
                    public void onError(Call request, Exception e, int id) {
                        hideLoading3();
                    }
                });
            }
        }
    }

    /**
     * Needs userInfo set by fillCardFields. The phone is compared with tel, not mobile, so if tel
     * is empty and the field was filled from mobile, an untouched form still counts as changed.
     */
    private boolean isUnchanged() {

        return TextUtils.equals(phone, userInfo.getTel())
                && TextUtils.equals(email, userInfo.getCardemail())
                && TextUtils.equals(address, userInfo.getAddress())
                && TextUtils.equals(wechat, userInfo.getWechat());
    }


    public static boolean isValidEmail(String email) {
        String reg = "^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
        return TextUtils.isEmpty(reg) ? false : email.matches(reg);
    }

    /**
     * 读取输入框中的联系方式、邮箱、地址和微信
     */
    private void readInputs() {
        phone = mEdtPhone.getText().toString();
        email = mEdtEmail.getText().toString();
        address = mEdtAddress.getText().toString();
        wechat = mEdtWechat.getText().toString();
    }

    private void saveCardInfo() {
        userInfo.setAddress(address);
        userInfo.setCardemail(email);
        userInfo.setTel(phone);
        userInfo.setWechat(wechat);
        UserInfoUtils.getInstance(this).saveCurrentUser(userInfo);
    }

    /**
     * The ids of the four input fields, given to BaseActivity through this override.
     */
    @Override
    public int[] getExcludeIds() {
        return new int[]{
                R.id.edt_phone,
                R.id.edt_wechat,
                R.id.edt_email,
                R.id.edt_address
        };
    }
}
