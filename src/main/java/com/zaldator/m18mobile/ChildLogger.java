package com.zaldator.m18mobile;

import java.util.ArrayList;
import java.util.Map;

/**
 * 子Logger, 输出消息会转发给父Logger
 */
public class ChildLogger extends BaseLogger {

    public final BaseLogger initialParent;
    public BaseLogger parent;
    /**
     * 子Log和父Log共用同一个resource bundle
     */
    public ChildLogger(LoggerManager manager, String name, BaseLogger parent) {
        super(name);
        // initialParent keeps the constructor's parent while parent can be reassigned.
        this.initialParent = parent;
        this.parent = parent;
        this.name = this.name;
        // Sharing the bundle keeps child and parent messages in one resource set; with no parent
        // the bundle is left as super set it.
        if (parent != null) {
            resourceBundle = parent.resourceBundle;
        }
    }

    /**
     * 获取父Log和自己的监听器并返回
     */
    @Override
    public synchronized ArrayList<String> getListeners(boolean includeParent) {
        // Parent listeners come first, then new ones from the registered logger, with this
        // logger's name moved last. If no logger is registered under name, only the parent's list
        // is returned.
        ArrayList<String> r = new ArrayList<>();
        if (parent != null) {
            r.addAll(parent.getListeners(true));
        }
        Map<String, BaseLogger> loggers = LoggerManager.loggers;
        // Taken while holding this logger's lock, so other code must lock in the same order to
        // avoid deadlock.
        synchronized(loggers) {
            BaseLogger logger = loggers.get(name);
            if( logger != null ){
                // get all listeners from this logger and parents
                ArrayList<String> listeners = logger == this ? new ArrayList<String>() : logger.getListeners(true);

                // add listeners that are not already there
                for( String listener : listeners ){
                    if( r.indexOf( listener ) == -1 ){
                        r.add( listener );
                    }
                }
                // ensure this logger's name is added last
                r.remove( name );
                r.add( name );
            }
        }
        return r;
    }

    /**
     * 将输出消息转发给父Logger
     * @param publisher client ID to publish to
     * @param m the log record to publish
     */
    @Override
    public synchronized void publish(String publisher, HostRecord m) {
        // Records are only forwarded; without a parent they are dropped.
        if (parent != null) {
            parent.publish(publisher, m);
        }
    }

    @Override
    public boolean isRoot() {
        return false;
    }

}
