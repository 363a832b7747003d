/*
 * Holds the parsed envelope in public fields. getCode exposes ret, and getMessage and getError
 * both return msg.
 */
package com.eb.baselibrary.bean;

/**
 * Outer reply envelope {"ret":200,"msg":"","data":{...}}, read before the typed bean.
 */
public class BaseBean {
    public int ret;
    public String msg;

    public int getCode() {
        return ret;
    }

    public String getMessage() {
        return msg;
    }

    /**
     * The envelope's error text; the server puts it in msg.
     */
    public String getError() {
        return msg;
    }
}
