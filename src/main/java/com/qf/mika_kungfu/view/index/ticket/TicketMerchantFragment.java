/*
 * Shows one merchant's details from a MerchantBean passed in the fragment arguments under
 * "merchant", and lets the user favorite or unfavorite it, open its location on a map, and call
 * its phone number. initData reads the bean, fills the views through setData, and only then
 * attaches the three listeners; with no arguments or no bean it returns before any listener is
 * set. Favorite state lives in favorited_id: 0 means not favorited, any other value is the record
 * id that the delete request sends. On success, both the add and delete paths update the bean
 * locally, adjust like_total, repaint through setData and post "refresh_like" on EventBus.
 */
package com.qf.mika_kungfu.view.index.ticket;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.Util;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.widget.RoundImageView;
import com.google.gson.Gson;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.LikeIdBean;
import com.qf.mika_kungfu.bean.StoreDetailBean;
import com.qf.mika_kungfu.bean.TicketDetailBean;
import com.qf.mika_kungfu.http.StoreController;
import com.qf.mika_kungfu.util.PermissionUtil;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.order.StoreLocationMapActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Package : com.qf.mika_kungfu.view.index.ticket
 * @Description : 商家信息
 */
public class TicketMerchantFragment extends BaseFragment {
    /**
     * Shared state: the network callbacks mutate this same object, and setData and initCollect
     * read it.
     */
    TicketDetailBean.DataBean.InfoBean.MerchantBean merchant;
    @BindView(R.id.ivCovert)
    RoundImageView ivCovert;
    @BindView(R.id.ivLogo)
    RoundImageView ivLogo;
    @BindView(R.id.tvMerchantName)
    TextView tvMerchantName;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvSaleNum)
    TextView tvSaleNum;
    @BindView(R.id.tvMerchantInfo)
    TextView tvMerchantInfo;
    @BindView(R.id.tvPhone)
    TextView tvPhone;

    @BindView(R.id.tvCollect)
    TextView tvCollect;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;

    @BindView(R.id.llAddress)
    LinearLayout llAddress;
    @BindView(R.id.rlCollect)
    RelativeLayout rlCollect;


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_ticket_merchant;
    }

    @Override
    protected void initData() {
        // Without arguments, the views keep their layout defaults and no listener is attached.
        if (getArguments() == null) {
            return;
        }
        merchant = (TicketDetailBean.DataBean.InfoBean.MerchantBean) getArguments().getSerializable("merchant");
        if (merchant == null) return;
        setData(merchant);
        rlCollect.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                changeCollect();
            }
        });

        llAddress.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // A tap does nothing when location is null, has fewer than two entries, or an entry
                // is empty or not a number; otherwise entry 1 is passed before entry 0.
                if (merchant.location == null || merchant.location.size() < 2
                        || TextUtils.isEmpty(merchant.location.get(0)) || TextUtils.isEmpty(merchant.location.get(1))) {

                } else {
                    Double first;
                    Double second;
                    try {
                        first = Double.valueOf(merchant.location.get(1));
                        second = Double.valueOf(merchant.location.get(0));
                    } catch (NumberFormatException e) {
                        return;
                    }
                    StoreLocationMapActivity.launch(getActivity(), first, second, merchant.name, merchant.address);
                }
            }
        });

        tvPhone.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Dials only after the phone permission is granted; refuse leaves the screen
                // unchanged.
                PermissionUtil.getPhonePermission(getActivity(), new PermissionUtil.PermissionCallBack() {
                    @Override
                    public void allow() {
                        // The number is whatever text setData placed in tvPhone from
                        // merchant.phone.
                        Util.call(getActivity(), tvPhone.getText().toString());
                    }

                    @Override
                    public void refuse() {

                    }
                });
            }
        });

    }

    /**
     * 改变收藏
     */
    private void changeCollect() {
        // Example: favorited_id 0 sends an add request; favorited_id 57 sends a delete request for
        // record 57.
        if (merchant.favorited_id == 0) {
            likeAdd();
        } else {
            likeDelete();
        }
    }

    /**
     * 取消商家收藏
     */
    private void likeDelete() {
        // The server receives a JSON array holding one id string, e.g. favorited_id 57 becomes
        // ["57"].
        showProgressDialog();
        StoreController storeController = new StoreController();
        List<String> ids = new ArrayList<>();
        ids.add(merchant.favorited_id + "");
        storeController.storeLikeDelete("App.MerchantStoreLike.ListDelete", new Gson().toJson(ids), this, new onCallBack<StoreDetailBean>() {
            @Override
            public void onSuccess(StoreDetailBean bean) {
                dismissProgressDialog();
                showSuccessToast(getResources().getString(R.string.cancel_collect));
                EventBus.getDefault().post(new MessageEvent("refresh_like"));
                // Reset to 0 so the next tap on the collect area sends an add request.
                merchant.favorited_id = 0;
                // like_total is a string parsed here; a non-numeric value throws
                // NumberFormatException. The count is clamped at zero, e.g. "5" becomes "4" and
                // "0" stays "0".
                int num = Integer.valueOf(merchant.like_total) - 1;
                if (!(num >= 0)) {
                    num = 0;
                }
                merchant.like_total = num + "";
                setData(merchant);
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    /**
     * 商家收藏
     */
    private void likeAdd() {
        showProgressDialog();
        StoreController storeController = new StoreController();
        // Sends the merchant id as a string, e.g. 12 becomes "12", with null as the second
        // argument.
        storeController.storeLikeAdd(merchant.id + "", null, this, new onCallBack<LikeIdBean>() {
            @Override
            public void onSuccess(LikeIdBean bean) {
                dismissProgressDialog();
                showSuccessToast(getResources().getString(R.string.collect_success));
                EventBus.getDefault().post(new MessageEvent("refresh_like"));
                // Stores the id of the first record in the response, which a later delete request
                // sends back.
                merchant.favorited_id = bean.data.info.get(0).id;
                // Increments without a clamp, e.g. "4" becomes "5"; like the delete path, it
                // throws if like_total is not numeric.
                int num = Integer.valueOf(merchant.like_total) + 1;
                merchant.like_total = num + "";
                setData(merchant);
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }


    /**
     * 设置数据
     *
     * @param merchant
     */
    private void setData(TicketDetailBean.DataBean.InfoBean.MerchantBean merchant) {
        ImageUtil.setImage(getContext(), merchant.logo, ivLogo, R.drawable.icon_mika);

        XUtil.setText(tvMerchantName, merchant.name);

        // Example: product_total 3 and like_total "12" display as "3 门票在售 | 12 收藏".
        XUtil.setText(tvSaleNum, merchant.product_total + " 门票在售 | " + merchant.like_total + " 收藏");

        XUtil.setText(tvMerchantInfo, merchant.about);
        XUtil.setText(tvAddress, merchant.address);
        XUtil.setText(tvPhone, merchant.phone);
        // initCollect reads the field rather than this parameter; they are the same object because
        // every caller passes this.merchant.
        initCollect();

    }

    /**
     * Picks the outline or filled icon and its label from favorited_id alone, so any nonzero id
     * shows the favorited state.
     */
    private void initCollect() {
        if (merchant.favorited_id == 0) {//没
            ivCollect.setImageResource(R.drawable.icon_like);
            tvCollect.setText("收藏商家");
        } else {//收藏了
            ivCollect.setImageResource(R.drawable.icon_like_full_main);
            tvCollect.setText("已收藏");
        }
    }
}
