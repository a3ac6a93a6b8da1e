/*
 * An overlay for ad playback that forwards its button clicks to an AdvertisementCallback and
 * tracks the current item of the ad held by AdvertisementManager through currentAdIndex.
 * startTimer picks one of two self-rescheduling handler loops. For a video item the loop
 * recomputes the seconds left across all items once a second. For an image item it counts down
 * that item's own seconds and then calls onAdFinished. Mute is applied by setting STREAM_MUSIC to
 * zero, while savedVolume holds the level to restore, and the choice is persisted in AppSettings.
 * Begin, end and click reports are sent only when shouldHideControls is false.
 */
package com.cyvolio.kankan.player.widget;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnolia.log.Logger;
import com.alnolia.phone.advertisement.core.AdvertisementLoadTask;
import com.alnolia.phone.advertisement.core.AdvertisementManager;
import com.alnolia.phone.advertisement.core.AdvertisementReporter;
import com.alnolia.phone.data.advertisement.Advertisement;
import com.alnolia.phone.settings.AppSettings;
import com.alnolia.phone.user.UserManager;
import com.quavelio.player.R;
import com.cyvolio.kankan.player.util.TimeFormatUtil;

public class KankanAdvertisementView extends RelativeLayout implements View.OnClickListener {
    private static final int MSG_UPDATE_AD_TIMER = 100;
    private static final int MSG_IMAGE_AD_COUNTDOWN = 101;
    /**
     * Serves both as the delay between ticks and as the divisor that turns milliseconds into whole
     * seconds.
     */
    private static final int COUNTDOWN_INTERVAL_MS = 1000;

    private Context context;
    private AdvertisementCallback callback;
    private AudioManager audioManager;
    private AdvertisementLoadTask loadTask;
    private Advertisement advertisement;

    /**
     * Seconds left for the current image item; the image loop finishes the ad once this drops
     * below zero.
     */
    private int imageAdSecondsLeft = 0;
    /**
     * Total seconds shown on the timer during an image item, counting this item and every later
     * one.
     */
    private int countdownSeconds = 0;

    /**
     * -1 means no item is selected; startTimer then runs the video loop.
     */
    private int currentAdIndex = -1;
    private boolean timerRunning = false;
    /**
     * The stream volume captured before muting, which unmuting writes back.
     */
    private int savedVolume = 0;
    private int playMode;
    private boolean muted = false;
    /**
     * Set by pauseAd, so that resumeAd mutes again only if the ad was muted when it paused.
     */
    private boolean mutedBeforePause = false;
    private boolean imageAdShowing = false;
    private boolean paused = false;

    private RelativeLayout layoutAdvertisement;
    private RelativeLayout layoutBottom;
    private RelativeLayout layoutBack;
    private RelativeLayout layoutTimer;
    private TextView tvGoAdvertisement;
    private RelativeLayout layoutFullscreen;
    private RelativeLayout layoutMute;
    private RelativeLayout layoutLoading;

    private ImageView ivBack;
    private TextView tvVip;

    private TextView tvTimer;
    private ImageView ivFullscreen;
    private ImageView ivMute;
    private TextView tvLoading;
    private View adCloseView;

    public KankanAdvertisementView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public KankanAdvertisementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * When built from code, the view inflates its own layout and binds its children here; the XML
     * constructors leave binding to onFinishInflate.
     */
    public KankanAdvertisementView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(getContext()).inflate(R.layout.kankan_player_advertisement_view, this);
        initViews(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews(context);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }


    /**
     * Binds the children and routes every click to onClick. It also snapshots the current volume
     * and loads the persisted mute choice that show applies.
     */
    private void initViews(Context context) {
        layoutAdvertisement = (RelativeLayout) findViewById(R.id.layout_advertisement);
        layoutBottom = (RelativeLayout) findViewById(R.id.layout_bottom);
        layoutBack = (RelativeLayout) findViewById(R.id.layout_back);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvVip = (TextView) findViewById(R.id.tv_vip);
        layoutTimer = (RelativeLayout) findViewById(R.id.layout_timer);
        tvTimer = (TextView) findViewById(R.id.tv_timer);
        tvGoAdvertisement = (TextView) findViewById(R.id.tv_go_advertisement);
        layoutFullscreen = (RelativeLayout) findViewById(R.id.layout_fullscreen);
        ivFullscreen = (ImageView) findViewById(R.id.iv_fullscreen);
        layoutMute = (RelativeLayout) findViewById(R.id.layout_mute);
        ivMute = (ImageView) findViewById(R.id.iv_mute);
        layoutLoading = (RelativeLayout) findViewById(R.id.layout_loading);
        tvLoading = (TextView) findViewById(R.id.tv_loading);
        adCloseView = findViewById(R.id.layout_ad_close);

        layoutBack.setOnClickListener(this);
        tvVip.setOnClickListener(this);
        tvGoAdvertisement.setOnClickListener(this);
        layoutFullscreen.setOnClickListener(this);
        layoutMute.setOnClickListener(this);
        layoutAdvertisement.setOnClickListener(this);
        adCloseView.setOnClickListener(this);
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        savedVolume = getVolume();
        muted = AppSettings.getInstance(getContext()).isAdvertisementMuted();
    }

