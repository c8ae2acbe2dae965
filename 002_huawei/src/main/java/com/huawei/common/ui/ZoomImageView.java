/*
 * Image view that pans, pinch-zooms and double-tap-zooms itself by setting its own view scale and
 * translation, without redrawing the bitmap. onTouch routes each action. A down starts a drag and
 * arms a delayed long-press check. A move either drags or rescales from the finger spread. An up
 * reports a single click, toggles a double-tap zoom, or restores a scale below 1.0. Shared fields
 * hold the parent size, the unscaled view size and the scaled size, and translation on each axis
 * is kept within half of how far the scaled size overflows the parent. The SwitchPager methods
 * expose zoom and edge state to a hosting pager.
 */
package com.huawei.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.huawei.widget.RecyclingImageView;

public class ZoomImageView extends RecyclingImageView implements View.OnTouchListener, SwitchPager{
    /**
     * Counts taps inside the double-tap window, and is reset to 0 when a single click fires, on a
     * second tap, or after a long press.
     */
    private int clickTimes = 0;
    public static final float WEIGHT = 2.0f;

    /**
     * Longest time, in milliseconds from down to up, that isClickable still counts as a tap.
     */
    public static final long MIN_TIME_SPACE = 500L;

    /** 最小放大倍数 */
    public static final float MIN_SCALE_MULTIPLE = 1.0f;
    /** 最大放大倍数 */
    public static final float MAX_SCALE_MULTIPLE = 4.0f;

    /** 相关属性 */
    public static final int NONE = 0;
    public static final int DRAG = 1;
    public static final int ZOOM = 2;
    /**
     * DRAG from the first finger down, ZOOM once a second finger lands, and NONE after any finger
     * lifts or a consumed long press; move events act only in DRAG or ZOOM.
     */
    protected int mode = NONE;

    /**
     * Also marks whether initParams has run, since handleActionDown calls it only while this is
     * null, so sizes are captured at the first touch after layout.
     */
    protected View parent = null;
    protected long lastClickDownTime = 0;

    /** 指尖按下时坐标 */
    protected PointF startPoint = new PointF();
    /** 父类的宽和高 */
    protected float outWidth = 0;
    protected float outHeight = 0;
    /** 指尖移动的距离 */
    protected float moveDistanceX = 0;
    protected float moveDistanceY = 0;

    /**
     * 放大倍数
     */
    protected float scaleMultiple = MIN_SCALE_MULTIPLE;
    /**
     * Scale at the moment the second finger lands; each pinch move scales relative to it.
     */
    protected float scaleMultipleTmp = scaleMultiple;
    /**
     * 指尖按下的两点之间的距离
     */
    protected float spaceBetweenPointsOld = 0;
    protected float spaceBetweenPointsNew = 0;

    private float moveX;
    /**
     * Total displacement from down to the last up, read by isClickable to reject swipes.
     */
    private float moveY;
    /** 原图的宽和高 */
    protected Bitmap bitmap = null;
    protected float bitmapWidth = 0;
    protected float bitmapHeight = 0;
    /** 当前Bitmap的宽和高 */
    protected float curBitmapWidth = 0;
    /**
     * Set from the view's own unscaled width and height in initParams; the scaled sizes and the
     * double-tap scale are derived from these.
     */
    protected float curBitmapHeight = 0;
    /** 当前控件的宽和高 */
    protected float currentWidth = 0;
    /**
     * Scaled size, equal to the unscaled size times scaleMultiple after zoomAction; it stays 0
     * until zoomAction or clear first runs.
     */
    protected float currentHeight = 0;

    /** 最小放大倍数 */
    protected float minScaleMultiple = MIN_SCALE_MULTIPLE;
    /** 最大放大倍数 */
    protected float maxScaleMultiple = MAX_SCALE_MULTIPLE;

    /**
     * Created once and reposted on every down; when it runs it sets mHasPerformedLongPress, so the
     * following up skips click handling.
     */
    private Runnable mPendingCheckForLongPress;
    private boolean mHasPerformedLongPress;

