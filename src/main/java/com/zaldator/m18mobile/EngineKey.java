/*
 * Identifies one load result by its source id and signature, the target width and height, and the
 * ids of its decoder, transcoder, encoder, transformation, options and source encoder. equals and
 * hashCode compare the components by their getId() strings rather than by instance, so they stay
 * consistent with each other. updateDigest writes the signature, id, size and the decoder,
 * transcoder, encoder, transformation and source-encoder ids to a MessageDigest in a fixed order.
 * getOriginalKey gives a coarser key built from id and signature alone. The hash code, string form
 * and original key are each computed on first use and kept in public fields.
 */
package com.zaldator.m18mobile;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Cache key built from a source id, its signature, the target size and the ids of the components used to load it.
 */
public class EngineKey implements CacheKey {

    /**
     * Must be non-null, because equals, hashCode, toString and updateDigest all dereference it.
     */
    public final String id;
    public final int width;
    public final int height;
    /**
     * Must be non-null. It is compared with equals and is written to the digest before the id.
     */
    public final CacheKey signature;

    /**
     * Takes part in key calculations only through getId(). A null value counts as an empty id, or
     * as 0 in the hash.
     */
    public final SourceEncoder resourceClassKey;

    /**
     * Any component field may be null. equals treats null as different from any non-null
     * component. The digest and toString treat null as an empty id, and hashCode treats it as 0.
     */
    public final DataDecoder decoder;
    public final DataDecoder transcoder;
    public final ComponentEncoder encoder;
    public final ComponentOptions options;

    public final ResultEncoder transformation;

    /**
     * 0 means not yet computed. A hash that really works out to 0 is just recomputed on each call,
     * with the same result.
     */
    public int cachedHashCode;
    public String cachedToString;
    /**
     * Created on the first getOriginalKey call and reused after that.
     */
    public CacheKey originalKey;

    public EngineKey(String id, CacheKey signature, int width, int height,
              DataDecoder decoder, DataDecoder transcoder, ComponentEncoder encoder,
              ResultEncoder transformation, ComponentOptions options,
              SourceEncoder resourceClassKey) {

        this.id = id;
        this.signature = signature;
        this.width = width;
        this.height = height;
        this.decoder = decoder;
        this.transcoder = transcoder;
        this.encoder = encoder;
        this.transformation = transformation;
        this.options = options;
        this.resourceClassKey = resourceClassKey;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) throws UnsupportedEncodingException {
        // Width then height, as two 4-byte big-endian ints. For example, 100x50 gives the bytes 00
        // 00 00 64 00 00 00 32.
        byte[] dimensions = ByteBuffer.allocate(8).putInt(width).putInt(height).array();
        // The write order is part of the result. Reordering these calls changes every digest, and
        // with it every hex key SafeKeyGenerator derives.
        signature.updateDigest(messageDigest);
        messageDigest.update(id.getBytes("UTF-8"));
        messageDigest.update(dimensions);
        // A null component writes zero bytes, so a null decoder and a decoder whose id is empty
        // produce the same digest.
        messageDigest.update((decoder != null ? decoder.getId() : "").getBytes("UTF-8"));
        messageDigest.update((transcoder != null ? transcoder.getId() : "").getBytes("UTF-8"));
        messageDigest.update((encoder != null ? encoder.getId() : "").getBytes("UTF-8"));
        messageDigest.update((transformation != null ? transformation.getId() : "").getBytes("UTF-8"));
        messageDigest.update((resourceClassKey != null ? resourceClassKey.getId() : "").getBytes("UTF-8"));
    }

