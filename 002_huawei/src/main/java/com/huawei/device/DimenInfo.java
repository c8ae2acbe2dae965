/*
 * Keeps the soft keyboard height in a static field backed by private preferences. The height never
 * falls below a default of three eighths of the screen height; for example, 1920 px gives 5760 >>
 * 3 = 720.
 */
package com.huawei.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.common.res.LocContext;

/**
 * 
 * 维度（高、宽、大小等）相关
 * 
 */
public class DimenInfo {
    // 　全局的preferences
    static SharedPreferences preferences = LocContext.getContext()
            .getSharedPreferences("$_eSpaceCfg_dimens", Context.MODE_PRIVATE);
    
    // 默认的软键盘高度，按显示高度的3/8计
    static int defSoftBoardHeight = DeviceManager.getScreenHeight() * 3 >> 3;

    // 保存中间到内存，避免Ｉｏ操作
    static int softBoardHeight = 0;// 软键盘高度； 默认为零

    /**
     * 保存软键盘高度
     */
    public static void saveSoftBoardHeight(int height) {
        // Heights below the default, or equal to the cached one, are ignored, so only new
        // plausible values are cached and persisted.
        if (softBoardHeight != height && height >= defSoftBoardHeight) {
            softBoardHeight = height;

            // 存储在本地，下次可以直接使用而不用计算
            String key = "softBoardHeight";
            preferences.edit().putInt(key, height).apply();
        }
    }

    /**
     * 获取软键盘高度
     */
    public static int getSoftBoardHeight() {
        // 0 means not yet loaded. Once the field is set, later calls skip the preferences read.
        if (0 != softBoardHeight) {
            return softBoardHeight;
        }

        String key = "softBoardHeight";
        softBoardHeight = preferences.getInt(key, 0);
        if (defSoftBoardHeight > softBoardHeight) {
            // 小于默认值，使用默认值
            softBoardHeight = defSoftBoardHeight;
            // 记录一下这个默认值
            preferences.edit().putInt(key, softBoardHeight).apply();
        }

        return softBoardHeight;
    }
}
