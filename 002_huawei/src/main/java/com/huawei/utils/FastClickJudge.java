package com.huawei.utils;

/**
 * Judges whether a click follows the last accepted one within one second.
 */
public class FastClickJudge {
    private long lastClickTime = 0L;

    public boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Fast clicks leave lastClickTime alone, so the window counts from the last accepted
        // click. A clock that moved backward also counts as a new click.
        if (!(time > lastClickTime && time - lastClickTime < 1000L)) {
            lastClickTime = time;
            return false;
        }
        return true;
    }
}
