/*
 * Bundles the components for loading a Bitmap from an InputStream. One BitmapStreamDecoder, built
 * from the recycler and format, decodes streams directly and is also reused inside the
 * FileStreamDecoder for files. A BitmapResultEncoder and an InputStreamEncoder complete the set.
 * Each getter returns the same instance on every call.
 */
package com.zaldator.m18mobile;

import android.graphics.Bitmap;

import java.io.File;
import java.io.InputStream;

public class StreamBitmapLoadProvider implements ResourceLoadProvider<InputStream, Bitmap> {

    public final BitmapStreamDecoder streamDecoder;

    public final BitmapResultEncoder bitmapEncoder;

    public final FileStreamDecoder<Bitmap> fileDecoder;

    public final InputStreamEncoder sourceEncoder = new InputStreamEncoder();

    public StreamBitmapLoadProvider(BitmapRecycler bitmapPool, BitmapDecodeFormat arrayPool) {
        this.streamDecoder = new BitmapStreamDecoder(bitmapPool, arrayPool);
        this.bitmapEncoder = new BitmapResultEncoder();
        // Wraps the stream decoder created just above, so this line must stay after that
        // assignment.
        this.fileDecoder = new FileStreamDecoder<>(streamDecoder);
    }

    @Override
    public SourceEncoder<InputStream> getSourceEncoder() {
        return sourceEncoder;
    }

    @Override
    public DataDecoder<File, Bitmap> getFileDecoder() {
        return fileDecoder;
    }

    @Override
    public ResultEncoder<Bitmap> getBitmapEncoder() {
        return bitmapEncoder;
    }

    @Override
    public DataDecoder<InputStream, Bitmap> getStreamDecoder() {
        return streamDecoder;
    }
}
