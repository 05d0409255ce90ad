package com.alvilio.app.service;

import com.igexin.sdk.PushService;

/**
 * The push SDK's service, started by PushManager.initialize in MyApplication.
 */
public class SaasService extends PushService {
}
