/*
 * Builds the share dialogs for a piece of content and sends the shares through ShareSDK.
 * showDownDialog opens a bottom sheet with three choices. Two of them build a web link from the id
 * and call shareToWechat or shareToWechatMoments, which fix up the image URL and post a web-page
 * share. The third only closes the sheet and leaves saving to the caller's ShareSaveImgCallBack.
 * showImgDialog lays out a poster from the given bitmaps, snapshots it with getViewShot once
 * posted, and inserts it into the media store. Every dialog and toast goes to AppManager's current
 * activity.
 */
package com.qf.mika_kungfu.util;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.baselibrary.widget.RoundRelativeLayout;
import com.qf.mika_kungfu.R;

import java.util.HashMap;

public class ShareUtil {

    /**
     * 显示下载dialog并分享
     *
     * @param title
     * @param img
     * @param content
     */
    public static void showDownDialog(String id, String title, String content, String img, ShareSaveImgCallBack shareSaveImgCallBack) {
        // The sheet is inflated from getLayoutId's layout, and initView wires each option so that
        // a tap performs its action and closes the sheet.
        DialogUtil.showBottomToTopDialog(AppManager.getAppManager().currentActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View view) {
                view.findViewById(R.id.llWx).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // The link is the fixed H5 address with the id appended, so a null id
                        // appends the text "null".
                        shareToWechat(title, content, img, "https://share.example/h5/#/?id=" + id);
                        dialog.dismiss();
                    }
                });
                view.findViewById(R.id.llWechatMoments).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        shareToWechatMoments(title, content, img, "https://share.example/h5/#/?id=" + id);
                        dialog.dismiss();
                    }
                });
                view.findViewById(R.id.llImg).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // This option saves nothing itself: the sheet closes first, and with a
                        // null callback the tap only closes it.
                        dialog.dismiss();
                        if (shareSaveImgCallBack!=null){
                            shareSaveImgCallBack.onSveImgCallBack();
                        }
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_share_download;
            }

            @Override
            public void onDismiss() {

            }
        });
    }


    /**
     * 保存图片
     *
     * @param title
     * @param img      上方大图
     * @param userName
     * @param ivPic    下方头像
     * @param bitmap   底部二维码
     */
    public static void showImgDialog(String title, Bitmap img, String userName, Bitmap ivPic, Bitmap bitmap) {
        // The layout shows the title and user name as text and the three bitmaps in their image
        // views, and a tap anywhere on clRoot closes the dialog.
        DialogUtil.showViewDialog(AppManager.getAppManager().currentActivity(), new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View view) {
                RoundRelativeLayout rlRoot = view.findViewById(R.id.rlRoot);
                ImageView iv = view.findViewById(R.id.iv);
                ImageView ivCode = view.findViewById(R.id.ivCode);
                RoundImageView ivPortrait = view.findViewById(R.id.ivPortrait);
                TextView tvName =  view.findViewById(R.id.tvName);
                TextView tvTitle = view.findViewById(R.id.tvTitle);
                tvTitle.setText(title);
                tvName.setText(userName);
                iv.setImageBitmap(img);
                ivCode.setImageBitmap(bitmap);
                ivPortrait.setImageBitmap(ivPic);
                view.findViewById(R.id.clRoot).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        dialog.dismiss();
                    }
                });
                // Posting defers the snapshot until the dialog's view has had a chance to lay out
                // with the texts and bitmaps set above, so the saved poster reflects them.
                rlRoot.post(new Runnable() {
                    @Override
                    public void run() {
                        // insertImage returns the new image's URI string, or null when the insert
                        // fails, so a non-empty result means saved. The title is the current time
                        // in milliseconds and the description is empty, and the outcome toast
                        // assumes the current activity is a BaseActivity.
                        if (!TextUtils.isEmpty(MediaStore.Images.Media.insertImage(AppManager.getAppManager().currentActivity().getApplication().getContentResolver(), getViewShot(rlRoot, 1), System.currentTimeMillis() + "", ""))) {
                            ((BaseActivity)AppManager.getAppManager().currentActivity()).showSuccessToast("保存成功");
                        } else {
                            ((BaseActivity)AppManager.getAppManager().currentActivity()).showErrorToast("保存失败");
                        }
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_share_img_save;
            }

            @Override
            public void onDismiss() {

            }
        });
    }



    /**
     * Turns on the view's drawing cache and returns the cached bitmap, which stays owned by the
     * view's cache. A null view gives null.
     */
    private static Bitmap getViewShot(View view, float scale) {
        if (view == null) {
            return null;
        }
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    public static void  shareToWechat(String title, String content,String img, String url) {
        // In test mode the given image is replaced by ImageUtil.testUrl. A path not starting with
        // "http" is then prefixed with ImageUtil.baseUrl, so "a/b.png" becomes baseUrl +
        // "a/b.png". img must be non-null.
        if (ImageUtil.isTest) {
            img = ImageUtil.testUrl;
        }
        if (!img.startsWith("http")) {
            img = ImageUtil.baseUrl + img;
        }
        Platform wechat ;
        wechat = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        // Only errors are logged, with the action code and throwable; completion and cancel are
        // ignored.
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("xing", "onError i " + i + "  throwable " + throwable.toString());
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        // A web-page share: the title, the text as the description, the image URL as the
        // thumbnail, and the link opened on tap.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setText(content);//描述
        sp.setImageUrl(img);
        sp.setUrl(url);
        wechat.share(sp);
    }


    /**
     * Same steps as shareToWechat but aimed at the Moments platform; the listener is set before
     * the params are built, which does not affect the share.
     */
    public static void shareToWechatMoments( String title, String content, String img, String url) {
        if (ImageUtil.isTest) {
            img = ImageUtil.testUrl;
        }
        if (!img.startsWith("http")) {
            img = ImageUtil.baseUrl + img;
        }
        Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("xing", "onError i " + i + "  throwable " + throwable.toString());
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setText(content);//描述
        sp.setImageUrl(img);
        sp.setUrl(url);
        wechat.share(sp);
    }

    /**
     * Shares a mini-program page to a WeChat friend. The user name set below is the mini program's
     * original id, and the path picks the page. Unlike the two methods above, imageUrl is used
     * exactly as given, and this is an instance method, so it needs a ShareUtil object.
     */
    public void shaerMinProgramPage(String path, String title, String content, String imageUrl) {
        Log.e("xing", "shaerMinProgramPage path " + path);
        Platform wxFriend = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams wxMpFrd = new Platform.ShareParams();
        wxMpFrd.setShareType(Platform.SHARE_WXMINIAPP);
        wxMpFrd.setWxUserName("MINI_PROGRAM_ORIGINAL_ID");//原始id 不是appid
        wxMpFrd.setWxPath(path);//小程序页面路径
        wxMpFrd.setTitle(title);
        wxMpFrd.setText(content);
        wxMpFrd.setImageUrl(imageUrl);
        //兼容版本是的内容，可分享链接
        wxMpFrd.setUrl("https://www.baidu.com");
        wxFriend.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("xing", "shaerMinProgramPage onComplete " + i);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("xing", "shaerMinProgramPage onError " + i + "  throwable " + throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("xing", "shaerMinProgramPage onCancel onError " + i);
            }
        });// 设置分享事件回调
        // 执行图文分享
        wxFriend.share(wxMpFrd);
    }


    /**
     * Invoked after the save option closes the share sheet, so the caller can produce and save the
     * image.
     */
    public interface ShareSaveImgCallBack{
        void onSveImgCallBack();
    }
}
