// Stand-in for Tencent COS (com.tencent.cos.xml): a transfer that copies one file on a background
// thread. Progress, state and result reach the listeners on the main thread, in that order, so
// listeners set right after the task starts see every call.
package com.tencent.cos.xml.transfer;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class COSXMLTask {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "cos-transfer");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CosXmlProgressListener progressListener;
    private CosXmlResultListener resultListener;
    private TransferStateListener stateListener;

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        resultListener = listener;
    }

    public void setTransferStateListener(TransferStateListener listener) {
        stateListener = listener;
    }

    /** Does the transfer on the background thread and returns its result. */
    protected abstract CosXmlResult transfer() throws CosXmlClientException, CosXmlServiceException;

    void start() {
        state(TransferState.WAITING);
        EXECUTOR.execute(() -> {
            state(TransferState.IN_PROGRESS);
            try {
                CosXmlResult result = transfer();
                state(TransferState.COMPLETED);
                mainHandler.post(() -> {
                    // Both callbacks get a null request here, whereas the COS SDK passes a request
                    // object for the task.
                    if (resultListener != null) resultListener.onSuccess(null, result);
                });
            } catch (CosXmlClientException | CosXmlServiceException e) {
                state(TransferState.FAILED);
                mainHandler.post(() -> {
                    if (resultListener != null) {
                        resultListener.onFail(null, e instanceof CosXmlClientException ? (CosXmlClientException) e : null,
                                e instanceof CosXmlServiceException ? (CosXmlServiceException) e : null);
                    }
                });
            }
        });
    }

    /** Copies from into to, reporting the bytes done against the file's size. */
    protected void copy(File from, File to) throws IOException {
        final long target = from.length();
        to.getParentFile().mkdirs();
        byte[] buffer = new byte[64 * 1024];
        long done = 0;
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                done += n;
                final long complete = done;
                mainHandler.post(() -> {
                    if (progressListener != null) progressListener.onProgress(complete, target);
                });
            }
        }
    }

    private void state(TransferState state) {
        mainHandler.post(() -> {
            if (stateListener != null) stateListener.onStateChanged(state);
        });
    }
}
