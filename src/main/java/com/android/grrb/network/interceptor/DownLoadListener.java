package com.android.grrb.network.interceptor;

/**
 * Progress of one file download (see DownLoadUtils). Calls arrive on the main thread.
 */
public interface DownLoadListener {
    /**
     * The download has started; fileLength is the size the server announced, or -1 when unknown.
     */
    void onStart(long fileLength);

    /**
     * Percent done, 0..100. 100 is reported once, after the file is completely written.
     */
    void onProgress(int progress);

    void onFail(String errorInfo);
}
