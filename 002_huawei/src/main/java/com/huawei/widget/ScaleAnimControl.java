/*
 * Shows and hides one view with scale animations from resources, each set to 200 ms. beHiding is
 * set when the hide animation starts and cleared when it ends. It lets show interrupt a running
 * hide and makes a second hide report hidden at once. The optional OnChangedListener is told when
 * the view ends up shown or hidden, and is told at once if the view already is.
 */
package com.huawei.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.huawei.R;

public class ScaleAnimControl
{
	private boolean beHiding;
	private View mView;
	Context context;

	public ScaleAnimControl(View view)
	{
		this.context = view.getContext();
		mView = view;
	}

	public void hide()
	{
		hide(null);
	}

	public void hide(OnChangedListener onChangedListener)
	{
		// Already hiding or not visible: report hidden at once without a second animation.
		if (beHiding || (View.VISIBLE != mView.getVisibility()))
		{
			if (null != onChangedListener)
			{
				onChangedListener.onHidden();
			}
			return;
		}

		Animation anim = loadAnimation(R.anim.fab_hide_out);

		// If no animation loads, the listener is not called.
		if (null == anim) return;

		anim.setDuration(200L);
		anim.setAnimationListener(new AnimationListenerAdapter()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
				beHiding = true;
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				beHiding = false;
				// GONE is set only at the end, so the view stays visible while it scales out.
				mView.setVisibility(View.GONE);

				if (null != onChangedListener)
				{
					onChangedListener.onHidden();
				}
			}
		});
		mView.startAnimation(anim);
	}

	public void show()
	{
		show(null);
	}

	public void show(OnChangedListener onChangedListener)
	{
		// Visible and not in the middle of a hide counts as already shown.
		if ((View.VISIBLE == mView.getVisibility()) && !beHiding)
		{
			if (null != onChangedListener)
			{
				onChangedListener.onShown();
			}
			return;
		}

		Animation anim = loadAnimation(R.anim.fab_show_in);

		if (null == anim) return;

		anim.setDuration(200L);
		anim.setAnimationListener(new AnimationListenerAdapter()
		{
			@Override
			public void onAnimationEnd(Animation animation)
			{
				if (null != onChangedListener)
				{
					onChangedListener.onShown();
				}
			}
		});
		// Clearing first stops a running hide animation before the view is made visible and the
		// show animation starts.
		mView.clearAnimation();
		mView.setVisibility(View.VISIBLE);
		mView.startAnimation(anim);
	}
	

	Animation loadAnimation(int id)
	{
		return AnimationUtils.loadAnimation(context, id);
	}


	
	public static interface OnChangedListener
	{
		void onShown();

		void onHidden();
	}
	
	/**
	 * Empty bodies let the anonymous listeners override only the callbacks they use.
	 */
	static class AnimationListenerAdapter implements Animation.AnimationListener
	{
		
	    @Override
	    public void onAnimationStart(Animation animation)
	    {
	    }
	    
	    @Override
	    public void onAnimationEnd(Animation animation)
	    {
	    }
	    
	    @Override
	    public void onAnimationRepeat(Animation animation)
	    {
	    }
	}
}
