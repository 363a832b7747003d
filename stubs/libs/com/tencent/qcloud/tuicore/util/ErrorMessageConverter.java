// Stand-in for TUIKit (TUICore / TUIChat / TUIConversation, com.tencent.qcloud), which no registry
// here serves: login kept in memory, a plain chat screen and conversation list built in code.
package com.tencent.qcloud.tuicore.util;

import com.tencent.imsdk.v2.V2TIMManager;

/** Turns an IM error code into a readable text; unknown codes keep the given message. */
public class ErrorMessageConverter {
    public static String convertIMError(int code, String msg) {
        switch (code) {
            case V2TIMManager.ERR_SDK_NOT_LOGGED_IN:
                return "Not logged in to IM";
            case V2TIMManager.ERR_INVALID_PARAMETERS:
                return "Invalid parameters";
            default:
                return msg;
        }
    }
}
