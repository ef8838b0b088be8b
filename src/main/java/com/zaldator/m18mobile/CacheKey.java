/*
 * Pairs a key object with a listener so the pair can serve as a hash key: equality needs the very
 * same key object (compared with ==) and an equal listener, while `active` starts true and is
 * volatile.
 */
package com.zaldator.m18mobile;

 public final class CacheKey {

     public final Object key;
     public final ListenerInfo listener;

     public volatile boolean active;

     public CacheKey(final Object key, final ListenerInfo listener) {
         this.key = key;
         this.listener = listener;
         active = true;
     }

     @Override
     public boolean equals(final Object o) {
         return (o instanceof CacheKey)
                 && ((CacheKey) o).key == key
                 && ((CacheKey) o).listener.equals(listener);
     }

     @Override
     public int hashCode() {
         return key.hashCode() + listener.signature.hashCode();
     }
 }
