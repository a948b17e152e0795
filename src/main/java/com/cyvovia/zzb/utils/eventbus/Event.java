/*
 * EventBus message carrying an int code and optional data; data stays null when built with the
 * code-only constructor.
 */
package com.cyvovia.zzb.utils.eventbus;

/**
 * EventBus 消息：code 区分事件，data 为携带的数据
 */
public class Event<T> {

    private final int code;
    private T data;

    public Event(int code) {
        this.code = code;
    }

    public Event(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
