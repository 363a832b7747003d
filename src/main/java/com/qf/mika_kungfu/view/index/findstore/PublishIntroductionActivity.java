/*
 * Screen for publishing a short article with a title, body, up to nine local images, one category
 * tag and a street name, optionally tied to a place passed in through launch. initData reads the
 * intent extras and resolves the street, either by reverse-geocoding lat/lng when an id is given
 * or from the user's stored location, then builds the image grid and loads the category tags.
 * Publishing checks the category and uploads every chosen image at once into mapImg, keyed by grid
 * index. Once every URL is filled, sendComment posts the article, broadcasts a refresh event and
 * closes the screen.
 */
package com.qf.mika_kungfu.view.index.findstore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.SelectorImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.google.gson.Gson;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.FindStoreDetailBean;
import com.qf.mika_kungfu.bean.FindStoreIndexBean;
import com.qf.mika_kungfu.bean.GetAddressDetailByLatlngBean;
import com.qf.mika_kungfu.bean.UploadFileBean;
import com.qf.mika_kungfu.http.FileController;
import com.qf.mika_kungfu.http.FindStoreController;
import com.qf.mika_kungfu.http.MapController;
import com.qf.mika_kungfu.util.MyItemTouchHelper;
import com.qf.mika_kungfu.util.PermissionUtil;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.widget.BottomButtonView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PublishIntroductionActivity extends BaseActivity {
    @BindView(R.id.recyclerViewImg)
    RecyclerView recyclerViewImg;
    @BindView(R.id.etTitle)
    EditText etTitle;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.tvPublish)
    BottomButtonView tvPublish;
    @BindView(R.id.tvStoreName)
    TextView tvStoreName;
    @BindView(R.id.flowLayout)
    TagFlowLayout flowLayout;
    @BindView(R.id.llStreet)
    LinearLayout llStreet;
    @BindView(R.id.tvStreet)
    TextView tvStreet;
    CommonAdapter<String> adapter;
    ItemTouchHelper mItemTouchHelper;
    /**
     * Grid data: local image paths in display order, plus a null entry that draws as the add tile
     * while fewer than nine images are chosen; a list of just [null] means no images.
     */
    List<String> list;
    FileController fileController;
    //当前可选的数量
    int max = 9;
    //文章分类
    String category_id = "";
    //街道
    String street="";
    //地点id
    String id;
    //地点名称
    String name;
    //经纬度
    double lat;
    double lng;
    /**
     * Category tags from the index response; the positions selected in flowLayout index into this
     * list.
     */
    List<FindStoreIndexBean.DataBean.InfoBean.StrategyBean> strategy;

    /**
     * Only entry point shown; lat and lng are read back with 0 as default, and a null or empty id
     * switches the street lookup to stored user data.
     */
    public static void launch(Context context, String id, String name, double lat, double lng) {
        context.startActivity(new Intent(context, PublishIntroductionActivity.class)
                .putExtra("lat", lat)
                .putExtra("lng", lng)
                .putExtra("id", id)
                .putExtra("name", name));
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_introduction);
    }


    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        lat = getIntent().getDoubleExtra("lat", 0);
        lng = getIntent().getDoubleExtra("lng", 0);

        // With a place id the street comes from reverse geocoding of lat/lng; otherwise no network
        // lookup is made and the stored route name is shown, or the selected address name when no
        // route is stored.
        if(!TextUtils.isEmpty(id)) {
            getStoreAddress();
        }else{
            //不用重新获取地理位置 直接获取上一次定位的路线名
            street = UserUtil.getInstanse().getLastLocationAddressRoute();
            if(TextUtils.isEmpty(street)) {
                //没有定位地址 直接选择地址的路线名称
                street = UserUtil.getInstanse().getSelectAddressName();
            }

            tvStreet.setText(street);
            llStreet.setVisibility(View.VISIBLE);
            hideLoadingLayout();
        }
        if (!TextUtils.isEmpty(name)) {
            tvStoreName.setText("# " + name);
        } else {
            tvStoreName.setVisibility(View.GONE);
        }

        initImgView();

        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                refreshSubmit();
            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                refreshSubmit();
            }
        });

        // tvPublish is enabled by refreshSubmit only when both fields have text; the content check
        // here repeats part of that before publish runs.
        tvPublish.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (TextUtils.isEmpty(etContent.getText().toString())) {
                    return;
                }
                publish();
            }
        });

        // Sets the initial disabled state before any text is typed, then starts loading the
        // category tags.
        refreshSubmit();
        getType();
    }

    /**
     * 获取地址的详细信息
     */
    private void getStoreAddress() {
        MapController mapController = new MapController();
        // Query for the reverse-geocoding endpoint: coordinates as "lat,lng", the response
        // language from XUtil.getLanguage and the key from the string resource.
        String url = "https://maps.googleapis.com/maps/api/" +
                "geocode/json?latlng=" + lat + "," + lng + "&language=" + XUtil.getLanguage() + "&key="
                + getResources().getString(R.string.google_map_key);
        mapController.getAddressByLatlng(url, this, new onCallBack<GetAddressDetailByLatlngBean>() {
            @Override
            public void onSuccess(GetAddressDetailByLatlngBean getAddressDetailByLatlngBean) {
                // The status must contain OK and at least one result must exist; any other answer,
                // like a failed request, hides the street row.
                if (getAddressDetailByLatlngBean.status.contains("OK") && getAddressDetailByLatlngBean.results.size() > 0) {
                    setStreet(getAddressDetailByLatlngBean.results);
                }else{
                    noStreetData();


                }
            }

            @Override
            public void onFail(String message) {
                noStreetData();
            }
        });
    }

    private void noStreetData() {
        llStreet.setVisibility(View.GONE);

    }

    /**
     * 提取路线名
     *
     * @param results
     */
    private void setStreet(List<GetAddressDetailByLatlngBean.ResultsBean> results) {
        // Scans every result: a result typed street_address sets street to the short name of its
        // last route component, replacing any earlier value, while a result typed route is used
        // only while street is still empty. Example: results [route "A St", street_address with
        // route "B St"] give "A St", then "B St".
        llStreet.setVisibility(View.VISIBLE);
        tvStreet.setText("");
        for (int i = 0; i < results.size(); i++) {
            GetAddressDetailByLatlngBean.ResultsBean resultsBean = results.get(i);
            if (resultsBean.types.contains("street_address")) {
                List<GetAddressDetailByLatlngBean.ResultsBean.AddressComponentsBean> address_components = resultsBean.address_components;
                for (int j = 0; j < address_components.size(); j++) {
                    if (address_components.get(j).types.contains("route")) {
                        street = address_components.get(j).short_name;
                    }
                }


            } else if (resultsBean.types.contains("route") && TextUtils.isEmpty(street)) {
                List<GetAddressDetailByLatlngBean.ResultsBean.AddressComponentsBean> address_components = resultsBean.address_components;
                for (int j = 0; j < address_components.size(); j++) {
                    if (address_components.get(j).types.contains("route")) {
                        street = address_components.get(j).short_name;
                    }
                }

            }
        }
        tvStreet.setText(street);
        // The row stays hidden when no route component was found.
        XUtil.setGone(llStreet,TextUtils.isEmpty(street));

    }

    /**
     * 获取分类
     */
    private void getType() {
        // Categories come from the first info entry of the index response; the loading layout is
        // hidden whether the request succeeds or fails.
        new FindStoreController().getFindStoreIndex(this, new onCallBack<FindStoreIndexBean>() {
            @Override
            public void onSuccess(FindStoreIndexBean findStoreIndexBean) {
                hideLoadingLayout();
                setType(findStoreIndexBean.data.info.get(0).strategy);
            }

            @Override
            public void onFail(String message) {
                hideLoadingLayout();
            }
        });
    }

    private void setType(List<FindStoreIndexBean.DataBean.InfoBean.StrategyBean> strategy) {
        this.strategy = strategy;
        // Each tag shows "# name"; selection only changes the background here and is read back in
        // publish through getSelectedList.
        flowLayout.setAdapter(new TagAdapter<FindStoreIndexBean.DataBean.InfoBean.StrategyBean>(strategy) {
            @Override
            public View getView(FlowLayout parent, int position, FindStoreIndexBean.DataBean.InfoBean.StrategyBean strategyBean) {
                TextView tv = (TextView) LayoutInflater.from(getActivity())
                        .inflate(R.layout.flow_introduction, flowLayout, false);
                tv.setText("# " + strategyBean.name);
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                view.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_radiu14_f7_stroke_main));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                view.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_radiu14_f7));
            }
        });
    }

    /**
     * 发布
     */
    private void publish() {
        // pos stays -1 when no tag is selected, and category_id is then not set here.
        int pos = -1;
        Object[] selectedTypes = flowLayout.getSelectedList().toArray();
        for (int i = 0; i < selectedTypes.length; i++) {
            int positon = (int) selectedTypes[0];
            pos = positon;
        }
        if (pos > -1) {
            category_id = strategy.get(pos).id;
        }

        if (TextUtils.isEmpty(category_id)) {
            showTipToast("请选择分类");
            return;
        }
        showProgressDialog();
        // A size above one means at least one image, since a lone entry can only be the null
        // placeholder. Each non-null index is put into mapImg as an empty slot, e.g. [a, b, null]
        // gives {0:"", 1:""}, and uploadImg fills the slots.
        if (list.size() > 1) {
            //上传图片
            mapImg.clear();
            if (fileController == null) {
                fileController = new FileController();
            }
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    mapImg.put(i, "");
                    uploadImg(i, list.get(i));
                }
            }

        } else {
            // With no images mapImg is empty, so sendComment sends "[]" as img.
            mapImg.clear();
            sendComment();
        }
    }

    /**
     * Grid index to uploaded URL; an empty string marks an upload still pending.
     */
    Map<Integer, String> mapImg = new HashMap<>();

    private void uploadImg(int index, String s) {
        fileController.uploadFile(new File(s), this, new onCallBack<UploadFileBean>() {
            @Override
            public void onSuccess(UploadFileBean uploadFileBean) {
                // Each success stores its URL, then returns while any slot is still empty, so only
                // the callback that fills the last slot calls sendComment. On failure the dialog
                // closes and the error is shown; uploads already running can still write their
                // slots.
                mapImg.put(index, uploadFileBean.data.info.get(0).url_all);

                for (Integer integer : mapImg.keySet()) {
                    if (TextUtils.isEmpty(mapImg.get(integer))) {
                        return;
                    }
                }
                sendComment();

            }

            @Override
            public void onFail(String message) {
                dismissProgressDialog();
                showErrorToast(message);
            }
        });
    }


    /**
     * 发送评论
     */
    private void sendComment() {
        FindStoreController controller = new FindStoreController();
        // Reads keys 0 up to size-1 in order; while the null placeholder sits at the end, image
        // indices run from 0 without gaps, so URLs keep grid order. Example: {0:u1, 1:u2} gives
        // ["u1","u2"].
        List<String> url = new ArrayList<>();
        for (int i = 0; i < mapImg.size(); i++) {
            url.add(mapImg.get(i));
        }
        String img = new Gson().toJson(url);
        // Sends title, content, place id, image JSON, category and street; on success it shows a
        // toast, posts "refresh_article_list" through EventBus for any list that listens, and
        // finishes.
        controller.articleAdd(etTitle.getText().toString(),
                etContent.getText().toString(),
                id,
                img,
                category_id,
                street,
                this, new onCallBack<FindStoreDetailBean>() {
                    @Override
                    public void onSuccess(FindStoreDetailBean findStoreDetailBean) {
                        dismissProgressDialog();
                        showSuccessToast(getResources().getString(R.string.submit_success));
                        EventBus.getDefault().post(new MessageEvent("refresh_article_list"));
                        finish();
                    }

                    @Override
                    public void onFail(String message) {
                        dismissProgressDialog();
                        showErrorToast(message);
                    }
                });
    }

    private void refreshSubmit() {
        // Starts disabled and re-enables only when title and content are both non-empty; it runs
        // after every edit to either field.
        tvPublish.setEnabled(false);
        if (TextUtils.isEmpty(etTitle.getText().toString())) {
            return;
        }
        if (TextUtils.isEmpty(etContent.getText().toString())) {
            return;
        }
        tvPublish.setEnabled(true);
    }


    private void initImgView() {
        // Three-column grid over list; convert draws the null entry as the add tile and each path
        // as an image with a delete button.
        recyclerViewImg.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        list = new ArrayList<>();
        list.add(null);
        adapter = new CommonAdapter<String>(getApplicationContext(), R.layout.item_introduction_add_img, list) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                ConstraintLayout clRoot = holder.getView(R.id.clRoot);
                /**
                 * 设置控件的外边距
                 */
                RecyclerView.LayoutParams linearParams = (RecyclerView.LayoutParams) clRoot.getLayoutParams(); //取控件当前的布局参数
                // Margins of 5dp left and right and 10dp top, converted from dp to pixels, are set
                // again on every bind.
                linearParams.setMargins(DisplayUtil.dip2px(getActivity(), 5), DisplayUtil.dip2px(getActivity(), 10), DisplayUtil.dip2px(getActivity(), 5), 0);
                clRoot.setLayoutParams(linearParams);//使设置好的布局参数应用到控件中

                RoundImageView imageView = holder.getView(R.id.iv);
                if (s == null) {
                    holder.setVisible(R.id.llAdd, true);
                    holder.setVisible(R.id.ivDelete, false);
                    holder.setImageResource(R.id.iv, 0);
                } else {
                    holder.setVisible(R.id.llAdd, false);
                    holder.setVisible(R.id.ivDelete, true);
                    ImageUtil.setLocalImage(getApplicationContext(), s, imageView, R.drawable.icon_mika);
                }

                View deleteView = holder.getView(R.id.ivDelete);
                // Delete keeps a placeholder at the end: if one is already last the entry is only
                // removed, otherwise (nine images, no placeholder) a null is appended after
                // removal. position is the one captured at bind time; notifyDataSetChanged rebinds
                // every item, so listeners get current positions.
                deleteView.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (list.get(list.size() - 1) == null) {
                            list.remove(position);
                        } else {
                            list.remove(position);
                            list.add(null);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };

        recyclerViewImg.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only the placeholder opens the gallery; max is recomputed as nine minus the
                // images already chosen, e.g. 4 images give max 5, so the gallery is asked for at
                // most the remaining slots.
                if (list.get(position) == null) {
                    max = 9;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) != null) {
                            max--;
                        }
                    }
                    PermissionUtil.getCamera_Read_WritePermission(getActivity(), new PermissionUtil.PermissionCallBack() {
                        @Override
                        public void allow() {
                            SelectorImageUtil.openGallery(PublishIntroductionActivity.this, max, null);
                        }

                        @Override
                        public void refuse() {

                        }
                    });
                }
            }
        });


        // Drag to reorder: moves starting at -1 or on the placeholder are ignored; otherwise the
        // two entries swap and the grid redraws.
        mItemTouchHelper = new ItemTouchHelper(new MyItemTouchHelper(PublishIntroductionActivity.this, list, adapter, (longClickPosition, ActionUpPosition) -> {
            if (longClickPosition == -1) return;
            if (list.get(longClickPosition) == null)
                return;
            Log.e("devlog", "longClickPosition " + longClickPosition + "   ActionUpPosition " + ActionUpPosition);
            Collections.swap(list, longClickPosition, ActionUpPosition);
            adapter.notifyDataSetChanged();

        }));
        mItemTouchHelper.attachToRecyclerView(recyclerViewImg);

    }


    @Override
    protected void refreshNet() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No intent means nothing was returned, so the grid is left as it is.
        if (data == null) return;
        // 188: 图片选择的请求码
        if (resultCode == RESULT_OK && requestCode == 188) {
            ArrayList<String> result = data.getStringArrayListExtra("select_result");
            // Results are merged only when the placeholder is last: it is removed, the paths
            // appended, and a new placeholder added if fewer than nine entries remain. Example:
            // [a, null] plus three results becomes [a, r1, r2, r3, null].
            if (list.get(list.size() - 1) == null) {
                list.remove(list.size() - 1);
                list.addAll(result);
                if (list.size() < 9) {
                    list.add(null);
                }
            }
            adapter.notifyDataSetChanged();
            // The title bar's right text takes the main color when the grid holds any image and
            // the plain text color otherwise.
            if (list.size() > 1) {
                setRightTextColor(getResources().getColor(R.color.main_color));
            } else {
                setRightTextColor(getResources().getColor(R.color.color_text));
            }
        }
    }

    @Override
    protected String setTitleText() {
        return "发布";
    }

}
