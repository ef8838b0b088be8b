/*
 * A Kotlin property reference that reads a value by calling its getter with the receiver. Every
 * constructor uses ht4; the last one passes its own receiver, and the others pass rs4.NO_RECEIVER.
 */
package com.zaldator.m18mobile;

import kotlin.SinceKotlin;

public class PropertyReferenceImpl extends ht4 {
    public PropertyReferenceImpl(yu4 existing, String name, String signature) {
        // existing must be an ss4, or the cast throws ClassCastException. Its e() gives the owner,
        // and the last argument is 1 unless existing is a wu4, in which case it is 0.
        super(rs4.NO_RECEIVER, ((ss4) existing).e(), name, signature, !(existing instanceof wu4) ? 1 : 0);
    }

    @Override
    public Object get(Object receiver) {
        return getGetter().call(receiver);
    }

    @SinceKotlin(version = "1.4")
    public PropertyReferenceImpl(Class mutableCollectionClass, String name, String signature, int i) {
        super(rs4.NO_RECEIVER, mutableCollectionClass, name, signature, i);
    }

    @SinceKotlin(version = "1.4")
    public PropertyReferenceImpl(Object receiver, Class mutableCollectionClass, String name, String signature, int i) {
        super(receiver, mutableCollectionClass, name, signature, i);
    }
}
