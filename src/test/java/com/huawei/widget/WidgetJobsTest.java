/*
 * Exercises several custom widgets inside a Robolectric activity. idle() drains the main looper so
 * that posted layout passes and callbacks run, while ev() and touch() build multi-pointer touch
 * events at y=100 and dispatch them with explicit event times, so any velocity a widget derives
 * depends on the time gaps each test chooses. Each test puts a widget into the activity's content
 * view, drives it with touches, layout calls or scroll-state changes, and then checks its visible
 * state or the callbacks it made.
 */
package com.huawei.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.common.ui.SwitchPager;
import com.huawei.common.ui.ZoomAdapter;
import com.huawei.common.ui.ZoomImageView;
import com.huawei.common.ui.ZoomViewPager;
import com.huawei.espace.swip.SwipeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Fluent list, input layout, rotated recycling bitmap, zooming pager, swipe-back: the 002 widgets in a Robolectric activity. */
@RunWith(RobolectricTestRunner.class)
public class WidgetJobsTest
{
    /**
     * JUnit builds a new instance for each test, so every test gets a fresh, fully set up
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** an event at y=100 with one pointer per x */
    private static MotionEvent ev(int action, long time, float... xs)
    {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++)
        {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 100;
        }
        // Down time 0, meta and button state 0, precision 1 on both axes, and device, edge flags,
        // source and flags all 0; the pointer count follows the number of xs.
        return MotionEvent.obtain(0, time, action, xs.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static void touch(View v, int action, long time, float... xs)
    {
        v.dispatchTouchEvent(ev(action, time, xs));
    }

    @Test
    public void q1FluentListLoadsOnIdleAndUpdatesOneRow() throws Exception
    {
        List<String> data = new ArrayList<>(Arrays.asList("a", "b", "c"));
        List<Integer> loaded = new ArrayList<>();
        // Rows are TextViews 100 px high, so how many fit depends on the activity's height;
        // onLoadForView records every position the adapter loads.
        FluentAdapter adapter = new FluentAdapter()
        {
            public int getCount() { return data.size(); }
            public Object getItem(int p) { return data.get(p); }
            public long getItemId(int p) { return p; }
            public View getView(int p, View v, ViewGroup parent)
            {
                TextView t = v == null ? new TextView(parent.getContext()) : (TextView) v;
                t.setText(data.get(p));
                t.setHeight(100);
                return t;
            }
            public void onLoadForView(View view, int pos) { loaded.add(pos); }
        };
        ListView list = new ListView(activity);
        int[] userStates = {-1};
        list.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            public void onScrollStateChanged(AbsListView v, int s) { userStates[0] = s; }
            public void onScroll(AbsListView v, int f, int c, int t) { }
        });
        activity.setContentView(list);
        list.setAdapter(adapter);
        // setListView runs after setAdapter; the listener the list holds afterwards is read back
        // by reflection below and must still forward to the list's own listener.
        adapter.setListView(list);
        idle();
        int[] changes = {0};
        adapter.registerDataSetObserver(new DataSetObserver()
        {
            public void onChanged() { changes[0]++; }
        });
        // mOnScrollListener is a private field of AbsListView; reading it yields the listener
        // actually installed, so the test can change the scroll state directly instead of
        // flinging.
        java.lang.reflect.Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
        f.setAccessible(true);
        AbsListView.OnScrollListener fluent = (AbsListView.OnScrollListener) f.get(list);

        // While flinging, complex actions are refused and notifyDataSetChanged is held back: no
        // observer call is made and no rows are loaded.
        fluent.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        assertFalse(adapter.canDoComplexAction("img1"));
        adapter.notifyDataSetChanged();
        assertEquals("refresh deferred while flinging", 0, changes[0]);
        assertTrue(loaded.isEmpty());
        // Going idle (state 0) forwards the state to the list's own listener, loads each visible
        // row, 0, 1 and 2, and replays the held refresh exactly once.
        fluent.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals("the list's own listener still hears", 0, userStates[0]);
        assertEquals(Arrays.asList(0, 1, 2), loaded);
        assertEquals(1, changes[0]);

