/*
 * Shows the current user's card summary and editable contact fields, filled from the locally
 * stored user info, and submits them as a card. submitCard reads the four inputs, rejects the
 * request when all are empty, and sends them with MineApi.addCard. On success the values are
 * copied into the stored user and a CardPopWindow is shown. The create button stays hidden until
 * that popup is dismissed.
 */
package com.fenlatec.media.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenlatec.media.R;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.data.bean.UserInfoBean;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.mycenter.MineApi;
import com.fenlatec.media.image.ImageUtils;
import com.fenlatec.media.utils.UserInfoUtils;
import com.fenlatec.media.views.CardPopWindow;
import com.fenlatec.media.web.WebActivity;
import com.fenlatec.media.widget.AutoToolbar;
import com.fenlatec.media.widget.VipTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.Call;

public class CertifyResultActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.toolbar)
    AutoToolbar toolbar;
    @BindView(R.id.head_img)
    CircleImageView headImg;
    @BindView(R.id.tv_nick)
    VipTextView tvNick;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_wechat)
    EditText edtWechat;
    @BindView(R.id.edt_email)
    EditText edtEmail;
    @BindView(R.id.edt_address)
    EditText edtAddress;
    @BindView(R.id.btn_create_card)
    Button btnCreateCard;
    @BindView(R.id.about_certify)
    TextView aboutCertify;
    @BindView(R.id.activity_certify_result)
    LinearLayout activityCertifyResult;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.ib_black_back)
    ImageButton mIbBlackBack;

    /**
     * A new popup is created on each successful submit.
     */
    private CardPopWindow popWindow = null;

    /**
     * Loaded from UserInfoUtils in initView; saveUserInfo edits this object in place before
     * persisting it.
     */
    UserInfoBean userInfo = null;

    private String pendingCardId;
    private String phone = "";
    private String email = "";
    private String address = "";
    private String wechat = "";
    private int createStatus = 1;
    private String remark = "";

    private static final String TAG = "CertifyResultActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certify_result);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        initView();
    }

    /**
     * Pads the status bar with the top_view view, asks for dark status-bar icons (0.2 is the
     * library's alpha fallback), and enables keyboard handling so the edit fields are not covered.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.statusBarView(R.id.top_view)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true)
                .init();
    }

    private void initView() {

        initToolbarWithBack(toolbar, false, getString(R.string.my_cert_dialog_text_name_cert), false);
        mIbBlackBack.setVisibility(View.VISIBLE);
        mViewLine.setVisibility(View.VISIBLE);
        mTitleText.setTextColor(ContextCompat.getColor(this, R.color.color_17181a));

        // Every view update below, including the back listener, depends on a stored user; with
        // none the screen keeps its layout defaults.
        userInfo = UserInfoUtils.getInstance(this).getCurrentUser();//名片信息
        if (userInfo != null) {
            tvNick.setText(userInfo.getNickname());//昵称
            // A status of 2 turns on the VIP mark on the nickname.
            if (userInfo.getIsauth() == 2)//名片认证
                tvNick.setVip(true);//名片认证
            // Company and position are joined with no separator, so "Acme" and "Engineer" show as
            // "AcmeEngineer".
            tvPosition.setText(String.valueOf(userInfo.getCompany() + userInfo.getPosition()));//公司+职位
            ImageUtils.displayAvatarFallback(headImg, userInfo.getAvatar());//头像

            edtPhone.setText(userInfo.getTel());//电话号
            edtAddress.setText(userInfo.getAddress());//地址
            edtEmail.setText(userInfo.getCardemail());//邮箱
            edtWechat.setText(userInfo.getWechat());//微信
            mIbBlackBack.setOnClickListener(this);
        }
    }

    /**
     * Runs onCreate again, which resets the content view and reloads every field from the stored
     * user.
     */
    public void refresh() {
        onCreate(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_black_back://返回
                finish();
                break;
            case R.id.rl_head://头像 关联编辑
                startActivity(new Intent(this, PersonalInfomationActivity.class));
                finish();
                break;

            case R.id.btn_create_card://预览
                submitCard();
                break;

            case R.id.about_certify://关于认证跳转web
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("EXTRA_URL", "http://user.app.example/h5/auth.html");
                startActivity(intent);
                break;


        }
    }

    /**
     * Hides the create button while the popup is open. The close listener dismisses the popup, and
     * the dismiss listener shows the button again.
     */
    private void showCardPopup() {
        popWindow = new CardPopWindow(this);
        popWindow.setUserInfo(userInfo);


        btnCreateCard.setVisibility(View.INVISIBLE);
        popWindow.showAtLocation(activityCertifyResult, Gravity.CENTER, 0, 0);
        popWindow.setOnCloseListener(new CardPopWindow.OnCloseListener() {
            @Override
            public void onClose() {
                popWindow.dismiss();
            }
        });
        popWindow.setOnDismissListener(new CardPopWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                btnCreateCard.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Rejects the request only when all four inputs are empty. For example, a phone of "123" with
     * the rest blank is sent with three empty strings. The loading dialog is dismissed on every
     * callback path.
     */
    private void submitCard() {
        readInputs();                       //读取文本框信息
        if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(email) && TextUtils.isEmpty(address) && TextUtils.isEmpty(wechat)) {
            showToast(getString(R.string.my_cert_dialog_text_cert_null));
            return;
        }
        showLoading();

        MineApi.addCard(phone, email, address, wechat, new RespCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                createStatus = 1;
                btnCreateCard.setText(getString(R.string.my_cert_dialog_text_create_cert));

                dismissLoading();
                // Must run before showCardPopup, because the popup receives the same userInfo
                // object that this call updates with the new contact values.
                saveUserInfo();                         //储存到本地
                showCardPopup();
            }

            @Override
            public void onServerError(int errorId, String errorTip, Object data, int id) {
                dismissLoading();
                showToast(TextUtils.isEmpty(errorTip) ? "提交失败" : errorTip);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
                showToast("提交失败");
            }
        });
    }

    /**
     * EditText text is never null, so blank inputs become empty strings, which the empty checks in
     * submitCard rely on.
     */
    private void readInputs() {                         //读取文本框信息
        phone = edtPhone.getText().toString();
        email = edtEmail.getText().toString();
        address = edtAddress.getText().toString();
        wechat = edtWechat.getText().toString();
    }

    /**
     * Copies the values last read by readInputs into the cached bean, then persists the whole
     * bean.
     */
    private void saveUserInfo() {
        userInfo.setAddress(address);
        userInfo.setCardemail(email);
        userInfo.setTel(phone);
        userInfo.setWechat(wechat);
        UserInfoUtils.getInstance(this).saveCurrentUser(userInfo);
    }


    /**
     * Gives BaseActivity the ids of the four contact input fields.
     */
    @Override
    public int[] getExcludeIds() {
        return new int[] { R.id.edt_phone, R.id.edt_wechat, R.id.edt_email,R.id.edt_address };
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
