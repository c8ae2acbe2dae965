/*
 * Checks that ScaleAnimControl runs its hide animation on the view, calls onHidden and leaves the
 * view GONE when that ends, and that show makes the view VISIBLE at once.
 */
package com.huawei.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.animation.Transformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The FAB hides and shows through the fab_* animations from res/anim. */
@RunWith(RobolectricTestRunner.class)
public class ScaleAnimControlTest
{
    @Test
    public void hideEndsGoneAndShowEndsVisible()
    {
        View fab = new View(RuntimeEnvironment.getApplication());
        ScaleAnimControl control = new ScaleAnimControl(fab);
        boolean[] seen = new boolean[2];

        control.hide(new ScaleAnimControl.OnChangedListener()
        {
            public void onHidden() { seen[0] = true; }
            public void onShown() { }
        });
        // A duration of 200 ms shows that the hide animation was loaded from resources and set on
        // the view.
        assertEquals("the hide animation is loaded and started", 200L, fab.getAnimation().getDuration());
        // Stepping at 0 ms starts the animation; stepping at 1000 ms, well past its 200 ms length,
        // ends it and fires the end callback on the same thread.
        fab.getAnimation().getTransformation(0L, new Transformation());
        fab.getAnimation().getTransformation(1000L, new Transformation());
        assertTrue(seen[0]);
        assertEquals(View.GONE, fab.getVisibility());

        control.show(new ScaleAnimControl.OnChangedListener()
        {
            public void onHidden() { }
            public void onShown() { seen[1] = true; }
        });
        // Visibility is checked right after show, before its animation has run; seen[1] is never
        // asserted.
        assertEquals(View.VISIBLE, fab.getVisibility());
    }
}