    /**
     * Both constructors register the view as its own touch listener so onTouch receives every
     * gesture.
     */
    public ZoomImageView(Context context) {
        super(context);
        setOnTouchListener(this);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    /**
     * Stores the bitmap's pixel size, or 0 for null; doSecondClick compares bitmapWidth with the
     * view width when picking a zoom scale.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        this.bitmap = bm;
        if (null != bitmap) {
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
        } else {
            bitmapWidth = 0f;
            bitmapHeight = 0f;
        }
    }

    public void rotateAction(float angle) {
    };

    /**
     * Takes the parent size as the bound for translation limits and the view's current size as the
     * unscaled size; called before layout it gets zeros.
     */
    protected void initParams() {
        parent = (View) getParent();
        if (null != parent) {
            outWidth = parent.getWidth();
            outHeight = parent.getHeight();
        }
        curBitmapWidth = getWidth();
        curBitmapHeight = getHeight();
    }

    /**
     * Always returns true so the view consumes the whole gesture and keeps receiving moves and the
     * up; the action is masked so pointer events for any finger index match.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            handleActionDown(v, event);
            break;
        case MotionEvent.ACTION_MOVE:
            handleActionMove(v, event);
            break;
        case MotionEvent.ACTION_CANCEL:
            if (mPendingCheckForLongPress != null) {
                v.removeCallbacks(mPendingCheckForLongPress);
            }
            break;
        // Saves the baseline scale and finger distance so each move scales relative to where the
        // pinch began.
        case MotionEvent.ACTION_POINTER_DOWN:
            mode = ZOOM;
            scaleMultipleTmp = scaleMultiple;
            spaceBetweenPointsOld = spaceBetweenPoints(event);
            break;

        // Lifting any finger ends both zoom and drag until the next first-finger down.
        case MotionEvent.ACTION_POINTER_UP:
            mode = NONE;
            break;
        case MotionEvent.ACTION_UP:
            handleActionUp(v, event);
            break;
        default:
            break;
        }
        return true;
    }

    /**
     * The long-press check waits twice the system long-press timeout and is removed before
     * reposting, so only one check is pending per gesture.
     */
    private void handleActionDown(View v, final MotionEvent event) {
        mode = DRAG;
        startPoint.x = event.getX();
        startPoint.y = event.getY();
        if (null == parent) {
            initParams();
        }
        // 在此刻记录时间
        lastClickDownTime = System.currentTimeMillis();

        if (null == mPendingCheckForLongPress) {
            mPendingCheckForLongPress = new Runnable() {
                public void run() {
                    mHasPerformedLongPress = true;
                    // 长按已被处理时，结束当前拖动
                    if(singleClick!=null&&singleClick.onLongClick()){
                        mode = NONE;
                    }
                }
            };
        }
        mHasPerformedLongPress = false;
        v.removeCallbacks(mPendingCheckForLongPress);
        v.postDelayed(mPendingCheckForLongPress,
                ViewConfiguration.getLongPressTimeout() * 2);
    }

    /**
     * Stores the displacement before isClickable reads it. A completed long press ends handling, a
     * tap goes to single or double click, and anything else only restores a scale below 1.0.
     */
    private void handleActionUp(View v, MotionEvent event) {
        mode = NONE;
        float dx = event.getX() - startPoint.x;
        float dy = event.getY() - startPoint.y;
        moveX = dx;
        moveY = dy;
        if (mHasPerformedLongPress) {
        	clickTimes = 0;
            return;
        }

        if (mPendingCheckForLongPress != null) {
            v.removeCallbacks(mPendingCheckForLongPress);
        }

        if (isClickable()) {
            clickTimes++;
            // A single click fires only if clickTimes is still 1 when the 300 ms delay ends; a
            // second tap in that window resets it to 0 in doSecondClick, so the pending run does
            // nothing.
            final Handler handler = new Handler();
            final Runnable r = new Runnable() {
                @Override
                public void run() {
                    if (clickTimes == 1) {
                        singleClick.onSingleClick();
                        clickTimes = 0;
                    }
                }
            };
            if (clickTimes == 1) {
                handler.postDelayed(r, 300);
            } else if (clickTimes == 2) {
                doSecondClick(r, event, handler);
            }
            
        } else {
            zoomActionAuto();
        }
    }
    /**
     * Example: an up 400 ms after down with 25 px of horizontal travel sets isTouch, so it is not
     * a tap; without a listener nothing is a tap either.
     */
    public boolean isClickable(){
    	boolean clickTime = MIN_TIME_SPACE >= (System.currentTimeMillis() - lastClickDownTime);
        boolean isTouch = Math.abs(moveX) > 20 || Math.abs(moveY) > 20;
        return clickTime && singleClick != null && !isTouch;
    }

    /**
     * Toggles the zoom: at scale 1.0 it zooms toward the tapped point, otherwise it resets. When
     * nothing has been scaled yet, clear plus zoomAction first fill in the scaled sizes.
     */
    private void doSecondClick(Runnable r, MotionEvent event, final Handler handler) {
        handler.removeCallbacks(r);
        clickTimes = 0; 
        
        if(currentWidth==0){
        	clear();
        	zoomAction();
        }
        
        if (notZoom()) {
            scaleMultiple = maxScaleMultiple;
            // A view under half the parent on either axis is scaled by the larger parent/view
            // ratio, e.g. parent 1080x1920 with view 1080x500 gives max(1.0, 3.84) = 3.84.
            // Otherwise the scale is bitmap width over view width but at least 3, e.g. 4000/1000
            // gives 4.0 and 2000/1000 gives 3.0.
            if(currentWidth < outWidth*0.5 || currentHeight < outHeight*0.5   ){
            	float tempwidthScale = outWidth/currentWidth;
            	float tempheightScale = outHeight/currentHeight;
            	scaleMultiple = tempheightScale<tempwidthScale?tempwidthScale:tempheightScale;
            	if(currentWidth==0||currentHeight==0) {
            		scaleMultiple = 3.0f;
            	}
            }else{
            	scaleMultiple = (bitmapWidth/curBitmapWidth)>3.0f?(bitmapWidth/curBitmapWidth):3.0f;
            	if(curBitmapWidth==0){
                	scaleMultiple = 3.0f;
            	}
            }
            // Runs before makeTransX and makeTransY so that their limits use the new scaled size.
            zoomAction();//capture zoom info
            float transX = makeTransX(event.getX());      //取当前x相对原图位置
            float transY = makeTransY(event.getY());      //取当前y相对原图位置
            // The shift toward the tapped point is applied only on an axis where the scaled size
            // reaches 1.2 times the parent; otherwise zoomAction's translation stays.
            if(!(currentWidth < outWidth*1.2)){
            	setTranslationX(transX);
            }
            if(!(currentHeight < outHeight*1.2)){
            	setTranslationY(transY);
            }
        } else{
            clear();
            zoomAction();
        } 
    }

    /**
     * A drag cancels the long-press check once movement exceeds half the touch slop, while any
     * pinch move cancels it at once.
     */
    private void handleActionMove(View v, MotionEvent event) {
        if (DRAG == mode) {// 拖动
            moveDistanceX = event.getX() - startPoint.x;
            moveDistanceY = event.getY() - startPoint.y;
            if (isMoveOutSlop() && mPendingCheckForLongPress != null) {
                v.removeCallbacks(mPendingCheckForLongPress);
            }
            dragAction();
        } else if (ZOOM == mode) {
            spaceBetweenPointsNew = spaceBetweenPoints(event);
            scaleMultiple = makeSureScaleMultiple();
            if (mPendingCheckForLongPress != null) {
                v.removeCallbacks(mPendingCheckForLongPress);
            }
            zoomAction();
        }
    }
    /**
     * Moves the tapped point toward the centre, using its offset from centre times (scale - 1),
     * clamped to plus or minus half the overflow with the sign kept. Example: width 1000, tap at
     * 200, scale 3 gives 600; scaled width 3000 with parent 1000 gives a limit of 1000, so the
     * result is 600.
     */
    private float makeTransX(float pointX) {
        float centerX = curBitmapWidth / 2;                   //原图宽中心x
        float transX = (centerX - pointX)*(scaleMultiple-1);  //取当前x相对原图中心x位置
        float maxTransX = (currentWidth - outWidth) / 2;      //滑动x轴最大值
        transX = Math.abs(transX)<maxTransX?transX:maxTransX*transX/Math.abs(transX); //边界检查
        return transX;
    }
    /**
     * Same calculation on the vertical axis, using heights.
     */
    private float makeTransY(float pointY) {
    	float centerY = curBitmapHeight / 2;                   //原图高中心y
    	float transY = (centerY - pointY)*(scaleMultiple-1);  //取当前y相对原图中心y位置
    	float maxTransY = (currentHeight - outHeight) / 2;      //滑动y轴最大值
    	transY = Math.abs(transY)<maxTransY?transY:maxTransY*transY/Math.abs(transY); //边界检查
    	return transY;
    }

    private boolean isMoveOutSlop() {
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        return Math.abs(moveDistanceX) > (slop / 2.0f)
                || Math.abs(moveDistanceY) > (slop / 2.0f);
    }

    /**
     * Adds the offset from the down point to the translation on each axis where the scaled size
     * overflows the parent, then clamps it.
     */
    protected void dragAction() {
        if (currentWidth > outWidth) {
            setTranslationX(getTranslationX() + moveDistanceX);
            centerHorizontal();
        }
        if (currentHeight > outHeight) {
            setTranslationY(getTranslationY() + moveDistanceY);
            centerVertical();
        }
    }

    /**
     * 根据放大倍数，把该view放大，且把平移限制在边界内。
     */
    public void zoomAction() {
        // On an axis where the scaled size fits within the parent, translation is reset to 0 so
        // the image stays centred.
        setScaleX(scaleMultiple);
        setScaleY(scaleMultiple);
        currentWidth = curBitmapWidth * scaleMultiple;
        currentHeight = curBitmapHeight * scaleMultiple;
        
        if (currentWidth > outWidth) {
            centerHorizontal();
        }else{
            setTranslationX(0);
        }
        if (currentHeight > outHeight) {
            centerVertical();
        }else{
            setTranslationY(0);
        }
    }

    /**
     * Acts only when the scale is under 1.0, which the pinch can reach only if setMinScaleMultiple
     * lowered the minimum.
     */
    public void zoomActionAuto() {
        if (MIN_SCALE_MULTIPLE > scaleMultiple) {
            scaleMultiple = MIN_SCALE_MULTIPLE;
            scaleMultipleTmp = scaleMultiple;
            zoomAction();
        }
    }

    /**
     * Distance between pointers 0 and 1, so it needs a second finger down.
     */
    protected float spaceBetweenPoints(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);

        return FloatMath.sqrt(x * x + y * y);
    }