        data.set(1, "B");
        // updateSingle rebinds only the row at that position; with no header yet, position 1 is
        // child 1.
        adapter.updateSingle(1);
        assertEquals("B", ((TextView) list.getChildAt(1)).getText().toString());

        for (int i = 3; i < 20; i++) data.add("a" + i);
        // After a header is added, the first load on idle must be adapter position 0, not the
        // header's slot.
        list.addHeaderView(new TextView(activity));
        list.setSelection(0);
        idle();
        loaded.clear();
        fluent.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals("the header row is not loaded", Integer.valueOf(0), loaded.get(0));
        // The last visible position counts the header, so as an adapter position it lies one row
        // past the screen. For example, with 10 rows shown, list positions 0 to 9 hold the header
        // and items 0 to 8, below is 9, and the last child still shows a8.
        int below = list.getLastVisiblePosition();
        data.set(below, "X");
        adapter.updateSingle(below);
        assertEquals("a row below the screen changes no row", "a" + (below - 1),
            ((TextView) list.getChildAt(list.getChildCount() - 1)).getText().toString());

        // Two view types: a view given layout params from newLayoutParams(null, 1) is filed under
        // type 1, and a view without them under type 0.
        ItemViewRecycleBin bin = new ItemViewRecycleBin(2);
        View plain = new View(activity);
        View typed = new View(activity);
        typed.setLayoutParams(bin.newLayoutParams(null, 1));
        bin.addItemView(plain);
        bin.addItemView(typed);
        assertSame(typed, bin.getItemView(1));
        // Each stored view is handed out only once, so a second request for type 1 finds nothing
        // and returns null.
        assertNull(bin.getItemView(1));
        assertSame(plain, bin.getItemView(0));
    }

    @Test
    public void q2InputLayoutTellsKeyboardShownAndHidden()
    {
        InputLayout layout = new InputLayout(activity);
        activity.setContentView(layout);
        idle();
        int h = layout.getHeight();
        List<Integer> seen = new ArrayList<>();
        layout.saveListener(new InputLayout.SoftBoardListener()
        {
            public void onSoftShow(int diff) { seen.add(diff); }
            public void onSoftHide(int diff) { seen.add(diff); }
        });
        // Shrinking by 100 px and restoring gives no callback, while shrinking by 200 px and
        // restoring records 200 and then -200, so the keyboard threshold lies above 100 px and at
        // or below 200 px.
        layout.layout(0, 0, layout.getWidth(), h - 100);
        layout.layout(0, 0, layout.getWidth(), h);
        layout.layout(0, 0, layout.getWidth(), h - 200);
        layout.layout(0, 0, layout.getWidth(), h);
        idle();
        assertEquals("100 px is no keyboard", Arrays.asList(200, -200), seen);
    }

    @Test
    public void q3RotatedBitmapDrawsTurnedAndRecyclesOnceReplaced()
    {
        Bitmap bitmap = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        // A 2×1 bitmap turned by 180 degrees; the Canvas subclass records every rotate call made
        // during draw.
        RecyclingRotateBitmapDrawable turned = new RecyclingRotateBitmapDrawable(activity.getResources(), bitmap, 180);
        List<Float> turns = new ArrayList<Float>();
        turned.draw(new Canvas()
        {
            @Override
            public void rotate(float degrees)
            {
                turns.add(degrees);
            }
        });
        // draw rotates exactly once, by the drawable's 180 degrees.
        assertEquals("180 degrees draws turned", Arrays.asList(180f), turns);

        RecyclingImageView view = new RecyclingImageView(activity);
        view.setImageDrawable(turned);
        // Replacing the image drops the rotated drawable, and its bitmap is recycled at that
        // point.
        view.setImageDrawable(new ColorDrawable(Color.BLUE));
        assertTrue(bitmap.isRecycled());
    }

    @Test
    public void q4ZoomedPagePansBeforeThePagerSwitches()
    {
        ZoomImageView[] pages = {new ZoomImageView(activity), new ZoomImageView(activity)};
        ZoomViewPager pager = new ZoomViewPager(activity);
        // currentPager returns the ZoomImageView for a position, which gives the pager a way to
        // reach the page that is showing.
        class Adapter extends PagerAdapter implements ZoomAdapter
        {
            public int getCount() { return 2; }
            public SwitchPager currentPager(int position) { return pages[position]; }
        }
        for (ZoomImageView page : pages)
        {
            page.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
            pager.addView(page);
        }
        pager.setAdapter(new Adapter());
        pager.setCurrentItem(1);
        activity.setContentView(pager);
        idle();
        ZoomImageView page = pages[1];

        // Pinch: a second finger lands at x=150, 50 px from the first at 100, then moves to 200,
        // 100 px away, so the page scales by 100 / 50 = 2.
        touch(pager, MotionEvent.ACTION_DOWN, 0, 100);
        touch(pager, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 100, 150);
        touch(pager, MotionEvent.ACTION_MOVE, 20, 100, 200);
        touch(pager, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 30, 100, 200);
        touch(pager, MotionEvent.ACTION_UP, 40, 100);
        assertEquals("fingers 50 -> 100 px apart", 2f, page.getScaleX(), 0.01f);
        assertFalse(page.notZoom());

        // A one-finger drag of 50 px on the zoomed page pans the page, giving a positive
        // translation, instead of turning the pager.
        touch(pager, MotionEvent.ACTION_DOWN, 1000, 100);
        touch(pager, MotionEvent.ACTION_MOVE, 1010, 150);
        touch(pager, MotionEvent.ACTION_UP, 1020, 150);
        assertEquals("zoomed page keeps the drag", 1, pager.getCurrentItem());
        assertTrue(page.getTranslationX() > 0);

        touch(pager, MotionEvent.ACTION_DOWN, 2000, 100);
        // Five moves held at x=300 over 100 ms drag the page to its left edge; past that edge the
        // drag goes to the pager, which turns back to item 0.
        for (int i = 1; i < 6; i++)
        {
            touch(pager, MotionEvent.ACTION_MOVE, 2000 + 10 * i, 300);
        }
        touch(pager, MotionEvent.ACTION_UP, 2100, 300);
        assertTrue(page.leftEdge());
        assertEquals("at the left edge the pager turns back", 0, pager.getCurrentItem());
    }

    @Test
    public void q5SwipeFromLeftEdgeClosesActivity()
    {
        activity.setContentView(new TextView(activity));
        SwipeLayout swipe = new SwipeLayout(activity);
        // replaceLayer puts the swipe layout into the decor view, where it can be found by
        // swipeArea.
        swipe.replaceLayer(activity, true);
        idle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        assertSame(swipe, decor.findViewById(com.huawei.R.id.swipeArea));

        // A slow, short drag from x=5 to 60 over 2 s; after 500 ms of looper time the content has
        // slid back to 0 and the activity keeps running.
        touch(swipe, MotionEvent.ACTION_DOWN, 0, 5);
        touch(swipe, MotionEvent.ACTION_MOVE, 1000, 20);
        touch(swipe, MotionEvent.ACTION_MOVE, 2000, 60);
        touch(swipe, MotionEvent.ACTION_UP, 3000, 60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("a slow short swipe slides back", 0f, swipe.getContentX(), 0f);
        assertFalse(activity.isFinishing());

        // The timing matches the first drag, so only the distance differs, 245 px instead of 55,
        // and this time the swipe finishes and the activity is closing.
        touch(swipe, MotionEvent.ACTION_DOWN, 4000, 5);
        touch(swipe, MotionEvent.ACTION_MOVE, 5000, 100);
        touch(swipe, MotionEvent.ACTION_MOVE, 6000, 250);
        touch(swipe, MotionEvent.ACTION_UP, 7000, 250);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(swipe.isSwipeFinished());
        assertTrue(activity.isFinishing());
    }
}
