// Stand-in for Tencent Cloud core (com.tencent.qcloud.core.auth): a source of credentials; the local
// object store takes them as given.
package com.tencent.qcloud.core.auth;

public interface QCloudCredentialProvider {
}
