/*
 * Static mutable holder for one shared Proxy; null until something assigns it.
 */
package com.zaldator.m18mobile;

import java.net.Proxy;

public final class ProxyHolder {

    public static Proxy proxy;

}
