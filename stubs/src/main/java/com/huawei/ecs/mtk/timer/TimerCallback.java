// Stand-in for the maker's toolkit (ecs.mtk): what a TimerManager runs when a timer fires.
package com.huawei.ecs.mtk.timer;

public abstract class TimerCallback
{
    /** called on the timer's thread with the param given to schedule() */
    public abstract void onTimer(Object param);
}
