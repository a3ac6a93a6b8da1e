package popup.base;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;

/**
 * A full-screen popup over the activity. The subclass gives its content view, the view that
 * animates in and out, the animations and the view whose click dismisses it; either by the
 * create.../getAnimaView/getDismissView names or by the createPopupView/getAnimationView/
 * getShowAnimation/getExitAnimation names.
 */
public abstract class BasePopup {

    private final Activity context;
    private final View popupView;
    private final PopupWindow popupWindow;
    private final View animaView;
    private Animation showAnimation;
    private final Animation dismissAnimation;
    private boolean dismissing;

    public BasePopup(Activity context) {
        this.context = context;
        popupView = createContentView();
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Closed by the back key or an outside touch: the subclass still hears of it.
                if (!dismissing) {
                    BasePopup.this.onDismiss();
                }
                dismissing = false;
            }
        });
        animaView = getAnimaView();
        showAnimation = createShowAnimation();
        dismissAnimation = createDismissAnimation();
        View dismissView = getDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    public Activity getContext() {
        return context;
    }

    public View createContentView() {
        return createPopupView();
    }

    public View createPopupView() {
        return null;
    }

    public View getContentView() {
        return popupView;
    }

    public View getAnimaView() {
        return getAnimationView();
    }

    public View getAnimationView() {
        return null;
    }

    public View getDismissView() {
        return null;
    }

    protected Animation createShowAnimation() {
        return getShowAnimation();
    }

    protected Animation getShowAnimation() {
        return null;
    }

    protected Animation createDismissAnimation() {
        return getExitAnimation();
    }

    protected Animation getExitAnimation() {
        return null;
    }

    /**
     * The animation the next show plays instead of the one the subclass created.
     */
    public void applyAnimation(Animation animation) {
        showAnimation = animation;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void showPopupWindow() {
        show();
    }

    public void onShow() {
        show();
    }

    private void show() {
        if (popupWindow.isShowing() || context.isFinishing()) {
            return;
        }
        popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        if (animaView != null && showAnimation != null) {
            animaView.clearAnimation();
            animaView.startAnimation(showAnimation);
        }
    }

    /**
     * Called as the popup starts to close; returning true keeps it open.
     */
    public boolean onDismiss() {
        return false;
    }

    /**
     * Plays the dismiss animation, then closes the popup.
     */
    public void dismiss() {
        if (!popupWindow.isShowing() || dismissing || onDismiss()) {
            return;
        }
        dismissing = true;
        if (animaView != null && dismissAnimation != null) {
            animaView.clearAnimation();
            animaView.startAnimation(dismissAnimation);
            animaView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    popupWindow.dismiss();
                }
            }, dismissAnimation.computeDurationHint());
        } else {
            popupWindow.dismiss();
        }
    }
}
