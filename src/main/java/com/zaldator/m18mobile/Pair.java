/*
 * Immutable key-value pair with null-safe equality, serializable when both elements are.
 */
package com.zaldator.m18mobile;

import java.io.Serializable;

public final class Pair<K,V> implements Serializable {
    public final K key;
    public final V value;

    public Pair(K key, V value) {
        this.key = key;
        this.value = value;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public boolean equals(Object o) {
        if(!(o instanceof Pair)) {
            return false;
        } else {
            Pair other = (Pair)o;
            return (this.key == null ? other.key == null : this.key.equals(other.key)) && (this.value == null ? other.value == null : this.value.equals(other.value));
        }
    }

    @Override
    public int hashCode() {
        // XOR of the two hashes, so Pair(a, b) and Pair(b, a) hash alike, and any pair whose key
        // and value share a hash gives 0.
        return (this.key == null ? 0 : this.key.hashCode()) ^ (this.value == null ? 0 : this.value.hashCode());
    }

    @Override
    public String toString() {
        // Prints as key=value, with null shown as "null".
        return key + "=" + value;
    }
}
