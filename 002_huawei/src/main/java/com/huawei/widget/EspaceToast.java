/*
 * Shows a short toast for a string resource, and does nothing when the context is null.
 */
package com.huawei.widget;

import android.content.Context;
import android.widget.Toast;

public final class EspaceToast
{
    private EspaceToast()
    {
    }

    /** Shows the text resource briefly; call on the main thread. */
    public static void showToast(Context context, int resId)
    {
        if (null != context)
        {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }
}
