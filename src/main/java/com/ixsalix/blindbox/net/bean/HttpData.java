/*
 * Wraps a server reply as an int code, a message and a payload of type T, so one class serves any
 * response shape. isRequestSucceed and isTokenOutTime test the code for 200 and 1001.
 */
package com.ixsalix.blindbox.net.bean;

/**
 * 统一接口数据结构
 */
public class HttpData<T> {

    /** 返回码 */
    private int code;
    /** 提示语 */
    private String message;
    /** 数据 */
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    /**
     * 是否请求成功
     */
    public boolean isRequestSucceed() {
        return code == 200;
    }

    /**
     * 是否Token失效
     */
    public boolean isTokenOutTime() {
        return code == 1001;
    }
}
