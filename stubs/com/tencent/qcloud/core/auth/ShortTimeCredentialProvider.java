// Stand-in for Tencent Cloud core (com.tencent.qcloud.core.auth): a fixed key pair valid for a
// number of seconds; taken as given, not checked.
package com.tencent.qcloud.core.auth;

public class ShortTimeCredentialProvider implements QCloudCredentialProvider {

    public ShortTimeCredentialProvider(String secretId, String secretKey, long keyDuration) {
    }
}
