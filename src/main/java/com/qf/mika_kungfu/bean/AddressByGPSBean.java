package com.qf.mika_kungfu.bean;

public class AddressByGPSBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
    }
}
