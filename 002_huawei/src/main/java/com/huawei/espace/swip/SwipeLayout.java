/*
 * Wraps an activity's window content in a frame that lets the user drag the page to the right from
 * the left edge to dismiss it. replaceLayer moves the decor view's first two children into this
 * layout. dispatchTouchEvent then watches for a press inside the edge strip, sets canSwipe and
 * starts a VelocityTracker; after that onInterceptTouchEvent claims the gesture and onTouchEvent
 * moves the content with setContentX. On release, the speed or the distance dragged picks
 * animateBack or animateFinish, which drive the "contentX" property with an ObjectAnimator; a
 * completed slide pops the activity from ActivityStack. drawChild paints a background behind the
 * shifted content and a shadow strip along its left edge.
 */
package com.huawei.espace.swip;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.huawei.R;
import com.huawei.device.DeviceManager;
import com.huawei.os.ActivityStack;

/**
 * 侧滑返回
 *
 */
public class SwipeLayout extends FrameLayout {
    // 切换动画时长
    private static final int DURATION = 200;

    /**
     * Decor view child 1, moved together with content so that both slide as one.
     */
    private View stateView;
    private View content;

    // 侧滑开关
    protected boolean swipeEnabled = true;

    /**
     * Set only after a finish animation has ended and the activity has been popped.
     */
    private boolean swipeFinished = false;

    public boolean isSwipeFinished() {
        return swipeFinished;
    }

    //屏幕参数
    final int screenWidth = DeviceManager.getScreenWidth();
    final int screenHeight = DeviceManager.getScreenHeight();

    /**
     * Drag distance that decides dismissal: on a 1080 px wide screen it is about 392.7 px.
     */
    final float xDistance = screenWidth / 2.75f;

    int sideWidthDP = 16; // 滑动响应区域
    /**
     * Width of the left-edge strip in pixels; the constructor replaces 72 with sideWidthDP times
     * density, e.g. 16 × 3.0 = 48 px.
     */
    int sideWidth = 72;

    private Drawable leftShadow;
    private Drawable bgDrawable;
    private int shadowWidth;
    boolean supportBg = true;

    public SwipeLayout(Context context) {
        super(context);
        setId(R.id.swipeArea);
        sideWidth = (int) (sideWidthDP * DeviceManager.getDensity());
        bgDrawable = getResources().getDrawable(R.drawable.white);
        leftShadow = getResources().getDrawable(R.drawable.left_shadow);
        // Without a shadow drawable the width is 0 and drawChild skips all custom drawing.
        shadowWidth = leftShadow == null ? 0 : leftShadow.getIntrinsicWidth();
    }


    /**
     *  激活activity 侧滑
     * @param activity 页面
     */
    public void replaceLayer(Activity activity, boolean supportBg) {
        this.activity = activity;
        this.supportBg = supportBg;

        // Child 0 of the decor view is taken as the page content and child 1, if present, as
        // stateView; both must be reparented before this layout joins the decor view.
        View Decor = activity.getWindow().getDecorView();
        ViewGroup root = (ViewGroup) Decor;
        stateView = root.getChildAt(1);
        content = root.getChildAt(0);

        if (null != content) {
            /*
             * 替换根布局
             */
            ViewGroup.LayoutParams np = content.getLayoutParams();

            root.removeView(content);
            // -1, -1 are MATCH_PARENT for width and height, so the content fills this layout.
            addView(content, -1, -1);
            if (null != stateView) {
                ViewGroup.LayoutParams mp = stateView.getLayoutParams();
                root.removeView(stateView);
                // Added after content, so stateView draws above it.
                addView(stateView, mp);
            }
            // This layout takes the content's original layout params and fills the slot the
            // content had; nothing changes when child 0 is null.
            root.addView(this, np);
        }
    }

    @Override
    protected boolean drawChild(@NonNull Canvas canvas, @NonNull View child, long drawingTime) {
        if (leftShadow == null) return super.drawChild(canvas, child, drawingTime);
        // Example: content at x 300 with a 20 px shadow puts the shadow at 280–300 and the
        // background from 300 to the right edge of the screen.
        int cx = (int) getContentX();

        int left  = cx - shadowWidth;
        // The background is drawn before the content so that the content covers it.
        if( content == child && supportBg){              //显示背景
            bgDrawable.setBounds(cx, 0, screenWidth, screenHeight);
            bgDrawable.draw(canvas);
        }

        boolean result = super.drawChild(canvas, child, drawingTime);         //显示页面

        // The shadow is drawn after the content so it lies over the strip just left of the
        // content's edge.
        if( content == child) {                                     //显示阴影
            leftShadow.setBounds(left, child.getTop(), left + shadowWidth, child.getBottom());
            leftShadow.draw(canvas);
        }
        return result;

    }

    VelocityTracker tracker;
    boolean canSwipe = false; // 是否处于可侧滑模式
    boolean ignoreSwipe = false;

    /*
     * 侧滑入口
     */
    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {

        /*
         * 检查是否限于可触发侧滑的感应区的触摸，向内递进器[onInterceptTouchEvent]交付触发受控
         */
        if (swipeEnabled && !canSwipe && !ignoreSwipe) {
            // A press less than sideWidth from the left edge starts swipe mode; returning true
            // skips dispatch to the children, so none of them receive this press.
            if (MotionEvent.ACTION_DOWN == ev.getAction()) {
                if (sideWidth > ev.getX()) {
                    canSwipe = true;
                    tracker = VelocityTracker.obtain();
                    return true;    // 截断本次手势
                }
            }
        }

        // The end of any gesture clears ignoreSwipe so that edge detection works again.
        if (MotionEvent.ACTION_UP == ev.getAction() || MotionEvent.ACTION_CANCEL == ev.getAction()) {
            ignoreSwipe = false;
        }

        return super.dispatchTouchEvent(ev);
    }

