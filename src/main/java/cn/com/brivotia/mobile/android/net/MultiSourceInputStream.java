/*
 * Adapts one of several byte sources to `InputStream`, picking the kind by `type`, which is fixed
 * at construction. Every method switches on `type` and casts `source` to the matching class, so a
 * mismatched pair throws `ClassCastException` on first use. Type 0 reads decrypted bytes from an
 * `InfosecSocket` through its native SSL calls, checking the request's `errNo` after each call.
 * The okio and xio buffered sources refill their internal buffer with up to 8192 bytes only when
 * it is empty. Plain buffers only hand out what they already hold.
 */
package cn.com.brivotia.mobile.android.net;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

import okio.RealBufferedSource;
import okio.q_2;

import xio.Util;

public final class MultiSourceInputStream extends InputStream {
    // 0: native SSL socket, 1/3: buffers, 2/4: buffered sources
    public final int type;
    /**
     * Must be an instance of the class that `type` selects; it is never reassigned.
     */
    public final Closeable source;

    public MultiSourceInputStream(Closeable closeable, int i) {
        this.type = i;
        this.source = closeable;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        switch (this.type) {
            case 0:
                byte[] buf;
                // Checks the range as the `InputStream` contract requires; a zero length returns 0
                // without touching the socket.
                if (offset < 0 || length < 0 || length > buffer.length - offset) {
                    throw new IndexOutOfBoundsException();
                } else if (length == 0) {
                    return 0;
                } else {
                    // Reads into a temporary array of exactly `length` bytes through
                    // `read(byte[])`, then copies it to `offset`. `Math.max` makes an
                    // end-of-stream result of -1 copy nothing while -1 is still returned.
                    buf = new byte[length];
                    length = read(buf);
                    System.arraycopy(buf, 0, buffer, offset, Math.max(length, 0));
                    return length;
                }
            case 1:
                return ((okio.Buffer) this.source).read(buffer, offset, length);
            case 2:
                RealBufferedSource okioSource = (RealBufferedSource) this.source;
                if (okioSource.c) {
                    throw new IOException("closed");
                }
                q_2.b(buffer.length, offset, length);
                okio.Buffer okioBuffer = okioSource.a;
                if (okioBuffer.b == 0 && okioSource.b.read(okioBuffer, 8192L) == -1) {
                    return -1;
                }
                return okioBuffer.read(buffer, offset, length);
            case 3:
                return ((xio.Buffer) this.source).read(buffer, offset, length);
            default:
                xio.RealBufferedSource xioSource = (xio.RealBufferedSource) this.source;
                if (xioSource.closed) {
                    throw new IOException("closed");
                }
                // Same argument check as the other reads: throws for a bad offset or count before
                // any data is pulled.
                Util.checkOffsetAndCount(buffer.length, offset, length);
                xio.Buffer xioBuffer = xioSource.buffer;
                // Refills only when the buffer is empty, asking the wrapped source for up to 8192
                // bytes. -1 from that source means the stream is exhausted. Otherwise the call
                // returns whatever the buffer now holds, which may be fewer than `length` bytes.
                if (xioBuffer.size == 0 && xioSource.source.read(xioBuffer, 8192L) == -1) {
                    return -1;
                }
                return xioBuffer.read(buffer, offset, length);
        }
    }

