/*
 * Live-stream view that inflates a video root view with a cover image and a loading indicator on
 * top, and registers the root with the live SDK manager. Small sub-windows are sized from
 * dimension resources and pushed against the right side of the screen. When the SDK creates
 * sub-views, each one gets render settings and a listener that removes the cover and the loading
 * indicator on its first video frame. Until then both overlays stay shown, and the cover can be
 * set with or without blur through KankanImageView.
 */
package com.fenlatec.media.views.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.ilivesdk.view.AVVideoView;
import com.tencent.ilivesdk.view.BaseVideoView;
import com.tencent.ilivesdk.view.VideoListener;
import com.tencent.livesdk.ILVLiveManager;
import com.fenlatec.media.R;
import com.fenlatec.media.utils.DisplayUtils;

public class ZqfLivePlayView extends RelativeLayout {
    @BindView(R.id.av_root_view)
    AVRootView mAVRootView;

    @BindView(R.id.kankan_loading_view)
    ZQFLoadingView mLoadingView;

    @BindView(R.id.kankan_image_view)
    KankanImageView mKanKanImageView;

    public ZqfLivePlayView(Context context) {
        super(context);
        initView(context);
    }

    public ZqfLivePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ZqfLivePlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.zqf_live_play_view, this);
        ButterKnife.bind(this);
        // The manager singleton renders into this root, so binding must come before this call.
        ILVLiveManager.getInstance().setAvVideoView(mAVRootView);

        mAVRootView.setGravity(Gravity.LEFT);//左侧显示
        mAVRootView.setSubMarginY(getResources().getDimensionPixelSize(R.dimen.small_area_margin_bottom));
        // Left offset that puts a sub-window's right edge at the right margin: a 1080 px screen, a
        // 300 px width and a 20 px margin give 760 px.
        mAVRootView.setSubMarginX(DisplayUtils.getRealScreenWidth(context) - getResources().getDimensionPixelSize(R.dimen.small_area_width)
                - getResources().getDimensionPixelSize(R.dimen.small_area_marginright));
        mAVRootView.setSubPadding(getResources().getDimensionPixelSize(R.dimen.small_area_marginbetween));
        mAVRootView.setSubWidth(getResources().getDimensionPixelSize(R.dimen.small_area_width));
        mAVRootView.setSubHeight(getResources().getDimensionPixelSize(R.dimen.small_area_height));
        mAVRootView.setSubCreatedListener(new AVRootView.onSubViewCreatedListener() {
            @Override
            public void onSubViewCreated() {
                // Configures sub-view indexes 0 through 9 each time the SDK reports creation.
                for ( int i = 0; i < 10; i++ ) {
                    AVVideoView videoView = mAVRootView.getViewByIndex(i);
                    videoView.setRotate(false);
                    // Render mode depends on whether the frame and the view share an orientation.
                    videoView.setDiffDirectionRenderMode(BaseVideoView.BaseRenderMode.BLACK_TO_FILL);
                    videoView.setSameDirectionRenderMode(BaseVideoView.BaseRenderMode.SCALE_TO_FIT);
                    videoView.setMirror(true);
                    videoView.setVideoListener(new VideoListener() {
                        @Override
                        public void onFirstFrameRecved(int width, int height, int angle, String identifier) {
                            // Any sub-view's first frame hides both overlays; later frames find
                            // them already GONE and leave them unchanged.
                            mKanKanImageView.hide();
                            mLoadingView.hide();
                        }

                        @Override
                        public void onHasVideo(int identifier) {

                        }

                        @Override
                        public void onNoVideo(int identifier) {
                        }
                    });
                }
            }
        });
        // Shown at creation so the cover and indicator fill the empty video area until a frame
        // arrives.
        mKanKanImageView.show();
        mLoadingView.show();
    }

    public void setCoverUrlWithBlur(String url) {
        mKanKanImageView.setCoverUrlWithBlur(url);
    }

    public void setCoverUrl(String url) {
        mKanKanImageView.setCoverUrl(url);
    }

}
