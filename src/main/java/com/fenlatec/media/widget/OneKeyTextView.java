/*
 * A text view that types text out one character at a time. startTyping resets the state and posts
 * a task that reveals one more character every stepMillis milliseconds until the whole text is
 * shown.
 */
package com.fenlatec.media.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Display the animation进入单词
 */
public class OneKeyTextView extends TextView {
    public String fullText = "";
    public int revealedCount = 0;
    String shownText = "";
    private int remainingMillis = 3000;
    private int stepMillis = 300;

    /**
     * Bound to the Looper of the thread that constructs the view; the task runs on that thread and
     * calls setText there.
     */
    private Handler handler = new Handler();


    public OneKeyTextView(Context context) {
        super(context);
    }

    public OneKeyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OneKeyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private Runnable typingTask = new Runnable() {
        @Override
        public void run() {
            revealedCount++;
            // Past the end, the task stops reposting. For "abc", remainingMillis starts at 900 and
            // drops to 0 as the third character shows, and the fourth run ends here.
            if (revealedCount > fullText.length()) {
                handler.removeCallbacks(this);
            } else {
                shownText = fullText.substring(0, revealedCount);
                if (remainingMillis != 0) {
                    remainingMillis -= stepMillis;
                    setText(shownText);
                    handler.postDelayed(typingTask, stepMillis);
                }

            }
        }
    };

    public void startTyping(String text) {
        // Cancels a pending step, so a new call restarts the typing instead of interleaving with
        // the old one; text must not be null.
        handler.removeCallbacks(typingTask);
        fullText = text;
        revealedCount = 0;
        remainingMillis = stepMillis * text.length();  // 确保最后的值为0
        setText("");
        handler.postDelayed(typingTask, stepMillis);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
