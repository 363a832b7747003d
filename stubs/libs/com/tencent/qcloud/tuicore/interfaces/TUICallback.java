// Stand-in for TUIKit (TUICore / TUIChat / TUIConversation, com.tencent.qcloud), which no registry
// here serves: login kept in memory, a plain chat screen and conversation list built in code.
package com.tencent.qcloud.tuicore.interfaces;

public abstract class TUICallback {
    public abstract void onSuccess();

    public abstract void onError(int errorCode, String errorMessage);
}
