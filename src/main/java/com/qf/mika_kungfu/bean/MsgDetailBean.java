/*
 * Holds one notification's picture, title, time, int type and content in each info entry. The
 * content needs an HTML-aware view, or its tags show as raw text.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * A notification in full; the delete reply is parsed into it too.
 */
public class MsgDetailBean {

    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int code;
        public String msg;
        public List<InfoBean> info;

        public static class InfoBean {

            public String thumb;
            public String title;
            public String addtime;
            public int type;
            /**
             * HTML text.
             */
            public String content;
        }
    }
}
