/*
 * Shows the signed-in user's portrait, nickname, phone and gender, read from the UserUtil
 * singleton, and lets the user change them. Taps on the bound views all go through onClick.
 * Nickname and phone open other screens. The portrait asks for camera and storage permission and
 * then opens an image picker. Gender opens a bottom picker dialog. A picked image comes back
 * through onActivityResult, is uploaded with FileController, and the returned URL is then saved as
 * the avatar through PersonalController, while gender is saved through PersonalController
 * directly. Each successful save writes the new value into UserUtil before the view is updated.
 */
package com.qf.mika_kungfu.view.personal;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.SelectorImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.UpUserInfoBean;
import com.qf.mika_kungfu.bean.UploadFileBean;
import com.qf.mika_kungfu.http.FileController;
import com.qf.mika_kungfu.http.PersonalController;
import com.qf.mika_kungfu.util.PermissionUtil;
import com.qf.mika_kungfu.util.PickViewUtil;
import com.qf.mika_kungfu.view.login.BindPhoneActivity;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PersonalInfoActivity extends BaseActivity {

    @BindView(R.id.ivPortrait)
    RoundImageView ivPortrait;
    @BindView(R.id.tvNick)
    TextView tvNick;
    @BindView(R.id.llNick)
    LinearLayout llNick;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.llPhone)
    LinearLayout llPhone;
    @BindView(R.id.tvGender)
    TextView tvGender;

    /**
     * Starts this screen without extras, since everything it displays is read from UserUtil in
     * initData.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * Answers false to the base class's title-bar-gone query.
     */
    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        // Binding must follow setContentView: the generated binding looks each view up as a
        // required view in the inflated layout and fails if one is absent.
        ButterKnife.bind(this);
    }

    /**
     * Fills the screen only from locally cached user data, with no network request, and hides the
     * base loading layout straight away.
     */
    @Override
    protected void initData() {
        setBarBackgroundColor(Color.parseColor("#F5F6F7"));
        hideLoadingLayout();
        ImageUtil.setImage(getActivity(), UserUtil.getInstanse().getUserPortrait(), ivPortrait, R.drawable.ic_mika_logo);
        tvPhone.setText(UserUtil.getInstanse().getUserPhone());
        tvNick.setText(UserUtil.getInstanse().getUserName());
        // Gender is cached as a string code: "1" shows the man label, "2" the woman label, and any
        // other value, such as the "0" that setGender stores for secrecy, shows the secrecy label.
        if (UserUtil.getInstanse().getUserGender().equals("1")) {
            tvGender.setText(getResources().getString(R.string.man));
        } else if (UserUtil.getInstanse().getUserGender().equals("2")) {
            tvGender.setText(getResources().getString(R.string.woman));
        } else {
            tvGender.setText(getResources().getString(R.string.secrecy));
        }
    }

    @Override
    protected void refreshNet() {

    }

    /**
     * One handler serves four views, and the generated binding wraps each in a debouncing listener
     * that forwards here.
     */
    @OnClick({R.id.llNick, R.id.llPhone, R.id.ivPortrait, R.id.tvGender})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llNick:
                // Passes the nickname currently on screen; a finished edit is reported back
                // through the "reset_nick" event handled in handlerEventMessage.
                SetNickActivity.launch(getActivity(), tvNick.getText().toString(), false);
                break;
            case R.id.llPhone:
                BindPhoneActivity.launch(getActivity(), true, false);
                break;
            case R.id.ivPortrait:
                showPicDialog();
                break;
            case R.id.tvGender:
                showGenderDialog();
                break;
        }
    }


    /**
     * The picker opens only from the permission callback's allow branch; refuse is empty, so a
     * denial just leaves the screen unchanged.
     */
    private void showPicDialog() {
        PermissionUtil.getCamera_Read_WritePermission(getActivity(), new PermissionUtil.PermissionCallBack() {
            @Override
            public void allow() {
                SelectorImageUtil.openGallery(PersonalInfoActivity.this, 1, null);
            }

            @Override
            public void refuse() {

            }
        });
    }

    private void showGenderDialog() {
        DialogUtil.showBottomToTopDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_one_picker;
            }

            @Override
            public void initView(Dialog dialog, View view) {
                NumberPickerView picker = view.findViewById(R.id.picker);
                // Only the display order of the picker is set here; setGender maps the chosen
                // label back to a code by comparing text, not by index.
                String[] arrays = new String[3];
                arrays[0] = getResources().getString(R.string.woman);
                arrays[1] = getResources().getString(R.string.man);
                arrays[2] = getResources().getString(R.string.secrecy);
                PickViewUtil.showPickDisplayData(picker, arrays);
                view.findViewById(R.id.tvCancel).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });
                view.findViewById(R.id.tvConfirm).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // The dialog is dismissed first, then the label text of the current picker
                        // row is handed to setGender.
                        dialog.dismiss();
                        setGender(picker.getContentByCurrValue());
                    }
                });
            }

            @Override
            public void onDismiss() {

            }

        });
    }

    /**
     * Maps the label to a code (man to 1, woman to 2, anything else including secrecy to 0) and
     * sends it as hand-built JSON, so choosing man sends {"sex":1}.
     */
    private void setGender(String contentByCurrValue) {
        showProgressDialog();
        if (personalController == null) {
            personalController = new PersonalController();
        }
        int gender = 0;
        if (contentByCurrValue.equals(getResources().getString(R.string.man))) {
            gender = 1;
        } else if (contentByCurrValue.equals(getResources().getString(R.string.woman))) {
            gender = 2;
        }
        String param = "{\"sex\":" + gender + "}";
        // gender is reassigned above and so is not effectively final; this copy lets the anonymous
        // callback capture it.
        int finalGender = gender;
        personalController.upUserInfo(param, this, new onCallBack<UpUserInfoBean>() {
            @Override
            public void onSuccess(UpUserInfoBean upUserInfoBean) {
                dismissProgressDialog();
                // The cache is only updated after the server accepts the change, and is stored as
                // a string such as "1" so initData reads the same codes back.
                UserUtil.getInstanse().setUserGender(finalGender + "");
                showSuccessToast(getResources().getString(R.string.reset_success));
                tvGender.setText(contentByCurrValue);
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    /**
     * The nickname is re-read from UserUtil rather than from the event, so the editing screen must
     * already have stored it there.
     */
    @Override
    public void handlerEventMessage(MessageEvent event) {
        super.handlerEventMessage(event);
        if (event.getMessage().equals("reset_nick")) {
            // 修改了昵称
            tvNick.setText(UserUtil.getInstanse().getUserName());
        }
    }

    /**
     * Results without data are dropped before anything else. Only an OK result with request code
     * 188 is handled, and it takes the first path from the "select_result" list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == 188) {
                List<String> strings = data.getStringArrayListExtra("select_result");
                String filePath = strings.get(0);
                uploadImg(filePath);
            }
        }
    }

    /**
     * First of two chained requests. On success the progress dialog is left open because
     * savePortrait continues and dismisses it, while on failure it is dismissed here.
     */
    private void uploadImg(String filePath) {
        showProgressDialog();
        if (fileController == null) {
            fileController = new FileController();
        }
        fileController.uploadFile(new File(filePath), this, new onCallBack<UploadFileBean>() {
            @Override
            public void onSuccess(UploadFileBean uploadFileBean) {
                // The avatar URL is the url_all of the first entry in the upload response.
                final String imgNet = uploadFileBean.data.info.get(0).url_all;
                savePortrait(imgNet);
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    private void savePortrait(String imgUrl) {
        showProgressDialog();
        if (personalController == null) {
            personalController = new PersonalController();
        }
        // The URL is inserted into hand-built JSON, so a URL u becomes {"avatar":"u"}.
        String param = "{\"avatar\":\"" + imgUrl + "\"}";
        personalController.upUserInfo(param, this, new onCallBack<UpUserInfoBean>() {
            @Override
            public void onSuccess(UpUserInfoBean upUserInfoBean) {
                dismissProgressDialog();
                // 存储这个图片到本地
                UserUtil.getInstanse().setUserPortrait(imgUrl);
                showSuccessToast(getResources().getString(R.string.reset_success));
                ImageUtil.setImage(getActivity(), UserUtil.getInstanse().getUserPortrait(), ivPortrait, R.drawable.ic_mika_logo);
                // PersonalNewFragment reacts to "reset_portrait" by rerunning its
                // initPersonalView, which reloads the portrait from UserUtil.
                EventBus.getDefault().post(new MessageEvent("reset_portrait"));
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });

    }

    /**
     * Both controllers start null and are created on first use, then reused by setGender,
     * uploadImg and savePortrait.
     */
    FileController fileController;
    PersonalController personalController;
}
