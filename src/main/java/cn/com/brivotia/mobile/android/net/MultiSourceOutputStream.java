/*
 * The `OutputStream` counterpart: writes go to an `InfosecSocket` through native SSL writes, to a
 * pdfbox `e_2` buffer, to an okio `Buffer`, or to an okio `RealBufferedSink`, chosen by `type`.
 * Each method switches on `type` and casts `target` to match. The second constructor always
 * selects type 1. For the sink, writes throw once it is closed, while flush quietly skips a closed
 * sink.
 */
package cn.com.brivotia.mobile.android.net;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

import okio.RealBufferedSink;

public final class MultiSourceOutputStream extends OutputStream {
    // 0: native SSL socket, 1: pdfbox buffer, 2: buffer, 3: buffered sink
    public final int type;
    /**
     * Must match `type`; it is fixed for the stream's lifetime.
     */
    public final Closeable target;

    public MultiSourceOutputStream(Closeable closeable, int i) {
        this.type = i;
        this.target = closeable;
    }

    public MultiSourceOutputStream(com.tom_roush.pdfbox.io.e_2 buffer) {
        this.type = 1;
        this.target = buffer;
    }

    @Override
    public final void write(int i) throws IOException {
        int position;
        switch (this.type) {
            case 0:
                // Single bytes on the socket go through the array write, so they use the same
                // retry loop.
                write(new byte[]{(byte) i}, 0, 1);
                return;
            case 1:
                // Unlike the array writes, which call `m`, this path updates the `e_2` fields
                // inline. `c` is only ever raised to `e + g`, never lowered.
                com.tom_roush.pdfbox.io.e_2 pdfBuffer = (com.tom_roush.pdfbox.io.e_2) this.target;
                pdfBuffer.h();
                pdfBuffer.j(true);
                byte[] page = pdfBuffer.f;
                position = pdfBuffer.g;
                pdfBuffer.g = position + 1;
                page[position] = (byte) i;
                pdfBuffer.h = true;
                long end = pdfBuffer.e + pdfBuffer.g;
                if (end > pdfBuffer.c) {
                    pdfBuffer.c = end;
                }
                return;
            case 2:
                ((okio.Buffer) this.target).T((byte) i);
                return;
            default:
                RealBufferedSink sink = (RealBufferedSink) this.target;
                if (!sink.c) {
                    sink.a.T((byte) i);
                    sink.a();
                    return;
                }
                throw new IOException("closed");
        }
    }

    @Override
    public final void write(byte[] buffer, int offset, int length) throws IOException {
        switch (this.type) {
            case 0:
                // The final check catches int overflow: offset 10 with length `Integer.MAX_VALUE`
                // wraps `offset + length` negative, which the earlier comparison would miss.
                if (offset < 0 || offset > buffer.length || length < 0 || offset + length > buffer.length || offset + length < 0) {
                    throw new IndexOutOfBoundsException();
                } else if (length != 0) {
                    // Copies the slice because the native write takes a whole array.
                    byte[] newBuffer = new byte[length];
                    System.arraycopy(buffer, offset, newBuffer, 0, length);
                    int written = ((InfosecSocket) this.target).socketRequest.writeSSLDataNative(((InfosecSocket) this.target).mSSLContext, newBuffer);
                    // Loops until `errNo` is 0 or an exception is thrown. Codes 39 and 36 resend
                    // the same array. Code 37 drops the first `written` bytes and sends the rest,
                    // e.g. `written` 60 of 100 resends the last 40. Any other code throws.
                    while (true) {
                        int errNo = ((InfosecSocket) this.target).socketRequest.errNo;
                        if (errNo == 0) {
                            return;
                        }
                        if (errNo == 39 || errNo == 36) {
                            written = ((InfosecSocket) this.target).socketRequest.writeSSLDataNative(((InfosecSocket) this.target).mSSLContext, newBuffer);
                        } else if (errNo != 37) {
                            throw new IOException("Write Data Failed, C/C++ retCode ".concat(String.valueOf(((InfosecSocket) this.target).socketRequest.errNo)));
                        } else {
                            newBuffer = Arrays.copyOfRange(newBuffer, written, newBuffer.length);
                            written = ((InfosecSocket) this.target).socketRequest.writeSSLDataNative(((InfosecSocket) this.target).mSSLContext, newBuffer);
                        }
                    }
                } else {
                    return;
                }
            // Not reached from case 0, since that branch always returns or throws.
            case 1:
                ((com.tom_roush.pdfbox.io.e_2) this.target).m(buffer, offset, length);
                return;
            case 2:
                ((okio.Buffer) this.target).write(buffer, offset, length);
                return;
            default:
                RealBufferedSink sink = (RealBufferedSink) this.target;
                if (!sink.c) {
                    sink.a.write(buffer, offset, length);
                    sink.a();
                    return;
                }
                throw new IOException("closed");
        }
    }

    @Override
    public void write(byte[] buffer) throws IOException {
        switch (this.type) {
            case 0:
                super.write(buffer);
                return;
            case 1:
                com.tom_roush.pdfbox.io.e_2 pdfBuffer = (com.tom_roush.pdfbox.io.e_2) this.target;
                // `getClass()` acts as a null check on the target before `m` is called.
                pdfBuffer.getClass();
                pdfBuffer.m(buffer, 0, buffer.length);
                return;
            case 2:
                // `OutputStream.write(byte[])` delegates to `write(buffer, 0, length)`.
                super.write(buffer);
                return;
            default:
                super.write(buffer);
                return;
        }
    }

    @Override
    public void flush() throws IOException {
        switch (this.type) {
            case 0:
                super.flush();
                return;
            case 1:
                super.flush();
                return;
            case 2:
                super.flush();
                return;
            case 3:
                // Only the sink flushes; the other types use `OutputStream.flush`, which does
                // nothing.
                RealBufferedSink sink = (RealBufferedSink) this.target;
                if (!sink.c) {
                    sink.flush();
                }
                return;
            default:
                super.flush();
                return;
        }
    }

    @Override
    public void close() throws IOException {
        switch (this.type) {
            case 0:
                super.close();
                return;
            case 1:
                super.close();
                return;
            case 2:
                return;
            case 3:
                ((RealBufferedSink) this.target).close();
                return;
            default:
                super.close();
                return;
        }
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 0:
                return super.toString();
            case 1:
                return super.toString();
            case 2:
                // Wrapped okio targets print as their own text followed by ".outputStream()".
                return ((okio.Buffer) this.target) + ".outputStream()";
            case 3:
                return ((RealBufferedSink) this.target) + ".outputStream()";
            default:
                return super.toString();
        }
    }
}
