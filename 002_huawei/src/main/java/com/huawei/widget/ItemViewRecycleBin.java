/*
 * Pools detached item views by view type so they can be reused. addItemView reads each view's type
 * from its LayoutParams and assigns type 0 when they are not this class's LayoutParams.
 * getItemView takes the most recently added view of a type, and clear empties every pool.
 */
package com.huawei.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ItemViewRecycleBin
{
	protected List<View>[] mItemViews;

	public ItemViewRecycleBin(int viewTypeCount)
	{
		// One list for each type index, from 0 to viewTypeCount-1.
		@SuppressWarnings("unchecked")
		List<View>[] itemViews = (ArrayList<View>[]) new ArrayList[viewTypeCount];
		for (int i = 0; i < viewTypeCount; i++)
		{
			itemViews[i] = new ArrayList<View>();
		}
		mItemViews = itemViews;
	}

	public void addItemView(View v)
	{
		LayoutParams lp = null;
		ViewGroup.LayoutParams vlp = v.getLayoutParams();
		if (vlp instanceof LayoutParams)
		{
			lp = (LayoutParams) vlp;
		}
		else
		{
			// Such views go into the type 0 pool.
			lp = newLayoutParams(v.getLayoutParams(), 0);
			v.setLayoutParams(lp);
		}
		mItemViews[lp.viewType].add(v);
	}

	public View getItemView(int type)
	{
		// A type past the last pool gives null instead of throwing.
		if (type >= mItemViews.length) return null;

		List<View> items = mItemViews[type];
		if (items.isEmpty()) return null;

		int lastIndex = items.size() - 1;
		// Taking from the end returns the newest view and avoids shifting the list.
		return items.remove(lastIndex);
	}

	public LayoutParams newLayoutParams(ViewGroup.LayoutParams params, int viewType)
	{
		if (params instanceof LayoutParams)
		{
			return (LayoutParams) params;
		}
		else if (null != params)
		{
			return new LayoutParams(params, viewType);
		}
		else
		{
			// With no params, the width matches the parent and the height wraps its content.
			return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, viewType);
		}
	}

	public void clear()
	{
		for (List<View> items : mItemViews)
			items.clear();
	}

	public static class LayoutParams extends LinearLayout.LayoutParams
	{
		/** view type index */
		public int viewType;

		public LayoutParams(int width, int height, int viewType)
		{
			super(width, height);
			this.viewType = viewType;
		}

		public LayoutParams(ViewGroup.LayoutParams params, int viewType)
		{
			super(params);
			this.viewType = viewType;
		}
	}
}
