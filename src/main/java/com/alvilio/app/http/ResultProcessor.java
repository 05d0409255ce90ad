/*
 * Dispatches JSON result messages. handleMessage parses the text into a WsResult and shows msg as
 * a toast when code is not 1. On success, when Constants.ACT is "makeOrder", it posts the data as
 * OrderData to EventBus. Any exception is caught and printed, so a message that fails to parse is
 * dropped.
 */
package com.alvilio.app.http;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.base.library.manager.ToastManager;
import com.base.library.utils.JsonUtils;
import com.base.library.utils.StringUtils;
import com.alvilio.app.bean.OrderData;
import com.alvilio.app.utils.Constants;

import org.greenrobot.eventbus.EventBus;

public class ResultProcessor {
    /**
     * 处理后台返回消息
     *
     * @param msg 消息
     */
    public static void handleMessage(Context context, String msg) {
        if (StringUtils.isEmpty(msg))
            return;

        try {
            // The first pass reads data as Object, only to get code and msg.
            WsResult baseResult = JsonUtils.getInstance().fromJson(msg, new TypeReference<WsResult<Object>>() {
            });
            if (baseResult == null) {
                return;
            }
            if (1 == baseResult.code) {
                // 返回成功
                if ("makeOrder".equals(Constants.ACT)) {
                    // The second pass parses the same text again so that data comes back as
                    // OrderData.
                    WsResult<OrderData> orderResult = JsonUtils.getInstance().fromJson(msg, new TypeReference<WsResult<OrderData>>() {
                    });
                    EventBus.getDefault().post(orderResult.data);

                } else if ("chackCity".equals(Constants.ACT)) {
                }
            } else {
                ToastManager.showMessage(context, baseResult.msg);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

}
