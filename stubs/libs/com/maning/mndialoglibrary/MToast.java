package com.maning.mndialoglibrary;

// Stand-in for MNProgressHUD's MToast (com.maning.mndialoglibrary.MToast): shows a short system
// Toast, centred when the config asks for CENTRE.

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.maning.mndialoglibrary.config.MToastConfig;

public class MToast {

    public static Toast makeTextShort(Context context, CharSequence text, MToastConfig config) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        if (config != null && config.gravity == MToastConfig.MToastGravity.CENTRE) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
        return toast;
    }
}
