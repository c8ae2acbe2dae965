package com.huawei.widget;

import android.content.res.Resources;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.huawei.ecs.mtk.log.Logger;

public abstract class SingleUpdateAdapter extends BaseAdapter
{
	/**
	 * Refreshes a single visible item by calling
	 * <code>getView(position, child, parent)</code> with its current child view.
	 * @param	mListView
	 * list view showing this adapter's data
	 * @param	pos
	 * index of the item in the data
	 */
	public void updateSingle(ListView mListView, int pos)
	{
		if (null == mListView)
		{
			throw new Resources.NotFoundException("Hw_Fluent>no available ListView!");
		}
		
		// Negative positions are logged and ignored.
		if (-1 >= pos)
		{
			Logger.info("eSpaceService", "Hw_Fluent>no item!");
			return;
		}
		// Turns the visible range into data indices, e.g. first visible 5 with 1 header gives 4.
		int minPos = mListView.getFirstVisiblePosition();// multiple row visible
		minPos -= mListView.getHeaderViewsCount();
		int maxPos = mListView.getLastVisiblePosition();// multiple row visible
		maxPos -= mListView.getHeaderViewsCount();
		
		if (pos >= minPos && pos <= maxPos)
		{
			// index among the visible children
			int p = pos - minPos;
			// 一時ビューの数
			int childCount = mListView.getChildCount();
			// Clamps to the last child when the index runs past the children.
			if (childCount <= p) p = childCount - 1;

			View convertView  = mListView.getChildAt(p);

			if (null != convertView)
			{
				// The returned view is discarded, so getView must update convertView in place to
				// have any effect.
				getView(pos, convertView, mListView);
			}
		}
		else
		{
		    Logger.info("eSpaceService", "Hw_Fluent>not visible!");
		}
	}
	
}
