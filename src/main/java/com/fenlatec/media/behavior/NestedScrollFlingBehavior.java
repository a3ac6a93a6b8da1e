/*
 * Reopens a collapsed AppBarLayout when a fast fling of the nested scroll view reaches the top of
 * its content. Each nested pre-scroll registers this behavior as the app bar's offset listener
 * (only once) and as the scroll view's scroll listener, and it also refreshes the fling threshold.
 * onNestedFling records the latest vertical velocity and onOffsetChanged keeps the collapsed flag.
 * onScrollChange combines the two.
 */
package com.fenlatec.media.behavior;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.fenlatec.media.widget.NestedFixFlingScrollView;

import java.lang.ref.WeakReference;

public class NestedScrollFlingBehavior extends AppBarLayout.Behavior implements AppBarLayout.OnOffsetChangedListener, NestedFixFlingScrollView.OnFlingScrollChangeListener {

    private static final String TAG = "NestedScrollFlingBehavi";
    /**
     * Replaced on the first nested pre-scroll. Until then any speed meets it, because an absolute
     * value is never below a negative threshold.
     */
    private float flingThreshold = -9000;
    private boolean needsAttach = true;
    private WeakReference<AppBarLayout> appBarLayoutRef;
    private WeakReference<NestedFixFlingScrollView> scrollViewRef;
    private float velocityY;
    private boolean appBarCollapsed = false;

    public NestedScrollFlingBehavior(){
        super();
    }

    public NestedScrollFlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        // needsAttach is cleared so the offset listener is added once rather than on every
        // pre-scroll.
        if(needsAttach || appBarLayoutRef == null){
            appBarLayoutRef = new WeakReference<>(child);
            appBarLayoutRef.get().addOnOffsetChangedListener(this);
            needsAttach = false;
        }
        // The cast requires the nested scrolling target to be a NestedFixFlingScrollView; any
        // other view throws ClassCastException here.
        scrollViewRef = new WeakReference<>((NestedFixFlingScrollView)target);
        scrollViewRef.get().setOnScrollChangeListener(this);
        // Half the view's maximum fling velocity; for example, a maximum of 8000 gives a threshold
        // of 4000.
        flingThreshold = scrollViewRef.get().getMaximumVelocity() / 2 ;
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        this.velocityY = velocityY;
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onScrollChange(NestedFixFlingScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // A fast downward fling that reaches the top of the content expands the collapsed app bar
        if(velocityY > 0){
            return;
        }
        // scrollY 0 is the top of the content. With a threshold of 4000, a recorded velocity of
        // -5000 passes. Resetting velocityY stops later scroll events at the top from expanding
        // the bar again before the next fling.
        if(scrollY == 0 && appBarCollapsed && Math.abs(velocityY) >= flingThreshold){
            appBarLayoutRef.get().setExpanded(true, false);
            velocityY = 0;
        }
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // The offset runs from 0 when expanded to minus the total scroll range when fully
        // collapsed, so the absolute value is compared with the range.
        if(Math.abs(offset) >= appBarLayout.getTotalScrollRange()){
            appBarCollapsed = true;
        }else{
            appBarCollapsed = false;
        }
    }

}
