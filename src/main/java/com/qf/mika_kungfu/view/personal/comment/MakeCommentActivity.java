/*
 * Collects and submits an order evaluation. For type_id 2 it shows only a rider panel and posts
 * the score and text through submitRiderComment. For any other type it loads evaluation info from
 * the server and adds rider and store/goods panels to llRoot. On submit it checks every text
 * field, then chains the uploads: store images go into order_pics, then each goods item's images
 * go into mapUploadImgGoods, and submitAllComment runs once all goods uploads have answered. A
 * successful submit posts a comment_submit_success MessageEvent on the default EventBus and closes
 * the screen.
 */
package com.qf.mika_kungfu.view.personal.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.AndroidBug;
import com.eb.baselibrary.view.BaseActivity;
import com.google.gson.Gson;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.OrderEvaluateInfoBean;
import com.qf.mika_kungfu.bean.RiderLocationBean;
import com.qf.mika_kungfu.http.FileController;
import com.qf.mika_kungfu.http.OrderController;
import com.qf.mika_kungfu.widget.CommentRiderViewGroup;
import com.qf.mika_kungfu.widget.CommentStoreServiceViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能: 评论
 */
public class MakeCommentActivity extends BaseActivity {

    /**
     * Container that receives the panels built in code, stacked in the order they are created.
     */
    @BindView(R.id.llRoot)
    LinearLayout llRoot;

    /**
     * Each panel stays null until it is built; a null rider panel is skipped during validation and
     * submission.
     */
    CommentRiderViewGroup commentRiderViewGroup;
    CommentStoreServiceViewGroup commentStoreServiceViewGroup;

    /**
     * order_pics holds the JSON string of uploaded store image results; it stays null when the
     * store upload step is skipped, and it is passed to the submit call as it is.
     */
    String id, order_pics;
    int type_id; // 订单类型
    OrderController orderController;
    /**
     * Number of goods items that have at least one image to upload; it is compared with
     * mapUploadImgGoods.size() to tell when every upload has returned.
     */
    int uploadImgGoodsCount = 0;
    /**
     * Maps a goods index in getGoods() to the list its upload returned; indexes without images get
     * no entry.
     */
    Map<Integer, List<String>> mapUploadImgGoods = new HashMap<>();
    String completeTime;

    /**
     * The three extras are read back in initData, and type_id falls back to 0 when absent.
     */
    public static void launch(Context context, String id, int type_id, String completeTime) {
        context.startActivity(new Intent(context, MakeCommentActivity.class).putExtra("id", id).putExtra("type_id", type_id).putExtra("completeTime", completeTime));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_comment);