    /*
     * 递进器，判断是否触发侧滑
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once canSwipe is set, every later event of the gesture is taken from the children and
        // sent to onTouchEvent.
        return canSwipe || super.onInterceptTouchEvent(ev);
    }

    float lastX;
    float currentX;
    boolean hasIgnoreFirstMove;

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (!canSwipe) {// 不处于侧滑模式，正常处理
            return super.onTouchEvent(event);
        }

        //计算手指的速度
        if (null != tracker) {
            tracker.addMovement(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                currentX = lastX;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (null != tracker) {
                    // Velocity is in pixels per second, and the second call caps it at 20000.
                    tracker.computeCurrentVelocity(10000);
                    tracker.computeCurrentVelocity(1000, 20000);
                }
                // Swipe mode ends before any animation starts, so a new press can begin a new
                // swipe.
                canSwipe = false;
                hasIgnoreFirstMove = false;
                float xv = (null == tracker) ?0 :tracker.getXVelocity();
                // The threshold is three screen widths per second, e.g. 3240 px/s on a 1080 px
                // screen; below it only the drag distance decides.
                if (Math.abs(xv) > screenWidth * 3) {    //速度绝对值够大
                    animateFromVelocity(xv);
                } else {
                    if (getContentX() > xDistance) {     //移动超过阈值
                        animateFinish(false);
                    } else {                             //返回
                        animateBack(false);
                    }
                }
                tracker.recycle();
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = event.getX();
                float dx = currentX - lastX;
                if (0 != dx && !hasIgnoreFirstMove) {
                    hasIgnoreFirstMove = true;
                    dx /= dx;
                }
                float cx = getContentX();
                // Clamped at 0 so the content can never be dragged left of its resting position.
                if (cx + dx < 0) {
                    setContentX(0);
                } else {
                    setContentX(cx + dx);
                }
                lastX = currentX;
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * 取消消失动画准备
     */
    public void cancelPotentialAnimation() {
        // Listeners are removed before cancel because cancel still reports onAnimationEnd, which
        // would otherwise pop the activity after an aborted finish animation.
        if (null != animator) {
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    /*
     * 位移控制入口
     */
    public void setContentX(float x) {
        if (null != content) {
            // Positions are truncated to whole pixels, and invalidate makes drawChild move the
            // shadow and background with the content. ObjectAnimator reaches this method through
            // the property name "contentX", so renaming it breaks the animations.
            content.setX((int) x);
        }
        if (null != stateView) {
            stateView.setX((int) x);
        }
        invalidate();
    }

    /**
     * 内容的X位置
     * @return
     */
    public float getContentX() {
        // 0 until replaceLayer has found a content view.
        return (null == content) ?0 : content.getX();
    }

    /*
     * 动起来的工具
     */

    ObjectAnimator animator;
    Activity activity;

    /**
     * 恢复原位
     *
     * @param withVel true带速度
     */
    private void animateBack(boolean withVel) {
        cancelPotentialAnimation();

        animator = ObjectAnimator.ofFloat(this, "contentX", getContentX(), 0);
        // With velocity the time scales with the distance left: x 270 on a 1080 px screen gives
        // 200 × 270 / 1080 = 50 ms, which is raised to the 100 ms floor.
        int tmpDuration = withVel ? (int) (DURATION * getContentX() / screenWidth) : DURATION;
        if (tmpDuration < 100) {
            tmpDuration = 100;
        }
        animator.setDuration(tmpDuration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    /**
     * 动画消失
     *
     * @param withVel
     */
    private void animateFinish(boolean withVel) {
        cancelPotentialAnimation();
        animator = ObjectAnimator.ofFloat(this, "contentX", getContentX(), screenWidth);
        // Scales with the distance still to travel: x 540 on a 1080 px screen gives 200 × 540 /
        // 1080 = 100 ms.
        int tmpDuration = withVel ? (int) (DURATION * (screenWidth - getContentX()) / screenWidth) : DURATION;
        if (tmpDuration < 100) {
            tmpDuration = 100;
        }
        animator.setDuration(tmpDuration);
        animator.setInterpolator(new DecelerateInterpolator());

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // An activity that is missing or already finishing is not popped, and
                // swipeFinished stays false.
                if (null != activity && !activity.isFinishing()) {
                    ActivityStack.getIns().popup(activity);
                    swipeFinished = true;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        animator.start();
    }

    /**
     * 判断消失
     *
     * @param v
     */
    private void animateFromVelocity(float v) {
        if (v > 0) { // right
            // Projects where the content would be after DURATION ms at this speed: x 100 at 3500
            // px/s gives 100 + 700 = 800, past the 392.7 px threshold on a 1080 px screen, so it
            // finishes; it springs back only when both the current and the projected positions
            // fall short of the threshold.
            if ((getContentX() < xDistance) && ((v * DURATION / 1000 + getContentX()) < xDistance)) {
                animateBack(false);
            } else {
                animateFinish(true);
            }
        } else { // left
            // A leftward fling finishes only when both the current and the projected positions
            // stay past the threshold; e.g. x 500 at -4000 px/s projects to -300, so the page
            // springs back.
            if ((getContentX() > xDistance) && ((v * DURATION / 1000 + getContentX()) > xDistance)) {
                animateFinish(false);
            } else {
                animateBack(true);
            }
        }
    }

}
