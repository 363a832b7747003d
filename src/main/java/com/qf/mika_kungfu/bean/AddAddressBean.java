package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Reply of saving or deleting an address; info[0] is the saved address.
 */
public class AddAddressBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<AddressBean> info;
    }
}
