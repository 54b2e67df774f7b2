/*
 * Receives bytes read so far, the total length, and an end-of-stream flag.
 */
package com.garnevel.houseloan.agent.network.progress;

public interface ProgressCallback {
    void onProgress(long progress, long total, boolean done);
}
