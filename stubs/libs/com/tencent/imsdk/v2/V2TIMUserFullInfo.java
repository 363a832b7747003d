// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): the served imsdk runs on native code
// that cannot load on the JVM. Profiles are kept in memory; callbacks answer at once.
package com.tencent.imsdk.v2;

/** A user's profile; a null field means "not set". */
public class V2TIMUserFullInfo {
    String userID;
    String nickName;
    String faceUrl;

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickname(String nickName) {
        this.nickName = nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }
}
