/*
 * Callbacks for one upload: the final URL, the failed object key, and progress of total.
 */
package com.pellarix.parent.qcloud;

public interface QcloudResult {
    void onSuccess(String url);
    void onfail(String cosPath);
    void onProgress(long progress, long max);
}
