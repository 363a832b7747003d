/*
 * Lets the user pick a place from two lists, nearby places and search results, and hands the
 * choice to other screens through EventBus. launch asks for location permission and opens the
 * screen only when it is granted. When a row is tapped, its coordinates, name and vicinity are
 * stored through setSelectAddress. A select_map_address MessageEvent is then posted with the
 * choice as JSON text, and the screen closes. getAddressDetailById turns a place id into the same
 * kind of selection using the Google Places details service, and setNearByData refills the nearby
 * list from a result set.
 */
package com.qf.mika_kungfu.view.personal.address;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.view.BaseIndexActivity;
import com.eb.baselibrary.widget.MaxHeightRecyclerView;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.gson.Gson;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.GetAddressDetailByIdBean;
import com.qf.mika_kungfu.bean.GoogleAddressNearBySearchBean;
import com.qf.mika_kungfu.bean.SelectMapAddressEventBean;
import com.qf.mika_kungfu.http.MapController;
import com.qf.mika_kungfu.util.PermissionUtil;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.widget.BottomButtonView;
import com.qf.mika_kungfu.widget.MarkerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("HandlerLeak")
public class MapSearchActivity extends BaseIndexActivity {

public static void launch(final FragmentActivity context) {

    // If permission is refused, the callback does nothing, so the screen is not opened.
    PermissionUtil.getLocationPermission(context, new PermissionUtil.PermissionCallBack() {
        @Override
        public void allow() {

            context.startActivity(new Intent(context, MapSearchActivity.class));

        }

        @Override
        public void refuse() {

        }
    });
}
@BindView(R.id.et)
EditText et;

    @BindView(R.id.markerView)
    MarkerView markerView;

@BindView(R.id.ivLocation)
ImageView ivLocation;

@BindView(R.id.tvConfirm)
BottomButtonView tvConfirm;
@BindView(R.id.recyclerViewNearBy)
MaxHeightRecyclerView recyclerViewNearBy;
@BindView(R.id.recyclerViewSearch)
MaxHeightRecyclerView recyclerViewSearch;
    @BindView(R.id.rlSkeleton)
    RelativeLayout rlSkeleton;
    private SkeletonScreen skeletonScreen;
MapController mapController;
CommonAdapter<GoogleAddressNearBySearchBean.ResultsBean> adapterSearch;
CommonAdapter<GoogleAddressNearBySearchBean.ResultsBean> adapterNear;

/**
 * These four fields hold the current choice: setSelectAddress writes all of them, and the row-tap
 * handlers read them back to build the event.
 */
double selectLat;
double selectLng;
String selectName;
String selectAddress;

@SuppressLint("HandlerLeak")
Handler handler = new Handler(){
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
};
/**
 * Converts dp to pixels using the screen density, adding 0.5 so the cast rounds to nearest for
 * positive values: 7 dp at density 1.5 gives 10.5 + 0.5 = 11.0, which casts to 11.
 */
private int dip2px(Context context, float dpValue) {
    final float scale = context.getResources().getDisplayMetrics().density;
    return (int) (dpValue * scale + 0.5f);
}
private void getAddressDetailById(String placeid) {
    // The placeholder text and the disabled confirm button mark a pending lookup; success enables
    // the button again through setSelectAddress, while failure empties the field and leaves the
    // button disabled.
    et.setText("--");
    tvConfirm.setEnabled(false);
    if(mapController==null){
        mapController = new MapController();
    }
// The request URL carries the place id, the language from XUtil and the API key from string
// resources.
String url = "https://maps.googleapis.com/maps/api/place/details/json?placeid="+placeid+"&language="+ XUtil.getLanguage()+"&key="+getResources().getString(R.string.google_map_key);
mapController.getAddressDetailById(url, MapSearchActivity.this, new onCallBack<GetAddressDetailByIdBean>() {
    @Override
    public void onSuccess(GetAddressDetailByIdBean t) {
        // The progress dialog is dismissed on both outcomes, so it does not stay on screen after
        // the request ends.
        MapSearchActivity.this.dismissProgressDialog();
        String name = t.result.name;
        String vicinity = t.result.vicinity;
        double lat = t.result.geometry.location.lat;
        double lng = t.result.geometry.location.lng;

        setSelectAddress(lat,lng,name,vicinity);
    }

    @Override
    public void onFail(String errMsg) {
        MapSearchActivity.this.dismissProgressDialog();
        showErrorToast(errMsg);
        et.setText("");
    }
});
}

List<GoogleAddressNearBySearchBean.ResultsBean> listSearch = new ArrayList<>();

public MapSearchActivity() {
}

// Keeps only nearby places that report a business status
private void setNearByData(List<GoogleAddressNearBySearchBean.ResultsBean> results) {
    listNear.clear();
    listNear.addAll(results);
    // Walking from the end means each removal only shifts items that were already checked, so no
    // entry is skipped; an empty result leaves the list empty and the adapter shows no rows.
    for (int i = listNear.size() - 1; i > -1; i--) {
        if (TextUtils.isEmpty(listNear.get(i).business_status)) {
            listNear.remove(i);
        }
    }
    // adapterNear wraps listNear directly, so this refresh is what makes the edited list visible;
    // initRecyclerViewNearBy must have run first.
    adapterNear.notifyDataSetChanged();
}

List<GoogleAddressNearBySearchBean.ResultsBean> listNear = new ArrayList<>();
/***
 * 初始化选择完地址
 */
private void setSelectAddress(double selectLat,double selectLng,String selectName,String selectAddress){
    this.selectLat = selectLat;
    this.selectLng = selectLng;
    this.selectName = selectName;
    this.selectAddress = selectAddress;
    // Setting the text fires the field's watcher; a null or empty name leaves the field empty, so
    // the watcher also clears and hides the search results.
    et.setText(selectName);
    tvConfirm.setEnabled(true);
    et.clearFocus();
}
@Override
protected void onCreate(@Nullable Bundle savedInstanceState) {
   super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_map_search);

}

