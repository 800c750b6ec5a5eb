package com.pellarix.parent.getui;

import com.igexin.sdk.PushService;

/**
 * 继承 PushService 的个推Service
 */
public class GeTuiPushService extends PushService {

}
