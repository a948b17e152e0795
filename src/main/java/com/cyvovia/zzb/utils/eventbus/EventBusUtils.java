package com.cyvovia.zzb.utils.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * 发送 EventBus 消息（BaseActivity 注册后在 receiveEvent 收到）
 */
public class EventBusUtils {

    public static void sendEvent(Event<?> event) {
        EventBus.getDefault().post(event);
    }
}
