/*
 * Shows the business contact screen with a white toolbar and a visible back button, and answers
 * two taps. Back closes the screen, and the phone row opens the dialer with the hotline number
 * taken from string resources.
 */
package com.fenlatec.media.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenlatec.media.R;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.widget.AutoToolbar;

/**
 * 商务合作: how to reach the business team, opened from the settings screen. The phone row opens
 * the dialer with the hotline filled in.
 */
public class BusinessDevelopmentActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDarkFont();
        setContentView(R.layout.activity_business_development);
        AutoToolbar toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        initToolbarWithBack(toolbar, false, getString(R.string.mine_business_title), false);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        findViewById(R.id.view_line).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title_text)).setTextColor(ContextCompat.getColor(this, R.color.color_17181a));
        ImageButton back = (ImageButton) findViewById(R.id.ib_black_back);
        back.setVisibility(View.VISIBLE);
        // The back button and the phone row both report to this activity's onClick, which tells
        // them apart by view id.
        back.setOnClickListener(this);
        findViewById(R.id.rl_business_phone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other id falls through with no action.
        switch (v.getId()) {
            case R.id.ib_black_back:
                finish();
                break;
            case R.id.rl_business_phone:
                // ACTION_DIAL only fills in the number; the user places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // The tel: prefix turns the resource string into a phone URI the dialer can read.
                intent.setData(Uri.parse("tel:" + getString(R.string.heat_ray_number)));
                startActivity(intent);
                break;
        }
    }
}
