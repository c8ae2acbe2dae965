/*
 * ViewPager that lets a zoomed page keep drags for itself. On every intercept and touch event it
 * reads zoom and edge state from the adapter's current SwitchPager. The event reaches ViewPager
 * only for single-finger gestures on a page that is unzoomed or at a side edge.
 */
package com.huawei.common.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ZoomViewPager extends ViewPager {

    /** 当前页面的管理对象 */
    private SwitchPager pager = null;
    /** 是否拖动 */
    private boolean dragAction = false;
    /*
     * 是否没放大 没有放大，一切事件都由ViewPager来触发，ViewPager正常滚动 是否放大了，放大了，如果是left，right，
     * 还是ViewPager来滚动，如果是middle，事件不接受
     */
    private boolean notZoom = false;
    /** 是否左边沿 */
    private boolean leftEdge = false;
    /** 是否右边沿 */
    private boolean rightEdge = false;

    public ZoomViewPager(Context context) {
        super(context);
    }

    public ZoomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Pages normally when the adapter is not a ZoomAdapter or returns no current page. dragAction
     * is set on first down and cleared on a second finger, so a pinch blocks paging until the next
     * down.
     */
    private boolean interceptTouchEvent(MotionEvent ev) {
        if (!(getAdapter() instanceof ZoomAdapter)) {
            return true;
        }

        SwitchPager object = ((ZoomAdapter) getAdapter())
                .currentPager(getCurrentItem());
        if (null == object) {
            return true;
        }

        pager = object;
        notZoom = pager.notZoom();
        leftEdge = pager.leftEdge();
        rightEdge = pager.rightEdge();

        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            dragAction = true;
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            dragAction = false;
            break;
        default:
            break;
        }
        return (notZoom || leftEdge || rightEdge) && dragAction;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The check runs first and short-circuits, so while paging is blocked ViewPager never sees
        // the event.
        return interceptTouchEvent(ev) && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return interceptTouchEvent(ev) && super.onTouchEvent(ev);
    }
}
