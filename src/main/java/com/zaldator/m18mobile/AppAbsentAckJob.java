package com.zaldator.m18mobile;

import com.xiaomi.push.service.XMPushService;

/**
 * A Job that send ack back to server if there is no client app to handle the message which should be delivered to client.
 */
public class AppAbsentAckJob extends XMPushService.j {
    private static final String DESC = "send app absent ack message for message." + "";
    public final XMPushService service;
    public final PushMessage message;
    public final String targetPackage;

    public AppAbsentAckJob(int jobId, XMPushService service, PushMessage message, String targetPackage) {
        super(jobId);
        this.service = service;
        this.message = message;
        this.targetPackage = targetPackage;
    }

    @Override
    public String a() {
        return DESC;
    }

    /**
     * Builds an ack for the undelivered message, tags it with the package that had no client, and
     * sends it. On failure it logs the error and passes 10 and the exception to service.a.
     */
    @Override
    public void b() {
        try {
            PushMessage ackMessage = MessageFactory.createAck(service, message);
            ackMessage.getExtras().put("absent_target_package", targetPackage);
            PushSender.send(service, ackMessage);
        } catch (PushException ex) {
            Logger.warn(ex);
            service.a(10, ex);
        }
    }
}