        AndroidBug.assistActivity(this);
    }


    @Override
    protected String setTitleText() {
        return getResources().getString(R.string.evaluate);
    }

    @Override
    protected void initData() {
        setRightText(getResources().getString(R.string.submit));

        type_id = getIntent().getIntExtra("type_id", 0);
        id = getIntent().getStringExtra("id");
        completeTime = getIntent().getStringExtra("completeTime");
        // Any type other than 2 fetches evaluation info asynchronously; type 2 builds the rider
        // panel at once, with anonymity off and the completion time passed in.
        if (type_id != 2) {
            // 商品
            getOrderEvaluate();
        } else {
            // 代送
            commentRiderViewGroup = new CommentRiderViewGroup(getActivity());
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height fitted to the
            // content.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            commentRiderViewGroup.setLayoutParams(layoutParams);
            llRoot.addView(commentRiderViewGroup);

            commentRiderViewGroup.setCanAnonymous(false);
            commentRiderViewGroup.setCompleteTime(completeTime);
            // No network call runs on this path, so the loading layout is hidden here directly.
            hideLoadingLayout();
        }
    }

    private void getOrderEvaluate() {
        if (orderController == null) orderController = new OrderController();
        orderController.getOrderEvaluateInfo(id, this, new onCallBack<OrderEvaluateInfoBean>() {
            @Override
            public void onSuccess(OrderEvaluateInfoBean data) {
                hideLoadingLayout();
                // Only the first entry of info is shown.
                setData(data.data.info.get(0));
            }

            @Override
            public void onFail(String msg) {
                hideLoadingLayout();
                showErrorToast(msg);
                // A failure closes the screen rather than leaving an empty form.
                finish();
            }
        });
    }

    /**
     * Kept so submitAllComment can read the rider id; setData sets it on the goods path.
     */
    OrderEvaluateInfoBean.DataBean.InfoBean infoBean;

    private void setData(OrderEvaluateInfoBean.DataBean.InfoBean data) {
        infoBean = data;
        OrderEvaluateInfoBean.DataBean.InfoBean.RiderBean mRider = data.rider;
        // A rider panel is added only when the order has a rider with a non-empty id, and
        // anonymity is allowed here, unlike on the type 2 path.
        if (mRider != null && !TextUtils.isEmpty(mRider.id)) {
            // 配送信息
            if (null == commentRiderViewGroup) {
                commentRiderViewGroup = new CommentRiderViewGroup(getActivity());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                commentRiderViewGroup.setLayoutParams(layoutParams);
                llRoot.addView(commentRiderViewGroup);
            }
            commentRiderViewGroup.setCanAnonymous(true);
            commentRiderViewGroup.setCompleteTime(mRider.end_time);
            commentRiderViewGroup.setShippingTypeTxt(mRider.shipping_type_txt);
            commentRiderViewGroup.setAvatar(mRider.avatar);
        }


        OrderEvaluateInfoBean.DataBean.InfoBean.StoreBean mStoreBean = data.store;
        // The store panel comes after any rider panel, because views are appended to llRoot in
        // creation order.
        if (mStoreBean != null) {
            // 店铺信息
            commentStoreServiceViewGroup = new CommentStoreServiceViewGroup(getActivity());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            commentStoreServiceViewGroup.setLayoutParams(layoutParams);
            llRoot.addView(commentStoreServiceViewGroup);
            commentStoreServiceViewGroup.setStoreInfo(mStoreBean);

            List<OrderEvaluateInfoBean.DataBean.InfoBean.ProductCartBean> product_cart = data.product_cart;
            if (product_cart != null) {
                // Goods are shown together with the store's top_type_id.
                commentStoreServiceViewGroup.setGoods(product_cart, data.store.top_type_id);
            }
        }

    }

    @Override
    protected void refreshNet() {

    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // Checks run in this order: the rider text when a rider panel exists, then the store text,
        // then each goods comment; the first empty field shows a tip and stops the submit.
        if (commentRiderViewGroup != null) {
            if (TextUtils.isEmpty(commentRiderViewGroup.getCommentContent())) {
                showTipToast(getResources().getString(R.string.please_input_rider_comment));
                return;
            }
        }
        if (type_id != 2) {
            // Without a store panel the goods path returns and does nothing.
            if (commentStoreServiceViewGroup == null) return;
            if (TextUtils.isEmpty(commentStoreServiceViewGroup.getStoreContent())) {
                showTipToast(getResources().getString(R.string.please_input_store_comment));
                return;
            }
            // 商品列表
            List<OrderEvaluateInfoBean.DataBean.InfoBean.ProductCartBean> mGoods = commentStoreServiceViewGroup.getGoods();
            for (int i = 0; i < mGoods.size(); i++) {
                if (TextUtils.isEmpty(mGoods.get(i).comment)) {
                    // The tip names the product by its use_name through a format string.
                    showTipToast(getResources().getString(R.string.please_input_comment, mGoods.get(i).product.use_name));
                    return;
                }
            }
            // 上传 图片
            showProgressDialog();
            // Store images are uploaded only when the list has more than one entry; otherwise the
            // chain starts at the goods step and order_pics keeps its current value.
            if (commentStoreServiceViewGroup.getStoreImg().size() > 1) {
                uploadStoreImg();
            } else {
                uploadGoodsImg();
            }
        } else {
            // The type 2 path sends only the rider evaluation.
            submitRiderComment();
        }
    }

    // 上传商品图片
    private void uploadGoodsImg() {
        // Reset so that a retry after a failed upload starts counting from zero.
        mapUploadImgGoods.clear();
        uploadImgGoodsCount = 0;
        List<OrderEvaluateInfoBean.DataBean.InfoBean.ProductCartBean> mGoods = commentStoreServiceViewGroup.getGoods();
        for (int i = 0; i < mGoods.size(); i++) {
            List<String> mGoodsImg = mGoods.get(i).goodImg;
            List<String> strings = new ArrayList<>();
            for (int j = 0; j < mGoodsImg.size(); j++) {
                // Null entries are dropped before upload.
                if (mGoodsImg.get(j) != null) {
                    strings.add(mGoodsImg.get(j));
                }
            }
            if (strings.size() > 0) {
                // 有图片则上传
                uploadImgGoodsCount++;
                // One upload request goes out per goods item, tagged with that item's index.
                uploadImg(strings, i);
            }
        }

        // With no goods images there is nothing to wait for, so the submit happens here.
        if (uploadImgGoodsCount == 0) {
            // 没有选择 商品 图片 ， 直接提交数据
            submitAllComment();
        }
    }

    private void uploadImg(List<String> imgs, final int position) {
        new FileController().uploadFileList(imgs, this, new onCallBack<List<String>>() {
            @Override
            public void onSuccess(List<String> data) {
                mapUploadImgGoods.put(position, data);
                // Completion is found by counting the indexes that have returned; for example, if
                // goods 0 and 2 have images, the count is 2 and the submit fires after both
                // callbacks have stored their lists.
                if (mapUploadImgGoods.size() == uploadImgGoodsCount) {
                    // 所有商品图片已经上传完毕 进行提交
                    submitAllComment();
                }
            }

            @Override
            public void onFail(String msg) {
                // A failed index is never added to the map, so the map cannot reach the count and
                // submitAllComment does not run.
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    /**
     * 提交 所有评价 数据
     */
    private void submitAllComment() {

        // Builds one entry per goods item in list order; pics is null for any index with no upload
        // result, and Gson leaves out null fields by default.
        List<GoodsCommentSubmitBean> mBeanList = new ArrayList<>();
        for (int i = 0; i < commentStoreServiceViewGroup.getGoods().size(); i++) {
            mBeanList.add(new GoodsCommentSubmitBean(
                    commentStoreServiceViewGroup.getGoods().get(i).product_id,
                    commentStoreServiceViewGroup.getGoods().get(i).product_attr_id,
                    commentStoreServiceViewGroup.getGoods().get(i).comment,
                    mapUploadImgGoods.get(i)));
        }
        String response_code_post_list = new Gson().toJson(mBeanList);

        if (orderController == null) orderController = new OrderController();

        // Default rider values, used when there is no rider panel.
        String rider_star = "0";
        String rider_context = "";
        int rider_anonymous = 0;

        if (this.commentRiderViewGroup != null) {
            rider_star = commentRiderViewGroup.getScore();
            rider_context = commentRiderViewGroup.getCommentContent();
            rider_anonymous = commentRiderViewGroup.getRider_anonymous();
        }

        // 订单可能没有配送员
        String rider_id = infoBean.rider != null ? infoBean.rider.id : "";

        // id fills both the first slot and a later slot, and order_pics may be null here.
        orderController.submitOrderComment(id, rider_id, rider_star, rider_context,
                rider_anonymous, id, order_pics,
                commentStoreServiceViewGroup.getStoreContent(), commentStoreServiceViewGroup.getOrder_overall_star(), commentStoreServiceViewGroup.getOrder_taste_star(),
                commentStoreServiceViewGroup.getOrder_packaging_star(),
                commentStoreServiceViewGroup.getOrder_distribution_star()
                , commentStoreServiceViewGroup.getOrder_anonymous(),
                response_code_post_list, this, new onCallBack<RiderLocationBean>() {
                    @Override
                    public void onSuccess(RiderLocationBean data) {
                        dismissProgressDialog();
                        // Tells any EventBus subscriber that an evaluation was submitted.
                        EventBus.getDefault().post(new MessageEvent("comment_submit_success"));
                        showSuccessToast(getResources().getString(R.string.submit_success));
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
     * 上传 店铺 评价图片
     */
    private void uploadStoreImg() {

        FileController fileController = new FileController();
        List<String> mStoreImg = commentStoreServiceViewGroup.getStoreImg();
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < mStoreImg.size(); i++) {
            if (mStoreImg.get(i) != null) {
                strings.add(mStoreImg.get(i));
            }
        }
        fileController.uploadFileList(strings, this, new onCallBack<List<String>>() {
            @Override
            public void onSuccess(List<String> data) {
                // Stores the returned list as a JSON string, then moves on to the goods step, so
                // the store upload finishes before the goods uploads begin.
                order_pics = new Gson().toJson(data);
                uploadGoodsImg();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }


    /**
     * 提交 代送 评价
     */
    private void submitRiderComment() {
        // The progress dialog is shown here because onRightClick shows it only on the goods path.
        showProgressDialog();
        if (orderController == null) orderController = new OrderController();
        // Only the score and the text are sent; this path carries no anonymity flag and no images.
        orderController.submitRiderComment(id, commentRiderViewGroup.getScore(), commentRiderViewGroup.getCommentContent(), this, new onCallBack<RiderLocationBean>() {
            @Override
            public void onSuccess(RiderLocationBean data) {
                dismissProgressDialog();
                EventBus.getDefault().post(new MessageEvent("comment_submit_success"));
                showSuccessToast(getResources().getString(R.string.submit_success));
                finish();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored; the rest are forwarded to the store panel when it
        // exists.
        if (data == null) return;
        if (commentStoreServiceViewGroup != null) {
            commentStoreServiceViewGroup.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    /**
     * Shape of one goods entry in the JSON list; Gson uses the field names as the JSON keys.
     */
    class GoodsCommentSubmitBean {
        String id, product_attr_id, comment;
        List<String> pics;

        public GoodsCommentSubmitBean(String id, String product_attr_id, String comment, List<String> pics) {
            this.id = id;
            this.product_attr_id = product_attr_id;
            this.comment = comment;
            this.pics = pics;
        }
    }
}
