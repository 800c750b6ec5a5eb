// Stand-in for Tencent COS (com.tencent.cos.xml): puts a local file into the store under its key;
// the result's accessUrl is the object's file: URL. An upload id given to resume must be one
// started for the same object, else the store answers NoSuchUpload.
package com.tencent.cos.xml.transfer;

import android.net.Uri;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class COSXMLUploadTask extends COSXMLTask {
    private static final Map<String, File> UPLOADS = new ConcurrentHashMap<>(); // upload id -> its object
    private final File source;
    private final File object;
    private final String uploadId;

    COSXMLUploadTask(File source, File object, String uploadId) {
        this.source = source;
        this.object = object;
        this.uploadId = uploadId != null ? uploadId : UUID.randomUUID().toString();
        if (uploadId == null) {
            UPLOADS.put(this.uploadId, object);
        }
    }

    public String getUploadId() {
        return uploadId;
    }

    @Override
    protected CosXmlResult transfer() throws CosXmlClientException, CosXmlServiceException {
        if (!source.isFile()) {
            throw new CosXmlClientException("no such file: " + source);
        }
        if (!object.equals(UPLOADS.get(uploadId))) {
            throw new CosXmlServiceException("NoSuchUpload: " + uploadId);
        }
        try {
            copy(source, object);
        } catch (IOException e) {
            throw new CosXmlClientException(e.toString());
        }
        COSXMLUploadTaskResult result = new COSXMLUploadTaskResult();
        result.accessUrl = Uri.fromFile(object).toString();
        return result;
    }

    public static class COSXMLUploadTaskResult extends CosXmlResult {
        public String accessUrl;
    }
}
