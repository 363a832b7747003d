/*
 * Shows the user's invite statistics and offers three ways to pass on the invite code: a text
 * share, a QR code dialog, and a rule dialog opened from the title bar's right text. Invite data
 * is loaded first and kept in infoBean, which the share action and both dialogs read. A poster URL
 * is also fetched into codeImg in the background. The code button uses it only to decide whether
 * to fetch again before showing the QR dialog, which encodes a link built from the invite code.
 */
package com.qf.mika_kungfu.view.personal;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.view.BaseActivity;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.MyInviteDataBean;
import com.qf.mika_kungfu.bean.ShareImgBean;
import com.qf.mika_kungfu.http.PersonalController;
import com.qf.mika_kungfu.util.QRCode;
import com.qf.mika_kungfu.util.XUtil;

public class InviteActivity extends BaseActivity {

    @BindView(R.id.tvTip)
    TextView tvTip;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvInviteTip)
    TextView tvInviteTip;
    @BindView(R.id.tvInvitePrice)
    TextView tvInvitePrice;
    @BindView(R.id.tvInvite)
    TextView tvInvite;
    @BindView(R.id.tvCode)
    TextView tvCode;

    MyInviteDataBean.DataBean.InfoBean infoBean;
    /**
     * Set after a successful poster fetch; empty means it has not arrived yet.
     */
    String codeImg;

    public static void launch(Context from){
        from.startActivity(new Intent(from,InviteActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
    }

    @Override
    protected String setTitleText() {
        return getResources().getString(R.string.invite_friend);
    }

    @Override
    protected void initData() {
        setRightText(getResources().getString(R.string.activity_rule));
        setRightTextColor(Color.parseColor("#979797"));
        getInviteData();
        tvInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWechat();
            }
        });
        tvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no poster yet, fetches it behind a progress dialog and opens the QR dialog
                // when it arrives.
                if(TextUtils.isEmpty(codeImg)){
                    showProgressDialog();
                    getCodeImg(true);
                }else{
                    showCodeDailog();
                }
            }
        });
        // Prefetch without a dialog so a later tap can open the QR dialog at once.
        getCodeImg(false);
    }

    private void getCodeImg(final boolean isShowDialog) {
        new PersonalController().getCodeImg(this, new onCallBack<ShareImgBean>() {
            @Override
            public void onSuccess(ShareImgBean shareImgBean) {
                // Dismissed on both outcomes, including the background prefetch, where this class
                // showed no progress dialog.
                dismissProgressDialog();
                // Only the first entry's poster URL is kept.
                codeImg = shareImgBean.data.info.get(0).poster_url;
                if(isShowDialog){
                    showCodeDailog();
                }
            }

            @Override
            public void onFail(String s) {
                dismissProgressDialog();
            }
        });
    }

    private void showCodeDailog() {
        DialogUtil.showBottomToTopDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_invite_code;
            }

            @Override
            public void initView(final Dialog dialog, View view1) {
                ImageView imageView = view1.findViewById(R.id.ivCode);
                // The QR bitmap is generated on the device from the invite link, not downloaded.
                String url = "https://share.example/google/#/pages/invite/invite?invite="+infoBean.code;
                Bitmap bitmap = QRCode.createQRCode(url);
                imageView.setImageBitmap(bitmap);
                view1.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    private void shareToWechat() {
        String url = "https://share.example/google/#/pages/invite/invite?invite="+infoBean.code;

        String msg = "注册功夫外卖APP，领取新人优惠券"+url;
        // A plain-text ACTION_SEND through the system chooser, so the user picks the receiving
        // app; the message is fixed text followed by the invite link.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, msg);
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, "share"));
    }

    private void getInviteData(){
        new PersonalController().getInviteData(this, new onCallBack<MyInviteDataBean>() {
            @Override
            public void onSuccess(MyInviteDataBean myInviteDataBean) {
                // Success reveals the content and shows the first info entry; failure ends the
                // screen, since the share and dialogs all depend on infoBean.
                hideLoadingLayout();
                setData(myInviteDataBean.data.info.get(0));
            }

            @Override
            public void onFail(String s) {
                showErrorToast(s);
                finish();
            }
        });
    }

    private void setData(MyInviteDataBean.DataBean.InfoBean item){
        infoBean = item;
        XUtil.setText(tvTip,item.tips);
        // An empty total shows as blank, while an empty limit_money below shows "0".
        if(TextUtils.isEmpty(item.total)){
            XUtil.setText(tvPrice,"");
        }else{
            XUtil.setText(tvPrice,""+item.total);
        }
        XUtil.setText(tvNum,""+item.nums);
        if(TextUtils.isEmpty(item.coupon.desc)){
            XUtil.setText(tvInviteTip,"");
        }else{
            XUtil.setText(tvInviteTip,""+item.coupon.desc);
        }
        if(TextUtils.isEmpty(item.coupon.limit_money)){
            XUtil.setText(tvInvitePrice,"0");
        }else{
            XUtil.setText(tvInvitePrice,""+item.coupon.limit_money);
        }
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // Ignores the tap until invite data has loaded, since the rule dialog reads infoBean.tips.
        if(infoBean == null){
            return;
        }
        showRuleDialog();
    }

    private void showRuleDialog() {
        DialogUtil.showBottomToTopDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_invite_rule;
            }

            @Override
            public void initView(Dialog dialog, View view1) {
                TextView tv = view1.findViewById(R.id.tv);
                XUtil.setText(tv,infoBean.tips);
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    @Override
    protected void refreshNet() {

    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }
}
