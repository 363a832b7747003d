/*
 * Lets the user pick an address and shows it on a card whose confirm button stays disabled until a
 * place is chosen. launch asks for location permission and opens the activity only if it is
 * granted. A bottom dialog holds a search field: pressing the keyboard search key with non-empty
 * text runs search. search refills the dialog's list from MapboxController, trims each place_name
 * and refreshes the adapter. Choosing a row, or a reverse lookup through queryAddress and
 * setAddress, ends in setCurrentSelectAddress, which stores centerLat/centerLong, fills the card
 * and enables the button.
 */
package com.qf.mika_kungfu.view.personal.address;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.InputKeywordUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.MapboxAddressDetailBean;
import com.qf.mika_kungfu.bean.MapboxSearchBean;
import com.qf.mika_kungfu.http.MapboxController;
import com.qf.mika_kungfu.util.PermissionUtil;
import com.qf.mika_kungfu.widget.BottomButtonView;
import com.qf.mika_kungfu.widget.MarkerView;

import java.util.ArrayList;
import java.util.List;

public class MapSearch3Activity extends BaseActivity {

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
    /**
     * myLocationLng and myLocationLat are never assigned in the shown code, so they keep the
     * default 0.0.
     */
    double myLocationLng;
    double myLocationLat;
    /**
     * Set only by setCurrentSelectAddress: centerLong holds a result's center.get(0) and centerLat
     * its center.get(1).
     */
    double centerLong;
    double centerLat;
    /**
     * Assigned only in setAddress, so choosing a search result updates the card and coordinates
     * but leaves this unchanged.
     */
    MapboxAddressDetailBean.FeaturesBean currentAddress;


