package com.huawei.widget;

import android.animation.ObjectAnimator;

/**
 * Supplies separate expand and collapse animators for the action menus, each with its own start
 * delay.
 */
public interface IFabAnimator {

	/**
	 * Initial Animator of Actions active;
	 */
	public void buildDefaultAnimator();

	/**
	 * Set start delay of action menus expand animator
	 * @param delay
	 */
	public void setExpandStartDelay(long delay);

	/**
	 * Set start delay of action menus collapse animator
	 * @param delay
	 */
	public void setCollapseStartDelay(long delay);
	
	/**
	 * Obtain the Object Animator of Action's Expanding or Collapsing
	 * 
	 * @param isExpand
	 *          True if you need expand animator, false if you need collapse animator
	 * @return Corresponding animator
	 */
	public ObjectAnimator getAnimator(boolean isExpand);
}
