/*
 * Base for the app's fragments: onCreateView inflates the subclass's getLayoutId layout, keeps it
 * in rootView, binds views with ButterKnife and then calls initViews, so subclasses can use bound
 * views there. The host captured in onAttach is the context for the loading dialog and toasts.
 * onDestroyView dismisses the dialog and unbinds. One loading dialog is created and then reused.
 */
package com.fenlatec.media.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlatec.media.common.ToastUtils;
import com.fenlatec.media.widget.LoadingDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: inflates getLayoutId(), binds the subclass's views, runs
 * initViews, unbinds when the view goes, and shows the loading dialog and toasts.
 */
public abstract class BaseFragment extends Fragment {

    protected FragmentActivity activity;
    protected View rootView;
    private Unbinder unbinder;
    private LoadingDialog loadingDialog;

    public abstract int getLayoutId();

    protected abstract void initViews(Bundle savedInstanceState);

    /**
     * Loads the fragment's data; a fragment that has some overrides this and calls it from initViews.
     */
    public void onLazyLoad() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a FragmentActivity; any other context throws
        // ClassCastException here.
        activity = (FragmentActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews(savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed first so it is not left showing once the view is gone.
        dismissLoading();
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Posts to the UI thread and checks state only when the Runnable runs, so a fragment detached
     * in between shows nothing. The dialog is always cancelable; a reused one just gets the new
     * message.
     */
    public void showLoadingOnUi(final String message) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || !isAdded()) {
                    return;
                }
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(activity, message, true);
                } else {
                    loadingDialog.setMessage(message);
                }
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        });
    }

    public void showDefaultLoading() {
        showLoadingOnUi(null);
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void hideLoading() {
        dismissLoading();
    }

    public void hideLoading4() {
        dismissLoading();
    }

    public void hideLoadingView() {
        dismissLoading();
    }

    public void showToast(String message) {
        // activity is null before onAttach; ToastUtils then shows nothing.
        ToastUtils.showShort(activity, message);
    }
}
