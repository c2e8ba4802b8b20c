/*
 * A byte output stream with an initial capacity of 8193 that hands out its internal buf array
 * itself; only the first size() bytes hold written data.
 */
package app.files

import java.io.ByteArrayOutputStream

class ExposedByteStream : ByteArrayOutputStream(8193) {
    fun getBuffer(): ByteArray {
        return buf
    }
}
