/*
 * Lets a row be dragged left to uncover the menu views placed after its first child.
 * onInterceptTouchEvent picks the row under each down event and its menu width, and claims the
 * gesture once a move is clearly horizontal. onTouchEvent then scrolls that row's content, and on
 * release a Scroller snaps it open or shut, with computeScroll applying each frame. The fields
 * carry the row and finger positions from one event to the next. A down on another row while one
 * is open closes it, and that tap does not reach the row's children.
 */
package com.ixsalix.blindbox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 可左滑显示菜单的RecyclerView。
 * 条目根布局为ViewGroup：第一个子View是内容（宽度铺满），后面的子View是右侧菜单（如编辑、删除按钮，固定宽度）。
 * 左滑条目显示菜单，右滑或点击其他条目收起；同一时间只打开一个条目。
 */
public class SlideRecyclerView extends RecyclerView {

    /**
     * Pixels a finger must travel sideways before a move counts as a slide, scaled for screen
     * density.
     */
    private final int touchSlop;
    /**
     * Animates only the row's x scroll after release; y stays 0.
     */
    private final Scroller scroller;

    // 正在滑动/已打开的条目
    private ViewGroup slideItem;
    // 当前条目的菜单宽度
    private int menuWidth;

    /**
     * Down position; later moves are measured from it to tell a sideways slide from the list's own
     * scrolling.
     */
    private float downX;
    private float downY;
    /**
     * x of the last handled event, so each move scrolls the row only by the distance since the
     * previous one.
     */
    private float lastX;
    /**
     * Set once a gesture is claimed as a slide; sends the rest of that gesture to the row instead
     * of the list.
     */
    private boolean isSliding;

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                lastX = x;
                isSliding = false;
                // Stopping a running snap leaves the row where it is, so a new touch can grab it
                // mid-animation.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                View child = findChildViewUnder(x, y);
                // 点到其他条目时收起已打开的菜单，本次触摸不再向下传递
                if (slideItem != null && slideItem.getScrollX() != 0 && child != slideItem) {
                    closeMenu();
                    // The list still sees the down, as it would without the early return, so its
                    // own touch state starts from this point.
                    super.onInterceptTouchEvent(e);
                    return true;
                }
                // Rows that are not ViewGroups have no menu; clearing both fields keeps a later
                // move from sliding a stale row.
                if (child instanceof ViewGroup) {
                    slideItem = (ViewGroup) child;
                    menuWidth = getMenuWidth(slideItem);
                } else {
                    slideItem = null;
                    menuWidth = 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(x - downX);
                float dy = Math.abs(y - downY);
                // Example with a slop of 8: dx 20 and dy 5 start a slide; dx 20 and dy 30 leave
                // the move to the list.
                if (slideItem != null && menuWidth > 0 && dx > touchSlop && dx > dy) {
                    isSliding = true;
                    // Resetting lastX here keeps the row from jumping by the slop distance on the
                    // first scroll step.
                    lastX = x;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (isSliding && slideItem != null) {
            float x = e.getX();
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // Moving left lowers x, so lastX - x is positive and opens the row; with menu
                    // 300, scrollX 280 and a 40 px move, 320 is clamped to 300.
                    int scrollX = slideItem.getScrollX() + (int) (lastX - x);
                    scrollX = Math.max(0, Math.min(menuWidth, scrollX));
                    slideItem.scrollTo(scrollX, 0);
                    lastX = x;
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    isSliding = false;
                    // 滑过菜单一半则打开，否则收起
                    int current = slideItem.getScrollX();
                    // With menuWidth 300, release at 160 snaps open to 300, while at 150 it closes
                    // to 0, since 150 is not above 150.
                    int target = current > menuWidth / 2 ? menuWidth : 0;
                    scroller.startScroll(current, 0, target - current, 0);
                    // invalidate makes the next draw call computeScroll, which moves the row.
                    invalidate();
                    return true;
            }
            // Other actions during a slide are swallowed so the list does not scroll under the
            // row.
            return true;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the animation ends, which stops the invalidate
        // loop.
        if (slideItem != null && scroller.computeScrollOffset()) {
            slideItem.scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    /**
     * 收起已打开的菜单
     */
    public void closeMenu() {
        if (slideItem != null && slideItem.getScrollX() != 0) {
            // Aborting first keeps a snap that is still running from moving the row open again
            // after the jump to 0.
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            slideItem.scrollTo(0, 0);
        }
    }

    // 菜单宽度：第一个子View之后所有可见子View的宽度之和
    private int getMenuWidth(ViewGroup item) {
        int width = 0;
        for (int i = 1; i < item.getChildCount(); i++) {
            View menu = item.getChildAt(i);
            if (menu.getVisibility() != GONE) {
                // getWidth is the laid-out width, so a row not yet laid out gives 0 and cannot
                // slide.
                width += menu.getWidth();
            }
        }
        return width;
    }
}
