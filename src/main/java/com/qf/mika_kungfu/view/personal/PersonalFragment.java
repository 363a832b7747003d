/*
 * Builds the personal-center screen: four grids (favourite stores, function shortcuts, services,
 * business cooperation) and a header that shows either a logged-out placeholder or the user's
 * name, portrait and greeting. initData sets up every grid's adapter and click handler first.
 * initPersonalView then reads the login token from UserUtil and, when logged in, sends the token,
 * greeting and favourites requests through one lazily created PersonalController. Menu clicks pass
 * through LoginUtil.interceptLogin and are dispatched by comparing the tapped item's text with
 * string resources, and cooperation entries ask the server for the application status before
 * opening a form or a dialog. EventBus messages rerun the header or the favourites refresh when
 * login, profile or favourites change.
 */
package com.qf.mika_kungfu.view.personal;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.widget.RoundImageView;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.LikeAndFootBean;
import com.qf.mika_kungfu.bean.MenuBean;
import com.qf.mika_kungfu.bean.MerchantEnterStatusBean;
import com.qf.mika_kungfu.bean.MerchantStoreLikeBean;
import com.qf.mika_kungfu.bean.PersonalBean;
import com.qf.mika_kungfu.http.PersonalController;
import com.qf.mika_kungfu.util.IMUtil;
import com.qf.mika_kungfu.util.LoginUtil;
import com.qf.mika_kungfu.view.personal.account.SysSettingActivity;
import com.qf.mika_kungfu.view.personal.address.AddressMangeActivity;
import com.qf.mika_kungfu.view.personal.comment.CommentActivity;
import com.qf.mika_kungfu.view.personal.question.HelpQuestionActivity;
import com.qf.mika_kungfu.view.personal.store_settleIn.StoreSettleInActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人中心页面
 */

public class PersonalFragment extends BaseFragment {
    @BindView(R.id.recyclerViewLike)
    RecyclerView recyclerViewLike;
    @BindView(R.id.ivPortrait)
    RoundImageView ivPortrait;//用户头像
    @BindView(R.id.tvName)
    TextView tvName;//用户名称
    @BindView(R.id.tvDesc)
    TextView tvDesc;//用户的描述信息
    @BindView(R.id.clPersonalInfo)
    ConstraintLayout clPersonalInfo;//个人资料
    @BindView(R.id.recyclerViewFunction)
    RecyclerView recyclerViewFunction;//功能列表
    @BindView(R.id.recyclerViewService)
    RecyclerView recyclerViewService;//服务列表
    @BindView(R.id.recyclerViewCooperate)
    RecyclerView recyclerViewCooperate;//商户列表
    @BindView(R.id.clLike)
    ConstraintLayout clLike;
    @BindView(R.id.ivEdit)
    ImageView ivEdit;