    protected float makeSureScaleMultiple() {
        // 以双指按下时的倍数为基准
        return makeSureScaleMultiple(scaleMultipleTmp);
    }

    /**
     * Base scale times new/old finger distance, clamped to the min and max. Example: base 1.5 with
     * the distance going from 200 to 400 gives 3.0, while going to 700 gives 5.25, which is capped
     * to 4.0.
     */
    protected float makeSureScaleMultiple(float multiple) {
        float temp = multiple * spaceBetweenPointsNew / spaceBetweenPointsOld;
        if (temp <= minScaleMultiple) {
            return minScaleMultiple;
        } else if (temp > maxScaleMultiple) {
            return maxScaleMultiple;
        }

        return temp;
    }

    /**
     * When the scaled width does not exceed the parent, maxx is 0 or less, so this is always true.
     */
    public boolean isEdge() {
        float curx = getTranslationX();
        float maxx = (currentWidth - outWidth) / 2;
        return curx >= maxx || curx <= -maxx;
    }

    /**
     * 把当前平移的距离改成左/右对齐。
     */
    protected void centerHorizontal() {
        // Callers reach this only when the scaled width exceeds the parent, so maxx is positive
        // and the clamp range is [-maxx, maxx].
        float curx = getTranslationX();
        float maxx = (currentWidth - outWidth) / 2;
        if (curx > maxx) {
            setTranslationX(maxx);
        }
        if (curx < -maxx) {
            setTranslationX(-maxx);
        }
    }

