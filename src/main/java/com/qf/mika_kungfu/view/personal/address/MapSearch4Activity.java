/*
 * Lets the user pick an address and hands it back to the caller through EventBus. launch asks for
 * location permission and opens the screen only when it is granted. The edit icon opens a bottom
 * search dialog whose query goes to MapboxController.searchAddress. Tapping a result, like a
 * reverse lookup through queryAddress and setAddress, ends in setCurrentSelectAddress, which
 * stores the coordinates in centerLat and centerLong and fills the two labels. The confirm button
 * then serializes those fields with Gson into a "select_map_address" MessageEvent and closes the
 * activity.
 */
package com.qf.mika_kungfu.view.personal.address;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.InputKeywordUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.google.gson.Gson;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.MapboxAddressDetailBean;
import com.qf.mika_kungfu.bean.MapboxSearchBean;
import com.qf.mika_kungfu.bean.SelectMapAddressEventBean;
import com.qf.mika_kungfu.http.MapboxController;
import com.qf.mika_kungfu.util.PermissionUtil;
import com.qf.mika_kungfu.widget.BottomButtonView;
import com.qf.mika_kungfu.widget.MarkerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MapSearch4Activity extends BaseActivity {

    @BindView(R.id.markerView)
    MarkerView markerView;
    @BindView(R.id.tvDetailAddress)
    TextView tvDetailAddress;
    @BindView(R.id.tvPoiName)
    TextView tvPoiName;
    @BindView(R.id.llTip)
    LinearLayout llTip;
    @BindView(R.id.ivLocation)
    ImageView ivLocation;
    @BindView(R.id.ivEdit)
    ImageView ivEdit;
    @BindView(R.id.tvConfirm)
    BottomButtonView tvConfirm;
    @BindView(R.id.ivMapBack)
    ImageView ivMapBack;

    double myLocationLng, myLocationLat;

    /**
     * The screen is started only from the allow callback; on refuse the callback body is empty, so
     * no activity is opened.
     */
    public static void launch(FragmentActivity context) {
        PermissionUtil.getLocationPermission(context, new PermissionUtil.PermissionCallBack() {
            @Override
            public void allow() {
                context.startActivity(new Intent(context, MapSearch4Activity.class));
            }

            @Override
            public void refuse() {

            }

        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void refreshNet() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_search4);
        // The bound view fields are used right after setContentView, so they must already be bound
        // to this layout at this point.
        ivMapBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivLocation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSearchDialog();
            }
        });
        // The event carries centerLat and centerLong, which stay 0.0 until a result or lookup has
        // been applied, plus the two label texts and an empty fifth value; posting comes before
        // finish.
        tvConfirm.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                SelectMapAddressEventBean selectMapAddressEventBean = new SelectMapAddressEventBean(centerLat, centerLong, tvPoiName.getText().toString(), tvDetailAddress.getText().toString(), "");
                MessageEvent messageEvent = new MessageEvent("select_map_address");
                messageEvent.setText(new Gson().toJson(selectMapAddressEventBean));
                EventBus.getDefault().post(messageEvent);
                finish();
            }
        });
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    /**
     * Coordinates of the current choice, written only by setCurrentSelectAddress and read when
     * confirming; both are 0.0 until then.
     */
    double centerLat, centerLong;
    /**
     * Feature last applied by setAddress, holding its already trimmed place_name.
     */
    MapboxAddressDetailBean.FeaturesBean currentAddress;

    /**
     * Builds the search sheet. The list, adapter, progress bar and input are created inside
     * initView and passed to search, so each time the dialog opens it starts with an empty result
     * list.
     */
    private void showSearchDialog() {
        DialogUtil.showBottomToTopDialog(getActivity(), true,
                new DialogUtil.InitDialogView() {
                    @Override
                    public int getLayoutId() {
                        return R.layout.dialog_map_address_search;
                    }

                    @Override
                    public void initView(Dialog dialog, View view) {
                        view.findViewById(R.id.ivMapBack).setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        EditText et = (EditText) view.findViewById(R.id.et);
                        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
                        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                        // Sizes the results list to the screen height minus 200 as converted by
                        // dip2px; for example, a 2000-pixel screen where that conversion gives 600
                        // leaves a 1400-pixel list.
                        layoutParams1.height = DisplayUtil.getScreenHeight(getApplicationContext()) - DisplayUtil.dip2px(getActivity(), 200);
                        recyclerView.setLayoutParams(layoutParams1);
                        ProgressBar loadingProgressBar = (ProgressBar) view.findViewById(R.id.loadingProgressBar);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        // This same list object backs the adapter and is refilled in place by
                        // search, so notifying the adapter is enough to show new results.
                        List<MapboxSearchBean.FeaturesBean> list = new ArrayList<>();
                        CommonAdapter adapter = new CommonAdapter<MapboxSearchBean.FeaturesBean>(getActivity(), R.layout.item_map_address_search, list) {

                            @Override
                            protected void convert(ViewHolder holder, MapboxSearchBean.FeaturesBean featuresBean, int position) {
                                holder.setText(R.id.tv0, featuresBean.text);
                                holder.setText(R.id.tv1, featuresBean.place_name);
                            }
                        };
                        adapter.setEmptyLayoutId(R.layout.layout_empty);

                        recyclerView.setAdapter(adapter);
                        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                // A Mapbox center is [longitude, latitude], so index 0 goes to the
                                // lng parameter and index 1 to lat.
                                setCurrentSelectAddress(list.get(position).text, list.get(position).place_name,
                                        list.get(position).center.get(0), list.get(position).center.get(1));
                                dialog.dismiss();
                            }
                        });
                        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                // Only the keyboard search action with non-empty text starts a
                                // query; returning false leaves the event unconsumed, so the
                                // default editor handling still runs.
                                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                                    if (!TextUtils.isEmpty(et.getText().toString())) {

                                        search(et.getText().toString(), list, adapter, loadingProgressBar, et);
                                    }
                                }
                                return false;
                            }
                        });
                        et.requestFocus();
                        et.setFocusable(true);
                        // Opening the keyboard is posted 100 ms later instead of called inline, so
                        // it runs after initView has returned and the input has taken focus.
                        et.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                InputKeywordUtil.showKeyword(getActivity());
                            }
                        }, 100);
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    /**
     * Shared endpoint for search picks and reverse lookups: it stores the coordinates, shows the
     * two texts, and enables the confirm button with the next label. Longitude comes before
     * latitude in the argument list.
     */
    private void setCurrentSelectAddress(String text1, String text2, Double lng, Double lat) {
        centerLat = lat;
        centerLong = lng;
        tvPoiName.setText(text1);
        tvDetailAddress.setText(text2);
        tvConfirm.setEnabled(true);
        tvConfirm.setText(getResources().getString(R.string.next));
    }


    /**
     * Shows the spinner, then on either outcome hides it and the keyboard; on success the list is
     * replaced by the new features, with each place_name rewritten for display.
     */
    private void search(String key, List<MapboxSearchBean.FeaturesBean> list,
                        CommonAdapter<MapboxSearchBean.FeaturesBean> adapter, ProgressBar loadingProgressBar, EditText et) {
        loadingProgressBar.setVisibility(View.VISIBLE);
        MapboxController controller = new MapboxController();
        controller.searchAddress(key, this, new onCallBack<MapboxSearchBean>() {
            @Override
            public void onSuccess(MapboxSearchBean bean) {
                loadingProgressBar.setVisibility(View.INVISIBLE);
                list.clear();
                list.addAll(bean.features);
                for (int i = 0; i < list.size(); i++) {
                    MapboxSearchBean.FeaturesBean teaturesBean = list.get(i);
                    String postcode = "";
                    String country = "";
                    //获取国家和邮政编码
                    for (int i1 = 0; i1 < teaturesBean.context.size(); i1++) {
                        // Context entries are matched by a substring of their id; a later entry of
                        // the same kind overwrites an earlier one.
                        if (teaturesBean.context.get(i1).id.contains("postcode")) {
                            //邮政编码
                            postcode = teaturesBean.context.get(i1).text;
                        } else if (teaturesBean.context.get(i1).id.contains("country")) {
                            //国家
                            country = teaturesBean.context.get(i1).text;
                        }
                    }
                    //把得到的字段信息删除
                    String placeName = teaturesBean.place_name;
                    // Example: with text "Cafe", postcode "12345", country "Spain" and place_name
                    // "Cafe, Main Street, 12345, Spain", removing "12345," then "Spain" then
                    // "Cafe" leaves ", Main Street,  ". The leading comma and space steps below
                    // turn that into "Main Street,  ".
                    if (!TextUtils.isEmpty(postcode)) {
                        placeName = placeName.replace(postcode + ",", "");
                        placeName = placeName.replace(postcode, "");
                    }
                    if (!TextUtils.isEmpty(country)) {
                        placeName = placeName.replace(country + ",", "");
                        placeName = placeName.replace(country, "");
                    }
                    if (!TextUtils.isEmpty(teaturesBean.text)) {
                        placeName = placeName.replace(teaturesBean.text, "");
                    }
                    // If nothing is left, the untouched place_name is restored, so a name made
                    // only of the removed parts falls back to the full text.
                    if (TextUtils.isEmpty(placeName)) {
                        //替换完后没有数据,就展示原始数据
                        placeName = teaturesBean.place_name;
                    }
                    // Only one leading comma and then one leading space are cut, in that order;
                    // trailing separators stay.
                    if (placeName.startsWith(",")) {
                        //如果以逗号开头
                        placeName = placeName.substring(1, placeName.length());
                    }
                    if (placeName.startsWith(" ")) {
                        //如果以空格开头
                        placeName = placeName.substring(1, placeName.length());
                    }
                    // Writes back into the shared list, so the adapter and later item clicks see
                    // the trimmed text.
                    list.get(i).place_name = placeName;

                }
                adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                InputKeywordUtil.hideKeyword(getActivity(), et);
            }

            @Override
            public void onFail(String message) {
                showErrorToast(message);
                loadingProgressBar.setVisibility(View.INVISIBLE);
                InputKeywordUtil.hideKeyword(getActivity(), et);
            }
        });
    }

    /**
     * Reverse lookup: a latitude of exactly 0 is treated as no position and skipped. Otherwise
     * confirm is blanked and disabled until setAddress enables it again through
     * setCurrentSelectAddress; on failure the button stays disabled.
     */
    private void queryAddress(double currentLatitude, double currentLongitude) {
        if (currentLatitude == 0) {
            return;
        }
        tvConfirm.setText("");
        tvConfirm.setEnabled(false);
        MapboxController controller = new MapboxController();
        controller.getAddressDetail(currentLatitude, currentLongitude, this, new onCallBack<MapboxAddressDetailBean>() {
            @Override
            public void onSuccess(MapboxAddressDetailBean bean) {
                setAddress(bean.features);
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    /**
     * Uses only the first feature; an empty list leaves the labels and the confirm button
     * untouched.
     */
    private void setAddress(List<MapboxAddressDetailBean.FeaturesBean> list) {
        if (list.size() == 0) {
            return;
        }
        MapboxAddressDetailBean.FeaturesBean bean = list.get(0);
        String province = "";
        String city = "";
        String country = "";
        String postcode = "";
        //获取国家和邮政编码
        for (int i = 0; i < bean.context.size(); i++) {
            // The checks run as an if-else chain, so an id containing several of these tags counts
            // only for the first one tested.
            if (bean.context.get(i).id.contains("postcode")) {
                //邮政编码
                postcode = bean.context.get(i).text;
            } else if (bean.context.get(i).id.contains("country")) {
                //国家
                country = bean.context.get(i).text;
            } else if (list.get(0).context.get(i).id.contains("locality")) {
                //市
                city = list.get(0).context.get(i).text;
            } else if (list.get(0).context.get(i).id.contains("place")) {
                //省
                province = list.get(0).context.get(i).text;
            }
        }
        //把得到的字段信息删除
        String placeName = bean.place_name;
        if (!TextUtils.isEmpty(postcode)) {
            placeName = placeName.replace(postcode + ",", "");
            placeName = placeName.replace(postcode, "");
        }
        if (!TextUtils.isEmpty(country)) {
            placeName = placeName.replace(country + ",", "");
            placeName = placeName.replace(country, "");
        }
        // Here the title is removed together with its trailing comma first, so "Cafe, Main Street"
        // becomes " Main Street", keeping its leading space, because this path has no empty
        // fallback or comma and space trimming.
        if (!TextUtils.isEmpty(bean.text)) {
            //标题  placeName 里面就不会有标题了
            placeName = placeName.replace(bean.text + ",", "");
            placeName = placeName.replace(bean.text, "");
        }
        bean.place_name = placeName;
        // center[0] is longitude and center[1] is latitude, matching the lng-then-lat parameters.
        setCurrentSelectAddress(bean.text, bean.place_name, bean.center.get(0), bean.center.get(1));
        currentAddress = bean;
    }

    private void initMap() {
    }


    /**
     * The no-argument Handler constructor binds it to the Looper of the thread constructing the
     * activity; its switch has no cases, so every message only reaches the base handleMessage.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            }
        }
    };
}
