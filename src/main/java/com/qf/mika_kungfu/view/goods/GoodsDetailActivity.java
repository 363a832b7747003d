/*
 * Shows one product's detail screen, lets the user pick its options and quantity, and adds the
 * result to the cart. Startup reads the intent extras, wires the comment list and the header fade,
 * then loads the product. The load's success handler stores infoBean and only then requests the
 * comments and the comment count, since both need infoBean.store_id. The option views render
 * straight from infoBean.attr, and every tap writes cart_num on those same beans, so both price
 * recalculation and addToCart read the current selection from that shared tree. A successful add
 * posts a cart refresh event, may open the store or cart screen, and finishes.
 */
package com.qf.mika_kungfu.view.goods;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.google.gson.Gson;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.adapter.BannerViewHolder;
import com.qf.mika_kungfu.bean.CommentZanBean;
import com.qf.mika_kungfu.bean.GoodsCommentBean;
import com.qf.mika_kungfu.bean.GoodsCommentNumBean;
import com.qf.mika_kungfu.bean.GoodsDetailBean;
import com.qf.mika_kungfu.bean.UpdataCartNumBean;
import com.qf.mika_kungfu.http.GoodsController;
import com.qf.mika_kungfu.http.StoreController;
import com.qf.mika_kungfu.interfaceutil.SelectedPosition;
import com.qf.mika_kungfu.util.LaunchUtil;
import com.qf.mika_kungfu.util.LoginUtil;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.BigPicActivity;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品规格详情页面
 */
