/*
 * Lazily builds and caches one COS client stack for the app. The private constructor, reached
 * through getInstance, fills the static region config and a short-time credential provider.
 * transferManager(context) then builds a TransferManager on top of the CosXmlService returned by
 * cosXmlService(context). Each of these objects is checked again under a lock on QcloudApi.class
 * before it is created, so callers only ever need transferManager(context).
 */
package com.pellarix.parent.qcloud;

import android.content.Context;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

public class QcloudApi {
    /**
     * Bucket name passed to every upload and download, and also baked into PATH_PRE.
     */
    public static String bucket = "YOUR_BUCKET_NAME";

    private static String region = "ap-nanjing";
    /**
     * Computed once at class initialization from the bucket and region values declared above it,
     * so assigning bucket later does not change it. QcloudUseCase uses it as the URL prefix when
     * an upload result carries no access URL.
     */
    public static String PATH_PRE = "https://" + bucket + ".cos." + region + ".myqcloud.com/";
    private static String secretId = "YOUR_SECRET_ID";
    private String secretKey = "YOUR_SECRET_KEY";
    private static QCloudCredentialProvider myCredentialProvider;
    private static CosXmlService cosXmlService;
    private static CosXmlServiceConfig serviceConfig;

    private static TransferManager transferManager;

    private static QcloudApi mInstance;

    /**
     * Double-checked creation: the second null check inside the lock stops two threads that both
     * saw null from building two instances.
     */
    public static QcloudApi getInstance() {
        if (mInstance == null) {
            synchronized (QcloudApi.class) {
                if (mInstance == null) {
                    mInstance = new QcloudApi();
                }
            }
        }
        return mInstance;
    }

    /**
     * Fills the static serviceConfig and myCredentialProvider that createCosXmlService reads.
     * cosXmlService goes through getInstance() first, so this constructor has run before the
     * service is built.
     */
    private QcloudApi() {
        //创建 CosXmlServiceConfig 对象，根据需要修改默认的配置参数
        serviceConfig =
                new CosXmlServiceConfig.Builder()
                        .setRegion(region)
                        .isHttps(true) // 使用 https 请求
                        .builder();

        // 签名有效期 300 秒
        myCredentialProvider =
                new ShortTimeCredentialProvider(secretId, secretKey, 300);
    }

    /**
     * 创建 CosXmlService 对象 用于上传或下载
     *
     * @return CosXmlService
     */
    private static CosXmlService cosXmlService(Context context) {
        // The first call builds the service with its context; later calls return the cached
        // service and ignore their context.
        if (cosXmlService == null) {
            synchronized (QcloudApi.class) {
                if (cosXmlService == null) {
                    // getInstance() runs before creation so that serviceConfig and the credential
                    // provider are already set.
                    return getInstance().createCosXmlService(context);
                }
            }
        }
        return cosXmlService;
    }

    private CosXmlService createCosXmlService(Context context) {
        if (cosXmlService == null) {
            cosXmlService = new CosXmlService(context, serviceConfig, myCredentialProvider);
        }
        return cosXmlService;
    }

    /**
     * The entry point QcloudUseCase uses for every transfer; it builds the CosXmlService as a side
     * effect on first use.
     */
    public static TransferManager transferManager(Context context) {
        if (transferManager == null) {
            synchronized (QcloudApi.class) {
                if (transferManager == null) {
                    // createTransferManager calls cosXmlService, which locks QcloudApi.class
                    // again; Java monitors are reentrant, so this nested lock on the same thread
                    // does not block.
                    return getInstance().createTransferManager(context);
                }
            }
        }
        return transferManager;
    }

    private TransferManager createTransferManager(Context context) {

        // Uses the default TransferConfig, and takes its CosXmlService from cosXmlService(context)
        // so that both share the one cached service.
        if (transferManager == null) {
            //创建 TransferConfig 对象，对请求 TransferManager 进行配置
            TransferConfig transferConfig =
                    new TransferConfig.Builder().build();

            //初始化 TransferManager
            transferManager =
                    new TransferManager(cosXmlService(context),
                            transferConfig);

        }

        return transferManager;
    }
}
