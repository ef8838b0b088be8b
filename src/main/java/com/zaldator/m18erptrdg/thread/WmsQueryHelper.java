/*
 * Counts ThreadFinishedEvent deliveries on the main thread and posts one QueryFinishedEvent when
 * the count reaches six; it must be registered with EventBus to receive them.
 */
package com.zaldator.m18erptrdg.thread;

import com.zaldator.m18mobile.QueryFinishedEvent;
import com.zaldator.m18mobile.ThreadFinishedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WmsQueryHelper {

    public int finishedCount;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadFinishedEvent(ThreadFinishedEvent event) {
        finishedCount += 1;
        // The equality check posts only on the sixth event; a seventh or later event posts
        // nothing.
        if (finishedCount == 6) {
            EventBus.getDefault().post(new QueryFinishedEvent());
        }
    }
}
