/*
 * Broadcast receiver that logs every intent extra when INFO logging is on, then rebuilds the SMS
 * text from the raw protocol data units in the pdus extra. Each unit is parsed on its own and the
 * bodies are joined in arrival order, so a message split over several units comes out whole. Any
 * failure, including missing extras, is caught and printed instead of being thrown.
 */
package com.litesuits.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsMessage;

import android.util.Log;

/**
 * SMS interception broadcast[Permission required] Interface to listen to SMS messages broadcast<br>
 */
public class SmsReceiver extends BroadcastReceiver {
    private static final String TAG = SmsReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The per-key dump runs only when INFO logging is on for TAG, and it reads the extras
            // bundle a second time.
            if (Log.isLoggable(TAG, Log.INFO)) {
                Log.i(TAG, "收到广播：" + intent.getAction());
                Bundle be = intent.getExtras();
                for (String k : be.keySet()) {
                    Log.i(TAG, k + " : " + be.get(k));
                }
            }

            Bundle extras = intent.getExtras();
            // The cast expects an array of byte arrays; any other shape throws ClassCastException,
            // which the outer catch absorbs.
            Object[] objectArray = (Object[]) extras.get("pdus");
            if (objectArray != null) {
                String str = "";
                if (Build.VERSION.SDK_INT >= 4) {
                    SmsMessage[] messages = new SmsMessage[objectArray.length];
                    for (int i = 0; i < messages.length; i++) {
                        messages[i] = SmsMessage.createFromPdu((byte[]) objectArray[i]);
                        // For two units whose bodies are "Hel" and "lo", str ends as "Hello".
                        str = str + messages[i].getMessageBody();
                        messages[i].getOriginatingAddress();
                        messages[i].getServiceCenterAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
