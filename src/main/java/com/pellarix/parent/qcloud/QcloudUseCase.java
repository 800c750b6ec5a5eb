/*
 * Uploads local files to the COS bucket and downloads objects from it, using QcloudApi's shared
 * TransferManager. upload derives an object key from the user id, MIME type and file MD5, starts a
 * transfer task, and reports progress, the final URL or the failing key through QcloudResult.
 * uploadIds keeps each key's upload id between calls, so uploading the same file again can resume.
 * multiUpload runs upload for every path and folds the per-file results into one QcloudMultResult.
 * downloadFile saves an object under the external cache directory and only logs failures.
 */
package com.pellarix.parent.qcloud;

import android.content.Context;
import android.text.TextUtils;

import com.pellarix.parent.utils.MD5Util;
import com.pellarix.parent.wxapi.LoginAPI;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLDownloadTask;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.FileNotFoundException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class QcloudUseCase {
    /**
     * Upload ids by object key, so an upload resumes only an earlier upload of its own file.
     */
    static Map<String, String> uploadIds = new ConcurrentHashMap<>();

    /**
     * Returns without any callback when paths is null or empty. Each success adds its URL to
     * imageSrc. The caller gets onProgress(done, total) for every success but the last, and
     * onSuccess with the full list on the last; with 3 paths that is onProgress(1,3),
     * onProgress(2,3), then onSuccess with 3 URLs. A failure reports onfail with that file's key,
     * and the count then never reaches the total, so onSuccess does not come.
     */
    public static void multiUpload(final Context context, final List<String> paths, final QcloudMultResult qcloudMultResult) {
        if (paths == null || paths.size() == 0) {
            return;
        }
        final List<String> imageSrc = new ArrayList<>();
        final int targetSize = paths.size();

        // No scheduler is set, so subscribe runs here on the caller's thread: every path is
        // emitted and its upload started before multiUpload returns, and only the completions
        // arrive later.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                for (int i = 0; i < paths.size(); i++) {
                    emitter.onNext(paths.get(i));
                }
                emitter.onComplete();
            }
        }).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String path) {
                // Each path gets its own upload. Per-file progress is dropped below, and only
                // counts of finished files are reported.
                QcloudUseCase.upload(context, path, new QcloudResult() {
                    @Override
                    public void onSuccess(String url) {
                        // Uploads finish on the SDK's threads: the add and the count are taken
                        // together, so only the last one sees the full count.
                        int done;
                        synchronized (imageSrc) {
                            imageSrc.add(url);
                            done = imageSrc.size();
                        }
                        if (qcloudMultResult != null) {
                            if (targetSize == done) {
                                // Passes the shared imageSrc list itself; its order is completion
                                // order, not the order of paths.
                                qcloudMultResult.onSuccess(imageSrc);
                            } else {
                                qcloudMultResult.onProgress(done, targetSize);
                            }
                        }
                    }

                    @Override
                    public void onfail(String cosPath) {
                        if (qcloudMultResult != null) {
                            qcloudMultResult.onfail(cosPath);
                        }
                    }

                    @Override
                    public void onProgress(long progress, long max) {

                    }
                });
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        // Reports the count finished so far against the total, such as 0 of 3 when no upload has
        // completed by the time every task has been started.
        if (qcloudMultResult != null) {
            qcloudMultResult.onProgress(imageSrc.size(), targetSize);
        }
    }

    /**
     * The key is "tx/" + userId + "/" + MIME type + "/" + MD5 of the file, so a JPEG from user 42
     * gives tx/42/image/jpeg/<md5>; the MIME type contains a slash, so it spans two path segments.
     * With no logged-in user, or when MD5Util throws FileNotFoundException, the missing part
     * becomes the text "null". The same file from the same user maps to the same key, which is how
     * uploadIds finds its earlier upload id.
     */
    public static void upload(Context context, String path, final QcloudResult qcloudResult) {
        // 获取文件类型
        String fileType = URLConnection.getFileNameMap().getContentTypeFor(path);
        if (TextUtils.isEmpty(fileType)) {
            fileType = "application/octet-stream";
        }
        String userId = null;
        if (LoginAPI.get().getUserInfo() != null) {
            userId = LoginAPI.get().getUserInfo().id;
        }

        String md5Str = null;
        try {
            md5Str = MD5Util.md5HashCode32(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 对象键(Key)是对象在存储桶中的唯一标识。
        String cosPath = "tx/" + userId + "/" + fileType + "/" + md5Str;

        // 上传文件
        QcloudApi.getInstance();
        // The upload id stored for this key is passed back so the transfer resumes; it is null on
        // a first attempt.
        final COSXMLUploadTask cosxmlUploadTask = QcloudApi.transferManager(context).upload(QcloudApi.bucket, cosPath,
                path, uploadIds.get(cosPath));
        //设置上传进度回调
        cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
                // Stored so that a later upload() of the same file passes it back to the transfer
                // manager.
                uploadIds.put(cosPath, cosxmlUploadTask.getUploadId());
                if (qcloudResult != null) {
                    qcloudResult.onProgress(complete, target);
                }
            }
        });

        //设置返回结果回调
        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                COSXMLUploadTask.COSXMLUploadTaskResult uploadTaskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                // A finished upload has nothing left to resume.
                uploadIds.remove(cosPath);
                if (qcloudResult != null) {
                    // Prefers the access URL from the SDK; when it is empty, builds PATH_PRE + key
                    // instead.
                    if (!TextUtils.isEmpty(uploadTaskResult.accessUrl)) {
                        qcloudResult.onSuccess(uploadTaskResult.accessUrl);
                    } else {
                        qcloudResult.onSuccess(QcloudApi.PATH_PRE + cosPath);
                    }
                }
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                // Logs the client exception when there is one, otherwise the service exception.
                // uploadIds keeps its entry for this key, so calling upload again for the same
                // file reuses that id.
                if (clientException != null) {
                    clientException.printStackTrace();
                } else {
                    serviceException.printStackTrace();
                }
                if (qcloudResult != null) {
                    qcloudResult.onfail(cosPath);
                }
            }
        });

        //设置任务状态回调, 可以查看任务过程
        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
            }
        });
    }

    /**
     * The caller gets no result: success is ignored and failures are only logged. The object key
     * is passed as the saved file name inside the external cache directory.
     */
    public static void downloadFile(Context context, String cosPath) {

        QcloudApi.getInstance();
        TransferManager transferManager = QcloudApi.transferManager(context);

        // 文件的存储目录
        String savePathDir = context.getExternalCacheDir().toString();
        // 文件的存储名
        String savedFileName = cosPath;


        COSXMLDownloadTask downloadTask = transferManager.download(context.getApplicationContext(),
                QcloudApi.bucket, cosPath, savePathDir, savedFileName);

        downloadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(final long complete, final long target) {
            }
        });

        downloadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                if (clientException != null) {
                    clientException.printStackTrace();
                } else {
                    serviceException.printStackTrace();
                }
            }
        });

        //设置任务状态回调, 可以查看任务过程
        downloadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(final TransferState state) {
            }
        });
    }
}
