// Stand-in for ShareSDK / MobSDK (cn.sharesdk, com.mob), served only from Mob's own repository.
// No WeChat account can be had here: requests are recorded, and results come only from deliver* calls.
package cn.sharesdk.framework;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * A sharing / sign-in platform. showUser and share are only recorded; their result reaches the
 * listener when deliverComplete / deliverError / deliverCancel is called (e.g. by a test).
 */
public abstract class Platform {
    // Actions reported to the listener.
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    // Share types.
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_WXMINIAPP = 11;

    private PlatformActionListener listener;
    private boolean ssoDisabled;
    private int accountRemovals;
    private final List<String> showUserRequests = new ArrayList<>();
    private final List<ShareParams> shareRequests = new ArrayList<>();

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    /** There is no stored authorization here; only the call is counted. */
    public void removeAccount(boolean removeCookie) {
        accountRemovals++;
    }

    public int getAccountRemovals() {
        return accountRemovals;
    }

    public void SSOSetting(boolean disabled) {
        ssoDisabled = disabled;
    }

    public boolean isSSODisable() {
        return ssoDisabled;
    }

    /** Records a user-info (sign-in) request; account may be null for the signed-in user. */
    public void showUser(String account) {
        showUserRequests.add(account);
    }

    public List<String> getShowUserRequests() {
        return Collections.unmodifiableList(showUserRequests);
    }

    public void share(ShareParams params) {
        shareRequests.add(params);
    }

    public List<ShareParams> getShareRequests() {
        return Collections.unmodifiableList(shareRequests);
    }

    public void deliverComplete(int action, HashMap<String, Object> res) {
        if (listener != null) {
            listener.onComplete(this, action, res);
        }
    }

    public void deliverError(int action, Throwable t) {
        if (listener != null) {
            listener.onError(this, action, t);
        }
    }

    public void deliverCancel(int action) {
        if (listener != null) {
            listener.onCancel(this, action);
        }
    }

    /** What to share. */
    public static class ShareParams {
        private int shareType;
        private String title;
        private String text;
        private String imageUrl;
        private String url;
        private String wxUserName;
        private String wxPath;

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getWxUserName() {
            return wxUserName;
        }

        public void setWxUserName(String wxUserName) {
            this.wxUserName = wxUserName;
        }

        public String getWxPath() {
            return wxPath;
        }

        public void setWxPath(String wxPath) {
            this.wxPath = wxPath;
        }
    }
}
