// Stand-in for Tencent push (TPNS / XG, com.tencent.android.tpush), which no registry here serves.
// No push server can reach this machine: a broadcast built with the constants of XGPushBaseReceiver
// (e.g. by a test) plays the part of a delivered push.
package com.tencent.android.tpush;

/** A notification that was shown. */
public class XGPushShowedResult {
    private final String title;
    private final String content;
    private final String customContent;

    public XGPushShowedResult(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushShowedResult [title=" + title + ", content=" + content + ", customContent=" + customContent + "]";
    }
}
