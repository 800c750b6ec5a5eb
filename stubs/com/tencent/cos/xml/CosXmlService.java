// Stand-in for Tencent COS (com.tencent.cos.xml): the object store is a folder, cos/, in the app's
// files dir; each object is the file <bucket>/<key> there. Credentials are taken as given.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.qcloud.core.auth.QCloudCredentialProvider;

import java.io.File;

public class CosXmlService {
    private final File root;

    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        root = new File(context.getFilesDir(), "cos");
    }

    public File objectFile(String bucket, String key) {
        return new File(new File(root, bucket), key);
    }
}
