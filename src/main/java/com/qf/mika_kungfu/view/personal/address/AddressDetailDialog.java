/*
 * Shows a bottom sheet where the user completes an address taken from a geocoding result, adding a
 * building name, one of three drop-off tags, contact name and phone, area code and notes. show
 * builds the sheet through DialogUtil, fills the address from the result and the contact fields
 * from UserUtil, and keeps the save button disabled until both contact fields have text. Saving
 * puts everything into a SelectAddressBean, turns it into JSON with Gson, posts that JSON on
 * EventBus under two event names, then closes the sheet. tvAreaCode is shared state: it is
 * assigned while the view is built, so setPhoneCode can update it afterwards.
 */
package com.qf.mika_kungfu.view.personal.address;

import android.app.Dialog;
import android.content.Context;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.InputKeywordUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.google.gson.Gson;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.GetAddressDetailByLatlngBean;
import com.qf.mika_kungfu.bean.SelectAddressBean;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.login.PhoneAreaActivity;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class AddressDetailDialog {

    /**
     * Set by show and used by the keyboard helpers and the tag views; null until show has run.
     */
    BaseActivity activity;
    TextView tvAreaCode;

    /**
     * Does nothing until show has built the sheet, because tvAreaCode is only assigned inside
     * initView.
     */
    public void setPhoneCode(String phoneCode) {
        if (tvAreaCode != null) {
            tvAreaCode.setText(phoneCode);
        }
    }

    /**
     * 隐藏虚拟键盘
     */
    private void hideSoftInput(IBinder token) {
        // A null token means there is no window to hide the keyboard from, so the call is skipped;
        // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly. Needs show to
        // have set activity.
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时没必要隐藏
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // A null or non-EditText view never asks for the keyboard to be hidden.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Example: an EditText at window position (10, 100) sized 200 by 50 covers x 10 to 210
            // and y 100 to 150. A touch at (50, 120) returns false and one at (50, 160) returns
            // true. The comparisons are strict, so a touch exactly on an edge counts as outside.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores activity for the helpers, then has DialogUtil inflate the layout from getLayoutId and
     * call initView. resultsBean supplies both the shown address and the saved coordinates;
     * dismissCallBack may be null.
     */
    public void show(BaseActivity activity, GetAddressDetailByLatlngBean.ResultsBean resultsBean, DismissCallBack dismissCallBack) {
        this.activity = activity;
        DialogUtil.showBottomToTopDialog(activity, true, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View view) {

                // Close and modify both just dismiss the sheet without posting any event.
                view.findViewById(R.id.ivClose).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });
                view.findViewById(R.id.tvModify).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });
                TextView tvAddress = view.findViewById(R.id.tvAddress);
                tvAddress.setText(resultsBean.formatted_address);
                TagFlowLayout flowLayout = view.findViewById(R.id.flowLayout);

                // Positions selected in the flow layout index this list, so its order decides
                // which text gets saved as the tag.
                final List<String> listTag = new ArrayList<>();
                listTag.add(activity.getResources().getString(R.string.home_door));
                listTag.add(activity.getResources().getString(R.string.the_tang));
                listTag.add(activity.getResources().getString(R.string.reception_desk));


                // Each tag is its own inflated TextView, and selection shows only as a switch
                // between the two background drawables.
                TagAdapter adapter = new com.zhy.view.flowlayout.TagAdapter<String>(listTag) {
                    @Override
                    public View getView(com.zhy.view.flowlayout.FlowLayout parent, int position, String s) {
                        TextView tv = (TextView) LayoutInflater.from(activity).inflate(R.layout.flow_address_tag, flowLayout, false);
                        tv.setText(s);
                        return tv;
                    }

                    @Override
                    public void onSelected(int position, View view) {
                        super.onSelected(position, view);
                        view.setBackgroundResource(R.drawable.bg_radiu4_stroke_main_fefdeb);
                    }

                    @Override
                    public void unSelected(int position, View view) {
                        super.unSelected(position, view);
                        view.setBackgroundResource(R.drawable.bg_radiu4_stroke_e0);
                    }
                };
                flowLayout.setAdapter(adapter);
                final EditText etBuildName = view.findViewById(R.id.etBuildName);
                final EditText etContact = view.findViewById(R.id.etContact);
                final EditText etPhone = view.findViewById(R.id.etPhone);
                final EditText etOtherDesc = view.findViewById(R.id.etOtherDesc);
                // Kept in the field rather than a local so setPhoneCode can reach the label after
                // the sheet is built.
                tvAreaCode = view.findViewById(R.id.tvAreaCode);
                final TextView tvSave = view.findViewById(R.id.tvSave);
                RelativeLayout rlFaceToFace = view.findViewById(R.id.rlFaceToFace);
                final ImageView ivFeceToFace = view.findViewById(R.id.ivFeceToFace);
                RelativeLayout rlPutLocation = view.findViewById(R.id.rlPutLocation);
                final ImageView ivPutLocation = view.findViewById(R.id.ivPutLocation);
                LinearLayout llRoot = view.findViewById(R.id.llRoot);
                // The building name always starts blank, while the contact fields are prefilled
                // further down.
                etBuildName.setText("");
                XUtil.setTextStyleDIN(tvAreaCode);
                // Returning false keeps the default Done handling after the keyboard is hidden.
                etOtherDesc.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            InputKeywordUtil.hideKeyword(activity, etOtherDesc);
                        }
                        return false;
                    }
                });
                // A tap on the root area hides the keyboard, using etBuildName to find the window.
                llRoot.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        Log.e("dev", "onMultiClick llRoot ");
                        InputKeywordUtil.hideKeyword(activity.getActivity(), etBuildName);
                    }
                });
                // The two delivery rows act like a radio pair: tapping one gives it the selected
                // icon and resets the other to the plain outline.
                rlFaceToFace.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        ivFeceToFace.setImageResource(R.drawable.icon_index_circle_select);
                        ivPutLocation.setImageResource(R.drawable.bg_oval_stroke_00);
                    }
                });

                rlPutLocation.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        ivFeceToFace.setImageResource(R.drawable.bg_oval_stroke_00);
                        ivPutLocation.setImageResource(R.drawable.icon_index_circle_select);
                    }
                });
                // Opens the area-code picker; the label itself changes only when setPhoneCode is
                // called.
                tvAreaCode.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        PhoneAreaActivity.launch(activity);
                    }
                });
                // Both watchers run the same check, so the save button follows the latest text of
                // either field.
                etContact.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        setBtnEnable(etContact, etPhone, tvSave);
                    }
                });
                etPhone.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        setBtnEnable(etContact, etPhone, tvSave);
                    }
                });
                // These setText calls fire the watchers above, which sets the save button's
                // starting state, so they have to stay after the watchers are added.
                etContact.setText(UserUtil.getInstanse().getUserName());
                etPhone.setText(UserUtil.getInstanse().getUserPhone());
                tvSave.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {

                        // getSelectedList returns positions. The loop leaves selectPositon at the
                        // set's first element, or at -1 when nothing is selected, in which case
                        // the tag is saved as an empty string.
                        Set<Integer> integerSet = flowLayout.getSelectedList();
                        Object[] objects = integerSet.toArray();
                        int selectPositon = -1;
                        for (int i = 0; i < objects.length; i++) {
                            selectPositon = (int) objects[0];
                        }
                        String tag = "";
                        if (selectPositon != -1) {
                            tag = listTag.get(selectPositon);
                        }
                        String buildName = etBuildName.getText().toString();
                        String address = tvAddress.getText().toString();
                        // Concatenation turns each coordinate into its default string form before
                        // it goes into the bean.
                        String lat = resultsBean.geometry.location.lat + "";
                        String lng = resultsBean.geometry.location.lng + "";
                        String contactName = etContact.getText().toString();
                        String phone = etPhone.getText().toString();

                        String desc = etOtherDesc.getText().toString();
                        // Arguments follow the constructor's order, and the resulting JSON carries
                        // all eight values.
                        SelectAddressBean selectAddressBeanBuild = new SelectAddressBean(buildName, address, lat, lng, contactName, phone, desc, tag);
                        Gson gson = new Gson();
                        String jsonStr = gson.toJson(selectAddressBeanBuild);
                        // The same JSON goes out twice, first as "selece_address" and then as
                        // "save_address", both before the sheet closes; the two events differ only
                        // in this name string.
                        MessageEvent event = new MessageEvent("selece_address");
                        event.setText(jsonStr);
                        EventBus.getDefault().post(event);

                        MessageEvent event1 = new MessageEvent("save_address");
                        event1.setText(jsonStr);
                        EventBus.getDefault().post(event1);
                        dialog.dismiss();
                    }
                });

            }


            @Override
            public void onDismiss() {
                if (dismissCallBack != null) {
                    dismissCallBack.onDismiss();
                }
            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_address_detail;
            }
        });
    }

    /**
     * Example: contact "A" with an empty phone gives false and disables save, while text in both
     * fields enables it. TextUtils.isEmpty counts a single space as text.
     */
    private void setBtnEnable(EditText etContact, EditText etPhone, TextView tvSave) {
        boolean enable = !TextUtils.isEmpty(etContact.getText().toString()) && !TextUtils.isEmpty(etPhone.getText().toString());
        tvSave.setEnabled(enable);
    }

    /**
     * Implemented by callers of show that need to react when the sheet closes.
     */
    public interface DismissCallBack {
        void onDismiss();
    }
}
