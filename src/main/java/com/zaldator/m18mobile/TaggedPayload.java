/*
 * Writes and reads a tagged record. Tag 0 holds a byte type, tag 1 a name and tag 2 optional
 * bytes. Writing leaves out tag 2 when data is null. Reading passes true for tags 0 and 1 and
 * false for tag 2, matching the write side, where only data may be absent. The StringBuilder
 * method writes nothing.
 */
package com.zaldator.m18mobile;

public final class TaggedPayload extends bv3 implements Cloneable {

    public byte type = 0;
    public String name = "";
    public byte[] data = null;

    public TaggedPayload() {
    }

    @Override
    public final void a(StringBuilder sb, int i) {
    }

    @Override
    public final void a(av3 jceOutputStream) {
        jceOutputStream.b(this.type, 0);
        jceOutputStream.j(this.name, 1);
        if (this.data != null) {
            jceOutputStream.o(this.data, 2);
        }
    }

    public TaggedPayload(byte type, String name, byte[] data) {
        this.type = type;
        this.name = name;
        this.data = data;
    }

    public static byte[] sBuffer;

    @Override
    public final void a(zu3 jceInputStream) {
        this.type = jceInputStream.a(this.type, 0, true);
        this.name = jceInputStream.u(1, true);
        // sBuffer is a static one-byte array created on the first read and shared by every
        // instance.
        if (sBuffer == null) {
            sBuffer = new byte[1];
            sBuffer[0] = 0;
        }
        this.data = jceInputStream.y(2, false);
    }
}
