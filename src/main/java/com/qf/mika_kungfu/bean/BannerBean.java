package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Banner reply; info[0] is the list of banner items. InfoBean is also the banner item type that
 * other beans embed.
 */
public class BannerBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<List<InfoBean>> info;

        public static class InfoBean {

            public String image;
        }
    }
}
