package com.zaldator.m18mobile;

public abstract class FloatBuffer<T> {
    public final float[] data;
    public int mPosition = 0;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;

    public void reset() {
        this.mPosition = 0;
    }

    public void setScale(float f, float f2) {
        this.scaleX = f;
        this.scaleY = f2;
    }

    public int capacity() {
        return this.data.length;
    }

    /**
     * The capacity is fixed here; reset only rewinds mPosition and leaves data untouched.
     */
    public FloatBuffer(int i) {
        this.mPosition = 0;
        this.data = new float[i];
    }
}
