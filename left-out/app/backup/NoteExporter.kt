// Library part of app/backup/NoteExporter.kt: the tail of decodeDrawable was a copy of iText's
// Image.getInstance(byte[]) (format sniffing and the codec calls). The app's decodeDrawable now
// calls Image.getInstance(imageData) itself; this copy is kept here, not deleted.
package app.backup

import java.io.ByteArrayInputStream
import java.io.IOException

object NoteExporterImageCopy {
    /**
     * Picks a decoder from the first four bytes only; ByteArrayInputStream.read returns -1 past
     * the end, so an array shorter than a signature matches no branch and ends in the IOException
     * at the bottom.
     */
    @Throws(IOException::class)
    fun getInstance(imageData: ByteArray) : zc.n_2 {
        val `is` = ByteArrayInputStream(imageData)
        val i1 = `is`.read()
        val i2 = `is`.read()
        val i3 = `is`.read()
        val i4 = `is`.read()
        `is`.close()
        // Only three bytes are checked here, so any data starting with GIF goes to this decoder,
        // and the a of the first entry in its v array is returned.
        return if (i1 == 'G'.code && i2 == 'I'.code && i3 == 'F'.code) { // GIF
            val decoder = fd.c_2(imageData)
            decoder.v[0].a
        } else if (i1 == 0xff && i2 == 0xd8) { // jpeg
            zc.t_2(imageData)
        } else if (i1 == 0 && i2 == 0 && i3 == 0 && i4 == 0xc) {
            zc.s(imageData)
        } else if (i1 == 0xff && i2 == 0x4f && i3 == 0xff && i4 == 0x51) {
            zc.s(imageData)
        } else if (i1 == fd.f_2.H[0].toInt() && i2 == fd.f_2.H[1].toInt()
            && i3 == fd.f_2.H[2].toInt() && i4 == fd.f_2.H[3].toInt()) {//png
            // The PNG and BMP results always get n0 set to the raw bytes, while the TIFF and JBIG2
            // branches below set it only when the reader left it null.
            fd.f_2.d(ByteArrayInputStream(imageData)).apply { n0 = imageData  }
        } else if (i1 == 0xd7 && i2 == 0xcd) { // wmf
            zc.r_2(imageData)
        } else if (i1 == 'B'.code && i2 == 'M'.code) { // bmp
            fd.a_2.e(ByteArrayInputStream(imageData), false, 0).apply { n0 = imageData  }
        }else if (i1 == 'M'.code && i2=='M'.code  && i3==0 &&i4==42) { // tiff big endian
            var reader: ed.x2_2? = null
            try {
                reader = ed.x2_2(cd.a_2(imageData))
                androidx.lifecycle.m0.u(reader).apply { if (n0 == null) n0 = imageData }
            } finally {
                reader?.close()
            }
        } else if (i1 == 'I'.code && i2=='I'.code  && i3==42 &&i4==0) { // tiff little endian
            var reader: ed.x2_2? = null
            try {
                reader = ed.x2_2(cd.a_2(imageData))
                androidx.lifecycle.m0.u(reader).apply { if (n0 == null) n0 = imageData
                }
            } finally {
                reader?.close()
            }

        }
        else if (i1 == 0x97 && i2 == 'J'.code && i3 == 'B'.code && i4 == '2'.code) { // jbig2
            val inputStream = ByteArrayInputStream(imageData)
            inputStream.skip(4)
            val dchar1 = inputStream.read()
            val dchar2 = inputStream.read()
            val dchar3 = inputStream.read()
            val dchar4 = inputStream.read()
            inputStream.close()
            // The four-byte magic alone is not enough: bytes 4 to 7 must be 0D 0A 1A 0A, or the
            // same unrecognized-format IOException is thrown.
            if (dchar1 != 0x0D || dchar2 != 0x0A || dchar3 != 0x1A || dchar4 != 0x0A)
                throw IOException(bd.a_2.b("the.byte.array.is.not.a.recognized.imageformat"))
            var reader: ed.x2_2? = null
            try {
                reader = ed.x2_2(cd.a_2(imageData))
                fd.d_2.a(reader).apply { if (n0 == null) n0 = imageData  }
            } finally {
                reader?.close()
            }
        }

        else {
            throw IOException(bd.a_2.b("the.byte.array.is.not.a.recognized.imageformat"))
        }
    }
}