    public static void launch(FragmentActivity context) {
        // refuse is empty, so denying permission simply leaves the caller where it is, with no
        // message.
        PermissionUtil.getLocationPermission(context, new PermissionUtil.PermissionCallBack() {
            @Override
            public void allow() {
                context.startActivity(new Intent(context, MapSearch3Activity.class));
            }

            @Override
            public void refuse() {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_search3);
        // The button stays disabled until setCurrentSelectAddress runs.
        tvConfirm.setEnabled(false);
    }


    private void showSearchDialog() {
        DialogUtil.showBottomToTopDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View rootView) {
                rootView.findViewById(R.id.ivMapBack).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });
                EditText et = (EditText) rootView.findViewById(R.id.et);
                RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                // The result list's height is the screen height minus dip2px(200), so it leaves
                // room for the search bar instead of filling the screen.
                layoutParams.height = DisplayUtil.getScreenHeight(getApplicationContext()) - DisplayUtil.dip2px(getActivity(), 200);
                recyclerView.setLayoutParams(layoutParams);
                ProgressBar loadingProgressBar = (ProgressBar) rootView.findViewById(R.id.loadingProgressBar);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                // This one list is both the adapter's data and what search clears and refills, so
                // item positions always refer to the latest results.
                List<MapboxSearchBean.FeaturesBean> list = new ArrayList<>();
                CommonAdapter adapter = new CommonAdapter<MapboxSearchBean.FeaturesBean>(getActivity(), R.layout.item_map_address_search, list) {
                    @Override
                    protected void convert(ViewHolder holder, MapboxSearchBean.FeaturesBean o, int position) {
                        holder.setText(R.id.tv0, o.text);
                        holder.setText(R.id.tv1, o.place_name);
                    }
                };
                adapter.setEmptyLayoutId(R.layout.layout_empty);
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // center.get(0) is passed as longitude and center.get(1) as latitude; the
                        // text is the row's title and the trimmed place_name its address.
                        setCurrentSelectAddress(list.get(position).text, list.get(position).place_name, list.get(position).center.get(0), list.get(position).center.get(1));
                        dialog.dismiss();
                    }
                });
                et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            if (!TextUtils.isEmpty(et.getText().toString())) {
                                // The list, adapter, spinner and field are handed over so that
                                // search can update this dialog's views in place.
                                search(et.getText().toString(), list, adapter, loadingProgressBar, et);
                            }
                        }
                        // Returning false leaves the action unconsumed, so the field also runs its
                        // default handling.
                        return false;
                    }
                });
                et.requestFocus();
                et.setFocusable(true);
                // The keyboard is shown 100 ms later rather than right after requestFocus.
                et.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputKeywordUtil.showKeyword(getActivity());
                    }
                }, 100);
            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_map_address_search;
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * The Double arguments are unboxed into the double fields, so a null coordinate would throw
     * NullPointerException.
     */
    private void setCurrentSelectAddress(String poiName, String address, Double lng, Double lat) {
        centerLat = lat;
        centerLong = lng;
        tvPoiName.setText(poiName);
        tvDetailAddress.setText(address);
        tvConfirm.setEnabled(true);
        // Sets the button's label to the next string, replacing the empty label that queryAddress
        // sets while a lookup runs.
        tvConfirm.setText(getResources().getString(R.string.next));
    }

    private void search(String text, List<MapboxSearchBean.FeaturesBean> list, CommonAdapter<MapboxSearchBean.FeaturesBean> adapter, ProgressBar loadingProgressBar, EditText et) {
        loadingProgressBar.setVisibility(View.VISIBLE);
        // The dialog's spinner stays visible until either callback hides it; the keyboard is
        // hidden in both callbacks as well.
        new MapboxController().searchAddress(text, this, new onCallBack<MapboxSearchBean>() {
            @Override
            public void onSuccess(MapboxSearchBean data) {
                loadingProgressBar.setVisibility(View.INVISIBLE);
                // Clearing and refilling in place, instead of creating a new list, keeps the
                // adapter pointing at the same data.
                list.clear();
                list.addAll(data.features);
                for (int i = 0; i < list.size(); i++) {
                    MapboxSearchBean.FeaturesBean featuresBean = list.get(i);
                    String zipCode = "";
                    String country = "";
                    // Scans the context entries: an id with "postcode" gives the zip and one with
                    // "country" gives the country. A later match overwrites an earlier one, and
                    // postcode is tested first.
                    for (int j = 0; j < featuresBean.context.size(); j++) {
                        if (featuresBean.context.get(j).id.contains("postcode")) {
                            zipCode = featuresBean.context.get(j).text;
                        } else if (featuresBean.context.get(j).id.contains("country")) {
                            country = featuresBean.context.get(j).text;
                        }
                    }
                    String placeName = featuresBean.place_name;
                    if (!TextUtils.isEmpty(zipCode)) {
                        // Example: place_name "Park Road, Springfield, 12345, Canada" with zip
                        // 12345 becomes "Park Road, Springfield,  Canada". Removing "Canada" gives
                        // "Park Road, Springfield,  ", and removing the text "Park Road" leaves ",
                        // Springfield,  ".
                        placeName = placeName.replace(zipCode + ",", "").replace(zipCode, "");
                    }
                    if (!TextUtils.isEmpty(country)) {
                        placeName = placeName.replace(country + ",", "").replace(country, "");
                    }
                    if (!TextUtils.isEmpty(featuresBean.text)) {
                        // Unlike setAddress, only the bare text is removed here, so a leading
                        // comma stays in the shown address.
                        placeName = placeName.replace(featuresBean.text, "");
                    }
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


    private void queryAddress(double latLng, double latLng1) {
        // A zero first coordinate is taken to mean there is no position yet, and nothing is
        // queried.
        if (latLng == 0) return;
        tvConfirm.setText("");
        // The button is blanked and disabled while the lookup runs; onFail is empty, so after a
        // failed lookup it stays that way.
        tvConfirm.setEnabled(false);
        new MapboxController().getAddressDetail(latLng, latLng1, this, new onCallBack<MapboxAddressDetailBean>() {
            @Override
            public void onSuccess(MapboxAddressDetailBean data) {
                setAddress(data.features);
            }

            @Override
            public void onFail(String message) {

            }
        });
    }


    /**
     * Uses only the first feature; an empty list returns early and leaves the card and
     * currentAddress unchanged.
     */
    private void setAddress(List<MapboxAddressDetailBean.FeaturesBean> features) {
        if (features.size() == 0) {
            return;
        }
        MapboxAddressDetailBean.FeaturesBean featuresBean = features.get(0);
        String zipCode = "";
        String country = "";
        String city = "";
        String street = "";
        for (int i = 0; i < featuresBean.context.size(); i++) {
            if (featuresBean.context.get(i).id.contains("postcode")) {
                zipCode = featuresBean.context.get(i).text;
            } else if (featuresBean.context.get(i).id.contains("country")) {
                country = featuresBean.context.get(i).text;
            } else if (features.get(0).context.get(i).id.contains("locality")) {
                city = features.get(0).context.get(i).text;
            } else if (features.get(0).context.get(i).id.contains("place")) {
                street = features.get(0).context.get(i).text;
            }
        }
        String placeName = featuresBean.place_name;
        if (!TextUtils.isEmpty(zipCode)) {
            placeName = placeName.replace(zipCode + ",", "").replace(zipCode, "");
        }
        if (!TextUtils.isEmpty(country)) {
            placeName = placeName.replace(country + ",", "").replace(country, "");
        }
        if (!TextUtils.isEmpty(featuresBean.text)) {
            // The text is removed with its trailing comma first. For "Park Road, Springfield,  "
            // this gives " Springfield,  " rather than ", Springfield,  ".
            placeName = placeName.replace(featuresBean.text + ",", "").replace(featuresBean.text, "");
        }
        featuresBean.place_name = placeName;
        // The trimmed place_name is written back into the feature, so currentAddress holds the
        // shortened address.
        setCurrentSelectAddress((featuresBean.text), featuresBean.place_name,
                featuresBean.center.get(0), featuresBean.center.get(1));
        currentAddress = featuresBean;
    }

    @Override
    protected void initData() {
        // No network load runs at startup, so the base loading layout is hidden straight away.
        hideLoadingLayout();

    }

    @Override
    protected void refreshNet() {

    }

    @Override
    protected String setTitleText() {
        // No title text is supplied, because titleBarIsGone returns true and the title bar is
        // hidden.
        return null;
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }
}
