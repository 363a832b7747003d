/*
 * Builds and submits a community article made of a title, body, topic category, optional store,
 * optional map place and up to nine images. The images live in list, which has a null add-tile
 * placeholder at the end until nine are picked. The adapter, drag helper, delete buttons and
 * gallery result all edit that same list. Publishing first uploads each image, collecting the URLs
 * in mapImg by list position. It sends the article only after every slot holds a URL, then posts
 * "refresh_article_list" on EventBus and finishes. The store and the place come back through
 * onActivityResult and an EventBus message.
 */
package com.qf.mika_kungfu.view.index.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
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
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.google.gson.Gson;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.AddressBean;
import com.qf.mika_kungfu.bean.CommunityArticleTypeBean;
import com.qf.mika_kungfu.bean.FindStoreDetailBean;
import com.qf.mika_kungfu.bean.SelectMapAddressEventBean;
import com.qf.mika_kungfu.bean.UploadFileBean;
import com.qf.mika_kungfu.http.CommunityController;
import com.qf.mika_kungfu.http.FileController;
import com.qf.mika_kungfu.http.FindStoreController;
import com.qf.mika_kungfu.util.MyItemTouchHelper;
import com.qf.mika_kungfu.util.PermissionUtil;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.personal.address.MapSearch5Activity;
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
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class PublishCommunityArticleActivity extends BaseActivity {

    FileController fileController;
    @BindView(R.id.recyclerViewImg)
    RecyclerView recyclerViewImg;
    /**
     * Picked image paths in display order, ending with null when fewer than nine are present; the
     * null entry is drawn as the add tile.
     */
    List<String> list;
    CommonAdapter<String> adapter;
    ItemTouchHelper mItemTouchHelper;
    /**
     * Number of images the gallery may still return, recomputed before each open as 9 minus the
     * non-null entries.
     */
    int max = 9;
    /**
     * Upload results keyed by list position: "" while pending, the returned URL once done.
     */
    Map<Integer,String> mapImg = new HashMap<>();
    @BindView(R.id.etTitle)
    EditText etTitle;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.tvPublish)
    BottomButtonView tvPublish;

    String id;
    String name;
    @BindView(R.id.flowLayout)
    TagFlowLayout flowLayout;
    /**
     * Topic categories shown in flowLayout, kept so a selected tag index can be turned into its
     * id.
     */
    List<CommunityArticleTypeBean.DataBean.InfoBean> strategy;
    /**
     * Empty until a tag is chosen at publish time; publish refuses to continue while it is still
     * empty.
     */
    String category_id="";
    /**
     * Name of the place picked on the map, sent as the article's street and shown in tvLocation.
     */
    String street="";
    @BindView(R.id.tvAddSign)
    TextView tvAddSign;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.tvStore)
    TextView tvStore;
    double lat;
    double lng;
    AddressBean addressBean;
    /**
     * Id of the store chosen in StoreSelectActivity; it stays null when none is picked and is
     * passed as-is to articleAdd.
     */
    String selectStoreId;

    /**
     * The lat and lng extras fall back to 0 in initData when absent.
     */
    public static void launch(Context context, String id,String name,double lat,double lng) {
        context.startActivity(new Intent(context, PublishCommunityArticleActivity.class)
                .putExtra("lat",lat)
                .putExtra("lng",lng)
                .putExtra("id",id)
                .putExtra("name",name));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_community_article);
    }

    @Override
    protected void refreshNet() {
    }

    @Override
    protected String setTitleText() {
        return getResources().getString(R.string.publish_find_store_article)  ;
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        // Stored from the intent, while the map place below carries its own coordinates in
        // addressBean.
        lat = getIntent().getDoubleExtra("lat",0);
        lng = getIntent().getDoubleExtra("lng",0);
        XUtil.setTextHtml(tvAddSign,"<font color= '#FFD80E'># 新</font>话题");
        hideLoadingLayout();
        initImgView();

        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshSubmit();
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshSubmit();
            }
        });
        // Besides the enabled state set by refreshSubmit, an empty body is also checked at click
        // time.
        tvPublish.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if(TextUtils.isEmpty(etContent.getText().toString()))return;
                publish();
            }
        });
        tvAddSign.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Appends a "#" for the user to start a topic and moves the cursor to the end so
                // typing continues after it.
                String content = etContent.getText().toString();
                etContent.setText(content+"#");
                etContent.setSelection(etContent.getText().toString().length());
            }
        });
        tvLocation.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                MapSearch5Activity.launch(getActivity());
            }
        });
        tvStore.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Request code 1 is the one handled by the store branch of onActivityResult.
                StoreSelectActivity.launch(getActivity(), selectStoreId, 1);
            }
        });

        // Sets the initial disabled state, since both fields start empty and the watchers only
        // fire on edits.
        refreshSubmit();
        getType();
    }
    private void getType(){
        CommunityController controller=new CommunityController();
        controller.getArticle_type(this, new onCallBack<CommunityArticleTypeBean>() {
            @Override
            public void onSuccess(CommunityArticleTypeBean data) {
                hideLoadingLayout();
                setType(data.data.info );
            }

            @Override
            public void onFail(String msg) {
                hideLoadingLayout();
            }
        });
    }
    /**
     * Selected tags get white text on the main background and unselected ones grey text on the
     * light background; the index of the selected tag is what publish reads.
     */
    private void setType(List<CommunityArticleTypeBean.DataBean.InfoBean> data) {
        strategy=data;
        flowLayout.setAdapter(new TagAdapter<CommunityArticleTypeBean.DataBean.InfoBean>(data) {
            @Override
            public View getView(FlowLayout parent, int position, CommunityArticleTypeBean.DataBean.InfoBean s) {
                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.flow_introduction,
                        flowLayout, false);
                tv.setText("# "+s.name);
                tv.setTextColor(Color.parseColor("#979797"));
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                view.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_radiu20_main));
                ((TextView)view).setTextColor(0xffffffff);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                view.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_radiu14_f7));
                ((TextView)view).setTextColor(Color.parseColor("#979797"));
            }
        });
    }

    private void publish(){
        // The selected set holds tag positions into strategy; only the first element is used, so
        // one category is sent even if more are selected.
        Set<Integer> select = flowLayout.getSelectedList();
        Object[] objects = select.toArray();
        int distance =-1;
        for (int j = 0; j < objects.length; j++) {
            distance=(int) objects[0];
        }

        if(distance>-1){
            // category_id is overwritten only when a tag is selected, so with no selection it
            // keeps any earlier value.
            category_id=strategy.get(distance).id;
        }

        if(TextUtils.isEmpty(category_id)){
            showTipToast("请选择分类");
            return;
        }
        showProgressDialog();

        // Size above 1 means at least one image: an empty picker is just [null], while a single
        // image gives [path, null].
        if (list.size() > 1) {
            mapImg.clear();
            if (fileController == null) {
                fileController = new FileController();
            }
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    // Each slot is marked pending before its upload starts, so a fast callback
                    // can't find every slot filled while others have not been registered yet.
                    mapImg.put(i,"");
                uploadImg(i, list.get(i));
                }
            }
        }else {
            mapImg.clear();
            sendComment();
        }

    }
    /**
     * Every successful upload writes its URL and then checks all slots; only the callback that
     * fills the last pending slot calls sendComment. A failed slot stays "", so the article is not
     * sent.
     */
    private void uploadImg(final int i, final String path) {

        fileController.uploadFile(new File(path), this, new onCallBack<UploadFileBean>() {
            @Override
            public void onSuccess(UploadFileBean data) {
                // The first returned file's full URL is used for this slot.
                mapImg.put(i,data.data.info.get(0).url_all);
                for (Integer key : mapImg.keySet()) {
                 if(TextUtils.isEmpty(mapImg.get(key))){
                     return;
                 }
                }

                    sendComment();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    /**
     * Reads mapImg keys 0 to size-1, which match the image positions while the placeholder is
     * last. The URLs are sent as a JSON array string, for example ["u0","u1"], or [] when no image
     * was picked.
     */
    private void sendComment() {
        FindStoreController controller=new FindStoreController();
        List<String> img=new ArrayList<>();
        for (int i = 0; i <mapImg.size() ; i++) {
            img.add(mapImg.get(i));
        }
        String pic = new Gson().toJson(img);
        controller.articleAdd(etTitle.getText().toString(), etContent.getText().toString(), selectStoreId, pic, category_id, street, this, new onCallBack<FindStoreDetailBean>() {
            @Override
            public void onSuccess(FindStoreDetailBean data) {
                dismissProgressDialog();
                showSuccessToast(getResources().getString( R.string.submit_success));
                // Tells any listening article list to reload before this screen closes.
                EventBus.getDefault().post(new MessageEvent("refresh_article_list"));
                finish();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    /**
     * The button is on only when both the title and the body are non-empty, for example a title
     * with an empty body leaves it off.
     */
    private void refreshSubmit() {
        tvPublish.setEnabled(false);
        if (!TextUtils.isEmpty(etTitle.getText().toString())&&!TextUtils.isEmpty(etContent.getText().toString())) {
            tvPublish.setEnabled(true);
        }
    }

    private void initImgView() {
        recyclerViewImg.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));

        list = new ArrayList<>();
        // Starts with only the placeholder so the grid shows a single add tile.
        list.add(null);

        adapter = new CommonAdapter<String>(getApplicationContext(), R.layout.item_introduction_add_img, list) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                ConstraintLayout rootView = holder.getView(R.id.clRoot);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rootView.getLayoutParams();
                layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 5), DisplayUtil.dip2px(getActivity(), 10), DisplayUtil.dip2px(getActivity(), 5),
                        0);
                rootView.setLayoutParams(layoutParams);
                RoundImageView roundImageView = holder.getView(R.id.iv);
                // A null item is the add tile: it shows the add layout, hides the delete button
                // and clears the image.
                if (s == null) {
                    holder.setVisible(R.id.llAdd, true);
                    holder.setVisible(R.id.ivDelete, false);
                    holder.setImageResource(R.id.iv, 0);
                } else {
                    holder.setVisible(R.id.llAdd, false);
                    holder.setVisible(R.id.ivDelete, true);
                    ImageUtil.setLocalImage(getApplicationContext(), s, roundImageView, R.drawable.icon_mika);
                }

                // Binds a delete listener for every row, but the button is visible only on image
                // rows.
                holder.getView(R.id.ivDelete).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // When a placeholder already ends the list, the image is just removed.
                        // When the list was full with nine images and no placeholder, the
                        // placeholder is appended again so the add tile returns.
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
                // Only the add tile opens the gallery. For example, with three images and the
                // placeholder, max becomes 6.
                if (list.get(position) == null) {
                    max = 9;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) != null) {
                            max--;
                        }
                    }
                    // The gallery opens only after the permission callback allows it; a refusal
                    // does nothing.
                    PermissionUtil.getLocationPermission(getActivity(), new PermissionUtil.PermissionCallBack() {
                        @Override
                        public void allow() {
                            SelectorImageUtil.openGallery(PublishCommunityArticleActivity.this, max, null);
                        }

                        @Override
                        public void refuse() {

                        }
                    });
                }
            }
        });

        // On drop, the long-pressed item swaps with the item at the release position; a press
        // outside an item (-1) or on the placeholder is ignored.
        mItemTouchHelper = new ItemTouchHelper(new MyItemTouchHelper(this, list, adapter, (longClickPosition, actionUpPosition) -> {
            if (longClickPosition == -1) return;
            if (list.get(longClickPosition) == null) return;
            Log.e("xing", "longClickPosition " + longClickPosition + "   ActionUpPosition " + actionUpPosition);
            Collections.swap(list, longClickPosition, actionUpPosition);
            adapter.notifyDataSetChanged();
        }));
        mItemTouchHelper.attachToRecyclerView(recyclerViewImg);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are dropped before either request is handled.
        if (data == null) return;
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case 188://图片选择
                ArrayList<String> result = data.getStringArrayListExtra("select_result");
                //末尾是添加占位项时，先移除占位项，追加所选图片，未满9张再补回占位项
                if (list.get(list.size() - 1) == null) {
                    list.remove(list.size() - 1);
                    list.addAll(result);
                    if (list.size() < 9) list.add(null);
                }
                adapter.notifyDataSetChanged();
                //判断集合个数>1就说明选择成功
                if (list.size() > 1) {
                    setRightTextColor(getResources().getColor(R.color.main_color));
                } else {
                    setRightTextColor(getResources().getColor(R.color.color_text));
                }
                break;
            case 1:
                // Result of StoreSelectActivity started with request code 1; the id is kept for
                // publishing and the name is shown.
                selectStoreId = data.getStringExtra("selectId");
                String selectName=data.getStringExtra("selectName");
                tvStore.setText(selectName);
                break;
        }
    }

    @Override
    public void handlerEventMessage(MessageEvent event) {
        super.handlerEventMessage(event);
        if (event.getMessage().equals("select_map_address")) {
            String selectResponse = event.getText();
            SelectMapAddressEventBean selectMapAddressEventBean = new Gson().fromJson(selectResponse, SelectMapAddressEventBean.class);
            addressBean = new AddressBean();
            addressBean.place = selectMapAddressEventBean.selectName;
            addressBean.addr = selectMapAddressEventBean.selectAddress;
            addressBean.lng = selectMapAddressEventBean.selectLng;
            addressBean.lat = selectMapAddressEventBean.selectLat;
            street=addressBean.place;
            tvLocation.setText(street);
        }
    }
}
