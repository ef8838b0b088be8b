/*
 * A mutable x,y pair taken from a shared pool created with 32 instances, so drawing code need not
 * allocate points. Callers obtain one through obtainDefault, obtainWith or copyOf and hand it back
 * with recycle.
 */
package com.zaldator.m18mobile;

public class PooledPoint extends ObjectPool.Poolable {
    public float x;
    public float y;
    public static ObjectPool<PooledPoint> pool;

    static {
        // Both the template instance and createInstance produce points at (0, 0).
        pool = ObjectPool.create(32, new PooledPoint(0.0F, 0.0F));
        pool.setReplenishPercentage(0.5F);
    }

    public PooledPoint(){
    }

    public static PooledPoint obtainDefault() {
        return pool.get();
    }

    public static PooledPoint obtainWith(float x, float y) {
        PooledPoint marker = pool.get();
        marker.x = x;
        marker.y = y;

        return marker;
    }

    public static void recycle(PooledPoint obj) {
        pool.recycle(obj);
    }

    public PooledPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static PooledPoint copyOf(PooledPoint point) {
        // The fields are copied into a separate pooled instance, so changing the result leaves the
        // argument as it was.
        PooledPoint marker = pool.get();
        marker.x = point.x;
        marker.y = point.y;

        return marker;
    }

    @Override
    public ObjectPool.Poolable createInstance() {
        return new PooledPoint(0.0F, 0.0F);
    }

}
