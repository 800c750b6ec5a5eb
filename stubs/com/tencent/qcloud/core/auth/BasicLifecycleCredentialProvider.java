// Stand-in for Tencent Cloud core (com.tencent.qcloud.core.auth): a provider whose subclass fetches
// credentials that expire.
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.common.QCloudClientException;

public abstract class BasicLifecycleCredentialProvider implements QCloudCredentialProvider {

    protected abstract QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException;
}
