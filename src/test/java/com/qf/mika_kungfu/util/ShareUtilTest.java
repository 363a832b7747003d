/*
 * Opens the share sheet for an article, taps its WeChat Moments entry and reads back what ShareSDK
 * was asked to share. The last recorded request should be a card with the article's title and a
 * link built from the article id, and the sheet should be closed.
 */
package com.qf.mika_kungfu.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.PreferenceManager;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

/** Sharing an article: the share sheet sends a web-page card linking to the article to WeChat Moments. */
@RunWith(AppTestRunner.class)
public class ShareUtilTest {

    @Test
    public void momentsGetsACardLinkingToTheArticle() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        FragmentActivity article = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The activity is registered with AppManager before showDownDialog is called.
        AppManager.getAppManager().addActivity(article);
        // The first argument is the article id, "4", which reappears as id=4 in the shared link.
        ShareUtil.showDownDialog("4", "Best pho in District 1", "Three bowls worth the queue.",
                "https://images.example/img/banner.png", null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.llWechatMoments).performClick();

        // The platform keeps every share request, so the last one in the list is the one from this
        // tap.
        List<Platform.ShareParams> sent = ShareSDK.getPlatform(WechatMoments.NAME).getShareRequests();
        Platform.ShareParams card = sent.get(sent.size() - 1);
        assertEquals("Best pho in District 1", card.getTitle());
        assertEquals("https://share.example/h5/#/?id=4", card.getUrl());
        // Choosing a platform also dismisses the sheet.
        assertFalse(sheet.isShowing());
    }
}
