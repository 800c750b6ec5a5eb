// Stand-in for Tencent COS (com.tencent.cos.xml): starts upload and download tasks on the local
// object store of CosXmlService.
package com.tencent.cos.xml.transfer;

import android.content.Context;

import com.tencent.cos.xml.CosXmlService;

import java.io.File;

public class TransferManager {
    private final CosXmlService service;

    /**
     * The config is ignored here, whereas in the COS SDK it decides when an upload is split into
     * parts.
     */
    public TransferManager(CosXmlService service, TransferConfig config) {
        this.service = service;
    }

    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        COSXMLUploadTask task = new COSXMLUploadTask(new File(srcPath), service.objectFile(bucket, cosPath), uploadId);
        task.start();
        return task;
    }

    public COSXMLDownloadTask download(Context context, String bucket, String cosPath, String savePathDir, String savedFileName) {
        COSXMLDownloadTask task = new COSXMLDownloadTask(service.objectFile(bucket, cosPath), cosPath, new File(savePathDir, savedFileName));
        task.start();
        return task;
    }
}
