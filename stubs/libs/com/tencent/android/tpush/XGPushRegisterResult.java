// Stand-in for Tencent push (TPNS / XG, com.tencent.android.tpush), which no registry here serves.
// No push server can reach this machine: a broadcast built with the constants of XGPushBaseReceiver
// (e.g. by a test) plays the part of a delivered push.
package com.tencent.android.tpush;

/** The outcome of a device registration: the device token. */
public class XGPushRegisterResult {
    private final String token;

    public XGPushRegisterResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult [token=" + token + "]";
    }
}
