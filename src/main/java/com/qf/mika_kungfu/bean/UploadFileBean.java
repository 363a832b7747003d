/*
 * Maps the upload reply into the ret/msg envelope and data, whose info is a list, so a single file
 * still arrives as a one-entry list.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * Reply of App.Upload.Upload: url is the stored path, url_all the full address.
 */
public class UploadFileBean {

    public int ret;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String msg;
        public int code;
        public List<InfoBean> info;

        public static class InfoBean {

            public String url;
            /**
             * url_all is a full address, while url is the stored path.
             */
            public String url_all;
        }
    }
}
