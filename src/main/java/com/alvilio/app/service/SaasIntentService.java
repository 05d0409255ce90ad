package com.alvilio.app.service;

import android.content.Context;

import com.alvilio.app.http.ResultProcessor;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;

/**
 * Receives the push SDK's messages (registered in MyApplication) and hands their text to the
 * app's message handler.
 */
public class SaasIntentService extends GTIntentService {

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        ResultProcessor.handleMessage(context, new String(msg.getPayload(), StandardCharsets.UTF_8));
    }
}
