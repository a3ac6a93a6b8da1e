/*
 * Shows the summary screen after a live stream ends, picking one of two fragments by the
 * EXTRA_TYPE intent extra. The launching intent supplies the stream figures under the key
 * constants declared here. onCreate copies them into the chosen fragment's arguments under the
 * same keys before adding the fragment to the container.
 */
package com.fenlatec.media.activity.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fenlatec.media.R;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.fragment.live.LiveEndAnchorFragment;
import com.fenlatec.media.fragment.live.LiveEndFansFragment;

/**
 * 直播结束activity
 *
 */
public class LiveEndActivity extends BaseActivity {
    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    public static final int TYPE_ANCHOR = 0;
    public static final int TYPE_FANS = 1;

    public static final String EXTRA_ANCHOR_ID = "anchor_id";
    public static final String EXTRA_LIVE_ID = "live_id";
    public static final String EXTRA_AUDIENCE = "audience";
    public static final String EXTRA_SHARE = "share";
    public static final String EXTRA_PRAISE = "praise";
    public static final String EXTRA_DURATION = "duration";
    public static final String EXTRA_VIDEO_STATUS = "video_status";     // 录像状态
    public static final String EXTRA_COLLECT_STATUS = "collect_status"; // 关注状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        setContentView(R.layout.activity_live_end);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing EXTRA_TYPE reads as -1, which leaves the container empty.
            int type = intent.getIntExtra(EXTRA_TYPE, -1);

            // On recreation the fragment manager restores the fragment it already holds, so adding
            // only when savedInstanceState is null avoids stacking a second copy in the container.
            if (type != -1 && savedInstanceState == null) {
                Fragment fragment = null;
                if (type == TYPE_ANCHOR) {
                    fragment = new LiveEndAnchorFragment();
                    Bundle bundle = new Bundle();
                    // Missing numeric extras fall back to 0, so an anchor screen started without
                    // figures shows zeros rather than failing.
                    bundle.putLong(EXTRA_LIVE_ID, intent.getLongExtra(EXTRA_LIVE_ID, 0));
                    bundle.putInt(EXTRA_AUDIENCE, intent.getIntExtra(EXTRA_AUDIENCE, 0));
                    bundle.putInt(EXTRA_SHARE, intent.getIntExtra(EXTRA_SHARE, 0));
                    bundle.putInt(EXTRA_PRAISE, intent.getIntExtra(EXTRA_PRAISE, 0));
                    bundle.putLong(EXTRA_DURATION, intent.getLongExtra(EXTRA_DURATION, 0));
                    fragment.setArguments(bundle);
                } else if (type == TYPE_FANS) {
                    fragment = new LiveEndFansFragment();
                    Bundle bundle = new Bundle();
                    bundle.putLong(EXTRA_ANCHOR_ID, intent.getLongExtra(EXTRA_ANCHOR_ID, 0));
                    bundle.putLong(EXTRA_LIVE_ID, intent.getLongExtra(EXTRA_LIVE_ID, 0));
                    bundle.putInt(EXTRA_AUDIENCE, intent.getIntExtra(EXTRA_AUDIENCE, 0));
                    // Only the video status defaults to 2 instead of 0. For example, an intent
                    // carrying only EXTRA_TYPE=1 and anchor id 42 yields anchor_id 42, live_id 0,
                    // audience 0, video_status 2 and collect_status 0.
                    bundle.putInt(EXTRA_VIDEO_STATUS, intent.getIntExtra(EXTRA_VIDEO_STATUS, 2));
                    bundle.putInt(EXTRA_COLLECT_STATUS, intent.getIntExtra(EXTRA_COLLECT_STATUS, 0));
                    fragment.setArguments(bundle);
                }
                getSupportFragmentManager().beginTransaction().add(R.id.fl_image_container, fragment).commit();

            }
        }


    }


}
