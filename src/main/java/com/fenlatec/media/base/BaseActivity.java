package com.fenlatec.media.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SlidingPaneLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.fenlatec.media.R;
import com.fenlatec.media.common.ToastUtils;
import com.fenlatec.media.utils.ActivityStack;
import com.fenlatec.media.widget.LoadingDialog;
import com.gyf.barlibrary.ImmersionBar;

import java.lang.reflect.Field;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens: binds the subclass's views after setContentView, keeps ActivityStack
 * in step, sets up the status bar and toolbar, and shows the loading dialog and toasts.
 */
public class BaseActivity extends AppCompatActivity {

    protected ImmersionBar immersionBar;
    private Unbinder unbinder;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().push(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onContentSet();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onContentSet();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onContentSet();
    }

    private void onContentSet() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        unbinder = ButterKnife.bind(this);
        initImmersionBar();
    }

    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.init();
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }

    /**
     * Lets the content draw under a transparent status bar; call before setContentView.
     */
    protected void setupStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    protected void setStatusBarDarkFont() {
        if (immersionBar == null) {
            immersionBar = ImmersionBar.with(this);
        }
        immersionBar.statusBarDarkFont(true, 0.2f).init();
    }

    /**
     * Makes toolbar the action bar. The title goes into the toolbar's title_text view; the
     * action bar's own title shows only with showTitle, the up arrow only with showBack.
     */
    protected void initToolbarWithBack(Toolbar toolbar, boolean showBack, String title, boolean showTitle) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showBack);
            actionBar.setDisplayShowTitleEnabled(showTitle);
            actionBar.setTitle(title);
        }
        if (showBack) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        setToolbarTitle(title);
    }

    protected void setToolbarTitle(String title) {
        TextView titleText = (TextView) findViewById(R.id.title_text);
        if (titleText != null) {
            titleText.setText(title);
            titleText.setVisibility(View.VISIBLE);
        }
    }

    protected void hideTitle() {
        View titleText = findViewById(R.id.title_text);
        if (titleText != null) {
            titleText.setVisibility(View.GONE);
        }
    }

    public void showLoading() {
        showLoadingCancelable(null, true);
    }

    public void showLoading2() {
        showLoading();
    }

    public void showLoadingDialog() {
        showLoading();
    }

    public void showLoadingCancelable(String message, boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, message, cancelable);
        } else {
            loadingDialog.setMessage(message);
            loadingDialog.setCancelable(cancelable);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * showLoadingCancelable from any thread.
     */
    public void showLoadingOnUi(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingCancelable(message, true);
            }
        });
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void hideLoading3() {
        dismissLoading();
    }

    public void hideLoadingDialog() {
        dismissLoading();
    }

    public void dismissProgress() {
        dismissLoading();
    }

    /**
     * True when v is an EditText with the given id (the focused view is the one that id names).
     */
    public boolean isEditTextMatch(View v, int viewId) {
        return v instanceof android.widget.EditText && v.getId() == viewId;
    }

    public void showToast(String message) {
        ToastUtils.showShort(this, message);
    }

    /**
     * Ids of the input fields a screen keeps the soft keyboard for (CertifyResult, ModificationCard,
     * Search override it); null by default.
     */
    public int[] getExcludeIds() {
        return null;
    }

    /**
     * Lets the sliding pane's content cover the whole width (no strip of the pane behind).
     */
    protected void disableOverhang(SlidingPaneLayout layout) {
        if (layout == null) {
            return;
        }
        try {
            Field overhang = SlidingPaneLayout.class.getDeclaredField("mOverhangSize");
            overhang.setAccessible(true);
            overhang.set(layout, 0);
        } catch (Exception ignored) {
        }
    }

    /**
     * Clears the views of this screen that InputMethodManager still holds.
     */
    protected void fixInputMethodLeak() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        for (String name : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object held = field.get(imm);
                if (held instanceof View && ((View) held).getContext() == this) {
                    field.set(imm, null);
                }
            } catch (Exception ignored) {
            }
        }
    }
}
