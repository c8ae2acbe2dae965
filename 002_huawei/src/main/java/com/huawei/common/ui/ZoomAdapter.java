/*
 * Lets the pager reach the page at a position to ask about zoom and edges.
 */
package com.huawei.common.ui;

/**
 * Adapter of a ZoomViewPager: gives the page shown at a position.
 */
public interface ZoomAdapter
{
    SwitchPager currentPager(int position);
}