    public void show() {
        if (!isShowing()) {
            // Snapshotting first makes setVolumeMute(false) re-apply the current level rather than
            // an older saved one.
            savedVolume = getVolume();
            setVolumeMute(muted);
            setVisibility(View.VISIBLE);
            // The bottom bar is hidden for an offline ad shown to a non-VIP user.
            if (shouldHideControls()) {
                setBottomViewVisiable(false);
            } else {
                setBottomViewVisiable(true);
            }
        }
    }

    public void hide() {
        if (isShowing()) {
            setVisibility(View.GONE);
        }
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    public void setCallback(AdvertisementCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Most targets are matched by id, but the ad area is matched by reference.
        int i = v.getId();
        if (layoutBack.getId() == i) {
            if (callback != null) {
                callback.onBack();
            }
        } else if (tvVip.getId() == i) {
            if (callback != null) {
                callback.onVip();
            }
        } else if (tvGoAdvertisement.getId() == i || v == layoutAdvertisement) {
            onAdClick();
            if (callback != null) {
                callback.onAdClick();
            }
        } else if (layoutFullscreen.getId() == i) {
            if (callback != null) {
                callback.onFullscreen();
            }
        } else if (layoutMute.getId() == i) {
            // The new state comes from the actual stream volume, not the muted field, so a volume
            // changed elsewhere is respected.
            final boolean muting = !isMuted();
            setVolumeMute(muting);
            AppSettings.getInstance(getContext()).setAdvertisementMuted(muting);
            muted = muting;
            if (callback != null) {
                callback.onMuteChanged(muting);
            }
        } else if (adCloseView.getId() == i) {
            if (callback != null) {
                // Both loops are cleared before onAdFinished, so no tick can run afterwards. This
                // happens only when a callback is set.
                handler.removeMessages(MSG_UPDATE_AD_TIMER);
                handler.removeMessages(MSG_IMAGE_AD_COUNTDOWN);
                callback.onAdFinished();
            }
        }
    }

    public void reset() {
        resetAdState();
    }

    /**
     * Clears the item selection and reloads the mute preference; running timers are left as they
     * are.
     */
    private void resetAdState() {
        currentAdIndex = -1;
        muted = AppSettings.getInstance(getContext()).isAdvertisementMuted();
        imageAdShowing = false;
    }

    /**
     * Example: currentAdIndex is 1, items[0].adTime is 15000, the playback position is 4200 and
     * the duration is 25000. Then 19200 ms have passed, 5800 ms are left, and the timer shows
     * round(5.8) = 6. A negative rest shows 0. Reads the advertisement field set by startTimer.
     */
    private void updateTimerText(Advertisement advertisement) {
        if (callback != null) {
            int timePassed = 0;
            for (int i = 0; i < currentAdIndex; i++) {
                timePassed += advertisement.items[i].adTime;
            }
            int playbackPosition = callback.getPlaybackPosition();
            timePassed += playbackPosition;
            int restAdvertisementDuration = getAdvertisementDuration() - timePassed;
            float timer = Math.round(restAdvertisementDuration / 1000f);
            if (timer < 0) {
                timer = 0;
            }
            tvTimer.setText("" + (int) timer);
        }
    }

    /**
     * Displays the value before decrementing it, so the first tick shows the full count.
     */
    private void tickCountdown() {
        tvTimer.setText("" + countdownSeconds);
        imageAdSecondsLeft--;
        countdownSeconds--;
    }

    private int getMaxVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    private int getVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    private void setVolume(int volume) {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    /**
     * Judged from the stream volume alone, independent of the muted field.
     */
    private boolean isMuted() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) <= 0;
    }

