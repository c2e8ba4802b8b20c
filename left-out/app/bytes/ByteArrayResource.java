/*
 * Wraps a byte array as a v_2 resource: get returns the same array instance, c reports its length,
 * d reports byte[].class, and b does nothing.
 */
package app.bytes;

import androidx.activity.l_2;

import s4.v_2;

public final class ByteArrayResource implements v_2<byte[]> {
    public final byte[] data;

    public ByteArrayResource(byte[] bytes) {
        l_2.k(bytes);
        this.data = bytes;
    }

    @Override // s4.v_2
    public void b() {
    }

    @Override // s4.v_2
    public int c() {
        // Size is the array length in bytes, for example 1024 for a 1024-element array.
        return this.data.length;
    }

    @Override // s4.v_2
    public Class<byte[]> d() {
        return byte[].class;
    }

    @Override // s4.v_2
    public byte[] get() {
        return this.data;
    }
}
