/*
 * Keeps a list smooth by putting off full refreshes and per-row loading while it scrolls.
 * setListView must come first: it installs a scroll listener that records the scroll state and
 * passes each event on to the listener the list already had. When the state turns idle, visible
 * data rows are handed to onLoadForView and any refresh held back during the scroll is sent. Keys
 * saved with saveComplexActionKey let subclasses skip heavy work during a fling unless it was
 * already done for that key.
 */
package com.huawei.widget;

import android.content.res.Resources;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.huawei.utils.InvokeUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * 
 * Adapter for fluent ListView, must call method setListView before use
 */
public abstract class FluentAdapter extends SingleUpdateAdapter
{
	/**
	 * Bound by setListView and null until then; methods that need it throw
	 * Resources.NotFoundException.
	 */
	private ListView mListView;
	
	// a notifyDataSetChanged deferred until the list stops scrolling
	private boolean needNotifyDataSetChanged = false;
	
	// keys of complex actions that have already been executed
	private Set<String> complexActionDone;

	private AbsListView.OnScrollListener childScrollListener;
	
	/**
	 * Call this before any scroll events matter: until then saveComplexActionKey does nothing and
	 * isComplexActionDone returns false. Calling it also drops all saved keys and any held-back
	 * refresh.
	 */
	public void setListView(ListView lv)
	{
		this.mListView = lv;
		this.needNotifyDataSetChanged = false;
		this.complexActionDone = new HashSet<String>();
		addOnScrollListener();
	}

	private void addOnScrollListener()
	{
		if (null == mListView)
		{
			throw new Resources.NotFoundException("Hw_Fluent>no available ListView!");
		}

		// keep the listener already set on the list view and forward events to it
		childScrollListener = null;
		// The list's current listener is read by field name through InvokeUtil; a null or any
		// non-listener value leaves nothing to pass events on to.
		Object l = InvokeUtil.getField(mListView, "mOnScrollListener");
		if (l instanceof AbsListView.OnScrollListener)
		{
			childScrollListener = (AbsListView.OnScrollListener) l;
		}
		
		// The old listener now gets events only through the forwarding in OnFluentScrollListener.
		mListView.setOnScrollListener(new OnFluentScrollListener());
	}
	
	// SCROLL_STATE_IDLE
	private int lastScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
	
	public boolean isScrollIdle()
	{
		return AbsListView.OnScrollListener.SCROLL_STATE_IDLE == lastScrollState;
	}
	
	public boolean isScrollTouch()
	{
		return AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == lastScrollState;
	}
	
	public boolean isScrollFling()
	{
		return AbsListView.OnScrollListener.SCROLL_STATE_FLING == lastScrollState;
	}

	/**
	 * Set by onScroll; isStateException tests it for 0 during a touch scroll.
	 */
	private int mFirstVisibleItem = 0;

	// error state in which notifyDataSetChanged would not be performed
	private boolean isStateException()
	{
		// SCROLL_STATE_TOUCH_SCROLL
		return 0 == mFirstVisibleItem && isScrollTouch();
	}
	
	public void saveComplexActionKey(String key)
	{
		if (null != complexActionDone)
		{
			complexActionDone.add(key);
		}
	}
	
	public boolean isComplexActionDone(String key)
	{
		return null != complexActionDone && complexActionDone.contains(key);
	}
	
	/**
	 * Example: during a fling, a key never saved gives false and a saved key gives true; when idle
	 * or touch scrolling the result is always true.
	 */
	public boolean canDoComplexAction(String key)
	{
		return !isScrollFling() || isComplexActionDone(key);
	}

	public void onScrollStateChange()
	{
		if (!isScrollIdle())
		{
			return;
		}
		onLoadForEach();
	}
	
	private void onLoadForEach()
	{
		if (null == mListView)
		{
			throw new Resources.NotFoundException("Hw_Fluent>no available ListView!");
		}

		int offset = mListView.getHeaderViewsCount();
		// Rows at or past the first visible position plus the adapter's count end the loop.
		int appearPosition = mListView.getFirstVisiblePosition() + getCount();

		for (int i = 0; i < getChildCount(); i++)
		{
			View childView = getChildAt(i);

			if (null == childView) continue;

			// Position counts header rows, so it is shifted by offset before use.
			int pos = getPositionForView(childView);

			// header rows (and -1, no position) are not data rows
			if (offset <= pos)
			{
				if (appearPosition <= pos)
				{
					break;
				}
				// Example: with 1 header, the child at list position 3 becomes data index 2.
				pos -= offset;
				onLoadForView(childView, pos);
				
				// Stops early once onLoadForView or a new scroll event has moved the state off
				// idle.
				if (!isScrollIdle())
				{
					break;
				}
			}
		}

	}

	/**
	 * IDLE must save paramters, if items changed need execute again
	 * @param view child view
	 * @param pos position in data
	 */
	public void onLoadForView(View view, int pos)
	{
	}

	@Override
	public void notifyDataSetChanged()
	{
		if (null != mListView && !isScrollIdle())
		{
			// A count change is refreshed at once even mid-scroll.
			if (mListView.getCount() != getCount())
			{
				// listview refresh automatically
				needNotifyDataSetChanged = false;
				super.notifyDataSetChanged();
			}
			else if (isStateException())
			{
				// Touch scrolling at the top: the state is forced to idle so the refresh goes
				// through, and the isScroll checks report idle until the next state change.
				lastScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
				needNotifyDataSetChanged = false;
				super.notifyDataSetChanged();
			}
			else
			{
				// Held back until onScrollStateChanged next reports idle.
				needNotifyDataSetChanged = true;
			}
		}
		else
		{
			needNotifyDataSetChanged = false;
			super.notifyDataSetChanged();
		}
	}
	
	/**
	 * Uses the bound list, so it throws before setListView.
	 */
	public void updateSingle(int p)
	{
	    updateSingle(mListView, p);
	}

	public boolean isLocatedAtBottom()
	{
		if (null == mListView)
		{
			throw new Resources.NotFoundException("Hw_Fluent>no available ListView!");
		}
		
        // At bottom when the count (headers and footers included) is at most last visible position plus one.
        return mListView.getCount() <= 
        	(mListView.getLastVisiblePosition() + 1);
	}

	private class OnFluentScrollListener implements AbsListView.OnScrollListener
	{
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState)
		{			
			// Recorded first so onScrollStateChange and the forwarded listener both see the new
			// state.
			lastScrollState = scrollState;

			onScrollStateChange();

			if (null != childScrollListener)
			{
				childScrollListener.onScrollStateChanged(view, scrollState);
			}

			if (needNotifyDataSetChanged && isScrollIdle())
			{
				needNotifyDataSetChanged = false;
				// Calls the parent's method directly, skipping this class's hold-back checks.
				FluentAdapter.super.notifyDataSetChanged();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
				int totalItemCount)
		{
			mFirstVisibleItem = firstVisibleItem;
			
			if (null != childScrollListener)
			{
				childScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		}
		
	}

	private int getChildCount()
	{
		return null == mListView ? 0 : mListView.getChildCount();
	}

	private View getChildAt(int index)
	{
		return null == mListView ? null : mListView.getChildAt(index);
	}
	
	public int getPositionForView(View v)
	{
		if (null == mListView)
		{
			throw new Resources.NotFoundException("Hw_Fluent>no available ListView!");
		}
		// The result counts header rows, as onLoadForEach expects.
		return mListView.getPositionForView(v);
	}
}
