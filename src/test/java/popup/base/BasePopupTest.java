/*
 * Robolectric tests of two ways a BasePopup subclass closes: a click on its dismiss view, and the
 * back key sent through the popup's window. The click case checks that the popup still reports
 * showing until the 200 ms exit animation has run. Both cases check that the popup is hidden
 * afterwards and that onDismiss ran exactly once. Popup supplies a FrameLayout as both content and
 * dismiss view, a single child as the animated view, and a counter of onDismiss calls.
 */
package popup.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BasePopupTest {

    /**
     * root and anima are set only inside createContentView, so the tests read them only after the
     * popup has been shown.
     */
    static class Popup extends BasePopup {
        FrameLayout root;
        View anima;
        int dismissCalls;

        Popup(Activity activity) {
            super(activity);
        }

        @Override
        public View createContentView() {
            root = new FrameLayout(getContext());
            anima = new View(getContext());
            root.addView(anima);
            return root;
        }

        @Override
        public View getDismissView() {
            return root;
        }

        @Override
        public View getAnimaView() {
            return anima;
        }

        @Override
        protected Animation createDismissAnimation() {
            Animation out = new AlphaAnimation(1, 0);
            // The 200 ms here is the time the first test idles the main looper; a longer duration
            // would leave the popup still showing at its last check.
            out.setDuration(200);
            return out;
        }

        @Override
        public boolean onDismiss() {
            dismissCalls++;
            // The counter is bumped before delegating, and super's result is passed on unchanged,
            // so BasePopup's own handling is unaffected.
            return super.onDismiss();
        }
    }

    @Test
    public void tapOutsideClosesAfterTheExitAnimationAndTellsTheSubclassOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Popup popup = new Popup(activity);
        popup.onShow();
        assertTrue(popup.isShowing());

        // Clicking the dismiss view only starts the exit animation, so the popup must still report
        // showing on the next line.
        popup.root.performClick();
        assertTrue(popup.isShowing());
        // Advancing the looper by exactly the animation's 200 ms lets it finish and the popup
        // hide.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertFalse(popup.isShowing());
        assertEquals(1, popup.dismissCalls);
    }

    @Test
    public void closingByTheBackKeyAlsoTellsTheSubclass() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Popup popup = new Popup(activity);
        popup.showPopupWindow();
        // Idling first lets any work posted while showing run before the keys are sent.
        ShadowLooper.idleMainLooper();
        // getRootView climbs to the topmost view above the content, the one whose window receives
        // the key events.
        View decor = popup.root.getRootView();
        // A full press is sent, down and then up, so the popup sees a complete back key press.
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(popup.isShowing());
        assertEquals(1, popup.dismissCalls);
    }
}
