/*
 * Generic reply wrapper that holds a code, a message and a typed payload; it has getters only and
 * no setters.
 */
package com.lanlatra.basic.bean;

/**
 * The envelope of every server answer: a code (200 is success), a message and the data.
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