    @Override
    public final int read() throws IOException {
        switch (this.type) {
            case 0:
                // Requests a single byte and repeats the native call as long as `errNo` stays 36.
                // Other nonzero codes are not checked here; a null or empty result is reported as
                // end of stream.
                byte[] readSSLDataNative = ((InfosecSocket) this.source).socketRequest.readSSLDataNative(((InfosecSocket) this.source).mSSLContext, 1L);
                int errNo = ((InfosecSocket) this.source).socketRequest.errNo;
                while (36 == errNo) {
                    readSSLDataNative = ((InfosecSocket) this.source).socketRequest.readSSLDataNative(((InfosecSocket) this.source).mSSLContext, 1L);
                    errNo = ((InfosecSocket) this.source).socketRequest.errNo;
                }
                if (readSSLDataNative == null || readSSLDataNative.length <= 0) {
                    return -1;
                }
                // Masking keeps the result in 0..255, so the byte 0xFF returns 255 and is not
                // mistaken for end of stream (-1).
                return readSSLDataNative[0] & 0xff;
            case 1:
                okio.Buffer okioBuffer = (okio.Buffer) this.source;
                return okioBuffer.b > 0 ? okioBuffer.q() & 255 : -1;
            case 2:
                RealBufferedSource okioSource = (RealBufferedSource) this.source;
                if (okioSource.c) {
                    throw new IOException("closed");
                }
                okio.Buffer okioSourceBuffer = okioSource.a;
                if (okioSourceBuffer.b == 0 && okioSource.b.read(okioSourceBuffer, 8192L) == -1) {
                    return -1;
                }
                return okioSourceBuffer.q() & 255;
            case 3:
                xio.Buffer xioBuffer = (xio.Buffer) this.source;
                // An empty buffer returns -1 straight away, because a plain buffer has nothing
                // further to pull from.
                return xioBuffer.size > 0 ? xioBuffer.readByte() & 255 : -1;
            default:
                xio.RealBufferedSource xioSource = (xio.RealBufferedSource) this.source;
                if (xioSource.closed) {
                    throw new IOException("closed");
                }
                xio.Buffer xioSourceBuffer = xioSource.buffer;
                if (xioSourceBuffer.size == 0 && xioSource.source.read(xioSourceBuffer, 8192L) == -1) {
                    return -1;
                }
                return xioSourceBuffer.readByte() & 255;
        }
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        byte[] tmpBuffer;
        int totalSize;
        int pendingSize;
        int remainSize;
        int errNo;
        switch (this.type) {
            case 0:
                if (buffer.length != 0) {
                    // The first request asks for the whole buffer; `pendingSize` then serves as
                    // the write offset for chunks that come back with a retryable code.
                    tmpBuffer = ((InfosecSocket) this.source).socketRequest.readSSLDataNative(((InfosecSocket) this.source).mSSLContext, buffer.length);
                    totalSize = 0;
                    pendingSize = totalSize;
                    while (true) {
                        errNo = ((InfosecSocket) this.source).socketRequest.errNo;
                        if (errNo != 0) {
                            // Codes 36 and 39 are retried: any partial chunk is appended and the
                            // rest of the space is requested again. Any other nonzero code throws.
                            if (errNo != 36 && errNo != 39) {
                                throw new IOException("read Data Failed, C/C++ retCode ".concat(String.valueOf(((InfosecSocket) this.source).socketRequest.errNo)));
                            }

                            if (tmpBuffer != null) {
                                System.arraycopy(tmpBuffer, 0, buffer, pendingSize, tmpBuffer.length);
                                pendingSize += tmpBuffer.length;
                            }
                            tmpBuffer = ((InfosecSocket) this.source).socketRequest.readSSLDataNative(((InfosecSocket) this.source).mSSLContext, buffer.length - pendingSize);
                        } else {
                            if (tmpBuffer != null) {
                                System.arraycopy(tmpBuffer, 0, buffer, pendingSize, tmpBuffer.length);
                                totalSize = tmpBuffer.length + pendingSize;
                            } else {
                                totalSize = pendingSize;
                            }
                            if (totalSize >= buffer.length) {
                                return totalSize;
                            }
                            // When the buffer is not yet full, the call asks how many bytes are
                            // still pending. Example: a 100-byte buffer gets 40 bytes, then 25 are
                            // pending, so min(25, 60) = 25 are read and the total reaches 65. With
                            // nothing pending after that, 65 is returned; a total of 0 returns -1.
                            pendingSize = ((InfosecSocket) this.source).socketRequest.sslPendingNative(((InfosecSocket) this.source).mSSLContext);
                            if (pendingSize <= 0) {
                                return totalSize == 0 ? -1 : totalSize;
                            }
                            remainSize = buffer.length - totalSize;
                            tmpBuffer = ((InfosecSocket) this.source).socketRequest.readSSLDataNative(((InfosecSocket) this.source).mSSLContext, Math.min(pendingSize, remainSize));
                            // Reset to the collected total so the next chunk is copied right after
                            // the data already in `buffer`.
                            pendingSize = totalSize;
                        }
                    }
                }
                // An empty buffer returns 0 without any native call.
                totalSize = 0;
                return totalSize;
            default:
                return super.read(buffer);
        }
    }

    @Override
    public int available() throws IOException {
        switch (this.type) {
            case 1:
                return (int) Math.min(((okio.Buffer) this.source).b, 2147483647L);
            case 2:
                RealBufferedSource okioSource = (RealBufferedSource) this.source;
                if (!okioSource.c) {
                    return (int) Math.min(okioSource.a.b, 2147483647L);
                }
                throw new IOException("closed");
            case 3:
                return (int) Math.min(((xio.Buffer) this.source).size, 2147483647L);
            case 4:
                xio.RealBufferedSource xioSource = (xio.RealBufferedSource) this.source;
                if (!xioSource.closed) {
                    return (int) Math.min(xioSource.buffer.size, 2147483647L);
                }
                throw new IOException("closed");
            default:
                return super.available();
        }
    }

    @Override
    public void close() throws IOException {
        switch (this.type) {
            case 1:
                return;
            case 2:
                ((RealBufferedSource) this.source).close();
                return;
            case 3:
                return;
            case 4:
                ((xio.RealBufferedSource) this.source).close();
                return;
            default:
                super.close();
                return;
        }
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 1:
                return ((okio.Buffer) this.source) + ".inputStream()";
            case 2:
                return ((RealBufferedSource) this.source) + ".inputStream()";
            case 3:
                return ((xio.Buffer) this.source) + ".inputStream()";
            case 4:
                return ((xio.RealBufferedSource) this.source) + ".inputStream()";
            default:
                return super.toString();
        }
    }
}
