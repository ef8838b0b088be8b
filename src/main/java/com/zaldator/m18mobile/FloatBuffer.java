/*
 * Fixed-size float array with a write position and x and y scale factors; reset rewinds the
 * position to zero without clearing values, and capacity is the array length.
 */
package com.zaldator.m18mobile;

public abstract class FloatBuffer<T> {
    public final float[] data;
    public int mPosition = 0;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;

    public void reset() {
        this.mPosition = 0;
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public int capacity() {
        return this.data.length;
    }

    public FloatBuffer(int capacity) {
        this.mPosition = 0;
        this.data = new float[capacity];
    }
}
