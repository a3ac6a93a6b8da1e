/*
 * Shows a text block that, when its line count exceeds a limit, is cut to that limit with an
 * ellipsis and paired with a toggle label that animates this layout between the cut and full
 * heights. setText or setTextWithStates raises needsMeasure, and the next onMeasure measures the
 * text without a limit, records fullTextHeight and collapsedHeight, shows the toggle and posts a
 * task that stores collapseOffset after layout. A click on either child flips expanded and starts
 * an ExpandAnimation that resizes this layout and caps the content view's height. The label and
 * line limit swap only when the animation ends, and a SparseBooleanArray shared with the caller
 * keeps each list position's state across rebinding.
 */
package com.fenlatec.media.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlatec.media.R;

public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
  private static final String TAG = "ExpandableTextView";
  /**
   * The default number of lines
   */
  private static final int DEFAULT_MAX_LINES = 8;
  /**
   * The default animation duration
   */
  private static final int DEFAULT_ANIM_DURATION = 100;
  /**
   * The default alpha value when it is collapsed
   */
  private static final float DEFAULT_ALPHA = 0.7f;

  /**
   * The original text's height
   */
  private int fullTextHeight;
  /**
   * The collapsed height
   */
  private int collapsedHeight;

  /**
   * The text view to show the content text
   */
  protected TextView contentView;

  /**
   * The text view to show the expand/collapse hint
   */
  protected TextView toggleView;

  /**
   * Largest number of lines shown while collapsed, from etv_maxCollapsedLines or 8; text with more
   * lines gets the toggle.
   */
  private int maxLines;
  /**
   * Duration in milliseconds given to each ExpandAnimation.
   */
  private int animDuration;
  private float expandAlpha;
  private Drawable moreDrawable;
  private Drawable collapseDrawable;

  /**
   * The flag to indicate whether need to measure again.
   */
  private boolean needsMeasure;

  /**
   * The flag to indicate whether the text is shown collapsed.
   */
  private boolean expanded = true;

  /**
   * The flag to indicate whether it is animating.
   */
  private boolean animating;

  /**
   * Per-position states supplied by setTextWithStates, where true means shown collapsed; while it
   * is null, state changes are not recorded.
   */
  private SparseBooleanArray expandStates;
  private OnExpandStateChangeListener expandStateListener;

  /**
   * A runnable to update the collapsed text view's offset
   */
  private Runnable updateOffsetTask = new Runnable() {
    @Override
    public void run() {
      // This is the part of the layout not taken by the text, such as the toggle and padding: a
      // 300 px layout with a 240 px content view gives 60, which ExpandAnimation subtracts from
      // each frame's height.
      collapseOffset = getHeight() - contentView.getHeight();
    }
  };
  /**
   * Key into expandStates for the row this view currently shows.
   */
  private int position;
  private int collapseOffset;
  /**
   * Label passed to updateToggleText for the collapsed display; null falls back to the
   * R.string.more resource.
   */
  private String name;

  public ExpandableTextView(Context context) {
    this(context, null);
  }

  public ExpandableTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttrs(attrs);
  }

  @TargetApi(11)
  public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttrs(attrs);
  }

  @Override
  public void setOrientation(int orientation) {
    // A horizontal request throws; initAttrs sets VERTICAL during construction.
    if (HORIZONTAL == orientation) {
      throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
    }
    super.setOrientation(orientation);
  }

  public void setName(String name) {
    this.name = name;
  }

  @Override
  public void onClick(View v) {
    // Text that fits within maxLines leaves the toggle gone after measuring, so clicks then do
    // nothing.
    if (toggleView.getVisibility() != View.VISIBLE) {
      return;
    }
    // toggle the expanded state
    expanded = !expanded;
    if (expandStates != null) {
      expandStates.put(position, expanded);
    }
    // mark that the animation is in progress
    animating = true;
    Animation animation;
    if (expanded) {
      // expanded true now means the collapsed display, so the layout shrinks back to the height
      // measured with the line limit applied.
      animation = new ExpandAnimation(this, getHeight(), collapsedHeight);
    } else {
      // Grows the layout by the text height not yet visible: a 300 px layout, a 200 px content
      // view and fullTextHeight 500 give an end height of 600.
      animation = new ExpandAnimation(this, getHeight(),
          getHeight() + fullTextHeight - contentView.getHeight());
    }
    animation.setFillAfter(true);
    animation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // Removes the finished animation; the fixed height it wrote into the layout params stays
        // in place.
        clearAnimation();
        animating = false;
        // The label and line limit change only after the resize, so the listener sees both already
        // updated.
        updateToggleText(expanded, name);
        if (expandStateListener != null) {
          // The flag is negated because expanded true is the collapsed display.
          expandStateListener.onExpandStateChanged(contentView, !expanded);
        }
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
    // Drops any running animation so the new one starts from the current height.
    clearAnimation();
    startAnimation(animation);
  }

  public void applyExpandState(boolean isExpand, String text) {
    // Without a visible toggle the text is short and there is no state to apply.
    if (toggleView.getVisibility() == View.VISIBLE) {
      this.expanded = isExpand;
      updateToggleText(expanded, text);
      if (expandStates != null) {
        expandStates.put(position, expanded);
      }
    }
  }

  public void updateToggleText(boolean expanded, String text) {
    // Collapsed display: the "more" label or the given text, the ic_more drawable on the right and
    // the line limit.
    if (expanded) {
      if (text == null) {
        toggleView.setText(R.string.more);
      } else {
        toggleView.setText(text);
      }
      toggleView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
         R.mipmap. ic_more,0);
      contentView.setMaxLines(maxLines);
    } else {
      TextView tv=new TextView(getContext());
      tv.setText("分享");
      tv.setTextSize(20);
      toggleView.setText(R.string.collapse);
      toggleView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
          R.mipmap.ic_collapse, 0);
      // Full display: collapse label and drawable with no line limit.
      contentView.setMaxLines(Integer.MAX_VALUE);
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // While a resize runs, every touch is taken by this layout, so the children cannot start a
    // second toggle mid-animation.
    return animating;
  }

  @Override
  protected void onFinishInflate() {
    // Expects children with ids expandable_text and expand_collapse in the inflated layout; both
    // become click targets for onClick.
    bindViews();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The full measuring runs once per setText and never while the view is gone; other passes
    // measure normally.
    if (needsMeasure && getVisibility() != View.GONE) {
      // Clearing the flag first keeps later passes, including those from the animation's
      // requestLayout, on the plain path.
      needsMeasure = !needsMeasure;
      // reset the initial state
      toggleView.setVisibility(View.GONE);
      contentView.setMaxLines(Integer.MAX_VALUE);
      // let system measure itself
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // if the text required lines is more than collapsed required
      if (contentView.getLineCount() > maxLines) {
        // get the original height of content view
        fullTextHeight = getTextHeight(contentView);
        // The second measure below runs with this limit, which gives the collapsed height.
        contentView.setMaxLines(maxLines);
        // The ellipsis is set only when the view is to be shown collapsed.
        if (expanded) {
          contentView.setEllipsize(TextUtils.TruncateAt.END);
        }
        toggleView.setVisibility(View.VISIBLE);
        // let system measure itself again
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // remember the offset and height while collapsed
        // The offset needs heights from after this layout pass, so it is computed later on the
        // content view's queue.
        contentView.post(updateOffsetTask);
        // save the collapsed text's height
        collapsedHeight = getMeasuredHeight();
        // A row restored as fully shown is measured again without the limit, after collapsedHeight
        // has been taken from the limited pass.
        if (!expanded) {
          contentView.setMaxLines(Integer.MAX_VALUE);
          super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
      }
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  public void setOnExpandStateChangeListener(@Nullable OnExpandStateChangeListener listener) {
    this.expandStateListener = listener;
  }

  public void setText(@Nullable CharSequence text) {
    // Makes the next onMeasure recheck the line count for the new text.
    needsMeasure = true;
    contentView.setText(text);
    // Null or empty text hides the whole layout; initAttrs leaves it hidden until text arrives.
    setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
  }

  public void setTextWithStates(@Nullable CharSequence text,
                                   @NonNull SparseBooleanArray expandStates,
                                   int position) {
    this.expandStates = expandStates;
    this.position = position;
    // Positions not yet stored default to true, the collapsed display.
    boolean isExpand = expandStates.get(position, true);
    // Stops an animation left over from the row this view showed before.
    clearAnimation();
    expanded = isExpand;
    updateToggleText(expanded, name);
    setText(text);
    // Removes the fixed height an earlier animation wrote so the new text measures freely; this
    // requires the view to already have layout params.
    getLayoutParams().height = LayoutParams.WRAP_CONTENT;
    requestLayout();
  }

  @Nullable
  public CharSequence getText() {
    return contentView == null ? "" : contentView.getText();
  }

  public interface OnExpandStateChangeListener {
    /**
     * Called when the expand/collapse animation has been finished
     *
     * @param textView   - TextView being expanded/collapsed
     * @param isExpanded - true if the TextView has been expanded
     */
    void onExpandStateChanged(TextView textView, boolean isExpanded);
  }

  /**
   * Reads the styled attributes; the drawables fall back to ic_more and ic_collapse when unset.
   */
  private void initAttrs(AttributeSet attrs) {
    TypedArray value = getContext().obtainStyledAttributes(attrs,
        R.styleable.ExpandableTextView);
    // attributes: max lines, animation duration, alpha, more and collapse drawables
    maxLines = value.getInt(R.styleable.ExpandableTextView_etv_maxCollapsedLines,
        DEFAULT_MAX_LINES);
    animDuration = value.getInt(R.styleable.ExpandableTextView_etv_animDuration,
        DEFAULT_ANIM_DURATION);
    expandAlpha = value.getFloat(R.styleable.ExpandableTextView_etv_animAlphaStart,
        DEFAULT_ALPHA);
    moreDrawable = value.getDrawable(R.styleable.ExpandableTextView_etv_expandDrawable);
    collapseDrawable = value.getDrawable(R.styleable.ExpandableTextView_etv_collapseDrawable);
    if (moreDrawable == null) {
      moreDrawable = loadDrawable(getContext(),  R.mipmap.ic_more);
    }
    if (collapseDrawable == null) {
      collapseDrawable = loadDrawable(getContext(), R.mipmap.ic_collapse);
    }
    value.recycle();

    setOrientation(VERTICAL);
    // Stays hidden until setText supplies non-empty text.
    setVisibility(GONE);
  }

  private void bindViews() {
    contentView = (TextView) findViewById(R.id.expandable_text);
    contentView.setOnClickListener(this);
    toggleView = (TextView) findViewById(R.id.expand_collapse);
    // Sets the initial label and line limit from expanded before any text is set.
    updateToggleText(expanded, null);
    toggleView.setOnClickListener(this);
  }

  /**
   * Changes this layout's height linearly between two values over animDuration and caps the
   * content view's height to match.
   */
  class ExpandAnimation extends Animation {
    private final int startHeight;
    private final int endHeight;
    private final View target;

    public ExpandAnimation(View target, int startHeight, int endHeight) {
      this.target = target;
      this.startHeight = startHeight;
      this.endHeight = endHeight;
      setDuration(animDuration);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
      // Example: from 300 to 600 at time 0.5 gives 450; with a collapseOffset of 60, the text may
      // be at most 390 tall.
      int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
      contentView.setMaxHeight(newHeight - collapseOffset);
      target.getLayoutParams().height = newHeight;
      target.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int percent) {
      super.initialize(width, height, parentWidth, percent);
    }

    @Override
    public boolean willChangeBounds() {
      return true;
    }
  }

  private static boolean isHoneycombOrLater() {
    return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
  }

  private static boolean isLollipopOrLater() {
    return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
  }

  @TargetApi(11)
  private static void setViewAlpha(View v, float alpha) {
    if (isHoneycombOrLater()) {
      v.setAlpha(alpha);
    } else {
      AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
      animation.setDuration(0);
      animation.setFillAfter(true);
      v.startAnimation(animation);
    }
  }

  @TargetApi(21)
  private static Drawable loadDrawable(@NonNull Context context, @DrawableRes int resId) {
    Resources rs = context.getResources();
    // Lollipop added the overload that takes a theme; older releases use the one without it.
    if (isLollipopOrLater()) {
      return rs.getDrawable(resId, context.getTheme());
    }
    return rs.getDrawable(resId);
  }

  private static int getTextHeight(@NonNull TextView textView) {
    // The top of the line after the last one is the bottom of the text, so this is the full text
    // block plus the top and bottom compound padding.
    return textView.getLayout().getLineTop(textView.getLineCount())
        + textView.getCompoundPaddingTop()
        + textView.getCompoundPaddingBottom();
  }
}
