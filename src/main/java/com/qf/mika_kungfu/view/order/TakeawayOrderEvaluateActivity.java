/*
 * Screen where the user rates a completed takeaway order: the store gets stars, text and up to
 * nine photos, each ordered item gets a like or dislike with optional text and photos, and the
 * rider gets a good or bad mark. initData wires the views and then loads the order detail, which
 * fills listGoods. Submitting checks the inputs and then runs a fixed chain: store photos upload
 * first (if any), then each item's photos upload, and only when every upload has returned is the
 * comment posted. Photo lists share one convention: a trailing null entry is the "add" tile, and
 * it is dropped once nine real paths are present. Picked images come back through
 * onActivityResult, and openImgPosition says which list they belong to.
 */
package com.qf.mika_kungfu.view.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.SelectorImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.MakeCommentStarView;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.baselibrary.widget.SignView;
import com.google.gson.Gson;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.OrderDetailBean;
import com.qf.mika_kungfu.bean.RiderLocationBean;
import com.qf.mika_kungfu.http.FileController;
import com.qf.mika_kungfu.http.OrderController;
import com.qf.mika_kungfu.util.PermissionUtil;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.widget.BottomButtonView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TakeawayOrderEvaluateActivity extends BaseActivity {

    @BindView(R.id.ivMerchantPortrait)
    RoundImageView ivMerchantPortrait;//头像
    @BindView(R.id.tvStoreName)
    TextView tvStoreName;//店名
    @BindView(R.id.tvTime)
    TextView tvTime;//时间
    @BindView(R.id.etContent)
    EditText etContent;//餐厅评论
    @BindView(R.id.recyclerViewImg)
    RecyclerView recyclerViewImg;//餐厅评论图片
    /**
     * Shows the store comment length as "n/200", updated by the watcher in initData.
     */
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.recyclerViewGoods)
    RecyclerView recyclerViewGoods;
    @BindView(R.id.totalStar)
    MakeCommentStarView totalStar;//餐厅评分
    @BindView(R.id.rbRiderGood)
    RadioButton rbRiderGood;//配送骑手角色评价
    @BindView(R.id.rbRiderBad)
    RadioButton rbRiderBad;
    @BindView(R.id.btnSubmit)
    BottomButtonView btnSubmit;
    /**
     * Closes the screen without submitting anything.
     */
    @BindView(R.id.close)
    SignView close;

    /**
     * Store photo paths shown in recyclerViewImg; it starts as [null], and a trailing null is the
     * add tile.
     */
    List<String> listStoreImg;
    CommonAdapter<String> adapterStoreImg;
    /**
     * Ordered items from the order detail. Each entry also holds this screen's input:
     * evaluate_good (0 unset, 1 liked, -1 disliked), evaluate_input_content and evaluate_img.
     */
    List<OrderDetailBean.DataBean.InfoBean.CartInfoBean> listGoods;
    CommonAdapter<OrderDetailBean.DataBean.InfoBean.CartInfoBean> adapterGoods;
    /**
     * Order id from the launch intent; used both to load the detail and as the order id in the
     * submitted comment.
     */
    String id;
    /**
     * Initial star score, which launch can override; 5 when the extra is missing.
     */
    int defScore = 5;
    /**
     * Set by setData once the detail has loaded; submitAllComment reads its rider id, so
     * submitting needs a loaded detail.
     */
    OrderDetailBean.DataBean.InfoBean infoBean;

    /**
     * Starts this screen with the order id and the initial star score as "id" and "defScore"
     * extras, which initData reads back.
     */
    public static void launch(Context context, String id, int defScore) {
        context.startActivity(new Intent(context, TakeawayOrderEvaluateActivity.class)
                .putExtra("id", id)
                .putExtra("defScore", defScore));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_takeaway_order_evaluate);
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        defScore = getIntent().getIntExtra("defScore", 5);

        initImg();
        initGoods();

        close.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        totalStar.setSingleWidth(DisplayUtil.dip2px(getActivity(), 33), DisplayUtil.dip2px(getActivity(), 24));
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the whole current text rather than s, so the counter also follows text
                // set programmatically.
                tvNum.setText(etContent.getText().toString().length() + "/200");
            }
        });
        btnSubmit.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Checks run in this order and stop at the first failure: store text must be
                // non-empty, every item must be liked or disliked (evaluate_good not 0), and one
                // rider button must be checked.
                if (TextUtils.isEmpty(etContent.getText().toString())) {
                    showTipToast("请输入餐厅評論");
                    return;
                }
                for (int i = 0; i < listGoods.size(); i++) {
                    if (listGoods.get(i).evaluate_good == 0) {
                        showTipToast("请評論" + listGoods.get(i).product.use_name);
                        return;
                    }
                }

                if (!rbRiderBad.isChecked() && !rbRiderGood.isChecked()) {
                    showTipToast("请为配送骑手评分");
                    return;
                }
                showProgressDialog();
                // A size above 1 means at least one real store photo, because the list is never
                // empty and holds at most one null placeholder. Example: [null] skips straight to
                // the item photos, while [a, null] uploads a first.
                if (listStoreImg.size() > 1) {
                    uploadStoreImg();
                } else {
                    uploadGoodsImg();
                }
            }
        });
        totalStar.setScore(defScore);
        getOrderDetail();
    }

    /**
     * Uploads the non-null store photo paths. On success, the returned list is stored as JSON in
     * order_pics and the chain continues with the item photos. On failure, the progress dialog is
     * closed and the chain stops.
     */
    private void uploadStoreImg() {
        FileController conterller = new FileController();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < listStoreImg.size(); i++) {
            if (listStoreImg.get(i) != null) {
                list.add(listStoreImg.get(i));
            }
        }
        conterller.uploadFileList(list, this, new onCallBack<List<String>>() {
            @Override
            public void onSuccess(List<String> tData) {
                order_pics = new Gson().toJson(tData);
                uploadGoodsImg();
            }

            @Override
            public void onFail(String error) {
                dismissProgressDialog();
                showErrorToast(error);
            }
        });
    }


    /**
     * Uploaded photo lists keyed by item index in listGoods; items without photos have no key, so
     * submitAllComment gets null for them.
     */
    Map<Integer, List<String>> mapUploadImgGoods = new HashMap<>();
    /**
     * Number of items that started a photo upload in the current submit attempt; submitAllComment
     * runs once that many results are in the map.
     */
    int uploadImgGoodsCount;

    private void uploadGoodsImg() {
        // Both are reset so that a retry after a failed upload does not mix in results or counts
        // from the earlier attempt.
        mapUploadImgGoods.clear();
        uploadImgGoodsCount = 0;
        for (int i = 0; i < listGoods.size(); i++) {

            List<String> list = listGoods.get(i).evaluate_img;
            // Items whose photo dialog was never opened have no list at all; items with only the
            // add tile end up with an empty upload list. Neither adds to the count.
            if (list == null) {
                continue;
            }
            List<String> listUpload = new ArrayList<>();
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j) != null) {
                    listUpload.add(list.get(j));
                }
            }
            if (listUpload.size() > 0) {
                uploadImgGoodsCount++;
                uploadImg(listUpload, i);
            }
        }
        //没有评论图片直接提交评论
        if (uploadImgGoodsCount == 0) {
            submitAllComment();
        }
    }


    /**
     * Uploads one item's photos. Each success records its result under the item's index, and the
     * success that brings the map size up to uploadImgGoodsCount starts the submission. Example:
     * with three items uploading, the third callback to return submits, whatever the order. Any
     * failure closes the dialog and stops the chain.
     */
    private void uploadImg(List<String> uploadImgPosition, final int position) {
        FileController conterller = new FileController();
        conterller.uploadFileList(uploadImgPosition, this, new onCallBack<List<String>>() {
            @Override
            public void onSuccess(List<String> tData) {
                mapUploadImgGoods.put(position, tData);
                if (mapUploadImgGoods.size() == uploadImgGoodsCount) {
                    submitAllComment();
                }

            }

            @Override
            public void onFail(String error) {
                dismissProgressDialog();
                showErrorToast(error);
            }
        });
    }

    /**
     * JSON of the uploaded store photo results; stays null when no store photo was chosen.
     */
    String order_pics;


    /**
     * Builds one GoodsCommentSubmitBean per item, in listGoods order, and sends them as a JSON
     * string together with the store text, rating and photos and the rider mark. A liked item
     * becomes is_goods 1 and a disliked one becomes 0. The current star score fills all four score
     * arguments.
     */
    private void submitAllComment() {
        List<GoodsCommentSubmitBean> list = new ArrayList<>();
        for (int i = 0; i < listGoods.size(); i++) {
            list.add(new GoodsCommentSubmitBean(listGoods.get(i).product_id, listGoods.get(i).product_attr_id, listGoods.get(i).evaluate_input_content,
                    mapUploadImgGoods.get(i), listGoods.get(i).evaluate_good == 1 ? 1 : 0));
        }
        String pro = new Gson().toJson(list);
        // A checked "bad" button sends "2"; otherwise the validation in initData guarantees "good"
        // is checked, which sends "5".
        String rider_type = rbRiderBad.isChecked() ? "2" : "5";
        OrderController controller = new OrderController();
        controller.submitOrderComment(id, infoBean.rider.id, rider_type, "", 0, id, order_pics, etContent.getText().toString(),
                totalStar.getScore(), totalStar.getScore(), totalStar.getScore(), totalStar.getScore(), 0, pro, this,
                new onCallBack<RiderLocationBean>() {
                    @Override
                    public void onSuccess(RiderLocationBean tData) {
                        dismissProgressDialog();
                        // Broadcasts "comment_submit_success" on the default EventBus before
                        // closing, so any subscribers can react to the finished comment.
                        EventBus.getDefault().post(new MessageEvent("comment_submit_success"));
                        showSuccessToast(getResources().getString(R.string.submit_success));
                        finish();

                    }

                    @Override
                    public void onFail(String error) {
                        dismissProgressDialog();
                        showErrorToast(error);
                    }
                });
    }

    /**
     * Loads the order and shows its first info entry. Both callbacks return early if the screen
     * has already finished, so views are not touched after close.
     */
    private void getOrderDetail() {
        OrderController controller = new OrderController();
        controller.getOrderDetail(id, this, new onCallBack<OrderDetailBean>() {
            @Override
            public void onSuccess(OrderDetailBean tData) {
                if (isActivityFinish()) return;
                hideLoadingLayout();
                dismissProgressDialog();
                setData(tData.data.info.get(0));
            }

            @Override
            public void onFail(String error) {
                if (isActivityFinish()) return;
                showErrorToast(error);
                // A failure whose message contains the "order does not exist" text also marks this
                // order as complete in UserUtil. Every failure closes the screen.
                if (error.contains("订单不存在")) {
                    UserUtil.getInstanse().setOrderComplete(id, true);
                }
                finish();
            }
        });
    }

    /**
     * Shows store name, end time and thumbnail, then replaces the item list with the order's cart
     * entries. Any in-progress ratings are dropped along with the old entries.
     */
    private void setData(OrderDetailBean.DataBean.InfoBean info) {
        infoBean = info;
        XUtil.setText(tvStoreName, info.store.use_name);
        XUtil.setText(tvTime, info.end_time);
        ImageUtil.setImage(getActivity(), info.store.thumb, ivMerchantPortrait, R.drawable.icon_mika);
        listGoods.clear();
        listGoods.addAll(info.cart_info);
        adapterGoods.notifyDataSetChanged();
    }

    private void initGoods() {
        recyclerViewGoods.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewGoods.setNestedScrollingEnabled(false);
        listGoods = new ArrayList<>();
        // Each row shows the item and two toggles. Tapping sets evaluate_good to -1 or 1 and
        // redraws the whole list, which updates the icons below. Tapping the message icon opens
        // the per-item dialog.
        adapterGoods = new CommonAdapter<OrderDetailBean.DataBean.InfoBean.CartInfoBean>(getActivity(),
                R.layout.item_takeaway_goods_evaluate, listGoods) {
            @Override
            protected void convert(ViewHolder holder, final OrderDetailBean.DataBean.InfoBean.CartInfoBean bean, final int position) {
                holder.setImageViewByGlide(R.id.iv, bean.product.image, R.drawable.icon_mika);
                holder.setText(R.id.tvName, bean.product.use_name);

                // The icon pair follows evaluate_good: 1 highlights good, -1 highlights bad, and 0
                // shows neither.
                if (bean.evaluate_good == 1) {//喜欢
                    holder.setImageResource(R.id.ivBad, R.drawable.icon_evaluate_bad);
                    holder.setImageResource(R.id.ivGood, R.drawable.icon_evaluate_good_check);
                } else if (bean.evaluate_good == -1) {//差评

                    holder.setImageResource(R.id.ivBad, R.drawable.icon_evaluate_bad_check);
                    holder.setImageResource(R.id.ivGood, R.drawable.icon_evaluate_good);
                } else {
                    holder.setImageResource(R.id.ivBad, R.drawable.icon_evaluate_bad);
                    holder.setImageResource(R.id.ivGood, R.drawable.icon_evaluate_good);
                }
                holder.getView(R.id.ivBad).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        listGoods.get(position).evaluate_good = -1;
                        adapterGoods.notifyDataSetChanged();
                    }
                });
                holder.getView(R.id.ivGood).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        listGoods.get(position).evaluate_good = 1;
                        adapterGoods.notifyDataSetChanged();
                    }
                });
                holder.getView(R.id.ivMsg).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {

                        showGoodsEvaluateDialog(position);
                    }
                });

            }
        };
        recyclerViewGoods.setAdapter(adapterGoods);

    }

    /**
     * Bottom dialog that edits one item's text and photos. The data is written straight into that
     * item's entry in listGoods, so confirming only closes the dialog, and reopening it shows the
     * earlier input again.
     */
    private void showGoodsEvaluateDialog(int position) {
        DialogUtil.showBottomToTopDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public void initView(final Dialog dialog, View view) {
                ((TextView) view.findViewById(R.id.tvTitle)).setText(listGoods.get(position).product.use_name);
                final EditText etContent = (EditText) view.findViewById(R.id.etContent);
                RecyclerView rvImg = (RecyclerView) view.findViewById(R.id.recyclerViewImg);
                final TextView tvNum = (TextView) view.findViewById(R.id.tvNum);
                BottomButtonView btnConfirm = (BottomButtonView) view.findViewById(R.id.btnConfirm);

                etContent.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        tvNum.setText(etContent.getText().toString().length() + "/200");
                        // Text is saved on every change, so dismissing the dialog any other way
                        // still keeps it.
                        listGoods.get(position).evaluate_input_content = etContent.getText().toString();
                    }
                });
                // Restoring the saved text triggers the watcher above, which refreshes the counter
                // with the same value.
                if (!TextUtils.isEmpty(listGoods.get(position).evaluate_input_content)) {
                    etContent.setText(listGoods.get(position).evaluate_input_content);
                }
                rvImg.setLayoutManager(new GridLayoutManager(getApplicationContext(), 5));
                // Each item's photo adapter is created once and cached by item index.
                // onActivityResult uses mapGoodsImgAdapter to refresh the grid that the picker
                // added to.
                if (mapGoodsImgAdapter.get(position) == null) {
                    // The photo list is created lazily, holding only the add-tile null.
                    if (listGoods.get(position).evaluate_img == null) {
                        listGoods.get(position).evaluate_img = new ArrayList<>();
                        listGoods.get(position).evaluate_img.add(null);
                    }
                    CommonAdapter<String> adapter = new CommonAdapter<String>(getApplicationContext(),
                            R.layout.item_img_50, listGoods.get(position).evaluate_img) {
                        @Override
                        protected void convert(ViewHolder holder, String s, final int i) {
                            RoundImageView iv = (RoundImageView) holder.getView(R.id.iv);
                            if (s == null) {
                                holder.setVisible(R.id.ivAdd, true);
                                holder.setVisible(R.id.ivDelete, false);
                                holder.setImageResource(R.id.iv, 0);
                            } else {
                                holder.setVisible(R.id.ivAdd, false);
                                holder.setVisible(R.id.ivDelete, true);
                                ImageUtil.setLocalImage(getApplicationContext(), s, iv, R.drawable.icon_mika);
                            }
                            holder.getView(R.id.ivDelete).setOnClickListener(new OnMultiClickListener() {
                                @Override
                                public void onMultiClick(View v) {
                                    // If the last entry is the null add tile, removing i is
                                    // enough. Otherwise the list was full at nine photos with no
                                    // tile, so a null is appended after removing. Example: 9
                                    // photos, delete one, gives 8 photos plus the tile.
                                    if (listGoods.get(position).evaluate_img.get(listGoods.get(position).evaluate_img.size() - 1) == null) {
                                        listGoods.get(position).evaluate_img.remove(i);
                                    } else {
                                        listGoods.get(position).evaluate_img.remove(i);
                                        listGoods.get(position).evaluate_img.add(null);
                                    }
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    };
                    mapGoodsImgAdapter.put(position, adapter);
                }
                rvImg.setAdapter(mapGoodsImgAdapter.get(position));
                mapGoodsImgAdapter.get(position).setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int i) {
                        // Only the add tile opens the picker. The limit is 9 minus the real photos
                        // present; for example, 4 photos plus the tile allow 5 more.
                        if (listGoods.get(position).evaluate_img.get(i) == null) {
                            max = 9;
                            for (int j = 0; j < listGoods.get(position).evaluate_img.size(); j++) {
                                if (listGoods.get(position).evaluate_img.get(j) != null) {
                                    max--;
                                }
                            }
                            // Records the item index so onActivityResult adds the picked paths to
                            // this item's list.
                            openImgPosition = position;//商品评论图片position为商品下标
                            PermissionUtil.getCamera_Read_WritePermission((FragmentActivity) AppManager.getAppManager().currentActivity(), new PermissionUtil.PermissionCallBack() {
                                @Override
                                public void allow() {
                                    SelectorImageUtil.openGallery((FragmentActivity) AppManager.getAppManager().currentActivity(),
                                            max, null);
                                }

                                @Override
                                public void refuse() {

                                }
                            });
                        }
                    }
                });

                btnConfirm.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();

                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_evaluate_goods;
            }

            @Override
            public void onDismiss() {
            }
        });

    }

    /**
     * Picker limit computed just before opening the gallery, from the list being edited.
     */
    int max = 9;
    /**
     * Target list for the next picker result: -1 is the store list, and any other value is an
     * index into listGoods.
     */
    int openImgPosition = 0;
    /**
     * Photo adapters for the per-item dialogs, keyed by item index and filled on the first dialog
     * open for that item.
     */
    Map<Integer, CommonAdapter<String>> mapGoodsImgAdapter = new HashMap<>();

    /**
     * Sets up the store photo grid with the same add-tile and delete rules as the per-item grids:
     * 5 columns and at most 9 photos.
     */
    private void initImg() {
        recyclerViewImg.setLayoutManager(new GridLayoutManager(getApplicationContext(), 5));
        listStoreImg = new ArrayList<>();
        listStoreImg.add(null);
        adapterStoreImg = new CommonAdapter<String>(getApplicationContext(), R.layout.item_img_50, listStoreImg) {
            @Override
            protected void convert(ViewHolder holder, String s, final int i) {
                RoundImageView iv = (RoundImageView) holder.getView(R.id.iv);
                if (s == null) {
                    holder.setVisible(R.id.ivAdd, true);
                    holder.setVisible(R.id.ivDelete, false);
                    holder.setImageResource(R.id.iv, 0);
                } else {
                    holder.setVisible(R.id.ivAdd, false);
                    holder.setVisible(R.id.ivDelete, true);
                    ImageUtil.setLocalImage(getApplicationContext(), s, iv, R.drawable.icon_mika);
                }
                holder.getView(R.id.ivDelete).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // With the tile present, removing the photo is enough. A list full at nine
                        // has no tile, so one is restored after removing.
                        if (listStoreImg.get(listStoreImg.size() - 1) == null) {
                            listStoreImg.remove(i);
                        } else {
                            listStoreImg.remove(i);
                            listStoreImg.add(null);
                        }
                        adapterStoreImg.notifyDataSetChanged();
                    }
                });
            }
        };
        recyclerViewImg.setAdapter(adapterStoreImg);

        adapterStoreImg.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int i) {
                // Taps on real photos do nothing; only the null tile opens the picker, limited to
                // 9 minus the photos already present.
                if (listStoreImg.get(i) == null) {
                    max = 9;
                    for (int j = 0; j < listStoreImg.size(); j++) {
                        if (listStoreImg.get(j) != null) {
                            max--;
                        }
                    }
                    openImgPosition = -1;//餐厅评论图片position==-1
                    PermissionUtil.getCamera_Read_WritePermission((FragmentActivity) AppManager.getAppManager().currentActivity(), new PermissionUtil.PermissionCallBack() {
                        @Override
                        public void allow() {
                            //打开图库
                            SelectorImageUtil.openGallery((FragmentActivity) AppManager.getAppManager().currentActivity(),
                                    max,
                                    null);

                        }

                        @Override
                        public void refuse() {

                        }
                    });
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful result with request code 188 carries the chosen paths under
        // "select_result". They go into the store list when openImgPosition is -1, or else into
        // that item's list.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    ArrayList<String> result = data.getStringArrayListExtra("select_result");

                    if (openImgPosition == -1) {
                        //餐厅评论图片结果
                        if (listStoreImg.get(listStoreImg.size() - 1) == null) {
                            listStoreImg.remove(listStoreImg.size() - 1);
                            listStoreImg.addAll(result);
                            if (listStoreImg.size() < 9) {
                                listStoreImg.add(null);
                            }
                        }

                        adapterStoreImg.notifyDataSetChanged();
                    } else {
                        //商品评论图片结果
                        if (listGoods.get(openImgPosition).evaluate_img.get(listGoods.get(openImgPosition).evaluate_img.size() - 1) == null) {
                            listGoods.get(openImgPosition).evaluate_img.remove(listGoods.get(openImgPosition).evaluate_img.size() - 1);
                            listGoods.get(openImgPosition).evaluate_img.addAll(result);
                            if (listGoods.get(openImgPosition).evaluate_img.size() < 9) {
                                listGoods.get(openImgPosition).evaluate_img.add(null);
                            }
                        }

                        // The cached adapter for that item exists, because the picker can only be
                        // opened from a dialog that created it.
                        mapGoodsImgAdapter.get(openImgPosition).notifyDataSetChanged();

                    }


                    break;
            }
        }
    }


    @Override
    protected void refreshNet() {

    }


    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    /**
     * One item's entry in the submitted comment, serialized with Gson, so the field names become
     * the JSON keys: the product id, attribute id, text, uploaded photos (null when none) and
     * is_goods (1 liked, 0 disliked).
     */
    class GoodsCommentSubmitBean {
        String id;
        String product_attr_id;
        String comment;
        List<String> pics;
        int is_goods;

        public GoodsCommentSubmitBean(String id, String product_attr_id, String comment, List<String> pics, int is_goods) {
            this.id = id;
            this.product_attr_id = product_attr_id;
            this.comment = comment;
            this.pics = pics;
            this.is_goods = is_goods;
        }
    }
}
