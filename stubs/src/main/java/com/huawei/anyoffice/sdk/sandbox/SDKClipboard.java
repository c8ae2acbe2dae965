// Stand-in for the AnyOffice SDK (com.huawei.anyoffice.sdk): keeps the app's clipboard content from
// other apps: onPause takes it off the system clipboard, onResume puts it back.
package com.huawei.anyoffice.sdk.sandbox;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public final class SDKClipboard
{
    private static final SDKClipboard INSTANCE = new SDKClipboard();
    private ClipData saved;

    private SDKClipboard() {}

    public static SDKClipboard getInstance() { return INSTANCE; }

    public synchronized void onPause(Context context)
    {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null && cm.hasPrimaryClip()) {
            saved = cm.getPrimaryClip();
            cm.clearPrimaryClip();
        }
    }

    public synchronized void onResume(Context context)
    {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null && saved != null) {
            cm.setPrimaryClip(saved);
            saved = null;
        }
    }
}
