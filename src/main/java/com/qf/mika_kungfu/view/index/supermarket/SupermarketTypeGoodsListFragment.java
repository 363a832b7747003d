/*
 * Shows one supermarket category's goods in a paged two-column grid and lets the user change each
 * item's cart quantity in place. initData builds the adapter, reads the id and store_type_id
 * arguments and calls getData; refresh resets page and load-more increments it, both going back
 * through getData, whose success feeds setData and whose failure rolls page back. Each cell
 * switches between a cart-count badge and an expandable quantity panel, and its add and subtract
 * buttons call updataCartNum, then change the local cart_num and post a refresh_cart_num event.
 * showSetNumView and hideSetNumView animate the panel's width, track animators per position in two
 * maps and share the lastValue field; onDestroy cancels every animator those maps still hold.
 */
package com.qf.mika_kungfu.view.index.supermarket;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.view.BaseFragment;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.StoreHotGoodsBean;
import com.qf.mika_kungfu.bean.UpdataCartNumBean;
import com.qf.mika_kungfu.http.StoreController;
import com.qf.mika_kungfu.http.SupermarketController;
import com.qf.mika_kungfu.interfaceutil.SuccessFailCallBack;
import com.qf.mika_kungfu.interfaceutil.onAnimatorEnd;
import com.qf.mika_kungfu.widget.AddButtonView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>Title:SupermarketTypeGoodsListFragment<／p>
 * <p>Description:<／p>
 * 细目超市商品列表
 */
public class SupermarketTypeGoodsListFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * The adapter is built around the list object itself, so setData changes list in place and
     * only notifies; assigning a new list would leave the adapter showing the old one.
     */
    CommonAdapter<StoreHotGoodsBean.DataBean.InfoBean> adapter;

    /**
     * Category filter sent with each goods request; stays 0 when no arguments are given.
     */
    int store_type_id = 0;
    SupermarketController supermarketController;
    List<StoreHotGoodsBean.DataBean.InfoBean> list;

    /**
     * Set to first_page on refresh, incremented before a load-more and decremented again if that
     * load fails.
     */
    int page = NetWorkLink.first_page;
    String id;
    /**
     * Created lazily by updataCartNum on the first cart change.
     */
    StoreController storeController;

    @Override
    protected void initData() {
        // Runs before the arguments check, so the grid, adapter and empty layout exist even when
        // no request is made.
        initRecyclerView();
        // Without arguments no request is sent and the list stays empty.
        if (getArguments() == null)
            return;
        id = getArguments().getString("id");
        store_type_id = getArguments().getInt("store_type_id");
        getData();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_supermarket_type_goods_list;
    }

    private void getData() {
        if (supermarketController == null)
            supermarketController = new SupermarketController();
        // Passes this fragment with the filter and current page; both callbacks close the progress
        // dialog, the host's loading layout and both refresh indicators before handling the
        // result.
        supermarketController.getStoreHotGoods(id, store_type_id, page, this, new onCallBack<StoreHotGoodsBean>() {
            @Override
            public void onSuccess(StoreHotGoodsBean storeHotGoodsBean) {
                dismissProgressDialog();
                ((BaseActivity) getActivity()).hideLoadingLayout();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // Only the first element of data.info is used; that element is itself the list of
                // goods for this page.
                setData(storeHotGoodsBean.data.info.get(0));
            }

            @Override
            public void onFail(String error) {
                dismissProgressDialog();
                ((BaseActivity) getActivity()).hideLoadingLayout();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // Undoes the increment from onLoadMore: a failed load of page 3 sets page back to
                // 2, so the next load-more asks for 3 again; the first page is never decremented.
                if (page > NetWorkLink.first_page) page--;
                showErrorToast(error);
            }
        });
    }

    private void setData(List<StoreHotGoodsBean.DataBean.InfoBean> bean) {
        // The first page replaces the list, later pages append to it.
        if (page == NetWorkLink.first_page)
            list.clear();
        list.addAll(bean);
        // With no items a single-column LinearLayoutManager is set, otherwise a new two-column
        // grid; a new manager is created on every call.
        if (list.size() == 0) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 2));
        }
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 2));
        list = new ArrayList<>();
        // Both convert and the click listeners read items back through list.get(position) rather
        // than the bound bean.
        adapter = new CommonAdapter<StoreHotGoodsBean.DataBean.InfoBean>(getActivity().getApplicationContext(), R.layout.item_supermarket_type_goods, list) {

            @Override
            protected void convert(ViewHolder holder, StoreHotGoodsBean.DataBean.InfoBean bean, int position) {
                holder.setImageViewByGlide(R.id.iv, bean.image, R.drawable.icon_mika);
                holder.setText(R.id.tvPrice, bean.use_price);
                holder.setText(R.id.tvName, bean.use_name);

                ConstraintLayout view = (ConstraintLayout) holder.getView(R.id.clRoot);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                // The last cell gets a 100 bottom margin in place of 0 for more room at the end;
                // margins are set on every bind because holders are recycled, so a former last
                // cell loses its extra margin.
                if (position == list.size() - 1) {
                    layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 11), DisplayUtil.dip2px(getActivity(), 20), DisplayUtil.dip2px(getActivity(), 11), DisplayUtil.dip2px(getActivity(), 100));
                } else {
                    layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 11), DisplayUtil.dip2px(getActivity(), 20), DisplayUtil.dip2px(getActivity(), 11), 0);
                }
                view.setLayoutParams(layoutParams);

                // Stock of 0 shows the sold-out label; the cart_num check below sets rlSetNum's
                // visibility again, so its final state depends on cart_num.
                if (bean.repertory == 0) {
                    holder.setVisible(R.id.tvSoldOut, true);
                    holder.setVisible(R.id.rlSetNum, false);
                } else {
                    holder.setVisible(R.id.tvSoldOut, false);
                    holder.setVisible(R.id.rlSetNum, true);
                }


                AddButtonView ivAdd = holder.getView(R.id.ivAdd);
                AddButtonView ivSub = holder.getView(R.id.ivSub);
                TextView tvSetNum = holder.getView(R.id.tvSetNum);
                RelativeLayout rlSetNum = holder.getView(R.id.rlSetNum);

                // Collapsed state: a count of 0 shows rlSetNum, a positive count shows only the
                // tvCarNum badge; both text views are given the same count.
                if (bean.cart_num == 0) {
                    holder.setVisible(R.id.rlSetNum, true);
                    holder.setVisible(R.id.tvCarNum, false);
                } else {
                    holder.setVisible(R.id.rlSetNum, false);
                    holder.setVisible(R.id.tvCarNum, true);
                }
                holder.setText(R.id.tvCarNum, "" + bean.cart_num);
                holder.setText(R.id.tvSetNum, "" + bean.cart_num);
                // Tapping the badge adds one unit unless cart_num already equals repertory, then
                // hides the badge and expands the panel.
                holder.getView(R.id.tvCarNum).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (list.get(position).cart_num == list.get(position).repertory)
                            return;
                        showProgressDialog();
                        // The local count changes only after the server call succeeds; this path
                        // opened the progress dialog that updataCartNum closes.
                        updataCartNum(list.get(position).id, null, 1, new SuccessFailCallBack() {
                            @Override
                            public void onSuccess() {
                                // Tells other screens to refresh their cart count.
                                getDetail();
                                holder.setVisible(R.id.tvCarNum, false);
                                list.get(position).cart_num++;
                                holder.setText(R.id.tvSetNum, "" + list.get(position).cart_num);
                                holder.setText(R.id.tvCarNum, "" + list.get(position).cart_num);
                                showSetNumView(rlSetNum, ivSub, ivAdd, tvSetNum, position);
                            }

                            @Override
                            public void onFail() {

                            }
                        });
                    }
                });
                // Same stock cap as the badge: with cart_num 2 and repertory 2 it returns at once
                // and sends no request; ivAdd.start, onSuccess and onFail drive the button's own
                // state.
                holder.getView(R.id.ivAdd).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (list.get(position).cart_num == list.get(position).repertory)
                            return;
                        ivAdd.start();
                        updataCartNum(list.get(position).id, null, 1, new SuccessFailCallBack() {
                            @Override
                            public void onSuccess() {
                                ivAdd.onSuccess();
                                getDetail();
                                list.get(position).cart_num++;

                                holder.setText(R.id.tvSetNum, "" + list.get(position).cart_num);
                                holder.setText(R.id.tvCarNum, "" + list.get(position).cart_num);
                                // A show entry means the panel is already expanded, so only the
                                // texts change; otherwise the panel is expanded.
                                if (listShowValueAnimator.get(position) == null)//没在运行
                                    showSetNumView(rlSetNum, ivSub, ivAdd, tvSetNum, position);
                            }

                            @Override
                            public void onFail() {
                                ivAdd.onFail();
                            }
                        });
                    }
                });
                // Sends delta -1 and decrements cart_num only after the call succeeds.
                holder.getView(R.id.ivSub).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ivSub.start();
                        updataCartNum(list.get(position).id, null, -1, new SuccessFailCallBack() {
                            @Override
                            public void onSuccess() {
                                ivSub.onSuccess();
                                getDetail();
                                list.get(position).cart_num--;
                                holder.setText(R.id.tvSetNum, "" + list.get(position).cart_num);
                                holder.setText(R.id.tvCarNum, "" + list.get(position).cart_num);
                                // When the count reaches 0 while the panel is expanded, the panel
                                // collapses, and once the hide ends the zero-count state (rlSetNum
                                // shown, badge hidden) is restored.
                                if (list.get(position).cart_num == 0 && listShowValueAnimator.get(position) != null)
                                    hideSetNumView(rlSetNum, ivSub, ivAdd, tvSetNum, position, new onAnimatorEnd() {
                                        @Override
                                        public void onEnd() {
                                            holder.setVisible(R.id.rlSetNum, true);
                                            holder.setVisible(R.id.tvCarNum, false);
                                        }
                                    });
                            }

                            @Override
                            public void onFail() {
                                ivSub.onFail();
                            }
                        });
                    }
                });

                // A tap on an expanded cell collapses the panel and then picks the collapsed view
                // from cart_num; only a cell with no show entry opens the detail screen.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listShowValueAnimator.get(position) != null) {
                            hideSetNumView(rlSetNum, ivSub, ivAdd, tvSetNum, position, new onAnimatorEnd() {
                                @Override
                                public void onEnd() {
                                    Log.e("xing", "hideSetNumView onEnd " + list.get(position).cart_num);
                                    if (list.get(position).cart_num == 0) {
                                        holder.setVisible(R.id.rlSetNum, true);
                                        holder.setVisible(R.id.tvCarNum, false);
                                    } else {
                                        holder.setVisible(R.id.rlSetNum, false);
                                        holder.setVisible(R.id.tvCarNum, true);
                                    }
                                }
                            });
                        } else {
                            SupermarketGoodsDetailActivity.launch(getActivity(), list.get(position).id, false, false);
                        }
                    }
                });

            }

        };
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);

        // Row taps are handled by the clRoot listener set in convert; this adapter listener does
        // nothing.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }
        });

        // Both actions go through getData, which reads the shared page field.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = NetWorkLink.first_page;
                getData();
            }
        });
    }

    private void getDetail() {
        // Sends no request itself; subscribers to refresh_cart_num on the default EventBus do the
        // refresh.
        EventBus.getDefault().post(new MessageEvent("refresh_cart_num"));
    }

    /**
     * Shared by every show and hide animator, set to 0 when each is built and when it starts; an
     * update equal to it is skipped, so equal values do not reassign the layout params.
     */
    int lastValue = 0;
    Map<Integer, ValueAnimator> listHideValueAnimator = new HashMap<>();
    /**
     * Both maps are keyed by adapter position. A show entry means "expanded" and is removed when a
     * hide ends, so the next show builds a new animator. A hide that is not running is built anew.
     */
    Map<Integer, ValueAnimator> listShowValueAnimator = new HashMap<>();

    //收起数量选择
    private void hideSetNumView(RelativeLayout rlSetNum, AddButtonView ivSub, AddButtonView ivAdd, TextView tvSetNum, int position, onAnimatorEnd onAnimatorEnd) {
        // A running hide animator drops the new call; otherwise a new one is built with the
        // onAnimatorEnd passed in now.
        if (listHideValueAnimator.get(position) != null && listHideValueAnimator.get(position).isRunning()) {
            return;
        } else {
            // Hide runs the reverse of showSetNumView: from dip2px(100) down to ivAdd's current
            // params width, over 200 ms at a linear rate.
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) ivAdd.getLayoutParams();

            ValueAnimator valueAnimator = ValueAnimator.ofInt(DisplayUtil.dip2px(getActivity(), 100), layoutParams1.width);
            valueAnimator.setDuration(200);
            lastValue = 0;
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int currentValue = (int) valueAnimator.getAnimatedValue();
                    if (lastValue == currentValue)
                        return;
                    lastValue = currentValue;
                    ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) rlSetNum.getLayoutParams();
                    // Width is held at 1 or more; if ivAdd's width were a layout constant such as
                    // -2 (WRAP_CONTENT), the panel would end at 1 pixel rather than switch to that
                    // mode.
                    layoutParams1.width = currentValue < 1 ? 1 : currentValue;
                    rlSetNum.setLayoutParams(layoutParams1);
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    lastValue = 0;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Removing the show entry marks the panel collapsed, so the next show builds a
                    // new animator and a cell tap opens details again.
                    listShowValueAnimator.remove(position);
                    onAnimatorEnd.onEnd();
                }
            });
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.start();
            // Stored after start so an overlapping hide call for this position is dropped while it
            // runs, and so onDestroy can cancel it.
            listHideValueAnimator.put(position, valueAnimator);
        }
    }

    private void showSetNumView(RelativeLayout rlSetNum, AddButtonView ivSub, AddButtonView ivAdd, TextView tvSetNum, int position) {
        // An existing show animator that is not running is restarted from its original start value
        // instead of being rebuilt; a running one makes the call return.
        if (listShowValueAnimator.get(position) != null) {
            if (!listShowValueAnimator.get(position).isRunning()) {
                listShowValueAnimator.get(position).start();
            } else {
                return;
            }
        } else {
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) ivAdd.getLayoutParams();

            // Widens rlSetNum from ivAdd's width to dip2px(100) and makes it visible on each
            // changed frame.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(layoutParams1.width, DisplayUtil.dip2px(getActivity(), 100));
            valueAnimator.setDuration(200);
            lastValue = 0;
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int currentValue = (int) valueAnimator.getAnimatedValue();
                    if (lastValue == currentValue)
                        return;
                    lastValue = currentValue;
                    ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) rlSetNum.getLayoutParams();
                    layoutParams1.width = currentValue < 1 ? 1 : currentValue;
                    rlSetNum.setLayoutParams(layoutParams1);
                    rlSetNum.setVisibility(View.VISIBLE);
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    lastValue = 0;
                }
            });
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.start();
            // The entry stays after the animation ends and is removed only when a hide ends.
            listShowValueAnimator.put(position, valueAnimator);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops every retained animator so none keeps resizing rlSetNum after the fragment is
        // destroyed; cancelling a running hide still fires its end listener, which removes the
        // show entry and runs its onAnimatorEnd.
        for (Integer integer : listShowValueAnimator.keySet()) {
            listShowValueAnimator.get(integer).cancel();
        }
        for (Integer integer : listHideValueAnimator.keySet()) {
            listHideValueAnimator.get(integer).cancel();
        }
    }

    /**
     * @param delta 正数或负数
     */
    private void updataCartNum(String id, String goods_attribute_ids, int delta, SuccessFailCallBack successFailCallBack) {
        if (storeController == null)
            storeController = new StoreController();
        // goods_attribute_ids is always null from this fragment's callers, and delta is sent as a
        // string, so -1 becomes "-1".
        storeController.updataCartNum(id, goods_attribute_ids, "" + delta, this, new onCallBack<UpdataCartNumBean>() {
            @Override
            public void onSuccess(UpdataCartNumBean updataCartNumBean) {
                // Both outcomes close the progress dialog and tolerate a null callback; failure
                // also shows the error text before calling onFail.
                dismissProgressDialog();
                if (successFailCallBack != null)
                    successFailCallBack.onSuccess();
            }

            @Override
            public void onFail(String error) {
                dismissProgressDialog();
                showErrorToast(error);
                if (successFailCallBack != null)
                    successFailCallBack.onFail();
            }
        });
    }

}
