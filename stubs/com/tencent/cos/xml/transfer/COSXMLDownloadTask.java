// Stand-in for Tencent COS (com.tencent.cos.xml): copies an object of the store into a local file.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.IOException;

public class COSXMLDownloadTask extends COSXMLTask {
    private final File object;
    private final String key;
    private final File target;

    COSXMLDownloadTask(File object, String key, File target) {
        this.object = object;
        this.key = key;
        this.target = target;
    }

    @Override
    protected CosXmlResult transfer() throws CosXmlClientException, CosXmlServiceException {
        if (!object.isFile()) {
            throw new CosXmlServiceException("NoSuchKey: " + key);
        }
        try {
            copy(object, target);
        } catch (IOException e) {
            throw new CosXmlClientException(e.toString());
        }
        return new COSXMLDownloadTaskResult();
    }

    public static class COSXMLDownloadTaskResult extends CosXmlResult {
    }
}
