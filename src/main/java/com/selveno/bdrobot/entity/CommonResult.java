package com.selveno.bdrobot.entity;

/**
 * The chat and speech services' answer: code (200 is success), message and data.
 */
public class CommonResult {
    private int code;
    private String message;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
