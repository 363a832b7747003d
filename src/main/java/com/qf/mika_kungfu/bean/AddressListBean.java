package com.qf.mika_kungfu.bean;

import java.util.List;

public class AddressListBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<AddressBean> info;
    }
}