@Override
public boolean titleBarIsGone() {
    return false;
}

@Override
protected String setTitleText() {
    return null;
}



@Override
protected void initData() {

    // Both adapters are created here before the watcher is added, because the watcher and
    // setNearByData use them.
    initRecyclerViewNearBy();
    initRecyclerViewSearch();
    hideLoadingLayout();

    et.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only an emptied field changes anything: the search list is cleared and hidden, for
            // example after a failed detail lookup sets the text to an empty string.
            if(TextUtils.isEmpty(et.getText().toString())){
                listSearch.clear();
                adapterSearch.notifyDataSetChanged();
                recyclerViewSearch.setVisibility(View.INVISIBLE);
            }
        }
    });
}



/**
 * 初始化搜索回显
 */
private void initRecyclerViewSearch() {
    recyclerViewSearch.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerViewSearch.setNestedScrollingEnabled(false);
    // The adapter is given listSearch itself, so clearing that list and calling
    // notifyDataSetChanged is how the rows get updated.
    adapterSearch = new CommonAdapter<GoogleAddressNearBySearchBean.ResultsBean>(getActivity(), R.layout.item_address_search_reslut, listSearch) {
        @Override
        protected void convert(ViewHolder holder, GoogleAddressNearBySearchBean.ResultsBean bean, int position) {
            holder.setText(R.id.tvName, bean.name);
            holder.setText(R.id.tvDesc, bean.vicinity);
        }
    };
    recyclerViewSearch.setAdapter(adapterSearch);
    adapterSearch.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            // position indexes listSearch because the adapter renders that same list in order.
            setSelectAddress(listSearch.get(position).geometry.location.lat,  listSearch.get(position).geometry.location.lng,listSearch.get(position).name, listSearch.get(position).vicinity);
            SelectMapAddressEventBean bean = new SelectMapAddressEventBean(selectLat,selectLng,selectName,selectAddress,"");
            MessageEvent event = new MessageEvent("select_map_address");
            Gson gson = new Gson();
            String b = gson.toJson(bean);
            event.setText(b);
            // A subscriber gets the choice by matching the select_map_address tag and turning the
            // JSON text back into the bean's fields; the screen then closes.
            EventBus.getDefault().post(event);
            finish();
        }
    });
}



/**
 * 初始化周边地点
 */
private void initRecyclerViewNearBy() {
    recyclerViewNearBy.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerViewNearBy.setNestedScrollingEnabled(false);
    adapterNear = new CommonAdapter<GoogleAddressNearBySearchBean.ResultsBean>(getActivity(), R.layout.item_address_search_reslut, listNear) {
        @Override
        protected void convert(ViewHolder holder, GoogleAddressNearBySearchBean.ResultsBean bean, int position) {
            holder.setText(R.id.tvName, bean.name);
            holder.setText(R.id.tvDesc, bean.vicinity);
        }
    };
    recyclerViewNearBy.setAdapter(adapterNear);
    adapterNear.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            // Same flow as a search-result tap, but the row is read from listNear, which after
            // setNearByData holds only places with a business status.
            setSelectAddress(listNear.get(position).geometry.location.lat, listNear.get(position).geometry.location.lng,listNear.get(position).name, listNear.get(position).vicinity);
            SelectMapAddressEventBean bean = new SelectMapAddressEventBean(selectLat,selectLng,selectName,selectAddress,"");
            MessageEvent event = new MessageEvent("select_map_address");
            Gson gson = new Gson();
            String b = gson.toJson(bean);
            event.setText(b);
            EventBus.getDefault().post(event);
            finish();
        }
    });
}

@Override
protected void refreshNet() {

}

@Override
public void onDestroy() {
super.onDestroy();
// A null token removes every pending message and callback before the reference is dropped, so
// nothing queued runs after destruction.
handler.removeCallbacksAndMessages(null);
handler = null;
}
}
