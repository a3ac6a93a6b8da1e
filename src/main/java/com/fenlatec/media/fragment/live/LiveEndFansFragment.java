/*
 * Shows the screen after a live stream or playback ends. It reads the stream's ids, audience
 * count, status and collect flag from the fragment arguments, fills the title, watch count and
 * collect label, and asks the server whether the user already follows the anchor. Two checkbox
 * listeners turn taps into follow/unfollow and collect/uncollect requests. They update the labels
 * at once and roll them back through showFocusState or showCollectState when a request fails. The
 * isFocused and isCollected flags, together with the login and self checks, keep programmatic
 * checkbox changes from sending extra requests.
 */
package com.fenlatec.media.fragment.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.fenlatec.media.R;
import com.fenlatec.media.base.BaseFragment;
import com.fenlatec.media.common.ToastUtils;
import com.fenlatec.media.data.bean.OtherHomeCountBean;
import com.fenlatec.media.data.http.Constants;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.live.LiveApi;
import com.fenlatec.media.data.http.mycenter.MineApi;
import com.fenlatec.media.utils.StringUtils;
import com.fenlatec.media.utils.UserInfoUtils;

import okhttp3.Call;

/**
 * 直播结束界面
 *
 */
public class LiveEndFansFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Log tag used by the server callbacks in loadOtherHomeCount.
     */
    public static final String TAG="LiveEndFansFragment";
    private View rootView2;
    private long liveId;
    private long anchorId;
    /**
     * Viewer count from the "audience" argument; stays 0 when there are no arguments.
     */
    private int audience;
    /**
     * Compared with Constants.LiveStatus.LIVING and PLAYBACK to pick the title; any other value
     * leaves the title from the layout.
     */
    private int videoStatus;
    /**
     * Set true when the home-count reply reports a follow status, and while true, checking the
     * follow box sends no follow request; set back to false only after a confirmed unfollow.
     */
    private boolean isFocused;
    private boolean isCollected; //用户是否收藏
    @BindView(R.id.tv_watch_count) TextView tvWatchCount;
    @BindView(R.id.ib_focus) CheckBox ib_focus;
    @BindView(R.id.tv_focus) TextView tv_focus;
    @BindView(R.id.ib_collect) CheckBox ib_collect;
    @BindView(R.id.tv_collect) TextView tv_collect;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.btn_back_to_main) Button btnBackMain;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_end_fans;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Arguments must be read first, because the title, collect state and watch count below all
        // use the fields onLazyLoad sets.
        onLazyLoad();
        if (videoStatus == Constants.LiveStatus.LIVING){
            tvTitle.setText(getString(R.string.live_end_title));
        }else if (videoStatus == Constants.LiveStatus.PLAYBACK){
            tvTitle.setText(getString(R.string.playback_end_title));
        }

        //显示用户是否已收藏
        if(isCollected){
            ib_collect.setChecked(true);
            tv_collect.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_checked, 0, 0, 0);
            tv_collect.setCompoundDrawablePadding(10);
            tv_collect.setText(R.string.collected);
        }

        setupFocusListener();
        setupCollectListener();
        btnBackMain.setOnClickListener(this);
        // Uses the audience value read from the arguments, so without arguments this shows the
        // formatted form of 0.
        tvWatchCount.setText(StringUtils.formatCountWan(audience));

    }

    @Override
    public void onLazyLoad() {
        Bundle bundle = getArguments();
        // Missing keys fall back to Bundle defaults of 0, so isCollected stays false unless
        // collect_status equals Constants.CollectStatus.YES.
        if (bundle != null) {
            anchorId = bundle.getLong("anchor_id");
            liveId = bundle.getLong("live_id");
            audience = bundle.getInt("audience");//观众人数
            videoStatus = bundle.getInt("video_status");
            //是否已收藏
            int collectStatus = bundle.getInt("collect_status");
            if(collectStatus == Constants.CollectStatus.YES){
                isCollected = true;
            }
        }

        // Runs even when there are no arguments, in which case the request goes out with anchorId
        // 0.
        loadOtherHomeCount();
    }

    /**
     * Only the follow status of the reply is used; errors are just logged, leaving the follow box
     * unchecked.
     */
    private void loadOtherHomeCount(){
        MineApi.getOtherHomeCount(anchorId, new RespCallback<OtherHomeCountBean>(){
            @Override
            public void onSuccess(@Nullable OtherHomeCountBean value) {
                onFocusStatusLoaded(value);
            }

            @Override
            public void onServerError(int code, String message, OtherHomeCountBean data, int id) {
               logServerError(code, message, data, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d(TAG,"onError");
            }
            public void logServerError(int code, String message, OtherHomeCountBean data, int id){
                Log.d(TAG,"onServerError coder: " + code + " message: " +message);
            }
            public void onFocusStatusLoaded(@Nullable OtherHomeCountBean data) {
                Log.d(TAG,"onSuccess");
                if (data != null){
                    if (data.isFocusStatus()){
                        // isFocused is set before the box is checked so the focus listener, which
                        // fires on this change, sees the anchor as followed and skips sending a
                        // follow request.
                        isFocused = true;
                        ib_focus.setChecked(true);
                        tv_focus.setText(R.string.followed);
                        tv_focus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_checked, 0, 0, 0);
                        tv_focus.setCompoundDrawablePadding(10);
                    }
                }
            }
        });

    }

    /**
     * 关注
     */
    private void setupFocusListener() {
        ib_focus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // If he is not logged, login
                    if (!UserInfoUtils.getInstance(activity).isLoggedIn()) {
                        UserInfoUtils.openLogin(activity);
                        // Unchecking here re-enters the listener with isChecked false, where the
                        // same login test returns before any unfollow request.
                        ib_focus.setChecked(false);
                        return;
                    }
                    //判断不是当前主播
                    if(UserInfoUtils.getInstance(activity).getCurrentUser().getUserid() == anchorId){
                        // A user cannot follow themselves; as with the login case, this revert
                        // reaches the else branch, whose self check stops an unfollow request.
                        ib_focus.setChecked(false);
                        ToastUtils.showCenter(activity, getString(R.string.not_follow_self));
                        return;
                    }

                    // The label changes before the server answers; updateFocus puts it back
                    // through showFocusState if the request fails.
                    if(!isFocused){
                        updateFocus(Constants.FollowOptType.TYPE_FOLLOW);
                        tv_focus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_checked, 0, 0, 0);
                        tv_focus.setCompoundDrawablePadding(10);
                        tv_focus.setText(R.string.followed);
                    }
                }else {
                    // This guard makes the reverts above harmless: without it, unchecking after a
                    // failed login or self check would send a cancel request.
                    if (!UserInfoUtils.getInstance(activity).isLoggedIn()
                            || UserInfoUtils.getInstance(activity).getCurrentUser().getUserid() == anchorId) {
                        return;
                    }
                    // The label reset is immediate; a failed cancel restores the followed state
                    // through showFocusState(true).
                    updateFocus(Constants.FollowOptType.TYPE_CANCEL);
                    tv_focus.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                    tv_focus.setText(R.string.follow_anchor);
                }
            }
        });
    }

    /**
     * 关注或取关
     */
    private void updateFocus(int action){
        // The anchor id is sent as a string. Each callback checks isAdded first, so a reply
        // arriving after the fragment has left its activity touches no views or resources.
        MineApi.focusAction(anchorId+"", action, new RespCallback<Object>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if(isAdded()){
                    // Reverts to the state before the tap: a failed TYPE_FOLLOW shows unfollowed
                    // (false), and a failed TYPE_CANCEL shows followed (true).
                    showFocusState(action != Constants.FollowOptType.TYPE_FOLLOW);
                }
            }

            @Override
            public void onSuccess(@Nullable Object data) {
                if(isAdded()){
                    if(action == Constants.FollowOptType.TYPE_FOLLOW){ //关注
                        ToastUtils.showCenter(activity, getString(R.string.followed));
                        ib_focus.setChecked(true);
                    }else {   //取关
                        // Cleared only after the server confirms, so checking the box again
                        // afterwards sends a new follow request.
                        isFocused = false;
                        ToastUtils.showCenter(activity, getString(R.string.cancel_follow));
                    }
                }
            }

            @Override
            public void onServerError(int code, String message, Object data, int id) {
                if(isAdded()){
                    showFocusState(action != Constants.FollowOptType.TYPE_FOLLOW);
                }
            }
        });
    }

    /**
     * Shows a given follow state without side effects: the listener is removed while the box
     * changes and then reinstalled, so the revert sends no request.
     */
    private void showFocusState(boolean followed) {
        ib_focus.setOnCheckedChangeListener(null);
        ib_focus.setChecked(followed);
        setupFocusListener();
        if (followed) {
            tv_focus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_checked, 0, 0, 0);
            tv_focus.setCompoundDrawablePadding(10);
            tv_focus.setText(R.string.followed);
        } else {
            tv_focus.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            tv_focus.setText(R.string.follow_anchor);
        }
    }

    /**
     * Same pattern as showFocusState, applied to the collect box and its label.
     */
    private void showCollectState(boolean collected) {
        ib_collect.setOnCheckedChangeListener(null);
        ib_collect.setChecked(collected);
        setupCollectListener();
        if (collected) {
            tv_collect.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_checked, 0, 0, 0);
            tv_collect.setCompoundDrawablePadding(10);
            tv_collect.setText(R.string.collected);
        } else {
            tv_collect.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            tv_collect.setText(R.string.collect_video);
        }
    }

    /**
     * 收藏
     */
    private void setupCollectListener() {
        ib_collect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // If he is not logged, login
                    if (!UserInfoUtils.getInstance(activity).isLoggedIn()) {
                        UserInfoUtils.openLogin(activity);
                        ib_collect.setChecked(false);
                        return;
                    }
                    // A collect request goes out only when the video is not already marked as
                    // collected.
                    if(!isCollected){
                        LiveApi.collectLive(liveId, new RespCallback<Object>() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                if(isAdded()){
                                    // A failed collect unchecks the box and restores the
                                    // uncollected label, with the listener detached so no cancel
                                    // request follows.
                                    showCollectState(false);
                                }
                            }

                            @Override
                            public void onSuccess(@Nullable Object data) {
                                if(isAdded()){
                                    ToastUtils.showCenter(activity, getString(R.string.collected));
                                }
                            }

                            @Override
                            public void onServerError(int code, String message, Object data, int id) {
                                if(isAdded()){
                                    showCollectState(false);
                                }
                            }
                        });
                        // The label switches to collected at once, before the request above
                        // completes.
                        tv_collect.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_checked, 0, 0, 0);
                        tv_collect.setCompoundDrawablePadding(10);
                        tv_collect.setText(R.string.collected);
                    }
                }else {
                   //取消收藏
                    if (!UserInfoUtils.getInstance(activity).isLoggedIn()) {
                        // This return also catches the revert from the not-logged-in case above,
                        // so that revert sends no cancel request.
                        return;
                    }
                    LiveApi.cancelCollectLive(liveId, new RespCallback<Object>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if(isAdded()){
                                showCollectState(true);
                            }
                        }

                        @Override
                        public void onSuccess(@Nullable Object data) {
                            if(isAdded()){
                                // Cleared on success so that checking the box again sends a new
                                // collect request.
                                isCollected = false;
                                ToastUtils.showCenter(activity, getString(R.string.cancel_collect));
                            }
                        }

                        @Override
                        public void onServerError(int code, String message, Object data, int id) {
                            if(isAdded()){
                                showCollectState(true);
                            }
                        }
                    });
                    // The label is reset at once, and restored if the request fails.
                    tv_collect.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                    tv_collect.setText(R.string.collect_video);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener; other ids reach default and do
        // nothing.
        switch (v.getId()){
            case R.id.btn_back_to_main:
                goBack();
                break;
            default:
                break;
        }
    }


    /**
     * 返回
     */
    private void goBack() {
        // Leaves through the host activity's back handling, the same path as the system back key.
        activity.onBackPressed();

    }
}