    /**
     * 把当前竖直平移的距离限制在上下边界内。
     */
    protected void centerVertical() {
        float cury = getTranslationY();
        float maxy = (currentHeight - outHeight) / 2;
        if (cury > maxy) {
            setTranslationY(maxy);
        }
        if (cury < -maxy) {
            setTranslationY(-maxy);
        }
    }

    public float getMinScaleMultiple() {
        return minScaleMultiple;
    }

    /**
     * Lowers or raises the pinch clamp only; notZoom and doSecondClick compare with the constant
     * 1.0 instead.
     */
    public void setMinScaleMultiple(float minScaleMultiple) {
        this.minScaleMultiple = minScaleMultiple;
    }

    public float getMaxScaleMultiple() {
        return maxScaleMultiple;
    }

    public void setMaxScaleMultiple(float maxScaleMultiple) {
        this.maxScaleMultiple = maxScaleMultiple;
    }

    /**
     * isClickable requires this to be set, so single and double clicks only happen with a
     * listener.
     */
    protected SingleClick singleClick = null;

    public void setSingleClick(SingleClick singleClick) {
        this.singleClick = singleClick;
    }

    /**
     * Returning true from onLongClick ends the current drag.
     */
    public interface SingleClick {
        public void onSingleClick();

        public boolean onLongClick();
    }

    /**
     * Leaves translation untouched; callers follow with zoomAction, which resets or clamps it.
     */
    public void clear() {
        scaleMultiple = MIN_SCALE_MULTIPLE;
        scaleMultipleTmp = scaleMultiple;
        currentWidth = getWidth();
        currentHeight = getHeight();
        setScaleX(scaleMultiple);
        setScaleY(scaleMultiple);
    }

    /**
     * Exact comparison; a pinch clamped at the default minimum lands on exactly 1.0.
     */
    @Override
    public boolean notZoom() {
        return MIN_SCALE_MULTIPLE == scaleMultiple;
    }

    /**
     * True when the view is shifted fully right, with the image's left side at the bound, and also
     * whenever its scaled width fits the parent.
     */
    @Override
    public boolean leftEdge() {
        float curx = getTranslationX();
        float maxx = (currentWidth - outWidth) / 2;
        return curx >= maxx;
    }

    /**
     * Mirror of leftEdge, for a view shifted fully left.
     */
    @Override
    public boolean rightEdge() {
        float curx = getTranslationX();
        float maxx = (currentWidth - outWidth) / 2;
        return curx <= -maxx;
    }

    public int getMode() {
        return mode;
    }

}
