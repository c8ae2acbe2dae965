// Stand-in for the TUP VoIP engine's Android audio device (com.huawei.AudioDeviceAndroid): its
// receiver follows wired headset and Bluetooth SCO broadcasts and moves the engine's audio route.
package com.huawei;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import tupsdk.TupCallManager;

public class AudioDeviceAndroid
{
    private boolean headset, bluetooth;

    public final BroadcastReceiver broadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = String.valueOf(intent.getAction());
            if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
                headset = intent.getIntExtra("state", 0) == 1;
            } else if (action.equals(AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED)) {
                bluetooth = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, 0)
                        == AudioManager.SCO_AUDIO_STATE_CONNECTED;
            } else {
                return;
            }
            TupCallManager.deviceRouteChanged(bluetooth ? TupCallManager.ROUTE_BLUETOOTH
                    : headset ? TupCallManager.ROUTE_HEADSET : TupCallManager.ROUTE_EARPIECE);
        }
    };
}