    /**
     * Adapter backed by the listLike object itself; favourites results are copied into that same
     * list and followed by notifyDataSetChanged, so the list object must never be replaced by a
     * new one.
     */
    CommonAdapter<LikeAndFootBean> adapterLike;//收藏商铺适配器
    CommonAdapter<MenuBean> adapterFunction;//功能列表适配器
    CommonAdapter<MenuBean> adapterService;//服务适配器
    CommonAdapter<MenuBean> adapterCooperate;//合作适配器
    /**
     * Holds at most four favourites after each refresh, matching the four-column grid; the full
     * count is sent separately through EventBus.
     */
    List<LikeAndFootBean> listLike;//收藏商铺数据列表
    List<MenuBean> listFunction;//功能列表数据
    List<MenuBean> listService;
    List<MenuBean> listCooperate;
    /**
     * Created on first use by whichever request method runs first, then shared by every later
     * request.
     */
    PersonalController personalController;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_personal;
    }


    @Override
    protected void initData() {
        // The lists and adapters are built before initPersonalView starts any request, so the
        // favourites callback always finds listLike and adapterLike ready.
        initRecyclerViewLike();//收藏商铺列表
        initRecyclerViewFunction();//功能
        initRecyclerViewService();//服务菜单
        initRecyclerViewCooperate();//合作菜单
        // Loads the cached portrait with the logo as placeholder; initPersonalView repeats this
        // when logged in and replaces it with the logo when not.
        ImageUtil.setImage(getActivity(), UserUtil.getInstanse().getUserPortrait(), ivPortrait, R.drawable.ic_mika_logo);
        initPersonalView();
    }

    private void initPersonalView() {
        // An empty or null token counts as logged out: the name slot shows the login prompt, the
        // description and edit icon turn invisible but keep their space, and the favourites block
        // is removed from the layout.
        if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
            tvName.setText(getResources().getString(R.string.please_login));
            ivPortrait.setImageResource(R.drawable.ic_mika_logo);
            tvDesc.setVisibility(View.INVISIBLE);
            ivEdit.setVisibility(View.INVISIBLE);
            clLike.setVisibility(View.GONE);
        } else {
            // Logged-in path; it also runs on every profile-related event, so the IM updates and
            // the three requests below repeat each time.
            tvName.setText("Hello,"+UserUtil.getInstanse().getUserName());
            tvDesc.setVisibility(View.VISIBLE);
            ivEdit.setVisibility(View.VISIBLE);
            //设置头像
            ImageUtil.setImage(getActivity(), UserUtil.getInstanse().getUserPortrait(), ivPortrait, R.drawable.ic_mika_logo);
            //个人资料更改通知im更改信息
            IMUtil.notifyMyPortroit(UserUtil.getInstanse().getIMuserId(), UserUtil.getInstanse().getUserPortrait());
            // Pushes the cached portrait and name to the IM side under the cached IM user id, so
            // IM shows the current profile after each refresh.
            IMUtil.notifyMyNickName(UserUtil.getInstanse().getIMuserId(), UserUtil.getInstanse().getUserName());
            //获取用户的IM信息
            getToken();
            //获取欢迎语数据
            getBaseInfo();
            /**
             * 获取下面收藏的pic
             */
            getMerchantStoreLike();
        }
    }

    /**
     * 获取token
     */
    private void getToken() {
        if (personalController == null)
            personalController = new PersonalController();
        // Both outcomes are ignored; the call only sends the request.
        personalController.getToken(this, new onCallBack<PersonalBean>() {
            @Override
            public void onSuccess(PersonalBean bean) {
            }

            @Override
            public void onFail(String error) {
            }
        });
    }


    /**
     * 获取收藏商铺
     */
    private void getMerchantStoreLike() {
        if (personalController == null)
            personalController = new PersonalController();
        // Hidden before the request, so the block stays hidden on failure or an empty result and
        // is shown only when at least one favourite arrives.
        clLike.setVisibility(View.GONE);
        personalController.getMerchantStoreLike("App.MerchantStoreLike.Index", 1, this, new onCallBack<MerchantStoreLikeBean>() {
            @Override
            public void onSuccess(MerchantStoreLikeBean bean) {
                //更新个人中心的商铺数量
                MessageEvent messageEvent = new MessageEvent("refresh_like_num");
                // Reads the first element of info, so the response is expected to carry at least
                // one entry there; the count is posted before trimming, e.g. 7 favourites posts 7
                // while the grid keeps 4. This event name is not delete_like or refresh_like, so
                // handlerEventMessage does not start another fetch from it.
                messageEvent.setParameter(bean.data.info.get(0).size());
                EventBus.getDefault().post(messageEvent);
                //存放数据超过四个的时候 只展示前四个
                if (bean.data.info.get(0).size() == 0) {
                    clLike.setVisibility(View.GONE);
                } else {
                    clLike.setVisibility(View.VISIBLE);
                    listLike.clear();
                    listLike.addAll(bean.data.info.get(0));
                    // Removes entries from the end until four remain: with 7 items size is 3, and
                    // three removals leave indices 0 to 3.
                    if (listLike.size() > 4) {
                        int size = listLike.size() - 4;
                        for (int i = 0; i < size; i++) {
                            listLike.remove(listLike.size() - 1);
                        }
                    }
                    adapterLike.notifyDataSetChanged();
                }

            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    /**
     * 获取欢迎语数据
     */
    private void getBaseInfo() {
        if (personalController == null)
            personalController = new PersonalController();
        personalController.getBaseInfo(this, new onCallBack<PersonalBean>() {
            @Override
            public void onSuccess(PersonalBean bean) {
                // Takes the greeting from the first element of info; a failure leaves the previous
                // text in place.
                tvDesc.setText(bean.data.info.get(0).welcome);
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    /**
     * 初始化收藏商铺的列表
     */
    private void initRecyclerViewLike() {
        // Four columns, so the at most four kept favourites fit in one row.
        recyclerViewLike.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 4));
        listLike = new ArrayList<>();
        adapterLike = new CommonAdapter<LikeAndFootBean>(getActivity().getApplicationContext(), R.layout.item_img_66_50, listLike) {
            @Override
            protected void convert(ViewHolder holder, LikeAndFootBean bean, int position) {
                // Loads the store thumbnail, falling back to the app icon.
                holder.setImageViewByGlide(R.id.iv, bean.store.thumb, R.drawable.icon_mika);
            }
        };
        recyclerViewLike.setAdapter(adapterLike);
        adapterLike.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                //判断登录状态
                if (LoginUtil.interceptLogin(getActivity()))
                    return;
                // Every item opens the favourites page with true, the same call used by the
                // favourites shortcut, whatever position was tapped.
                LikeActivity.launch(getActivity(), true);
            }
        });
        // Returns true for every action, so touches that reach this listener never get to the
        // list's own scrolling; only ACTION_UP acts, applying the same login gate and opening the
        // favourites page.
        recyclerViewLike.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        //判断登录状态
                        if (LoginUtil.interceptLogin(getActivity()))
                            return true;
                        //跳转到收藏页面
                        LikeActivity.launch(getActivity(), true);
                        break;
                }
                return true;
            }
        });
    }

    /**
     * 初始化功能列表
     */
    private void initRecyclerViewFunction() {
        // Three fixed shortcuts; clicks are matched by text rather than position, so entries may
        // be reordered, but each label must stay equal to a string compared below.
        recyclerViewFunction.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 4));
        listFunction = new ArrayList<>();
        listFunction.add(new MenuBean(R.drawable.icon_log, getResources().getString(R.string.foot_mark)));
        listFunction.add(new MenuBean(R.drawable.icon_comment, getResources().getString(R.string.un_comment)));
        listFunction.add(new MenuBean(R.drawable.icon_personal_like, getResources().getString(R.string.like)));
        adapterFunction = new CommonAdapter<MenuBean>(getActivity().getApplicationContext(), R.layout.item_personal_menu, listFunction) {
            @Override
            protected void convert(ViewHolder holder, MenuBean bean, int position) {
                holder.setText(R.id.tv, bean.txt);
                holder.setImageResource(R.id.iv, bean.icon);
            }
        };
        recyclerViewFunction.setAdapter(adapterFunction);
        adapterFunction.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                //判断登录状态
                if (LoginUtil.interceptLogin(getActivity()))
                    return;
                if (listFunction.get(position).txt.equals(getResources().getString(R.string.location))) {
                    AddressMangeActivity.launch(getActivity(), false);
                } else if (listFunction.get(position).txt.equals(getResources().getString(R.string.foot_mark))) {
                    // Footprints and favourites both open LikeActivity, with false and true
                    // respectively.
                    LikeActivity.launch(getActivity(), false);
                } else if (listFunction.get(position).txt.equals(getResources().getString(R.string.un_comment))) {
                    CommentActivity.launch(getActivity());
                } else if (listFunction.get(position).txt.equals(getResources().getString(R.string.like))) {
                    //跳转到收藏页面
                    LikeActivity.launch(getActivity(), true);
                }
            }
        });

    }

    /**
     * 设置服务列表
     */
    private void initRecyclerViewService() {
        recyclerViewService.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 4));
        listService = new ArrayList<>();
        listService.add(new MenuBean(R.drawable.icon_server, getResources().getString(R.string.server_center)));
        listService.add(new MenuBean(R.drawable.icon_help, getResources().getString(R.string.help_feed_back)));
        listService.add(new MenuBean(R.drawable.icon_setting, getResources().getString(R.string.sys_setting)));
        adapterService = new CommonAdapter<MenuBean>(getActivity().getApplicationContext(), R.layout.item_personal_menu, listService) {
            @Override
            protected void convert(ViewHolder holder, MenuBean bean, int position) {
                holder.setText(R.id.tv, bean.txt);
                holder.setImageResource(R.id.iv, bean.icon);
            }
        };
        recyclerViewService.setAdapter(adapterService);
        adapterService.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                //判断登录状态
                if (LoginUtil.interceptLogin(getActivity()))
                    return;
                // Same text matching as the function grid; an item matching none of the three
                // strings does nothing.
                if (listService.get(position).txt.equals(getResources().getString(R.string.server_center))) {
                    LoginUtil.openWechatService(getActivity());
                } else if (listService.get(position).txt.equals(getResources().getString(R.string.help_feed_back))) {
                    //显示帮助反馈
                    HelpQuestionActivity.launch(getActivity());
                } else if (listService.get(position).txt.equals(getResources().getString(R.string.sys_setting))) {
                    SysSettingActivity.launch(getActivity());
                }
            }
        });
    }

    /**
     * 设置商务合作列表
     */
    private void initRecyclerViewCooperate() {
        recyclerViewCooperate.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 4));
        listCooperate = new ArrayList<>();
        listCooperate.add(new MenuBean(R.drawable.icon_store, getResources().getString(R.string.merchant_entry)));
        listCooperate.add(new MenuBean(R.drawable.icon_horseman, getResources().getString(R.string.rider_entry)));
        listCooperate.add(new MenuBean(R.drawable.icon_cooperate, getResources().getString(R.string.business_entry)));
        listCooperate.add(new MenuBean(R.drawable.icon_suggest, getResources().getString(R.string.suggestion_feed_back)));
        adapterCooperate = new CommonAdapter<MenuBean>(getActivity().getApplicationContext(), R.layout.item_personal_menu, listCooperate) {
            @Override
            protected void convert(ViewHolder holder, MenuBean bean, int position) {
                holder.setText(R.id.tv, bean.txt);
                holder.setImageResource(R.id.iv, bean.icon);
            }
        };
        recyclerViewCooperate.setAdapter(adapterCooperate);
        adapterCooperate.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                //判断登录状态
                if (LoginUtil.interceptLogin(getActivity()))
                    return;
                if (listCooperate.get(position).txt.equals(getResources().getString(R.string.merchant_entry))) {
                    // The numbers 1, 2 and 3 are the entry types reused for the status request,
                    // the settle-in form and the dialog messages; suggestion feedback opens its
                    // page with no status check.
                    getMerchantEnterStatus(1, getResources().getString(R.string.merchant_entry));
                } else if (listCooperate.get(position).txt.equals(getResources().getString(R.string.rider_entry))) {
                    getMerchantEnterStatus(2, getResources().getString(R.string.rider_entry));
                } else if (listCooperate.get(position).txt.equals(getResources().getString(R.string.business_entry))) {
                    getMerchantEnterStatus(3, getResources().getString(R.string.business_entry));
                } else if (listCooperate.get(position).txt.equals(getResources().getString(R.string.suggestion_feed_back))) {
                    FeedbackActivity.launch(getActivity());
                }
            }
        });
    }

    /**
     * 获取我申请的入住状态
     */
    private void getMerchantEnterStatus(int type, String title) {
        // The progress dialog opens before the request and is dismissed first in both callbacks,
        // so every outcome closes it.
        showProgressDialog();
        if (personalController == null)
            personalController = new PersonalController();
        personalController.getMerchantEnterStatus(type, this, new onCallBack<MerchantEnterStatusBean>() {
            @Override
            public void onSuccess(MerchantEnterStatusBean bean) {
                //状态 -2：未申请 -1：未通过 0：待审核 1：已通过
                dismissProgressDialog();
                // Status is compared as a string: "-2" opens the form, "-1" offers to reapply, "0"
                // and "1" show the same dialog differing only in isPass, and any other value only
                // closes the progress dialog.
                if (bean.data.info.get(0).status.equals("-2")) {
                    StoreSettleInActivity.launch(getActivity(), type, title);
                } else if (bean.data.info.get(0).status.equals("-1")) {
                    showMerchantEnterNoPassDialog(type, title);
                } else if (bean.data.info.get(0).status.equals("0")) {
                    showMerchantEnterPassDialog(type, false);
                } else if (bean.data.info.get(0).status.equals("1")) {
                    showMerchantEnterPassDialog(type, true);
                }
            }

            @Override
            public void onFail(String error) {
                dismissProgressDialog();
                // Shows the error text passed to onFail.
                showErrorToast(error);
            }
        });
    }


    /**
     * 显示入住未通过
     */
    private void showMerchantEnterNoPassDialog(int type, String title) {
        // Stays empty for a type other than 1, 2 or 3, so the dialog then gets an empty message.
        String msg = "";
        if (type == 1) {
            msg = getResources().getString(R.string.merchant_entry_unpass);
        } else if (type == 2) {
            msg = getResources().getString(R.string.rider_entry_unpass);
        } else if (type == 3) {
            msg = getResources().getString(R.string.business_entry_unpass);
        }
        // The re-apply label goes with the cancel() callback, which reopens the settle-in form
        // with the same type and title; confirm() does nothing further.
        DialogUtil.showDefaultDialog(getActivity(), getResources().getString(R.string.tip), msg, getResources().getString(R.string.re_apply), getResources().getString(R.string.confirm),
                getResources().getColor(R.color.color_text), getResources().getColor(R.color.main_color), new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void cancel() {
                        //重新申请进入入住页面
                        StoreSettleInActivity.launch(getActivity(), type, title);
                    }

                    @Override
                    public void confirm() {
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    /**
     * 显示入住已通过或审核中
     */
    private void showMerchantEnterPassDialog(int type, boolean isPass) {
        String msg = "";
        // isPass picks the approved text, otherwise the under-review text, each chosen by type;
        // the dialog only informs, so all three callbacks are empty.
        if (isPass) {
            if (type == 1) {
                msg = getResources().getString(R.string.merchant_entry_pass);
            } else if (type == 2) {
                msg = getResources().getString(R.string.rider_entry_pass);
            } else if (type == 3) {
                msg = getResources().getString(R.string.business_entry_pass);
            }
        } else {
            if (type == 1) {
                msg = getResources().getString(R.string.merchant_entry_verify);
            } else if (type == 2) {
                msg = getResources().getString(R.string.rider_entry_verify);
            } else if (type == 3) {
                msg = getResources().getString(R.string.business_entry_verify);
            }
        }
        DialogUtil.showOKDialog(getActivity(), getResources().getString(R.string.tip), msg, getResources().getString(R.string.confirm), new DialogUtil.DialogClickLisenter() {
            @Override
            public void cancel() {
            }

            @Override
            public void confirm() {
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * One login check covers all three views; when it intercepts, none of them navigates.
     */
    @OnClick({R.id.ivPortrait, R.id.clPersonalInfo, R.id.clLike})
    public void onClick(View v) {
        //判断登录状态
        if (LoginUtil.interceptLogin(getActivity()))
            return;
        switch (v.getId()) {
            case R.id.clPersonalInfo:
            // The portrait and the info block both open the profile page.
            case R.id.ivPortrait:
                PersonalInfoActivity.launch(getActivity());
                break;
            case R.id.clLike:
                //判断登录状态
                if (LoginUtil.interceptLogin(getActivity()))
                    return;
                //跳转到收藏页面
                LikeActivity.launch(getActivity(), true);
                break;

        }
    }

    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        super.handlerEventMessage(messageEvent);
        // Login, logout and profile edits rebuild the header, which also fetches the favourites
        // again when logged in.
        if (messageEvent.getMessage().equals("login_success")
                || messageEvent.getMessage().equals("logout")
                || messageEvent.getMessage().equals("reset_nick")
                || messageEvent.getMessage().equals("reset_phone_success")
                || messageEvent.getMessage().equals("reset_portrait")) {
            initPersonalView();
        } else if(messageEvent.getMessage().equals("delete_like")||messageEvent.getMessage().equals("refresh_like")){
            getMerchantStoreLike();
        }
    }
}
