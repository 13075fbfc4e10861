/*
 * Wraps a delegate source, passing timeout and reads through to it and adding side effects around
 * them. An IOException from a read runs onFailure.a(), end of input closes the target, and a close
 * that does not finish cleanly runs onFailure.a(). The closed flag is shared by these steps: once
 * it is set, none of them runs again. A clean close leaves the flag unset.
 */
package app.io.timeout;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import q6.a0_2;
import q6.f_2;
import q6.g_2;
import q6.h_2;
import q6.y_2;

import g6.c_2;

import z.s_2;

public final class CancelOnFailureSource implements y_2 {
    public boolean closed;
    public final s_2 onFailure;
    public final g_2 sink;
    public final h_2 source;

    @Override
    public final a0_2 timeout() {
        return this.source.timeout();
    }

    public CancelOnFailureSource(h_2 delegate, s_2 onFailure, q6.s_2 sink) {
        this.source = delegate;
        this.onFailure = onFailure;
        this.sink = sink;
    }

    @Override
    public final long read(f_2 sink, long byteCount) {
        long bytesRead;
        try {
            bytesRead = this.source.read(sink, byteCount);
        } catch (Exception e) {
            // The delegate throws IOException without declaring it, so it is caught as Exception.
            if (e instanceof IOException && !this.closed) {
                this.closed = true;
                this.onFailure.a();
            }
            throw e;
        }
        g_2 target = this.sink;
        if (bytesRead == -1) {
            if (!this.closed) {
                this.closed = true;
                target.close();
            }
            return -1;
        }
        // Reached for every result other than -1, including 0. The offset is sink.c minus
        // bytesRead: a c of 100 after reading 30 gives 70.
        sink.z(target.d(), sink.c - bytesRead, bytesRead);
        target.p();
        return bytesRead;
    }

    @Override
    public final void close() throws IOException {
        boolean cleanlyClosed = false;
        if (!this.closed) {
            try {
                // The attempt is bounded by 100 milliseconds. A false result and an IOException
                // both count as unclean.
                boolean cleanlyClosed2 = c_2.r(this, 100, TimeUnit.MILLISECONDS);
                cleanlyClosed = cleanlyClosed2;
            } catch (Exception e) {
                // Only an IOException from discarding is ignored; it counts as an unclean close.
                if (!(e instanceof IOException)) {
                    throw e;
                }
            }
            if (!cleanlyClosed) {
                this.closed = true;
                this.onFailure.a();
            }
        }
        // Runs even when closed is already set, so the delegate is closed on every call.
        this.source.close();
    }
}
