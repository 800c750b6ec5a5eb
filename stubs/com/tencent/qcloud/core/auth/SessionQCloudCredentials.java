// Stand-in for Tencent Cloud core (com.tencent.qcloud.core.auth): temporary key pair and session
// token, valid between two times in seconds.
package com.tencent.qcloud.core.auth;

public class SessionQCloudCredentials implements QCloudLifecycleCredentials {

    public SessionQCloudCredentials(String secretId, String secretKey, String token, long startTime, long expiredTime) {
    }
}
