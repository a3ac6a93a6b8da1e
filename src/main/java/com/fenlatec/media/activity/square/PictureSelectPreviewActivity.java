/*
 * Shows a full-screen pager of image paths passed in by an Intent, where the user ticks which
 * pictures to keep, up to a maximum count. initData reads the extras and builds the pager adapter,
 * then syncs the page label, check box and send button. Page-settle and check-box callbacks keep
 * selectedPaths and those views in step as the user swipes and ticks. Tapping an image toggles the
 * toolbar and system bars through cached slide animators. Cancel, send, and back with a selection
 * each finish with the selected list as the result, flagged with whether send was pressed.
 */
package com.fenlatec.media.activity.square;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.fenlatec.media.R;
import com.fenlatec.media.adapter.PhotoPagerAdapter;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.callback.ItemActionListener;
import com.fenlatec.media.common.ToastUtils;
import com.fenlatec.media.utils.EmojiUtil;
import com.fenlatec.media.utils.SystemBarUtil;
import com.fenlatec.media.views.PicCheckBox;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class PictureSelectPreviewActivity extends BaseActivity implements View.OnClickListener,
        ItemActionListener<String> {

    /**
     * Boolean result extra: true when the page was closed with the send button, false for cancel
     * or back.
     */
    public static final String EXTRA_SEND = "EXTRA_SEND";
    /**
     * Carries the already selected paths on the way in; the result list goes back under the
     * path-list key instead, see finishWithResult.
     */
    public static final String EXTRA_HAS_SELECTED = "EXTRA_HAS_SELECTED";
    /**
     * Index into the full path list of the page to show first; defaults to 0 when absent.
     */
    public static final String EXTRA_CURRENT_POSITION = "EXTRA_CURRENT_POSITION";
    /**
     * Selection limit, defaulting to 1 when absent; once the selected count reaches it, new ticks
     * are refused.
     */
    public static final String EXTRA_MAX_SELECT_NUMBER = "EXTRA_MAX_SELECT_NUMBER";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_index)
    TextView tvIndex;
    @BindView(R.id.btn_cancel)
    Button btnCancel; // 返回到选择图片页
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.cb_select)
    PicCheckBox checkBox; // 复选框
    @BindView(R.id.vp_pic_select_pre)
    ViewPager viewPager; // 展示图片

    // 选择图片页传来的
    private ArrayList<String> imagePaths; // 全部图片路径列表
    private int currentPosition = 0; // 传过来的当前大图索引
    private int maxSelectNumber = 1; // 最多可选择图片张数
    // 预览图片页传出去的
    private ArrayList<String> selectedPaths; // 已有选择结果选中图片列表
    // 私有
    private boolean maxReached = false; // 是否达到最大可选图片张数， 默认为false
    /**
     * Flipped on every image tap right after the matching animation starts, so it records the
     * requested state, not whether the animation has finished.
     */
    private boolean toolbarHidden = false; // toolbar是否已隐藏
    /**
     * Built on the first hide and reused afterwards, so the slide distance is the toolbar height
     * measured at that first call.
     */
    private ObjectAnimator hideAnimator; // toolbar隐藏动画
    /**
     * Built on the first show and reused; it makes the toolbar visible as it starts, undoing the
     * GONE set when the hide animation ends.
     */
    private ObjectAnimator showAnimator; // toolbar显示动画

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_preview);

        // 布局延伸到状态栏下，4.1之前无效
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            // With this flag the content is laid out under the status bar, which is why setupViews
            // pushes the toolbar down by the status bar height.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        setupViews();

        setupListeners();

        // initData runs last because it fills imagePaths and selectedPaths, which the check box
        // and page callbacks read; its setChecked call can reach the checked-change listener,
        // whose contains guard keeps the initial selection free of duplicates.
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Builds the launch Intent: all paths go under the plain path-list key and the selection under
     * EXTRA_HAS_SELECTED, plus the start index and limit that initData reads back.
     */
    public static Intent createIntent(Context context, ArrayList<String> imagePaths,
                                      ArrayList<String> selectedPaths, int currentPosition, int maxSelectNumber) {
        Intent intent = new Intent(context, PictureSelectPreviewActivity.class);
        intent.putExtra("EXTRA_IMAGE_PATH_LIST", imagePaths);
        intent.putStringArrayListExtra(EXTRA_HAS_SELECTED, selectedPaths);
        intent.putExtra(EXTRA_CURRENT_POSITION, currentPosition);
        intent.putExtra(EXTRA_MAX_SELECT_NUMBER, maxSelectNumber);
        return intent;
    }

    /**
     * 隐藏toolbar
     */
    private void hideToolbar() {
        toolbar.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
            }
        });

        if (hideAnimator == null) {
            // A negative height slides the toolbar up by exactly its own height; for example, a
            // 168 px toolbar moves from 0 to -168.
            float moveHeight = -toolbar.getMeasuredHeight();
            hideAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", 0F, moveHeight);
            hideAnimator.setDuration(300);
            hideAnimator.setInterpolator(new AccelerateInterpolator());
            hideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Once off screen, the toolbar is removed from layout; on 4.4+ the status and
                    // navigation bars are also hidden in sticky immersive mode, so a swipe shows
                    // them only briefly.
                    toolbar.setVisibility(View.GONE);
                    if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT){
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                    }
                }
            });
        }
        hideAnimator.start();
    }

    /**
     * 显示toolbar
     */
    private void showToolbar() {
        // 4.4+全屏显示状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Dropping the hide-navigation and fullscreen flags brings both bars back, while the
            // layout flags keep the content drawn beneath them so the pager does not jump.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        if (showAnimator == null) {
            float moveHeight = -toolbar.getMeasuredHeight();
            showAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", moveHeight, 0F);
            showAnimator.setDuration(300);
            showAnimator.setInterpolator(new AccelerateInterpolator());
            showAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    toolbar.setVisibility(View.VISIBLE);
                }
            });
        }
        // The 200 ms delay lets the system bars reappear before the toolbar slides from -height
        // back to 0.
        showAnimator.setStartDelay(200);
        showAnimator.start();
    }

    /**
     * @description 获取参数
     */
    private void initData() {
        // 获取从选择图片页传过来的list和selected
        Intent intent = getIntent();
        imagePaths = intent.getStringArrayListExtra("EXTRA_IMAGE_PATH_LIST");
        selectedPaths = intent.getStringArrayListExtra(EXTRA_HAS_SELECTED);
        // A missing selection becomes an empty list, so the add, remove and contains calls in the
        // listeners always have a list to work on.
        if (selectedPaths == null) {
            selectedPaths = new ArrayList<String>();
        }
        currentPosition = intent.getIntExtra(EXTRA_CURRENT_POSITION, 0);
        maxSelectNumber = intent.getIntExtra(EXTRA_MAX_SELECT_NUMBER, 1);

        // 初始化适配器
        PhotoPagerAdapter<String> adapter = new PhotoPagerAdapter<String>(imagePaths, this) {

            @Override
            protected void bindPhoto(String pic, PhotoView photoView, int position) {
                String url;
                if (pic.startsWith("http") || pic.startsWith("file")) {
                    url = pic;
                } else {
                    url = "file://" + pic;
                }
                // Images bypass the disk cache and fall back to the placeholder drawable when
                // loading fails.
                Glide.with(EmojiUtil.context)
                        .load(url)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                        .error(R.mipmap.square_holder_light)
                        .into(photoView);
            }
        };
        // 设置适配器
        viewPager.setAdapter(adapter);
        // 设置当前页面索引
        viewPager.setCurrentItem(currentPosition, false);
        // 初始化页码指示器和是否选中
        updatePage(currentPosition);
        // 刷新发送按钮初始显示状态
        updateSendButton();
    }

    /**
     * 更新页码指示器和复选框的选中状态
     * @param position
     */
    private void updatePage(int position) {
        if (imagePaths != null) {
            // The label is 1-based: position 2 in a list of 10 reads 3/10.
            tvIndex.setText(String.valueOf(position + 1) + "/" + imagePaths.size());
            if (selectedPaths != null) {
                String path = imagePaths.get(position);
                // Clears any animation attached to the check box before its checked state is set
                // for the new page.
                checkBox.setAnimation(null);
                if (selectedPaths.contains(path)) { // 包含，选中的列表中有position位置的图片
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            }
        }
    }

    /**
     * @description 刷新发送按钮显示状态，返回是否有选中图片
     */
    private boolean updateSendButton() {
        // Send stays disabled while nothing is selected; otherwise its label carries the count, so
        // three picks show 发送(3).
        boolean hasSelect = false;
        if (selectedPaths != null && selectedPaths.size() > 0) {
            hasSelect = true;
            btnSend.setText("发送" + "(" + selectedPaths.size() + ")");
            btnSend.setEnabled(true);
            // maxReached turns true at maxSelectNumber or more selected paths. The check box
            // callback reads it to block new selections.
            if (selectedPaths.size() >= maxSelectNumber) {
                maxReached = true;
            } else {
                maxReached = false;
            }
        } else {
            btnSend.setText("发送");
            btnSend.setEnabled(false);
        }
        return hasSelect;
    }

    /**
     * @description 初始化视图
     */
    private void setupViews() {
        int colorPrimary = getResources().getColor(R.color.colorPrimary);
        SystemBarUtil.setStatusBarColor(this, colorPrimary); // 设置状态栏颜色
        // 设置状态栏高度
        int statusBarHeight = SystemBarUtil.getStatusBarHeight(this);
        // The cast requires the toolbar to sit in a RelativeLayout; a top margin equal to the
        // status bar height keeps it below the bar that the content now extends under.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
        params.topMargin = statusBarHeight;
        toolbar.setLayoutParams(params);
        toolbar.setBackgroundColor(colorPrimary); // 设置ToolBar的背景颜色

        // Both buttons route to onClick, which switches on the view id.
        btnCancel.setOnClickListener(this); // 按钮点击监听
        btnSend.setOnClickListener(this); // 按钮点击监听
    }

    /**
     * 设置监听器
     */
    private void setupListeners() {
        // 复选框点击监听
        checkBox.setCallBack(new PicCheckBox.OnCheckClickListener() {

            /**
             * 检查超出最大图片张数
             * @return 是否拦截
             */
            @Override
            public boolean onClick() {
                boolean intercept = false;
                String path = imagePaths.get(viewPager.getCurrentItem());
                // Returning true stops the tick, and only a new picture is blocked at the limit.
                // For example, with a limit of 3 and three paths chosen, an unselected page is
                // refused with a toast while a selected one can still be unticked.
                if (maxReached && !selectedPaths.contains(path)) {
                    intercept = true;
                    ToastUtils.showShort(PictureSelectPreviewActivity.this,
                            "最多选择" + maxSelectNumber + "张图片");
                }
                return intercept;
            }
        });
        // 复选框选中状态变化时更新选中列表
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The path comes from the pager's current page, so the change always applies to
                // the picture on screen.
                String path = imagePaths.get(viewPager.getCurrentItem());
                if (isChecked) {
                    // The contains guard keeps each path at most once, also when setChecked from
                    // updatePage fires this listener.
                    if (!selectedPaths.contains(path)) {
                        selectedPaths.add(path);
                    }
                } else {
                    selectedPaths.remove(path);
                }
                updateSendButton(); // 刷新发送按钮的变化
            }
        });
        // 图片翻页监听
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // The label and check box are refreshed only once a swipe settles, when
                // getCurrentItem names the final page; the send button is refreshed on every
                // scroll state change.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    updatePage(viewPager.getCurrentItem());
                }
                updateSendButton();
            }
        });
    }

    /**
     * 返回选中结果并结束页面
     * @param send 是否直接发送
     */
    private void finishWithResult(boolean send) {
        Intent intent = new Intent();
        // The selection goes back under the same path-list key that carried the full list in, and
        // that is the key the caller reads.
        intent.putExtra("EXTRA_IMAGE_PATH_LIST", selectedPaths);
        intent.putExtra(EXTRA_SEND, send);
        // Cancel and send both return RESULT_OK; only EXTRA_SEND tells them apart.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finishWithResult(false);
                break;
            case R.id.btn_send:
                finishWithResult(true);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean finish = false;
        // Other keys, or back with nothing selected, fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && selectedPaths.size() > 0) {
            finish = true;
            // Back with a selection acts like cancel, returning the list with send set to false.
            finishWithResult(false);
        }
        return finish ? finish : super.onKeyDown(keyCode, event);
    }

    /**
     * @description 点击图片时切换toolbar的显示和隐藏
     */
    @Override
    public void onItemAction(String path, View view, int action, int position) {
        // The tapped path and position are ignored; every tap just alternates between the show and
        // hide animations.
        if (toolbarHidden) {
            showToolbar();
        } else {
            hideToolbar();
        }
        toolbarHidden = !toolbarHidden;
    }

}
