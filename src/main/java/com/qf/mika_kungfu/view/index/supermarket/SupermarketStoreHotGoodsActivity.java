/*
 * Shows a store's hot goods in a fragment above a cart bar that shows item count and total price.
 * initData reads id and type_id from the intent, starts an asynchronous store-detail fetch, wires
 * the cart button, and places SupermarketTypeGoodsListFragment with the same id into R.id.fm. The
 * fetch callback fills infoBean and the cart bar. A "refresh_cart_num" event fetches again so the
 * bar follows cart changes, and "pay_success" closes the screen.
 */
package com.qf.mika_kungfu.view.index.supermarket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.view.BaseActivity;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.SupermarketStoreDetailBean;
import com.qf.mika_kungfu.http.SupermarketController;
import com.qf.mika_kungfu.view.goods.GoodsCarActivity;
import com.qf.mika_kungfu.widget.BottomGoodsCarView;

public class SupermarketStoreHotGoodsActivity extends BaseActivity {
    @BindView(R.id.fm)
    FrameLayout fm;
    @BindView(R.id.goodsCarView)
    BottomGoodsCarView goodsCarView;

    String id,type_id;
    SupermarketController supermarketController;
    SupermarketStoreDetailBean.DataBean.InfoBean infoBean;

    /**
     * Both extras are read back in initData; type_id must be non-null for the cart button's equals
     * check.
     */
    public static void launch(Context context, String id,String type_id){
        context.startActivity(new Intent(context,SupermarketStoreHotGoodsActivity.class).putExtra("id",id).putExtra("type_id",type_id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supermarket_store_hot_goods);
        ButterKnife.bind(this);
    }

    @Override
    protected String setTitleText() {
        return getResources().getString(R.string.hot_goods2);
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        type_id = getIntent().getStringExtra("type_id");

        getDetail();

        goodsCarView.setToCartClickListener(new BottomGoodsCarView.ToCartClickListener() {
            @Override
            public void onClick() {
                // store details may not have loaded yet
                if (infoBean != null && infoBean.cart.count>0){
                    // Passes whether type_id equals "8" as a flag, plus the store name and
                    // coordinates from the last fetched details.
                    GoodsCarActivity.launch(getActivity(), id,infoBean.use_name,type_id.equals("8"),false,infoBean.lng,infoBean.lat);
                }
            }
        });

        SupermarketTypeGoodsListFragment fragment = new SupermarketTypeGoodsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id",id);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fm,fragment).commit();
        // The loading layout is hidden without waiting for getDetail to return.
        hideLoadingLayout();
    }

    private void getDetail() {
        // Created lazily and reused for the refetches triggered by cart events.
        if (supermarketController==null){
            supermarketController = new SupermarketController();
        }
        supermarketController.getStoreDetail(id,this,new onCallBack<SupermarketStoreDetailBean>(){

            @Override
            public void onSuccess(SupermarketStoreDetailBean SupermarketStoreDetailBean) {
                // Only the first entry of data.info is used.
                setData(SupermarketStoreDetailBean.data.info.get(0));
            }

            @Override
            public void onFail(String msg) {
                showErrorToast(msg);
                // A failure on a later refetch also closes the screen, not just one on the first
                // load.
                finish();
            }
        });
    }

    private void setData(SupermarketStoreDetailBean.DataBean.InfoBean info) {
        infoBean = info;
        goodsCarView.setGoodsNum(info.cart.count);
        goodsCarView.setTotalPrice(info.cart.price);
    }

    @Override
    public void handlerEventMessage(MessageEvent event) {
        super.handlerEventMessage(event);
        // Refetching store details is how the cart count and total shown in the bar get updated.
        if (event.getMessage().equals("refresh_cart_num")){
            getDetail();
        }else if (event.getMessage().equals("pay_success")){
            finish();
        }
    }

    @Override
    protected void refreshNet() {

    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }
}
