/*
 * Lets a signed-in user create a new delivery address or edit an existing one, with a map preview,
 * contact fields, a tag, a default flag, an optional photo and an SMS code. launch gates entry on
 * a login token and on location permission, and passes an optional AddressBean. initData uses the
 * presence of that bean to choose edit or add mode, then fills the form either from the bean or
 * from the user's last saved location. The coordinates live in saveLat and saveLng: initData, the
 * map-selection event and moveCamera all write them, and the save methods send them. Saving goes
 * through PersonalController, then broadcasts EventBus messages and finishes the activity.
 */
package com.qf.mika_kungfu.view.personal.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.CountDownUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.PhoneUtil;
import com.eb.baselibrary.util.SelectorImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.google.gson.Gson;
import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.LanguageCode;
import com.here.sdk.core.Location;
import com.here.sdk.core.engine.SDKNativeEngine;
import com.here.sdk.gestures.GestureType;
import com.here.sdk.mapview.LocationIndicator;
import com.here.sdk.mapview.MapError;
import com.here.sdk.mapview.MapMeasure;
import com.here.sdk.mapview.MapScene;
import com.here.sdk.mapview.MapScheme;
import com.here.sdk.mapview.MapView;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.AddAddressBean;
import com.qf.mika_kungfu.bean.AddressBean;
import com.qf.mika_kungfu.bean.SelectMapAddressEventBean;
import com.qf.mika_kungfu.bean.SmsCodeBean;
import com.qf.mika_kungfu.bean.UpUserInfoBean;
import com.qf.mika_kungfu.bean.UploadFileBean;
import com.qf.mika_kungfu.http.FileController;
import com.qf.mika_kungfu.http.LoginController;
import com.qf.mika_kungfu.http.PersonalController;
import com.qf.mika_kungfu.util.HereLocationUtil;
import com.qf.mika_kungfu.util.PermissionUtil;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.login.LoginActivity;
import com.qf.mika_kungfu.view.login.PhoneAreaActivity;
import com.qf.mika_kungfu.widget.BottomButtonView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class AddressAddActivity extends BaseActivity {
    @BindView(R.id.ivMapBack)
    ImageView ivMapBack;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.tvAddressNum)
    TextView tvAddressNum;
    @BindView(R.id.ivCheck)
    ImageView ivCheck;
    @BindView(R.id.tvDef)
    TextView tvDef;
    @BindView(R.id.clLocation)
    ConstraintLayout clLocation;
    @BindView(R.id.etAddressDetail)
    EditText etAddressDetail;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.llDef)
    LinearLayout llDef;
    @BindView(R.id.tvBottomBtn)
    BottomButtonView tvBottomBtn;
    @BindView(R.id.rbSchool)
    RadioButton rbSchool;
    @BindView(R.id.rbHome)
    RadioButton rbHome;
    @BindView(R.id.rbCompany)
    RadioButton rbCompany;
    @BindView(R.id.etWx)
    EditText etWx;
    @BindView(R.id.tvTypeTitle)
    TextView tvTypeTitle;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.ivPickUpImg)
    ImageView ivPickUpImg;
    @BindView(R.id.tvAreaCode)
    TextView tvAreaCode;
    @BindView(R.id.llArea)
    LinearLayout llArea;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvTip)
    TextView tvTip;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    /**
     * Default-address flag. The llDef row toggles it, initDefView renders it, and it is sent to
     * the server as 1 or 0.
     */
    boolean isDef;
    /**
     * Address passed in through the "bean" extra. It is null in add mode, and its id is what
     * updateAddress sends.
     */
    AddressBean bean;
    /**
     * True exactly when bean is non-null. It picks update or add when the bottom button is
     * pressed.
     */
    boolean isEdit;
    /**
     * Longitude and latitude shown on the map and sent on save. Both are 0.0 until initData or a
     * map selection fills them.
     */
    double saveLng;
    double saveLat;
    /**
     * URL of the pickup photo: either the existing bean.photo or the url_all returned by
     * uploadImg. It stays null when no photo was set, and it is passed as is to the save call.
     */
    String imgNet;
    /**
     * Created lazily on the first save and reused for later attempts.
     */
    PersonalController personalController;
    /**
     * Created on the first code request and reused, so repeated requests restart the same timer.
     * It is stopped in onDestroy.
     */
    CountDownUtil countDownUtil;

    /**
     * Hides the base title bar; the layout supplies its own back control, ivMapBack.
     */
    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    /**
     * Entry point. Without a stored token the user is sent to login and nothing else happens.
     * Otherwise location permission is requested, and the screen opens only from allow; a refusal
     * does nothing. A null bean opens add mode and a non-null bean opens edit mode.
     */
    public static void launch(FragmentActivity context, AddressBean bean) {
        if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
            LoginActivity.launch(context);
            return;
        }
        PermissionUtil.getLocationPermission(context, new PermissionUtil.PermissionCallBack() {
            @Override
            public void allow() {
                context.startActivity(new Intent(context, AddressAddActivity.class)
                        .putExtra("bean", bean));
            }

            @Override
            public void refuse() {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_add);
        ButterKnife.bind(this);
        // The MapView must receive onCreate with the saved state before its scene is loaded. The
        // lifecycle overrides below forward the rest of the lifecycle.
        mapView.onCreate(savedInstanceState);
        loadMapScene();
    }

    private void loadMapScene() {
        // Sets the map label language before the scene loads.
        MapView.setPrimaryLanguage(LanguageCode.ZH_CN);
        // Load a scene from the HERE SDK to render the map with a map style.
        mapView.getMapScene().loadScene(MapScheme.NORMAL_DAY, new MapScene.LoadSceneCallback() {
            @Override
            public void onLoadScene(MapError mapError) {
                if (mapError == null) {
                    LocationIndicator locationIndicator = new LocationIndicator();
                    locationIndicator.setLocationIndicatorStyle(LocationIndicator.IndicatorStyle.PEDESTRIAN);
                    // The indicator is placed at saveLat and saveLng as they stand when this
                    // callback runs. Later selections move only the camera, through moveCamera,
                    // and do not update the indicator.
                    Location location = new Location(new GeoCoordinates(saveLat, saveLng));
                    location.time = new Date();

                    locationIndicator.updateLocation(location);
                    // Registering the indicator as a lifecycle listener ties it to the map view's
                    // lifecycle.
                    mapView.addLifecycleListener(locationIndicator);
                    moveCamera(saveLat,saveLng);
                } else {
                    Log.d("loadMapScene()", "Loading map failed: mapError: " + mapError.name());
                }
            }
        });
        // Double tap and two-finger tap no longer trigger their default map actions; other
        // gestures keep theirs.
        mapView.getGestures().disableDefaultAction(GestureType.DOUBLE_TAP);
        mapView.getGestures().disableDefaultAction(GestureType.TWO_FINGER_TAP);
    }

    @Override
    protected void refreshNet() {

    }

    @Override
    protected void initData() {
        // Reads the optional bean and fills the form. It then attaches the validators and click
        // handlers, hides the loading layout and sets the initial button state.
        bean = (AddressBean) getIntent().getSerializableExtra("bean");
        isEdit = bean != null;
        if (isEdit) {
            tvBottomBtn.setText(getResources().getString(R.string.confirm_reset));
            tvTypeTitle.setText(getResources().getString(R.string.edit_address));
            tvAddressNum.setText(bean.place);
            etAddressDetail.setText(bean.addr);
            etPhone.setText(bean.mobile);
            etName.setText(bean.name);
            saveLat = bean.lat;
            saveLng = bean.lng;
            // Only the value 1 means default; 0 or any other number leaves the flag off.
            isDef = bean.is_default == 1;
            initDefView();
            // The stored tag is matched against the visible text of each radio button. An empty
            // tag, or one that matches none of them, leaves all three unchecked.
            if (!TextUtils.isEmpty(bean.tag)) {
                if (bean.tag.equals(rbCompany.getText().toString())) {
                    rbCompany.setChecked(true);
                } else if (bean.tag.equals(rbSchool.getText().toString())) {
                    rbSchool.setChecked(true);
                } else if (bean.tag.equals(rbHome.getText().toString())) {
                    rbHome.setChecked(true);
                }
            }
            if (!TextUtils.isEmpty(bean.wx)) {
                etWx.setText(bean.wx);
            }
            if (!TextUtils.isEmpty(bean.photo)) {
                imgNet = bean.photo;
                ImageUtil.setImage(getActivity(), bean.photo, ivPickUpImg, R.drawable.icon_mika);
            }
        } else {
            tvBottomBtn.setText(getResources().getString(R.string.save2));
            tvTypeTitle.setText(getResources().getString(R.string.add_address));
            // In add mode the phone is prefilled from the account, and the location comes from the
            // last one saved in UserUtil. The form can therefore be valid before the user types
            // anything.
            if (!TextUtils.isEmpty(UserUtil.getInstanse().getUserPhone())) {
                etPhone.setText(UserUtil.getInstanse().getUserPhone());
            }
            saveLat = UserUtil.getInstanse().getLastLocationLat();
            saveLng = UserUtil.getInstanse().getLastLocationLng();
            tvAddressNum.setText(UserUtil.getInstanse().getLastLocationAddress());
        }
        // These three watchers re-check the save button after every edit. etWx and etCode have no
        // watcher, so they never affect whether saving is allowed.
        etAddressDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setBtnStatus();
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
                setBtnStatus();
            }
        });
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setBtnStatus();
            }
        });
        // Opens the area-code picker. onActivityResult writes a returned "code" extra into
        // tvAreaCode when the request code is 1.
        llArea.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                PhoneAreaActivity.launch(getActivity());
            }
        });

        // The tip is set as HTML so that its leading label is drawn in its own color while the
        // rest stays plain.
        XUtil.setTextHtml(tvTip,"<font color= '#FFD80E'>提示：</font>如您填写非越南本地号码，配送骑手可能无法成功拨打您的电话，请留意平台配送进度。");

        ivPickUpImg.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showPicDialog();
            }
        });
        tvGetCode.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                getCode();
            }
        });

        // The watchers were attached after the prefilled setText calls, so they did not fire for
        // them. This explicit call evaluates the prefilled form once.
        hideLoadingLayout();
        setBtnStatus();
    }

    /**
     * Requests an SMS code for the typed phone; an empty field returns without any feedback.
     * Spaces are removed from the number, and the area code shown in tvAreaCode is sent with it.
     * Only a success starts the countdown. A failure shows the returned message and leaves the
     * button usable.
     */
    private void getCode() {
        if (TextUtils.isEmpty(etPhone.getText().toString()))return;
        showProgressDialog();
        LoginController lc = new LoginController();
        lc.getSms(6, etPhone.getText().toString().replace(" ",""),tvAreaCode.getText().toString(), this, new onCallBack<SmsCodeBean>() {
            @Override
            public void onSuccess(SmsCodeBean bean) {
                dismissProgressDialog();
                showSuccessToast(bean.data.msg);
                startCountDown();
            }
            @Override
            public void onFail(String value) {
                dismissProgressDialog();
                showErrorToast(value);
            }
        });
    }

    /**
     * Locks the code button for 60 seconds in 1-second steps and shows the remaining seconds.
     * onFinish re-enables the button with a retry label and the main color.
     */
    private void startCountDown() {
        if (countDownUtil == null) {
            countDownUtil = new CountDownUtil();
        }
        countDownUtil.start(60, 1, new CountDownUtil.onTimerCallBack() {
            @Override
            public void onTick(long l) {
                // A tick reporting 60 is displayed as 59, so the label never shows the full start
                // value. For example, ticks 60, 59, 58 would read 59, 59, 58.
                if (l == 60) {
                    l = 59;
                }
                tvGetCode.setEnabled(false);
                tvGetCode.setText(l + getResources().getString(R.string.sec_re_get_code));
                tvGetCode.setTextColor(getResources().getColor(R.color.color_aa));
            }

            @Override
            public void onFinish() {
                tvGetCode.setEnabled(true);
                tvGetCode.setText(getResources().getString(R.string.re_get_code));
                tvGetCode.setTextColor(getResources().getColor(R.color.main_color));
            }
        });
    }

    /**
     * Asks for camera and storage permission before opening the gallery; a refusal does nothing.
     * onActivityResult handles a picked image under request code 188.
     */
    private void showPicDialog() {
        PermissionUtil.getCamera_Read_WritePermission(getActivity(), new PermissionUtil.PermissionCallBack() {
            @Override
            public void allow() {
                SelectorImageUtil.openGallery(AddressAddActivity.this, 1, null);
            }

            @Override
            public void refuse() {

            }
        });
    }

    /**
     * Redraws the default row from isDef. When set it shows a check icon in the main color; when
     * not, an outlined circle in grey.
     */
    private void initDefView() {
        if (isDef) {
            ivCheck.setImageResource(R.drawable.icon_success);
            tvDef.setTextColor(getResources().getColor(R.color.main_color));
        } else {
            ivCheck.setImageResource(R.drawable.bg_oval_stroke_a8);
            tvDef.setTextColor(getResources().getColor(R.color.color_aa));
        }
    }

    /**
     * Save is enabled only when the map address label and the detail are non-empty, the phone
     * passes PhoneUtil.isPhone, and the name is non-empty. Photo, tag, area code, SMS code and
     * etWx are not checked. tvAddressNum has no watcher, so code that changes it must call this
     * method itself.
     */
    private void setBtnStatus() {
        tvBottomBtn.setEnabled(
                !(TextUtils.isEmpty(tvAddressNum.getText().toString()) ||
                        TextUtils.isEmpty(etAddressDetail.getText().toString()) ||
                        !PhoneUtil.isPhone(etPhone.getText().toString()) ||
                        TextUtils.isEmpty(etName.getText().toString())));
    }

    @OnClick({R.id.tvBottomBtn, R.id.ivMapBack, R.id.llDef, R.id.clLocation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBottomBtn:
                // The same button saves in both modes; isEdit, fixed in initData, decides which
                // request is sent.
                if (isEdit) {
                    updateAddress();
                } else {
                    addAddress();
                }
                break;
            case R.id.ivMapBack:
                finish();
                break;
            case R.id.llDef:
                // Toggles locally only; the value reaches the server on save.
                isDef = !isDef;
                initDefView();
                break;
            case R.id.clLocation:
                // Opens map search. handlerEventMessage applies a later "select_map_address" event
                // to this form.
                MapSearch5Activity.launch(getActivity());
                break;
        }
    }

    /**
     * Sends the edited form together with bean.id. On success it broadcasts a refresh and closes;
     * on failure it shows the message and keeps the form open for another try.
     */
    private void updateAddress() {
        showProgressDialog();
        // The tag is the company, home or school string for the first checked button, in that
        // order. It is an empty string when none is checked.
        String tag = rbCompany.isChecked() ? getResources().getString(R.string.company) :
                (rbHome.isChecked() ? getResources().getString(R.string.home) :
                        (rbSchool.isChecked() ? getResources().getString(R.string.school) : ""));
        if (personalController == null) {
            personalController = new PersonalController();
        }
        personalController.upAaddAddress(bean.id, tvAddressNum.getText().toString(),
                etAddressDetail.getText().toString(),
                etName.getText().toString(),
                etPhone.getText().toString(),
                saveLng,
                saveLat,
                tag,
                isDef ? 1 : 0
                , etCode.getText().toString(),
                imgNet,
                etWx.getText().toString(),
                this, new onCallBack<UpUserInfoBean>() {
                    @Override
                    public void onSuccess(UpUserInfoBean bean) {
                        // Other listeners receive "refresh_address" before this screen closes.
                        EventBus.getDefault().post(new MessageEvent("refresh_address"));
                        // Dismissal, toast and finish run 100 ms later, posted on tvAddress's
                        // handler, so they happen after the event post has returned.
                        tvAddress.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                showSuccessToast(getResources().getString(R.string.reset_success));
                                finish();
                            }
                        }, 100);
                    }

                    @Override
                    public void onFail(String value) {
                        dismissProgressDialog();
                        showErrorToast(value);
                    }
                });
    }

    /**
     * Sends the same fields as updateAddress, but without an id, creating a new address.
     */
    private void addAddress() {
        Log.e("dev", "http addAddress saveLng " + saveLng + "  saveLat " + saveLat);
        showProgressDialog();
        if (personalController == null) {
            personalController = new PersonalController();
        }
        String tag = rbCompany.isChecked() ? getResources().getString(R.string.company) :
                (rbHome.isChecked() ? getResources().getString(R.string.home) :
                        (rbSchool.isChecked() ? getResources().getString(R.string.school) : ""));
        personalController.addAddress(
                tvAddressNum.getText().toString(),
                etAddressDetail.getText().toString(),
                etName.getText().toString(),
                etPhone.getText().toString(),
                saveLng,
                saveLat,
                tag,
                isDef ? 1 : 0,
                etCode.getText().toString(),
                imgNet,
                etWx.getText().toString(),
                this, new onCallBack<AddAddressBean>() {

                    @Override
                    public void onSuccess(AddAddressBean bean) {
                        EventBus.getDefault().post(new MessageEvent("refresh_address"));
                        // The first entry of the returned info list is serialized to JSON and sent
                        // as the text of an "add_address" event, posted after "refresh_address".
                        String json = new Gson().toJson(bean.data.info.get(0));
                        MessageEvent addAddress = new MessageEvent("add_address");
                        addAddress.setText(json);
                        EventBus.getDefault().post(addAddress);
                        tvAddress.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                showSuccessToast(getResources().getString(R.string.save_success));
                                finish();
                            }
                        }, 100);

                    }

                    @Override
                    public void onFail(String value) {
                        dismissProgressDialog();
                        showErrorToast(value);
                    }
                });
    }

    @Override
    public void handlerEventMessage(MessageEvent event) {
        super.handlerEventMessage(event);
        if (event.getMessage().equals("select_map_address")) {
            String text = event.getText();
            // The event text is JSON for SelectMapAddressEventBean. Its address replaces the
            // label, and its coordinates replace saveLat and saveLng before the camera moves.
            SelectMapAddressEventBean selectMapAddressEventBean = new Gson().fromJson(text, SelectMapAddressEventBean.class);
            tvAddressNum.setText(selectMapAddressEventBean.selectAddress);
            saveLat = selectMapAddressEventBean.selectLat;
            saveLng = selectMapAddressEventBean.selectLng;
            moveCamera(saveLat,saveLng);
            // Needed because the address label has no text watcher.
            setBtnStatus();
        }
    }


    /**
     * Centers the camera on the point at the distance given by HereLocationUtil.Here_Map_Zoom, and
     * stores the point in saveLat and saveLng. Any caller therefore also changes the coordinates
     * that get saved. It returns early, storing nothing, when the map view is not bound.
     */
    private void moveCamera(double lat,double lng) {
        if (mapView == null) {
            return;
        }
        MapMeasure mapMeasureZoom = new MapMeasure(MapMeasure.Kind.DISTANCE, HereLocationUtil.Here_Map_Zoom);
        saveLat=lat;
        saveLng=lng;
        mapView.getCamera().lookAt(
                new GeoCoordinates(lat, lng), mapMeasureZoom);

    }

    @Override
    protected void onPause() {
        // The map is paused before the activity and resumed before super.onResume, keeping its
        // lifecycle in step with the activity.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The tap and camera listeners are cleared before the map is destroyed. The countdown is
        // stopped so its callbacks no longer update tvGetCode after the activity is gone.
        mapView.getGestures().setTapListener(null);
        mapView.getCamera().removeListeners();
        mapView.onDestroy();
        if (countDownUtil != null) {
            countDownUtil.onDestroy();
        }
        super.onDestroy();
    }

    private void disposeHERESDK() {
        // Free HERE SDK resources; afterwards the shared instance is cleared.
        SDKNativeEngine sdkNativeEngine = SDKNativeEngine.getSharedInstance();
        if (sdkNativeEngine != null) {
            sdkNativeEngine.dispose();
            SDKNativeEngine.setSharedInstance(null);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The map writes its own state into the same bundle that onCreate later passes back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data end here for both request codes.
        if (data == null) {
            return;
        }
        if (requestCode == 1 && data != null) {
            String code = data.getStringExtra("code");
            if (code != null) {
                tvAreaCode.setText(code);
            }
        }
        //选择图片
        if (resultCode == RESULT_OK && requestCode == 188) {
            ArrayList<String> result = data.getStringArrayListExtra("select_result");
            uploadImg(result.get(0));
        }
    }

    /**
     * Uploads the file and, on success, stores url_all of the first returned entry in imgNet and
     * displays it. The address itself is not saved until the user taps save. On failure imgNet
     * keeps its previous value.
     */
    private void uploadImg(String path) {
        showProgressDialog();
        FileController controller = new FileController();
        controller.uploadFile(new File(path), this, new onCallBack<UploadFileBean>() {
            @Override
            public void onSuccess(UploadFileBean bean) {
                dismissProgressDialog();
                imgNet = bean.data.info.get(0).url_all;
                ImageUtil.setImage(getActivity(), imgNet, ivPickUpImg, R.drawable.icon_mika);
            }

            @Override
            public void onFail(String value) {
                dismissProgressDialog();
                showErrorToast(value);
            }
        });
    }
}