    /**
     * While paused, the saved volume is put back on a muted ad, and the image loop stops
     * rescheduling itself.
     */
    public void pauseAd() {
        paused = true;
        mutedBeforePause = isMuted();
        if (mutedBeforePause) {
            setVolumeMute(false);
        }
    }

    /**
     * Mutes again if the ad was muted at pause, then restarts the image countdown one interval
     * later.
     */
    public void resumeAd() {
        paused = false;
        if (mutedBeforePause) {
            setVolumeMute(true);
        }
        resumeCountdown();
    }

    /**
     * Brings the muted flag in line with the volume without changing the volume. A muted ad with
     * savedVolume above zero becomes unmuted. A muted ad with savedVolume of zero re-reads the
     * volume. An unmuted ad with a current volume of zero becomes muted.
     */
    public void toggleMute() {
        if (muted) {
            if (savedVolume > 0) {
                muted = false;
                AppSettings.getInstance(getContext()).setAdvertisementMuted(muted);
            } else {
                savedVolume = getVolume();
            }
        } else {
            savedVolume = getVolume();
            if (savedVolume == 0) {
                muted = true;
                AppSettings.getInstance(getContext()).setAdvertisementMuted(muted);
            }
        }
        // The mute button's selected state follows savedVolume, not the muted flag.
        layoutMute.setSelected(savedVolume == 0 ? true : false);
        if (callback != null) {
            callback.onMuteChanged(muted);
        }
    }

