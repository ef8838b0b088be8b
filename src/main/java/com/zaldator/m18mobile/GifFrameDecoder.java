/*
 * Decodes a GIF resource into a Bitmap resource. It takes the resource's next frame and wraps it
 * with the shared bitmap pool through GifFrameLoader.obtain; the requested width and height are
 * ignored.
 */
package com.zaldator.m18mobile;

import android.graphics.Bitmap;

public class GifFrameDecoder implements ResourceDecoder<GifResource, Bitmap> {

    public final BitmapPool bitmapPool;

    /**
     * Constructor.
     *
     * @param bitmapPool The {@link BitmapPool} handed to each decoded frame resource.
     */
    public GifFrameDecoder(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Resource<Bitmap> decode(GifResource resource, int width, int height) {
        return GifFrameLoader.obtain(resource.getNextFrame(), bitmapPool);
    }

    @Override
    public String getId() {
        return "GifFrameResourceDecoder.com.bumptech.glide.load.resource.gif";
    }
}
