/*
 * Each method answers for the page's current zoom and scroll state.
 */
package com.huawei.common.ui;

/**
 * A page that tells its pager whether a drag may switch pages: not zoomed in, or scrolled to an
 * edge.
 */
public interface SwitchPager
{
    boolean notZoom();

    boolean leftEdge();

    boolean rightEdge();
}
