package com.zaldator.m18push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaldator.m18mobile.PushNotifier;

/** A tapped push notification: its extras (notifyType, wfId) go to PushNotifier. */
public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotifier.handleNotificationClick(context, intent.getExtras());
    }
}
