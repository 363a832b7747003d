/*
 * Maps the stored language code from UserUtil to a locale and applies it to the activity's
 * resources: 0 gives zh-CN, 1 gives en, 2 gives th and 3 gives vi. Any other code leaves the
 * current locale unchanged.
 */
package com.eb.baselibrary.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.eb.baselibrary.util.UserUtil;

import java.util.Locale;

public class BaseLanguageActivity extends BaseToastActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void initLanguage() {
        if (UserUtil.getInstanse().getDefLanguage() == 0) {
            setLanguage(this, "zh", "CN");
        } else if (UserUtil.getInstanse().getDefLanguage() == 1) {
            setLanguage(this, "en", "");
        } else if (UserUtil.getInstanse().getDefLanguage() == 2) {
            setLanguage(this, "th", "");
        } else if (UserUtil.getInstanse().getDefLanguage() == 3) {
            setLanguage(this, "vi", "");
        }
    }
    /**
     * Returns without change when context is null or lng is empty. Otherwise it sets the
     * configuration's locale and updates the context's Resources in place.
     */
    public void setLanguage(Context context, String lng, String conutry) {
        if (context == null || TextUtils.isEmpty(lng)) return;
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = new Locale(lng, conutry);
        resources.updateConfiguration(configuration, null);
    }
}
