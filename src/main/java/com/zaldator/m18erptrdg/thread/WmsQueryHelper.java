package com.zaldator.m18erptrdg.thread;

import com.zaldator.m18mobile.QueryFinishedEvent;
import com.zaldator.m18mobile.ThreadFinishedEvent;
import com.zaldator.m18mobile.i46;
import com.zaldator.m18mobile.u36;

import org.greenrobot.eventbus.Subscribe;

public class WmsQueryHelper {

    public int finishedCount;

    /**
     * Posts QueryFinishedEvent exactly once, on the sixth event. The count is never reset, so
     * further events post nothing.
     */
    @Subscribe(threadMode = i46.MAIN)
    public void onThreadFinishedEvent(ThreadFinishedEvent event) {
        finishedCount += 1;
        if (finishedCount == 6) {
            u36.c().k(new QueryFinishedEvent());
        }
    }
}
