/*
 * Callbacks for multiUpload: all URLs, a failed file's key, and files done of total.
 */
package com.pellarix.parent.qcloud;

import java.util.List;

public interface QcloudMultResult {
    void onSuccess(List<String> url);
    void onfail(String cosPath);
    void onProgress(long progress, long max);
}
