/*
 * Shows the current user's card (nickname, company and position), with a button that opens
 * CertifyActivity. The card is reread from UserInfoUtils in every onResume, so changes made while
 * this screen was hidden appear on return. The button label and placeholders depend on whether
 * company or position is set. The activity adds itself to ActivityStack2 once, while the toolbar
 * is set up.
 */
package com.fenlatec.media.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlatec.media.R;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.data.bean.UserInfoBean;
import com.fenlatec.media.utils.ActivityStack2;
import com.fenlatec.media.utils.UserInfoUtils;
import com.fenlatec.media.web.WebActivity;
import com.fenlatec.media.widget.AutoToolbar;

public class MineNewCarteActivity extends BaseActivity implements View.OnClickListener {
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

    @BindView(R.id.edt_name)
    TextView mEdtName;
    @BindView(R.id.edt_company)
    TextView mEdtCompany;
    @BindView(R.id.edt_position)
    TextView mEdtPosition;
    @BindView(R.id.tv_carte)
    TextView mTvCarte;

    /**
     * Replaced on each onResume with the current user from UserInfoUtils.
     */
    private UserInfoBean userInfo = null;
    /**
     * Equals Activity.RESULT_CANCELED (0), which onActivityResult checks for and passes on.
     */
    protected static final int RESULT_CERTIFY_CANCEL = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDarkFont();
        setContentView(R.layout.activity_mine_new_carte);
        // Binding must come before initToolbar and bindClickListeners, which use the bound views.
        ButterKnife.bind(this);
        initToolbar();
        bindClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded here rather than in onCreate, so the card reflects any update made on another
        // screen.
        showUserCard();
    }

    private void initToolbar() {
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        initToolbarWithBack(toolbar, false, getString(R.string.mine_certify_name), false);
        mViewLine.setVisibility(View.VISIBLE);
        mTitleText.setTextColor(ContextCompat.getColor(this, R.color.color_17181a));
        mIbBlackBack.setVisibility(View.VISIBLE);
        // The check keeps the same instance from being added to the stack twice.
        if (!ActivityStack2.activities.contains(this)) {
            ActivityStack2.addActivity(this);
        }
    }

    private void showUserCard() {
        // A current user is expected to exist; its fields are read without a null check.
        userInfo = UserInfoUtils.getInstance(this).getCurrentUser();
        // Placeholders appear only when both fields are empty. If either is set, both are shown as
        // stored, even an empty one; for example, company "" with position "x" shows a blank
        // company and the re-certify label.
        if ((TextUtils.isEmpty(userInfo.getCompany())) && (TextUtils.isEmpty(userInfo.getPosition()))) {
            mEdtName.setText(userInfo.getNickname());
            mEdtCompany.setText(getString(R.string.mine_certify_unknown));
            mEdtPosition.setText(getString(R.string.mine_certify_unknown));
            mTvCarte.setText(getString(R.string.mine_certify_at_once));
        } else {
            mEdtName.setText(userInfo.getNickname());
            mEdtCompany.setText(userInfo.getCompany());
            mEdtPosition.setText(userInfo.getPosition());
            mTvCarte.setText(getString(R.string.mine_certify_agin));
        }
    }

    private void bindClickListeners() {
        mIbBlackBack.setOnClickListener(this);
        mTvCarte.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_black_back:
                this.finish();
                break;
            case R.id.about_certify:
                Intent aboutApprove = new Intent(MineNewCarteActivity.this, WebActivity.class);
                String approveUrl = "http://user.app.example/h5/auth.html";
                aboutApprove.putExtra("EXTRA_URL", approveUrl);
                startActivity(aboutApprove);
                break;
            case R.id.tv_carte:
                startActivity(new Intent(MineNewCarteActivity.this, CertifyActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of 0 from a child passes the cancel up to this activity's caller and closes
        // this screen.
        if (RESULT_CERTIFY_CANCEL == resultCode) {
            this.setResult(RESULT_CERTIFY_CANCEL);
            this.finish();
        }
    }
}
