/*
 * A Handler on the given Looper that processes pending push sync work for one app id at a time.
 * msg.obj carries the app id and arg1 carries the ordinal of an nz3 sync type. Under a lock on
 * zy3.class it consults zy3's state for the manager. While the app's count is below 10, it resends
 * the sync through hz3.s for a type whose state is "syncing", then calls g. At 10 or more it calls
 * h instead and sends nothing.
 */
package com.zaldator.m18mobile;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;

public class SyncHandler extends Handler {

    public final hz3 manager;

    public SyncHandler(hz3 manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Because this overrides dispatchMessage without calling super, messages other than 19 and
        // any posted Runnables are dropped, and handleMessage is never reached.
        if (msg.what == 19) {
            String appId = (String) msg.obj;
            int type = msg.arg1;
            // The lock spans the check, the count read and the update, so they happen as one step
            // with respect to other code that locks zy3.class.
            synchronized (zy3.class) {
                // An app id that fails this check is ignored, and its state is left as it was.
                if (!zy3.b(hz3.c(manager)).f(appId)) {
                    return;
                }
                int times = zy3.b(hz3.c(manager)).a(appId);
                // For example, a count of 9 still sends the sync and calls g, while a count of 10
                // calls h only.
                if (times < 10) {
                    String data = "";
                    if (msg.getData() != null) {
                        // Message.getData creates an empty Bundle when none is set. When the extra
                        // is absent, getString returns null, and that null is the value later put
                        // into the params.
                        data = msg.getData().getString("third_sync_reason");
                    }
                    if (nz3.DISABLE_PUSH.ordinal() == type && "syncing".equals(zy3.b(hz3.c(manager)).c(nz3.DISABLE_PUSH))) {
                        // The enable and disable branches pass true and no params; the token
                        // upload branches below pass false and a map from xz3.e.
                        hz3.s(manager, appId, nz3.DISABLE_PUSH, true, null);
                    } else if (nz3.ENABLE_PUSH.ordinal() == type && "syncing".equals(zy3.b(hz3.c(manager)).c(nz3.ENABLE_PUSH))) {
                        hz3.s(manager, appId, nz3.ENABLE_PUSH, true, null);
                    } else if (nz3.UPLOAD_HUAWEI_TOKEN.ordinal() == type && "syncing".equals(zy3.b(hz3.c(manager)).c(nz3.UPLOAD_HUAWEI_TOKEN))) {
                        // 同步华为token
                        HashMap<String, String> params = xz3.e(
                                hz3.c(manager),
                                tz3.ASSEMBLE_PUSH_HUAWEI);
                        // The Huawei, COS and FTOS uploads add the reason; the FCM upload sends
                        // its map without it.
                        params.put("third_sync_reason", data);
                        hz3.s(manager, appId, nz3.UPLOAD_HUAWEI_TOKEN, false, params);
                    } else if (nz3.UPLOAD_FCM_TOKEN.ordinal() == type && "syncing".equals(zy3.b(hz3.c(manager)).c(nz3.UPLOAD_FCM_TOKEN))) {
                        // 同步FCM token
                        hz3.s(manager, appId, nz3.UPLOAD_FCM_TOKEN, false, xz3.e(
                                hz3.c(manager),
                                tz3.ASSEMBLE_PUSH_FCM));
                    } else if (nz3.UPLOAD_COS_TOKEN.ordinal() == type && "syncing".equals(zy3.b(hz3.c(manager)).c(nz3.UPLOAD_COS_TOKEN))) {
                        HashMap<String, String> params = xz3.e(
                                hz3.c(manager),
                                tz3.ASSEMBLE_PUSH_COS);
                        params.put("third_sync_reason", data);
                        hz3.s(manager, appId, nz3.UPLOAD_COS_TOKEN, false, params);
                    } else if (nz3.UPLOAD_FTOS_TOKEN.ordinal() == type && "syncing".equals(zy3.b(hz3.c(manager)).c(nz3.UPLOAD_FTOS_TOKEN))) {
                        HashMap<String, String> params = xz3.e(
                                hz3.c(manager),
                                tz3.ASSEMBLE_PUSH_FTOS);
                        params.put("third_sync_reason", data);
                        hz3.s(manager, appId, nz3.UPLOAD_FTOS_TOKEN, false, params);
                    }
                    // Runs after the branch chain even when the type matched no branch or its
                    // state was not "syncing", so g is called whether or not a sync was sent.
                    zy3.b(hz3.c(manager)).g(appId);
                } else {
                    zy3.b(hz3.c(manager)).h(appId);
                }
            }
        }
    }
}
