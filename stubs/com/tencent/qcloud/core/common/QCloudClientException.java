// Stand-in for Tencent Cloud core (com.tencent.qcloud.core.common): credentials could not be had.
package com.tencent.qcloud.core.common;

public class QCloudClientException extends Exception {
}
