/*
 * Holds an optional int count and an optional string name, each with a flag that its setter
 * raises, and moves them to and from a stream. e writes only the flagged fields, as numbers 1 and
 * 2, and i sums the sizes of those same fields and stores the total in cachedSize for a to return.
 * mergeFrom reads tags until tag 0 or an unhandled tag, setting count and name as their tags
 * appear; b delegates to it, and parseFrom hands the bytes to c on a new instance.
 */
package com.zaldator.m18mobile;

import java.io.IOException;

public final class IntStringMessage extends c44 {

    public boolean hasCount;
    public int count = 0;
    public boolean hasName;
    public String name = "";
    /**
     * -1 means no size has been computed yet. Only i sets this field and the setters leave it
     * alone, so a reports the size from the last i call.
     */
    public int cachedSize = -1;

    public static IntStringMessage parseFrom(byte[] data) {
        c44 message = new IntStringMessage();
        message.c(data);
        return (IntStringMessage) message;
    }


    @Override
    public int a() {
        if (this.cachedSize < 0) {
            i();
        }
        return this.cachedSize;
    }


    @Override
    public c44 b(q14 input) {
        return mergeFrom(input);
    }


    @Override
    public void e(m24 output) throws IOException {
        // The flag, not the value, decides: a count of 0 or an empty name is still written once
        // its setter has run.
        if (hasCount()) {
            output.t(1, getCount());
        }
        if (hasName()) {
            output.x(2, getName());
        }
    }

    @Override
    public int i() {
        int size = 0;
        if (hasCount()) {
            size += m24.c(1, getCount());
        }
        if (hasName()) {
            size += m24.g(2, getName());
        }
        this.cachedSize = size;
        return size;
    }

    public IntStringMessage setCount(int value) {
        this.hasCount = true;
        this.count = value;
        return this;
    }

    public boolean hasCount() {
        return this.hasCount;
    }

    public int getCount() {
        return this.count;
    }

    public IntStringMessage mergeFrom(q14 input) {
        int tag = input.b();
        while (true) {
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    setCount(input.p());
                    tag = input.b();
                    break;
                case 18:
                    setName(input.h());
                    tag = input.b();
                    break;
                default:
                    // Any other tag goes to g. A true result keeps reading; a false one stops and
                    // returns what has been read so far.
                    if (g(input, tag)) {
                        tag = input.b();
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }

    public IntStringMessage setName(String value) {
        this.hasName = true;
        this.name = value;
        return this;
    }

    public boolean hasName() {
        return this.hasName;
    }

    public String getName() {
        return this.name;
    }
}
