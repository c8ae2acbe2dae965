/*
 * Records and reads SDK abilities as boolean preference entries named after each Ability constant.
 */
package com.huawei.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.common.res.LocContext;
import com.huawei.module.SDKConfigParam.Ability;

/**
 * The abilities switched on for this SDK, kept in the SDK's settings (the preferences
 * CommonVariables uses) under the ability's name, so they survive a restart. An ability never
 * recorded is off.
 */
public final class ServiceFeature
{
    private static final String PREFS = "$_eSpaceCfg";

    private ServiceFeature()
    {
    }

    /**
     * Fetched anew on each call through LocContext, so it also works before LocService.init by
     * using LocContext's fallback context.
     */
    private static SharedPreferences prefs()
    {
        return LocContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isSupport(Ability ability)
    {
        return null != ability && prefs().getBoolean(ability.name(), false);
    }

    public static void addFeature(Ability ability)
    {
        if (null != ability)
        {
            // commit writes synchronously, so the flag is stored before this returns; a null
            // ability is ignored.
            prefs().edit().putBoolean(ability.name(), true).commit();
        }
    }
}
