/*
 * Lets the user choose how to start a live stream, as a phone broadcast or as screen recording,
 * and opens CreateLiveActivity with that choice as an integer extra.
 */
package com.fenlatec.media.activity.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.fenlatec.media.R;
import com.fenlatec.media.base.BaseActivity;

/**
 * 选择推流方式
 */
public class SelectLiveTypeActivity extends BaseActivity {
    public static final String EXTRA_TYPE = "type";
    @BindView(R.id.root)
    RelativeLayout root;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        setContentView(R.layout.activity_select_live_type);
    }

    /**
     * 手机直播
     */
    public void phoneLive(View v) {
        Intent intent = new Intent(this, CreateLiveActivity.class);
        // Phone live sends 2 under the key "type", and screen recording below sends 3. Finishing
        // right afterwards keeps this chooser off the back stack.
        intent.putExtra(EXTRA_TYPE, 2);
        startActivity(intent);
        finish();
    }

    /**
     * 手机录屏
     */
    public void screenLive(View v) {
        Intent intent = new Intent(this, CreateLiveActivity.class);
        intent.putExtra(EXTRA_TYPE, 3);
        startActivity(intent);
        finish();
    }


    public void close(View v) {
        // Uses the normal back handling, so closing behaves like the system back button.
        onBackPressed();
    }
}