public class GoodsDetailActivity extends BaseActivity {
    //banner图
    @BindView(R.id.banner_view)
    BannerViewPager bannerView;
    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.ivNumSub)
    ImageView ivNumSub;
    @BindView(R.id.ivNumAdd)
    ImageView ivNumAdd;
    //商品名称
    @BindView(R.id.tvGoodsName)
    TextView tvGoodsName;
    //商品价格
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    //商品简介
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    //尺寸
    @BindView(R.id.recyclerViewSize)
    RecyclerView recyclerViewSize;
    /**
     * Size list model and adapter; the adapter renders listSize, and its click handler marks
     * exactly one entry of that list as selected.
     */
    CommonAdapter<GoodsDetailBean.DataBean.InfoBean.AttrBean> adapterSize;
    List<GoodsDetailBean.DataBean.InfoBean.AttrBean> listSize;
    //评论
    @BindView(R.id.tvCommentNum)
    TextView tvCommentNum;
    @BindView(R.id.recyclerViewComment)
    RecyclerView recyclerViewComment;
    CommonAdapter<GoodsCommentBean.DataBean.InfoBean> adapterComment;
    List<GoodsCommentBean.DataBean.InfoBean> listComment;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.viewLine0)
    View viewLine0;
    @BindView(R.id.viewLine1)
    View viewLine1;

   @BindView(R.id.llSingleSpace)
   LinearLayout llSingleSpace;
   @BindView(R.id.flowLayoutChild)
   TagFlowLayout flowLayoutChild;
   @BindView(R.id.recyclerViewSpace)
   RecyclerView recyclerViewSpace;
   @BindView(R.id.tvAddToCar)
   TextView tvAddToCar;

    /**
     * Both controllers are created lazily by whichever method first needs them, so every request
     * helper checks for null before use.
     */
    GoodsController goodsController;
    StoreController storeController;

    String goodsId;
    /**
     * Product returned by getDetail; it stays null until that request succeeds, so the comment
     * requests, the quantity add and addToCart all rely on the load having finished. Its attr
     * beans and their children carry the cart_num counts that act as the current option selection.
     */
    GoodsDetailBean.DataBean.InfoBean infoBean;

    /**
     * Chooses the detail endpoint in getDetail; it is read from the intent with GOODS_TYPE_FOOD as
     * the default.
     */
    int type ;
    public static final int GOODS_TYPE_FOOD = 1;//餐食
    public static final int GOODS_TYPE_SUPERMARKET = 2;//超市

    /**
     * Starts the detail screen unless the login check returns true, in which case nothing is
     * launched. The extra keys written here must match the keys read back in initData.
     */
    public static void launch(Activity activity, String goodsId,int type,boolean isSkipToStore,boolean isStoreReset,boolean isFromFindStore){
        if (LoginUtil.interceptLogin(activity)) {
            return;
        }
        activity.startActivity(new Intent(activity,GoodsDetailActivity.class)
                .putExtra("isSkipToStore",isSkipToStore)
                .putExtra("goodsId",goodsId)
                .putExtra("type",type)
                .putExtra("isStoreReset",isStoreReset)
                .putExtra("isFromFindStore",isFromFindStore));
    }

    //isSkipToStore 判断直接找商品，进入后 点击添加购物车要跳详情
    boolean isSkipToStore ;
    //是否是店铺详情过来找商品的
    boolean isFromFindStore;
    //店铺是否打烊
    boolean isStoreReset;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        // Binding has to follow setContentView so the annotated views can be found in the inflated
        // layout; until it runs, every @BindView field is null.
        ButterKnife.bind(this);
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    protected void initData() {
        goodsId = getIntent().getStringExtra("goodsId");
        // Each extra falls back to a default when absent: type to GOODS_TYPE_FOOD and all three
        // flags to false.
        type = getIntent().getIntExtra("type", GOODS_TYPE_FOOD);
        isSkipToStore = getIntent().getBooleanExtra("isSkipToStore", false);
        isFromFindStore = getIntent().getBooleanExtra("isFromFindStore", false);
        isStoreReset= getIntent().getBooleanExtra("isStoreReset", false);
        // Without a product id nothing is set up or requested, so the screen stays empty.
        if (TextUtils.isEmpty(goodsId)){
            return;
        }
        initSizeListView();
        initCommentView();
        initView();
        // When the user came from a store to find this item, the add button is relabelled as a
        // group-buy action, but its click still goes through addToCart.
        if (isFromFindStore){
            tvAddToCar.setText("立即团购");
        }
        // Started last, after the adapters exist, because its success path fills the comment
        // adapter and builds the option views.
        getDetail();
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    protected void refreshNet() {

    }

    private void getCommentNum(){
        if (goodsController == null){
            goodsController = new GoodsController();
        }
        // Reads infoBean.store_id, so it is only called from setDetail after the product has
        // loaded.
        goodsController.getGoodsCommentNum(infoBean.store_id, goodsId, this, new onCallBack<GoodsCommentNumBean>() {
            @Override
            public void onSuccess(GoodsCommentNumBean goodsCommentNumBean) {
                // Shows the label resource followed by the total in parentheses, for example
                // label(12), taking the count from the first info entry.
                XUtil.setText(tvCommentNum,getResources().getString(R.string.all)+"("+goodsCommentNumBean.data.info.get(0).all+")");
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    private void getComment(){
        if (goodsController == null){
            goodsController = new GoodsController();
        }
        // Also called again after every like toggle, so the list reflects the server's current
        // like counts and states.
        goodsController.getGoodsComment(infoBean.store_id, goodsId,0,1,this, new onCallBack<GoodsCommentBean>() {
            @Override
            public void onSuccess(GoodsCommentBean bean) {
                hideLoadingLayout();
                dismissProgressDialog();
                // The comment list sits inside the first info element of the response.
                setCommentData(bean.data.info.get(0));
            }
            @Override
            public void onFail(String msg) {
                hideLoadingLayout();
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    private void setCommentData(List<GoodsCommentBean.DataBean.InfoBean> list) {
        // Replaces the list rather than appending to it, so a reload after a like does not
        // duplicate comments.
        listComment.clear();
        listComment.addAll(list);
        adapterComment.notifyDataSetChangedByMultiItemTypeAdapter();
    }

    private void getDetail(){
        if (goodsController == null){
            goodsController = new GoodsController();
        }
        String url = "App.MerchantStoreProduct.Read";
        // Food items and any unrecognised type use the merchant product read call; only
        // supermarket items use the supermarket detail call.
        switch (type){
            case GOODS_TYPE_FOOD:
                url = "App.MerchantStoreProduct.Read";
                break;
            case GOODS_TYPE_SUPERMARKET:
                url = "App.Supermarket.GetProductDetail";
                break;
        }
        goodsController.getGoodsDetail(url,goodsId,this, new onCallBack<GoodsDetailBean>() {
            @Override
            public void onSuccess(GoodsDetailBean bean) {
                // Only the first info element is treated as the product.
                setDetail(bean.data.info.get(0));
            }
            @Override
            public void onFail(String msg) {
                // A failed load closes the screen, since none of its actions can work without
                // infoBean.
                finish();
                showErrorToast(msg);
            }
        });
    }

    private void setDetail(GoodsDetailBean.DataBean.InfoBean infoBean) {
        // Assigned first because getComment and getCommentNum, called right after, read
        // infoBean.store_id.
        this.infoBean = infoBean;
        getComment();
        getCommentNum();
        // The name follows the Thai or default language setting.
        if (XUtil.isThLang()){
            XUtil.setText(tvGoodsName,infoBean.th_name);
        }else {
            XUtil.setText(tvGoodsName,infoBean.use_name);
        }
        // The banner is given a single image.
        setBanner(infoBean.image);
        // This base price is replaced as soon as an option selection triggers a price update.
        XUtil.setText(tvPrice, FormatUtil.getMoney(infoBean.use_price));
        // An empty description hides the view entirely rather than showing a blank line.
        if (TextUtils.isEmpty(infoBean.des)){
            tvDesc.setVisibility(View.GONE);
        }else {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(infoBean.des);
        }
        setAttrData();
    }

    private void setAttrData(){
        // sku_type "0" renders the attr list itself as one row of tags; any other value renders
        // one row per attr group, and each group chooses single or multiple selection by its
        // selected_type.
        if (infoBean.sku_type.equals("0")){//单规格
            recyclerViewSpace.setVisibility(View.GONE);
            llSingleSpace.setVisibility(View.VISIBLE);
            // Passing -1 as the group index makes the tags come straight from infoBean.attr, with
            // no group involved.
            setSingleAttrChild(flowLayoutChild,0, -1, new SelectedPosition() {
                @Override
                public void onSpaceSelected(int position, int spacePosition, int spaceChildPosition) {
                    // Picking a tag zeroes every attr and then increments the tapped one, so
                    // exactly one attr has cart_num 1; tapping the third of three leaves the
                    // counts at 0, 0, 1.
                    for (int j = 0; j < infoBean.attr.size(); j++) {
                        infoBean.attr.get(j).cart_num = 0;//清空其他规格
                    }
                    infoBean.attr.get(spaceChildPosition).cart_num++;
                    // In this mode the shown price is that attr's own use_price, not the base
                    // price plus extras.
                    tvPrice.setText(FormatUtil.getMoney(infoBean.attr.get(spaceChildPosition).use_price));
                }

                @Override
                public void onSelected(int position) {

                }
            });
        }else {//多规格
            llSingleSpace.setVisibility(View.GONE);
            recyclerViewSpace.setVisibility(View.VISIBLE);
            // Group rows receive 0 as position; the callback below ignores it and works only from
            // spacePosition and spaceChildPosition.
            setGoodsSpace(recyclerViewSpace,0, new SelectedPosition() {
                @Override
                public void onSpaceSelected(int position, int spacePosition, int spaceChildPosition) {
                    Log.e("xing", "onSpaceSelected spacePosition "+spacePosition+"   spaceChildPosition "+spaceChildPosition );
                    // A single-choice group is reset and the tapped child is set to exactly 1.
                    // Multi-choice groups, and a deselected tag (child -1), have already had their
                    // counts changed before this callback, so they only need the price recomputed.
                    if (spaceChildPosition >= 0 && infoBean.attr.get(spacePosition).selected_type.equals("0")){//单选
                        for (int j = 0; j < infoBean.attr.get(spacePosition).children.size(); j++) {
                            infoBean.attr.get(spacePosition).children.get(j).cart_num = 0;//清空其他，只选这个
                        }
                        infoBean.attr.get(spacePosition).children.get(spaceChildPosition).cart_num = 1;
                    }
                    //重新计算价格
                    StringBuffer sbSpace = new StringBuffer();
                    // Starts from the base price string and adds each chosen option's price times
                    // its count. Example: price "10", one A1 at "2" and two B1 at "1.5" gives 10 +
                    // 2 + 3 = 15.
                    float allPrice = Float.valueOf(infoBean.price);
                    for (int j = 0; j < infoBean.attr.size(); j++) {//计算规格的部分
                        List<GoodsDetailBean.DataBean.InfoBean.AttrBean> childList = infoBean.attr.get(j).children;
                        // Groups with children contribute only the children whose count is above
                        // zero.
                        if (childList!=null&&childList.size()>0){//多选+单选
                            for (int k = 0; k < childList.size(); k++) {
                                if (childList.get(k).cart_num>0){
                                    sbSpace.append("、"+childList.get(k).use_attr_name);
                                    allPrice += Float.valueOf(childList.get(k).price)*childList.get(k).cart_num;
                                }
                            }
                        }else {//单规格
                            // A top-level attr without children is always appended to the text and
                            // added as price times its own count, so a zero count adds nothing to
                            // the price.
                            sbSpace.append("、"+infoBean.attr.get(j).use_attr_name);
                            allPrice += Float.valueOf(infoBean.attr.get(j).price)*infoBean.attr.get(j).cart_num;
                        }
                    }
                    tvPrice.setText(FormatUtil.getMoney(allPrice));
                }
                @Override
                public void onSelected(int position) {
                }
            });
        }

    }

    /**
     * Each bind of a group row creates a fresh child adapter; the selection survives rebinding
     * because both levels read cart_num from the beans in infoBean.attr.
     */
    private void setGoodsSpace(RecyclerView recyclerView, int position, SelectedPosition selectedPosition) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new CommonAdapter<GoodsDetailBean.DataBean.InfoBean.AttrBean>(getActivity(), R.layout.item_goods_space,infoBean.attr) {
            @Override
            protected void convert(ViewHolder holder, GoodsDetailBean.DataBean.InfoBean.AttrBean attr, int p) {
                holder.setText(R.id.tvSpaceName,attr.use_attr_name);
                TagFlowLayout tagFlowLayout = holder.getView(R.id.flowLayout);
                RecyclerView recyclerViewChild = holder.getView(R.id.recyclerViewChild);
                // selected_type "0" shows tags where one child is picked; any other value shows
                // rows with per-child plus and minus counters.
                if (attr.selected_type.equals("0")){//单选
                    recyclerViewChild.setVisibility(View.GONE);
                    tagFlowLayout.setVisibility(View.VISIBLE);
                    setSingleAttrChild(tagFlowLayout,position, p, selectedPosition);
                }else {//多选
                    tagFlowLayout.setVisibility(View.GONE);
                    recyclerViewChild.setVisibility(View.VISIBLE);
                    setMultipleAttrChild(recyclerViewChild,position, p, selectedPosition);
                }
            }
        });
    }

    /**
     * Each child row shows its name, extra price and count. Plus and minus change the child's
     * cart_num and the group's cart_num together, so the group count stays the sum of its
     * children's counts.
     */
    private void setMultipleAttrChild(RecyclerView recyclerViewChild, int position, int p, SelectedPosition selectedPosition) {
        recyclerViewChild.setLayoutManager(new LinearLayoutManager(getActivity()));
        List<GoodsDetailBean.DataBean.InfoBean.AttrBean> childList = infoBean.attr.get(p).children;
        recyclerViewChild.setAdapter(new CommonAdapter<GoodsDetailBean.DataBean.InfoBean.AttrBean>(getActivity(),R.layout.item_goods_space_multiple,childList) {
            @Override
            protected void convert(ViewHolder holder, GoodsDetailBean.DataBean.InfoBean.AttrBean attr, int pp) {
                holder.setText(R.id.tvAttrName,attr.use_attr_name
                        +"\n+ "+getResources().getString(R.string.money_sign)+attr.price);
                // A count above zero gives the selected background and an active minus icon; zero
                // gives the plain background and a gray icon.
                if (attr.cart_num>0){
                    holder.setBackgroundRes(R.id.clRoot,R.drawable.bg_radiu6_f2e6f7_stroke_main);
                }else {
                    holder.setBackgroundRes(R.id.clRoot,R.drawable.bg_radiu6_e9ebec);
                }
                holder.setText(R.id.tvNum0,""+attr.cart_num);
                if (attr.cart_num>0){
                    holder.setImageResource(R.id.ivReduceNum,R.drawable.icon_sub_main);
                }else {
                    holder.setImageResource(R.id.ivReduceNum,R.drawable.icon_sub_gray);
                }
                holder.getView(R.id.ivAddNum).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // A child that is already chosen can be raised without a limit check,
                        // because raising it does not add to the number of distinct choices.
                        if (infoBean.attr.get(p).children.get(pp).cart_num>0){
                            infoBean.attr.get(p).children.get(pp).cart_num++;
                            infoBean.attr.get(p).cart_num++;
                            notifyDataSetChanged();
                            selectedPosition.onSpaceSelected(position,p,pp);
                        }else {
                            // For a new choice, count the children that already have a count and
                            // allow it only below selected_limit. With a limit of "2" and two
                            // children chosen, a third tap shows the limit toast and changes
                            // nothing.
                            int selectNum = 0;
                            for (int i = 0; i < infoBean.attr.get(p).children.size(); i++) {
                                if (infoBean.attr.get(p).children.get(i).cart_num>0)
                                    selectNum++;
                            }
                            // selected_limit arrives as a string, so a non-numeric value makes
                            // Integer.valueOf throw NumberFormatException here.
                            int selected_limit = Integer.valueOf(infoBean.attr.get(p).selected_limit);
                            Log.e("xing", "selectNum "+selectNum+"    selected_limit "+selected_limit);
                            if (selectNum<selected_limit){
                                infoBean.attr.get(p).children.get(pp).cart_num++;
                                infoBean.attr.get(p).cart_num++;
                                notifyDataSetChanged();
                                selectedPosition.onSpaceSelected(position,p,pp);
                            }else {
                                showErrorToast("最多只能选"+Integer.valueOf(infoBean.attr.get(p).selected_limit)+"项");
                            }
                        }
                    }
                });
                holder.getView(R.id.ivReduceNum).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // The count never goes below zero; a tap at zero does nothing and fires no
                        // callback.
                        if (infoBean.attr.get(p).children.get(pp).cart_num==0){
                            return;
                        }
                        infoBean.attr.get(p).children.get(pp).cart_num--;
                        infoBean.attr.get(p).cart_num--;
                        // Redraws this list first, then reports the change so the price is
                        // recomputed.
                        notifyDataSetChanged();
                        selectedPosition.onSpaceSelected(position,p,pp);
                    }
                });
            }
        });

    }

    /**
     * Builds a single-choice tag row. p == -1 takes the tags from infoBean.attr for single-spec
     * products; otherwise the tags are the children of group p. The outer position is only
     * forwarded to the callback.
     */
    private void setSingleAttrChild(TagFlowLayout tagFlowLayout,int position, int p, SelectedPosition selectedPosition){
        List<GoodsDetailBean.DataBean.InfoBean.AttrBean> dataList = null;
        if (p==-1){
            dataList = infoBean.attr;
        }else {
            dataList = infoBean.attr.get(p).children;
        }
        TagAdapter<GoodsDetailBean.DataBean.InfoBean.AttrBean> tagAdapter = new TagAdapter<GoodsDetailBean.DataBean.InfoBean.AttrBean>(dataList) {
            @Override
            public View getView(FlowLayout parent, int position, GoodsDetailBean.DataBean.InfoBean.AttrBean attr) {
                TextView tagView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.flow_goods_space_chaild, tagFlowLayout, false);
                // A zero price shows the name alone; otherwise the name is followed by the money
                // sign and the price.
                if (FormatUtil.isZero(Float.valueOf(attr.price))){
                    tagView.setText(attr.use_attr_name);
                }else {
                    tagView.setText(attr.use_attr_name+" "+getResources().getString(R.string.money_sign)+attr.price);
                }
                return tagView;
            }

            @Override
            public void onSelected(int index, View view) {
                super.onSelected(index, view);
                TextView tagView = (TextView) view;
                tagView.setTextColor(getResources().getColor(R.color.main_color));
                tagView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_radiu6_f2e6f7_stroke_main));
                // Here position is the outer method argument and index is the tapped tag; when p
                // is -1 the callback reads index as an attr index.
                if (selectedPosition!=null)
                    selectedPosition.onSpaceSelected(position,p,index);
            }
            @Override
            public void unSelected(int position, View view) {
                // In this override position is the tag index and shadows the outer argument, so
                // getItem(position) is the tag that was just cleared.
                super.unSelected(position, view);
                TextView tagView = (TextView) view;
                tagView.setTextColor(getResources().getColor(R.color.color_text));
                tagView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_radiu6_e9ebec));
                // A deselected option is no longer chosen, so it is neither priced nor sent to the
                // cart. -1 tells the callback that only the price is to be recomputed.
                getItem(position).cart_num = 0;
                // A single-spec product has no sum to recompute, so its price falls back to the
                // base use_price.
                if (p < 0) {
                    tvPrice.setText(FormatUtil.getMoney(infoBean.use_price));
                } else if (selectedPosition != null) {
                    selectedPosition.onSpaceSelected(0, p, -1);
                }
            }

        };
        tagFlowLayout.setAdapter(tagAdapter);
        // The adapter is set first, then tag 0 is added to the selected set, so each row starts
        // with its first option chosen.
        Set<Integer> integerSet = tagFlowLayout.getSelectedList();
        integerSet.add(0);//默认选中第一个
        tagFlowLayout.getAdapter().setSelectedList(integerSet);
    }

    private void initView() {
        // Fades the top bar from transparent to opaque white over the first 800 pixels of scroll.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int oldY, int scrollY, int newY) {
                Log.e("xing", "oldY = "+oldY+"      newY = "+newY);
                if (oldY<800){
                    // Example: oldY 400 gives 255*400/800 = 127.5, truncated to 127, hex "7f",
                    // colour "#7fffffff"; the alpha is the leading byte of the #AARRGGBB form.
                    int alpha = (int) (255f*oldY/800f);//0-255
                    if (alpha<0)
                        alpha=0;
                    String alphaStr = Integer.toHexString(alpha);
                    // Pads a one-digit hex value so the colour string keeps eight digits; oldY 10
                    // gives alpha 3, which is written as "03".
                    if (alphaStr.length() == 1)
                        alphaStr = "0"+alphaStr;
                    rlTop.setBackgroundColor(Color.parseColor("#"+alphaStr+"ffffff"));
                }else {
                    // At 800 pixels and beyond, the bar is fully opaque white.
                    rlTop.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
        });
    }

    private void initCommentView() {
        recyclerViewComment.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        // Turning off nested scrolling makes the comment list scroll with the outer
        // NestedScrollView instead of on its own.
        recyclerViewComment.setNestedScrollingEnabled(false);
        listComment = new ArrayList<>();
        adapterComment = new CommonAdapter<GoodsCommentBean.DataBean.InfoBean>(getActivity().getApplicationContext(), R.layout.item_goods_comment,listComment) {
            @Override
            protected void convert(ViewHolder holder, GoodsCommentBean.DataBean.InfoBean bean, int position) {
                // Comments without a user show the anonymous label and the default avatar.
                if (bean.user!=null){
                    holder.setImageViewByGlide(R.id.ivPortrait,bean.user.avatar,R.drawable.img_defaulthead);
                    holder.setText(R.id.tvName, bean.user.user_nickname);
                }else {
                    holder.setText(R.id.tvName, getResources().getString(R.string.anonymous_user));
                    holder.setImageResource(R.id.ivPortrait,R.drawable.img_defaulthead);
                }
                holder.setText(R.id.tvTime, bean.addtime);
                holder.setText(R.id.tvContent, bean.comment);
                RecyclerView recyclerViewImg = holder.getView(R.id.recyclerViewImg);
                setImgData(recyclerViewImg,bean.pics);
                // A like count of "0" is shown as blank. is_like 1 colours the count and icon as
                // liked; any other value shows the plain style.
                if (bean.like.equals("0")){
                    holder.setText(R.id.tvZanNum,"");
                }else {
                    holder.setText(R.id.tvZanNum,bean.like);
                }
                if (bean.is_like==1){
                    holder.setTextColor(R.id.tvZanNum,getResources().getColor(R.color.main_color));
                    holder.setImageResource(R.id.ivZan,R.drawable.icon_zan_main);
                }else {
                    holder.setTextColor(R.id.tvZanNum,getResources().getColor(R.color.color_text));
                    holder.setImageResource(R.id.ivZan,R.drawable.icon_zan_black);
                }
                //点赞
                holder.getView(R.id.viewZan).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // position is the adapter position from this bind, and zan uses it to
                        // index listComment.
                        zan(position);
                    }
                });
            }
        };
        recyclerViewComment.setAdapter(adapterComment);
    }

    /**
     * Toggles the like by sending action 0 when the comment is liked (is_like 1) and 1 otherwise;
     * on success it reloads the comments instead of editing the row locally.
     */
    private void zan(int position) {
        showProgressDialog();
        if (goodsController == null)
            goodsController = new GoodsController();
        int action ;
        if (listComment.get(position).is_like==1)
            action = 0;
        else
            action = 1;
        goodsController.updataCommentZan(listComment.get(position).id, action, this, new onCallBack<CommentZanBean>() {
            @Override
            public void onSuccess(CommentZanBean commentZanBean) {
                dismissProgressDialog();
                // getComment also hides the loading layout and the progress dialog.
                getComment();
            }
            @Override
            public void onFail(String message) {
                dismissProgressDialog();
                showErrorToast(message);
            }
        });
    }

    private void setImgData(RecyclerView recyclerView, List<String> pics) {
        // Shows a comment's pictures in a three-column grid; tapping one opens the full-size
        // viewer over the whole list at that index.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(),3));
        recyclerView.setNestedScrollingEnabled(false);
        CommonAdapter<String> adapterImg = new CommonAdapter<String>(getActivity().getApplicationContext(), R.layout.item_img_1_1,pics) {
            @Override
            protected void convert(ViewHolder holder, String url, int position) {
                holder.setImageViewByGlide(R.id.iv,url,R.drawable.icon_mika);
            }
        };
        recyclerView.setAdapter(adapterImg);
        adapterImg.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                BigPicActivity.launch(getActivity(),pics,position);
            }
        });
    }

    /**
     * A radio-style list: a tap marks only the tapped entry as selected, shows its use_price and
     * resets the quantity text to "1".
     */
    private void initSizeListView() {
        recyclerViewSize.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerViewSize.setNestedScrollingEnabled(false);
        listSize = new ArrayList<>();
        adapterSize = new CommonAdapter<GoodsDetailBean.DataBean.InfoBean.AttrBean>(getActivity().getApplicationContext(), R.layout.item_goods_size,listSize) {
            @Override
            protected void convert(ViewHolder holder, GoodsDetailBean.DataBean.InfoBean.AttrBean attr, int position) {
                if (attr.isSelected){
                    holder.setImageDrawable(R.id.ivCheck,getResources().getDrawable(R.drawable.icon_success));
                }else {
                    holder.setImageDrawable(R.id.ivCheck,getResources().getDrawable(R.drawable.bg_oval_stroke_a8));
                }
                if (XUtil.isThLang()){
                    holder.setText(R.id.tvName, attr.th_attr_name);
                }else {
                    holder.setText(R.id.tvName, attr.attr_name);
                }
                holder.setText(R.id.tvPrice,FormatUtil.getMoney(attr.use_price));
            }
        };
        recyclerViewSize.setAdapter(adapterSize);
        adapterSize.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                for (int i = 0; i < listSize.size(); i++) {
                    if (position==i)
                        listSize.get(i).isSelected = true;
                    else
                        listSize.get(i).isSelected = false;
                }
                XUtil.setText(tvPrice, FormatUtil.getMoney(listSize.get(position).use_price));
                XUtil.setText(tvNum,"1");
                adapterSize.notifyDataSetChanged();
            }
        });
    }

    private void setBanner(String img) {
        List<String> listBanner = new ArrayList<>();
        listBanner.add(img);
        // Loops the single image every 3000 ms with 1000 ms page scrolls, and both indicator
        // colours are fully transparent. Tapping a page opens the viewer on listBanner at that
        // position.
        bannerView.setInterval(3000)
                .setCanLoop(true)
                .setAutoPlay(true)
                .setIndicatorColor(Color.parseColor("#00ffffff"), Color.parseColor("#00ffffff"))
                .setIndicatorStyle(4)
                .setIndicatorVisibility(4)
                .setIndicatorRadius(BannerUtils.dp2px(1),BannerUtils.dp2px(1))
                .setIndicatorHeight(BannerUtils.dp2px(4))
                .setIndicatorWidth(BannerUtils.dp2px(4), BannerUtils.dp2px(10))
                .setScrollDuration(1000)
                .setHolderCreator(new BannerViewHolder<String>(getActivity()))
                .setOnPageClickListener(position -> {
                    BigPicActivity.launch(getActivity(), listBanner, position);
                })
                .create(listBanner);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerView!=null){
            bannerView.stopLoop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (bannerView!=null){
            bannerView.stopLoop();
        }
    }

    /**
     * The banner's auto loop runs only while the screen is resumed: it is stopped in onStop and
     * onDestroy and restarted here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (bannerView!=null){
            bannerView.startLoop();
        }
    }

    @OnClick({R.id.ivNumSub, R.id.ivNumAdd, R.id.ivTopBack, R.id.tvAddToCar,R.id.tvCommentNum})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivNumSub:
                // The quantity lives only in tvNum's text and is parsed on each tap. It never
                // drops below 1, and the minus icon turns gray at 1; "3" becomes "2" with the
                // active icon, and "2" becomes "1" with the gray one.
                int nowCount = Integer.valueOf(tvNum.getText().toString());
                if (nowCount == 1)
                    return;
                nowCount--;
                tvNum.setText(""+nowCount);
                if (nowCount==1){
                    ivNumSub.setImageDrawable(getResources().getDrawable(R.drawable.icon_sub_gray));
                }else {
                    ivNumSub.setImageDrawable(getResources().getDrawable(R.drawable.icon_sub_main));
                }
                break;
            case R.id.ivNumAdd:
                ivNumSub.setImageDrawable(getResources().getDrawable(R.drawable.icon_sub_main));
                int nowCount2 = Integer.valueOf(tvNum.getText().toString());
                // Adding stops when the current count equals infoBean.repertory.
                if (nowCount2 == infoBean.repertory)
                    return;
                nowCount2++;
                tvNum.setText(""+nowCount2);
                break;
            case R.id.ivTopBack:
                finish();
                break;
            case R.id.tvCommentNum:
                // Opens the full comment list for this store and product.
                GoodsAllCommentActivity.launch(getActivity(), infoBean.store_id, goodsId);
                break;
            case R.id.tvAddToCar:
                // A closed store blocks the add with a tip toast before any count is read.
                if (isStoreReset){
                    showTipToast("店铺休息中");
                    return;
                }
                int nowCount3 = Integer.valueOf(tvNum.getText().toString());
                // A count of 0 is rejected before any request is made.
                if (nowCount3 == 0){
                    showTipToast("请选择数量");
                    return;
                }
                addToCart(0,nowCount3);
                break;
        }
    }

    /**
     * Collects every chosen option into a JSON array and sends it together with the product id and
     * the quantity as a string.
     */
    private void addToCart(int position,Integer count){
        showProgressDialog();
        if (storeController == null)
            storeController = new StoreController();
        List<Map<String,Object>> listJson = new ArrayList<>();
        // Groups with children contribute each child whose cart_num is above zero, and a plain
        // attr contributes itself when its own cart_num is above zero. Each entry becomes an
        // object with product_attr_id, product_attr_name, number and pid, so one chosen child with
        // a count of 2 yields one object whose number is 2.
        for (int i = 0; i < infoBean.attr.size(); i++) {
            GoodsDetailBean.DataBean.InfoBean.AttrBean groupSpace = infoBean.attr.get(i);//A  A组/B组
            if (groupSpace.children!=null&&groupSpace.children.size()>0){
                for (int j = 0; j < groupSpace.children.size(); j++) {
                    GoodsDetailBean.DataBean.InfoBean.AttrBean space = groupSpace.children.get(j);//A1 A2/B1 B2
                    if (space.cart_num>0){
                        Map<String, Object> map = new HashMap<>();
                        map.put("product_attr_id", space.id);
                        map.put("product_attr_name", space.use_attr_name);
                        map.put("number", space.cart_num);
                        map.put("pid", space.pid);
                        listJson.add(map);
                    }
                }
            } else {
                if (groupSpace.cart_num>0){
                    Map<String, Object> map = new HashMap<>();
                    map.put("product_attr_id", groupSpace.id);
                    map.put("product_attr_name", groupSpace.use_attr_name);
                    map.put("number", groupSpace.cart_num);
                    map.put("pid", groupSpace.pid);
                    listJson.add(map);
                }
            }
        }
        Gson gson = new Gson();
        // Gson serialises the list of maps into the JSON array string that is passed as the
        // attribute argument.
        String attrs_listJson = gson.toJson(listJson);
        Log.e("xing", "http attrs_listJson "+attrs_listJson );
        storeController.updataCartNum2(infoBean.id, "", ""+count, attrs_listJson, this, new onCallBack<UpdataCartNumBean>() {
            @Override
            public void onSuccess(UpdataCartNumBean updataCartNumBean) {
                dismissProgressDialog();
                // Posts the refresh_cart_num event so subscribers on the default EventBus can
                // update their cart count.
                EventBus.getDefault().post(new MessageEvent("refresh_cart_num"));
                showSuccessToast(getResources().getString(R.string.add_success));
                // Navigation depends on the launch flags: isSkipToStore opens the store detail and
                // isFromFindStore opens this store's cart. Both can fire, and the screen finishes
                // on every success.
                if (isSkipToStore){
                    LaunchUtil.toStoreDetail(getActivity(),
                            infoBean.store.top_type_id,
                            infoBean.store.id,
                            infoBean.name);
                }
                if (isFromFindStore){
                    GoodsCarActivity.launch(getActivity(),infoBean.store_id,
                            infoBean.store.name,true,false,
                            infoBean.store.lng,infoBean.store.lat);
                }
                finish();
            }
            @Override
            public void onFail(String message) {
                dismissProgressDialog();
                showErrorToast(message);
            }
        });
    }

    private void updataCartNum(){
        showProgressDialog();
        if (storeController == null)
            storeController = new StoreController();
        String attr_id = "";
        for (int i = 0; i < listSize.size(); i++) {
            if (listSize.get(i).isSelected)
                attr_id = listSize.get(i).id;
        }
        storeController.updataCartNum(goodsId, attr_id, tvNum.getText().toString(), this, new onCallBack<UpdataCartNumBean>() {
            @Override
            public void onSuccess(UpdataCartNumBean updataCartNumBean) {
                dismissProgressDialog();
                EventBus.getDefault().post(new MessageEvent("refresh_cart_num"));
                showSuccessToast(getResources().getString(R.string.add_success));
                if (isSkipToStore){
                    LaunchUtil.toStoreDetail(getActivity(),
                            infoBean.store.top_type_id,
                            infoBean.store.id,
                            infoBean.name);
                }
                if (isFromFindStore){
                    GoodsCarActivity.launch(getActivity(),infoBean.store_id,
                            infoBean.store.name,true,false,
                            infoBean.store.lng,infoBean.store.lat);
                }
                finish();
            }
            @Override
            public void onFail(String message) {
                dismissProgressDialog();
                showErrorToast(message);
            }
        });
    }

}
