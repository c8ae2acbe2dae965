// Stand-in for the support library's ViewPager (android.support.v4.view; support-core-ui is served
// only as an AAR): its pages are its child views, laid side by side with the current one in view;
// a horizontal drag past the touch slop moves one page.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * In this stub the pages are the child views in order, and the adapter only bounds the index; the
 * real ViewPager builds its pages through instantiateItem.
 */
public class ViewPager extends ViewGroup
{
    private final int slop;
    private PagerAdapter adapter;
    private int current;
    private float downX;

    public ViewPager(Context context)
    {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter)
    {
        this.adapter = adapter;
        setCurrentItem(0);
    }

    public PagerAdapter getAdapter() { return adapter; }

    public int getCurrentItem() { return current; }

    /** clamped to the adapter's pages */
    public void setCurrentItem(int item)
    {
        int count = adapter == null ? 0 : adapter.getCount();
        current = Math.max(0, Math.min(item, count - 1));
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec)
    {
        super.onMeasure(widthSpec, heightSpec);
        measureChildren(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        int w = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout((i - current) * w, 0, (i - current + 1) * w, b - t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > slop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(ev.getX() - downX) > slop) {
            // Unlike the real ViewPager, this stub does not scroll while the finger drags.
            setCurrentItem(current + (ev.getX() < downX ? 1 : -1));
        }
        return true;
    }
}
