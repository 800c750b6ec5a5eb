/*
 * Supplies session credentials to the COS SDK. Each fetch builds a SessionQCloudCredentials from a
 * fixed id, key and token, valid from expiredTime to expiredTime + duration, a window 1496 seconds
 * long.
 */
package com.pellarix.parent.qcloud;

import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

public class QjSessionCredentialProvider extends BasicLifecycleCredentialProvider {

    @Override
    protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {

        long expiredTime = 1556182000; // 临时密钥生效起始时间(单位是s)
        int duration = 1496; // 临时密钥有效时长(单位是s)
        String tmpSecretId = "SECRETID"; // 临时密钥 id
        String tmpSecretKey = "SECRETKEY"; // 临时密钥 key
        String sessionToken = "SESSIONTOKEN"; // 临时签名

        return new SessionQCloudCredentials(tmpSecretId, tmpSecretKey,
                sessionToken, expiredTime, expiredTime + duration);
    }
}
