/*
 * Pairs a download's result value with the stream of its content, and copies that stream into a
 * file. downloadTo reads through getStream, so it throws once the downloader is closed. It also
 * closes the downloader when it ends, whether the copy finished or failed, so one downloader
 * serves at most one copy. close can be called any number of times; the stream is closed at most
 * once, and an error while closing it is swallowed.
 */
package net.zendezo;

import com.dropbox.core.NetworkIOException;
import com.dropbox.core.util.IOUtil;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DropboxDownloader<R> implements Closeable {
    public final R result;
    public final InputStream input;
    public boolean closed;

    public DropboxDownloader(final R result, final InputStream input) {
        this.result = result;
        this.input = input;
        this.closed = false;
    }

    public final void downloadTo(final FileOutputStream fileOutputStream) throws NetworkIOException, IOException {
        try {
            InputStream stream = this.getStream();
            // Copies in chunks of up to 16384 bytes; each write uses only the count just read, so
            // a short last read writes no leftover bytes from the previous chunk.
            byte[] buffer = new byte[16384];
            while (true) {
                int read;
                try {
                    read = stream.read(buffer);
                } catch (IOException e) {
                    // Read failures are reported as network errors; write failures propagate as they are
                    throw new NetworkIOException(new IOUtil.ReadException(e));
                }
                // -1 marks the end of the stream; an empty stream returns on the first read and
                // writes nothing.
                if (read == -1) {
                    return;
                }
                fileOutputStream.write(buffer, 0, read);
            }
        }
        finally {
            this.close();
        }
    }

    public final InputStream getStream() {
        if (this.closed) {
            throw new IllegalStateException("This downloader is already closed.");
        }
        return this.input;
    }

    @Override
    public final void close() {
        if (!this.closed) {
            if (this.input != null) {
                try {
                    this.input.close();
                } catch (IOException e) {
                    // ignored
                }
            }
            // Set even when input was null or closing it failed, so any later getStream call
            // throws.
            this.closed = true;
        }
    }
}
