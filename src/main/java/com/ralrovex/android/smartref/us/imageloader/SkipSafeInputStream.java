/*
 * Wraps a stream so that skip keeps going until n bytes are skipped or the stream ends, even when
 * the inner skip returns 0 early.
 */
package com.ralrovex.android.smartref.us.imageloader;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

final class SkipSafeInputStream extends FilterInputStream {
    public SkipSafeInputStream(InputStream in) {
        super(in);
    }

    public final long skip(long n) throws IOException {
        long totalBytesSkipped = 0L;

        while (totalBytesSkipped < n) {
            long bytesSkipped = in.skip(n - totalBytesSkipped);
            // A zero skip is ambiguous, so one byte is read to tell end of stream from a stall;
            // e.g. for n = 10, skips of 4 and then 0 plus one read byte make 5.
            if (bytesSkipped == 0L) {
                int b = read();
                if (b < 0) {
                    break;  // we reached EOF
                } else {
                    bytesSkipped = 1; // we read one byte
                }
            }

            totalBytesSkipped += bytesSkipped;
        }

        return totalBytesSkipped;
    }
}
