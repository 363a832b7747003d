/*
 * Only message is fixed at construction. The other fields are optional payload set through setters
 * and stay null or 0 until set, so a receiver should look at message to know which of them apply.
 * Instances are mutable, so a change made after posting is visible to any receiver that reads the
 * event later.
 */
package com.eb.baselibrary.bean;

/**
 * EventBus event: message names the event; text, id, parameter and time0/time1 carry its data.
 */
public class MessageEvent {
    private String message;
    private String text;
    private int id;
    private int parameter;
    private String time0;
    private String time1;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParameter() {
        return parameter;
    }

    public void setParameter(int parameter) {
        this.parameter = parameter;
    }

    public String getTime0() {
        return time0;
    }

    public void setTime0(String time0) {
        this.time0 = time0;
    }

    public String getTime1() {
        return time1;
    }

    public void setTime1(String time1) {
        this.time1 = time1;
    }
}