    public void showLoading() {
        if (layoutLoading.getVisibility() != View.VISIBLE) {
            layoutLoading.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (layoutLoading.getVisibility() == View.VISIBLE) {
            layoutLoading.setVisibility(View.GONE);
        }
    }

    public void refreshDuration() {
        // Integer division truncates, so 25900 shows 25, whereas updateTimerText would round it to
        // 26.
        int timer = getAdvertisementDuration() / 1000;

        if (timer < 0)
            timer = 0;
        tvTimer.setText("" + timer);

        Logger.debug("KankanAdvertisement resetAdvertisementDuration");
    }

    public void restoreVolume() {
        // Puts savedVolume back only when muted is set; the button then reflects the actual stream
        // volume.
        if (muted) {
            setVolume(savedVolume);
        }
        layoutMute.setSelected(isMuted());

        Logger.debug("KankanAdvertisement resetAdvertisementVolume");
    }

    public void setAdvertisementFullScreenAble(final boolean isFullScreen) {
        layoutFullscreen.setVisibility(isFullScreen ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Muting saves the current volume before zeroing it; unmuting writes savedVolume back.
     */
    public void setVolumeMute(boolean isMute) {
        if (isMute) {
            savedVolume = getVolume();
            setVolume(0);
        } else {
            setVolume(savedVolume);
        }
        layoutMute.setSelected(isMute);
    }

    /**
     * Each call asks the manager again, so every getter below sees the latest ad.
     */
    public Advertisement getAdvertisement() {
        return AdvertisementManager.getInstance().getAdvertisement(getContext());
    }

    public int getAdvertisementLength() {
        return AdvertisementManager.getInstance().getAdvertisementLength();
    }

    public int getAdvertisementDuration() {
        return AdvertisementManager.getInstance().getAdvertisementDuration();
    }

    public int getCurrentAdvertisementIndex() {
        return currentAdIndex;
    }

    /**
     * Needs currentAdIndex to be a valid index; at -1 the array access throws.
     */
    public int getCurrentAdItemDuration() {
        return getAdvertisement().items[currentAdIndex].adTime;
    }

    public String getAdUrl(int index) {
        // Bounded by the manager's reported length; null outside it.
        if (index >= 0 && index < getAdvertisementLength()) {
            return getAdvertisement().items[index].fileUrl;
        }
        return null;
    }

    /**
     * Returns null when there is no ad or it has no items; otherwise currentAdIndex must be in
     * range.
     */
    private Advertisement.Item getCurrentAdItem() {
        if (getAdvertisement() == null || getAdvertisement().items == null || getAdvertisement().items.length < 1)
            return null;
        return getAdvertisement().items[currentAdIndex];
    }

    /**
     * The index changes only when adIndex is in range; otherwise it stays and null is returned.
     */
    public String selectAd(int adIndex) {
        if (adIndex >= 0 && adIndex < getAdvertisementLength()) {
            Advertisement ad = getAdvertisement();
            currentAdIndex = adIndex;
            return ad.items[currentAdIndex].fileUrl;
        }
        return null;
    }

    public String nextAdUrl() {
        if (hasNextAd()) {
            Advertisement ad = getAdvertisement();
            // Starting from -1, the first call yields item 0. With 3 items and the index at 2,
            // hasNextAd is false and null is returned.
            ++currentAdIndex;
            return ad.items[currentAdIndex].fileUrl;
        }
        return null;
    }

    public boolean hasNextAd() {
        // With no items and the index at -1, this is -1 < -1, which is false.
        return currentAdIndex < (getAdvertisementLength() - 1);
    }

    /**
     * Created with no looper argument, so it binds to the looper of the thread that builds the
     * view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // This video loop repeats until stopTimer or the close button removes its message.
                case MSG_UPDATE_AD_TIMER: {
                    updateTimerText(advertisement);
                    sendEmptyMessageDelayed(MSG_UPDATE_AD_TIMER, COUNTDOWN_INTERVAL_MS);
                }
                break;

                case MSG_IMAGE_AD_COUNTDOWN: {
                    // Example: an adTime of 5000 gives 5. The ticks show 5, 4, 3, 2, 1 and 0,
                    // leaving -1, and the next message ends the ad. With no callback the loop
                    // simply stops.
                    if (imageAdSecondsLeft < 0) {
                        if (callback != null) {
                            imageAdShowing = false;
                            callback.onAdFinished();
                        }
                        break;
                    }
                    // While paused, no tick is rescheduled; resumeCountdown starts the loop again.
                    if (!paused) {
                        tickCountdown();
                        sendEmptyMessageDelayed(MSG_IMAGE_AD_COUNTDOWN, COUNTDOWN_INTERVAL_MS);
                    }
                }
                break;
            }
        }
    };

    public void startTimer() {
        // A second start is ignored until stopTimer clears timerRunning.
        if (timerRunning || handler == null) {
            return;
        }

        timerRunning = true;
        handler.removeMessages(MSG_UPDATE_AD_TIMER);
        handler.removeMessages(MSG_IMAGE_AD_COUNTDOWN);

        advertisement = getAdvertisement();
        // timerRunning is already true here, so later startTimer calls return early until
        // stopTimer runs.
        if (advertisement == null || advertisement.items == null || advertisement.items.length < 1)
            return;

        // For example, a duration of 25000 ms gives 25 seconds.
        countdownSeconds = getAdvertisementDuration() / COUNTDOWN_INTERVAL_MS;

        int adItemsLength = advertisement.items.length;
        if (currentAdIndex < 0 || currentAdIndex >= adItemsLength) {
            handler.sendEmptyMessage(MSG_UPDATE_AD_TIMER);
            imageAdShowing = false;
            Logger.debug("KankanAdvertisement startUpdateTimer");
            return;
        }

        Advertisement.Item currAdItem = advertisement.items[currentAdIndex];
        if (currAdItem.isImageAd()) {
            // Whole seconds of the earlier items are removed from the total. With items of 15000
            // and 5000 and the index at 1, this gives 20 - 15 = 5, and imageAdSecondsLeft is also
            // 5.
            int leftSeconds = 0;
            for (int i = 0; i < currentAdIndex; i++) {
                leftSeconds += advertisement.items[i].adTime / 1000;
            }
            countdownSeconds -= leftSeconds;
            imageAdShowing = true;
            imageAdSecondsLeft = currAdItem.adTime / COUNTDOWN_INTERVAL_MS;
            handler.sendEmptyMessage(MSG_IMAGE_AD_COUNTDOWN);
        } else {
            handler.sendEmptyMessage(MSG_UPDATE_AD_TIMER);
            imageAdShowing = false;
            Logger.debug("KankanAdvertisement startUpdateTimer");
        }
    }

    /**
     * Restarts only the image loop; a video item's timer is not resumed here.
     */
    private void resumeCountdown() {
        if (!isImageAdShowing()) {
            return;
        }
        timerRunning = true;
        hideLoading();
        handler.removeMessages(MSG_IMAGE_AD_COUNTDOWN);
        handler.sendEmptyMessageDelayed(MSG_IMAGE_AD_COUNTDOWN, COUNTDOWN_INTERVAL_MS);
    }

    public void stopTimer() {
        if (timerRunning) {
            timerRunning = false;
            handler.removeMessages(MSG_UPDATE_AD_TIMER);
            handler.removeMessages(MSG_IMAGE_AD_COUNTDOWN);
            Logger.debug("KankanAdvertisement stopUpdateTimer");
        }
    }

    public void onAdBegin() {
        Logger.debug("KankanAdvertisement onAdvertisementBegin index = " + currentAdIndex);
        // The same shouldHideControls gate applies to the end and click reports below.
        if (!shouldHideControls()) AdvertisementReporter.getInstance().reportBegin(getAdvertisement(), currentAdIndex);
    }

    public void onAdEnd() {
        Logger.debug("KankanAdvertisement onAdvertisementEnd index = " + currentAdIndex);
        if (!shouldHideControls()) AdvertisementReporter.getInstance().reportEnd(getAdvertisement(), currentAdIndex);
    }

    public void onAdClick() {
        Logger.debug("KankanAdvertisement onAdvertisementClick index = " + currentAdIndex);
        if (!shouldHideControls()) AdvertisementReporter.getInstance().reportClick(context, getAdvertisement(), currentAdIndex);
    }

    /**
     * Reverses showError. In simple play mode the mute button stays hidden.
     */
    public void showNormalControls() {
        adCloseView.setVisibility(View.GONE);
        tvVip.setVisibility(View.VISIBLE);
        if(!TimeFormatUtil.isSimplePlayMode(playMode))
            layoutMute.setVisibility(View.VISIBLE);
    }

    /**
     * Swaps the VIP and mute buttons for the close control, so the user can leave a failed ad.
     */
    private void showError(String msg) {
        adCloseView.setVisibility(View.VISIBLE);
        tvVip.setVisibility(View.GONE);
        layoutMute.setVisibility(View.GONE);
    }

    public interface AdvertisementCallback {
        void onBack();

        void onVip();

        void onAdClick();

        void onFullscreen();

        void onAdFinished();

        void onMuteChanged(boolean muted);

        void onAdError();

        /**
         * Milliseconds into the current item; updateTimerText adds it to the earlier items'
         * adTime.
         */
        int getPlaybackPosition();
    }

    private boolean isImageAdShowing() {
        return imageAdShowing;
    }

    public void prefetchCurrentItem() {
        // Any earlier load is cancelled first, so only one task can report a result.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }

        loadTask = new AdvertisementLoadTask(getContext(), new AdvertisementLoadTask.Callback() {
            @Override
            public void onResult(int errCode, String errMsg) {
                // An empty errMsg ends the ad through onAdFinished. A non-empty one shows the
                // close control and calls onAdError.
                if (TextUtils.isEmpty(errMsg)) {
                    if (callback != null) {
                        imageAdShowing = false;
                        notifyAdError(getCurrentAdvertisementIndex(), errCode);
                        callback.onAdFinished();
                    }
                } else {
                    showError(errMsg);
                    if (callback != null) {
                        callback.onAdError();
                    }
                }
            }

        });
        loadTask.load(getCurrentAdItem());
    }

    public void setBottomViewVisiable(boolean isVisiable) {
        layoutBottom.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
    }

    // true only for an offline ad shown to a non-VIP user
    private boolean shouldHideControls() {
        // Any exception, such as a null ad, leaves both flags false, so the controls stay shown.
        boolean isVipUser = false;
        boolean isOfflink = false;
        try {
            isVipUser = UserManager.getInstance().isVipUser();
            isOfflink = getAdvertisement().mAdType == Advertisement.AdType.OFFLINE_AD ? true : false;
        } catch (Exception e) {
            Logger.error(e.toString());
        }
        return (!isVipUser && isOfflink) ? true : false;
    }

    public void setViewPlayMode(int dimension) {
        // The cast requires the close view's parent to be a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.adCloseView.getLayoutParams();
        lp.rightMargin = dimension;
        this.adCloseView.setLayoutParams(lp);
    }

    private void notifyAdError(final int adIndex, final int errCode) {
        post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void setPlayMode(final int playMode) {
        this.playMode = playMode;
        // Simple mode hides back, fullscreen and mute; other modes do not show them again.
        if(TimeFormatUtil.isSimplePlayMode(playMode)){
            layoutBack.setVisibility(View.GONE);
            layoutFullscreen.setVisibility(View.GONE);
            layoutMute.setVisibility(View.GONE);
        }
    }
}
