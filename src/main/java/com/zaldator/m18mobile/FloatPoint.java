/*
 * A mutable float x/y pair, reused through a shared static object pool created with capacity 256
 * and a replenish percentage of 0.5. obtain takes a pooled instance and overwrites both
 * coordinates, and recycle hands it back. A point must not be used after it is recycled.
 */
package com.zaldator.m18mobile;

public final class FloatPoint extends ObjectPool.Poolable {

	/**
	 * A FloatPoint object pool.
	 */
	public static ObjectPool<FloatPoint> pool;

	static {
		pool = ObjectPool.create(256, new FloatPoint(0, 0));
		pool.setReplenishPercentage(0.5f);
	}

	public FloatPoint() {
	}

	/**
	 * Returns an instance of FloatPoint with values x and y.
	 */
	public static FloatPoint obtain(float x, float y) {
		FloatPoint result = pool.get();
		result.x = x;
		result.y = y;
		return result;
	}

	public static void recycle(FloatPoint instance) {
		pool.recycle(instance);
	}

	public float x;
	public float y;

	public FloatPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public ObjectPool.Poolable newInstance() {
		return new FloatPoint(0, 0);
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		else if (this == o) {
			return true;
		}
		else if (o instanceof FloatPoint) {
			final FloatPoint point = (FloatPoint) o;
			return this.x == point.x && this.y == point.y;
		}
		return false;
	}

	@Override
	public int hashCode() {
		return Float.floatToIntBits(x) ^ Float.floatToIntBits(y);
	}

	@Override
	public String toString() {
		// Prints x, then the letter x, then y, so (1.5, 2) prints as "1.5x2.0".
		return x + "x" + y;
	}
}