    public CacheKey getOriginalKey() {
        // Built lazily. Keys that differ only in size or components share an equal original key,
        // since it is made from id and signature alone.
        if (originalKey == null) {
            originalKey = new OriginalKey(id, signature);
        }
        return originalKey;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires an exact class match, so an instance of a subclass never equals an EngineKey.
        if (o == null || EngineKey.class != o.getClass()) {
            return false;
        }
        EngineKey other = (EngineKey) o;
        if (!id.equals(other.id)) {
            return false;
        }
        if (!signature.equals(other.signature)) {
            return false;
        }
        if (height != other.height) {
            return false;
        }
        if (width != other.width) {
            return false;
        }

        // The XOR is true when exactly one side is null, which makes the keys unequal. When both
        // are null, the id check below is skipped.
        if ((encoder == null) ^ (other.encoder == null)) {
            return false;
        }
        // Components match by id string, so two distinct encoder instances that both report id "x"
        // count as equal here.
        if (encoder != null && !encoder.getId().equals(other.encoder.getId())) {
            return false;
        }

        if ((transcoder == null) ^ (other.transcoder == null)) {
            return false;
        }
        if (transcoder != null && !transcoder.getId().equals(other.transcoder.getId())) {
            return false;
        }

        if ((decoder == null) ^ (other.decoder == null)) {
            return false;
        }
        if (decoder != null && !decoder.getId().equals(other.decoder.getId())) {
            return false;
        }

        if ((transformation == null) ^ (other.transformation == null)) {
            return false;
        }
        if (transformation != null && !transformation.getId().equals(other.transformation.getId())) {
            return false;
        }

        if ((options == null) ^ (other.options == null)) {
            return false;
        }
        if (options != null && !options.getId().equals(other.options.getId())) {
            return false;
        }

        if ((resourceClassKey == null) ^ (other.resourceClassKey == null)) {
            return false;
        }
        if (resourceClassKey != null && !resourceClassKey.getId().equals(other.resourceClassKey.getId())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Computed once and then reused. Two threads that race here both compute the same value.
        if (cachedHashCode == 0) {
            cachedHashCode = id.hashCode();
            // Folds the same fields that equals checks, using multiplier 31, so equal keys always
            // get equal hashes.
            cachedHashCode = 31 * cachedHashCode + signature.hashCode();
            cachedHashCode = 31 * cachedHashCode + width;
            cachedHashCode = 31 * cachedHashCode + height;
            cachedHashCode = 31 * cachedHashCode + (decoder != null ? decoder.getId().hashCode() : 0);
            cachedHashCode = 31 * cachedHashCode + (transcoder != null ? transcoder.getId().hashCode() : 0);
            cachedHashCode = 31 * cachedHashCode + (encoder != null ? encoder.getId().hashCode() : 0);
            cachedHashCode = 31 * cachedHashCode + (transformation != null ? transformation.getId().hashCode() : 0);
            cachedHashCode = 31 * cachedHashCode + (options != null ? options.getId().hashCode() : 0);
            cachedHashCode = 31 * cachedHashCode + (resourceClassKey != null ? resourceClassKey.getId().hashCode() : 0);
        }
        return cachedHashCode;
    }

    @Override
    public String toString() {
        if (cachedToString == null) {
            StringBuilder builder = new StringBuilder();
            // Produces, for example, EngineKey{img+sig+[100x50]+'dec'+''+...}, with empty quotes
            // for each null component.
            builder.append("EngineKey{")
                    .append(id)
                    .append('+')
                    .append(signature)
                    .append("+[")
                    .append(width)
                    .append('x')
                    .append(height)
                    .append("]+")
                    .append('\'')
                    .append(decoder != null ? decoder.getId() : "")
                    .append('\'')
                    .append('+')
                    .append('\'')
                    .append(transcoder != null ? transcoder.getId() : "")
                    .append('\'')
                    .append('+')
                    .append('\'')
                    .append(encoder != null ? encoder.getId() : "")
                    .append('\'')
                    .append('+')
                    .append('\'')
                    .append(transformation != null ? transformation.getId() : "")
                    .append('\'')
                    .append('+')
                    .append('\'')
                    .append(options != null ? options.getId() : "")
                    .append('\'')
                    .append('+')
                    .append('\'')
                    .append(resourceClassKey != null ? resourceClassKey.getId() : "")
                    .append('\'')
                    .append('}');
            // Cached after the first build; later calls return the same String.
            cachedToString =
                    builder.toString();
        }
        return cachedToString;
    }
}
