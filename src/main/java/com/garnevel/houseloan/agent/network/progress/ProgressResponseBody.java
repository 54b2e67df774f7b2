/*
 * Wraps a response body so that each read from its source reports three values to a
 * ProgressCallback: the running byte count, the declared length, and whether the stream has ended.
 * Content type and length pass straight through from the wrapped body.
 */
package com.garnevel.houseloan.agent.network.progress;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody body;
    private final ProgressCallback callback;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody body, ProgressCallback callback) {
        this.body = body;
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Cached so every caller shares one buffered stream and one running total; wrapping again
        // would restart the count at zero.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(body.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long totalBytes = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);

                // read() returns the number of bytes read, or -1 if this source is exhausted.
                totalBytes += bytesRead != -1 ? bytesRead : 0;
                // Example: a 10000-byte body read as 8192, then 1808, then -1 reports
                // (8192,10000,false), (10000,10000,false), (10000,10000,true).
                callback.onProgress(totalBytes, body.contentLength(), bytesRead == -1);
                return bytesRead;
            }
        };
    }
}
