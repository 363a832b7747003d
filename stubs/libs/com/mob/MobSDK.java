// Stand-in for ShareSDK / MobSDK (cn.sharesdk, com.mob), served only from Mob's own repository.
// No WeChat account can be had here: requests are recorded, and results come only from deliver* calls.
package com.mob;

/** Keeps the user's answer to the privacy policy. */
public class MobSDK {
    private static Boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted) {
        submitPolicyGrantResult(granted, null);
    }

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGranted = granted;
        if (callback != null) {
            // Completes at once here; MobSDK sends the answer to its server first.
            callback.onComplete(null);
        }
    }

    /** null until an answer is submitted. */
    public static Boolean getPolicyGrantResult() {
        return policyGranted;
    }
}
