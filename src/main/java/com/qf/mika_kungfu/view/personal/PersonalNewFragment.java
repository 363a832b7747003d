/*
 * Profile tab showing portrait, greeting and welcome text, balance, coupon count, unread
 * customer-service count and a fixed five-entry menu. initPersonalView is the central refresh:
 * with no token it resets everything to logged-out defaults, and otherwise it fills views from
 * UserUtil, pushes portrait and nickname to IMUtil and asks PersonalController for fresh data. It
 * runs from initData, from onResume once views exist, and from EventBus messages for login,
 * logout, profile edits and payment. Clicks that open account screens first call
 * LoginUtil.interceptLogin and return early when it answers true.
 */
package com.qf.mika_kungfu.view.personal;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.widget.RoundImageView;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.CouponNumDataBean;
import com.qf.mika_kungfu.bean.MenuBean;
import com.qf.mika_kungfu.bean.PersonalBean;
import com.qf.mika_kungfu.http.GoodsController;
import com.qf.mika_kungfu.http.PersonalController;
import com.qf.mika_kungfu.util.IMUtil;
import com.qf.mika_kungfu.util.LoginUtil;
import com.qf.mika_kungfu.view.login.WebViewUrlActivity;
import com.qf.mika_kungfu.view.personal.account.SysSettingActivity;
import com.qf.mika_kungfu.view.personal.address.AddressMangeActivity;
import com.qf.mika_kungfu.view.personal.question.HelpQuestionActivity;

import java.util.ArrayList;
import java.util.List;

public class PersonalNewFragment extends BaseFragment {


    @BindView(R.id.ivPortrait)
    RoundImageView ivPortrait;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.ivEdit)
    ImageView ivEdit;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.clPersonalInfo)
    ConstraintLayout clPersonalInfo;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvToCoupon)
    TextView tvToCoupon;
    @BindView(R.id.tvCouponNum)
    TextView tvCouponNum;
    @BindView(R.id.clCoupon)
    ConstraintLayout clCoupon;
    @BindView(R.id.llServer)
    LinearLayout llServer;
    @BindView(R.id.tvUnRead)
    TextView tvUnRead;
    @BindView(R.id.tvCanUseCoupon)
    TextView tvCanUseCoupon;
    @BindView(R.id.tvAssetList)
    TextView tvAssetList;
    @BindView(R.id.tvToBalanceCharge)
    TextView tvToBalanceCharge;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.ivCustomServer)
    ImageView ivCustomServer;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_personal_new;
    }

    /**
     * Menu entries in display order; the item click handler picks a destination by position, so
     * this order and that handler must stay in step.
     */
    List<MenuBean> list;

    /**
     * tvName is still null before the views have been bound, so the refresh is skipped then.
     * Otherwise each return to the tab reloads profile data changed elsewhere.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("xing", "PersonalNewFragment onResume");
        if (tvName != null) {
            initPersonalView();
        }

    }

    @Override
    protected void initData() {

        initRecyclerView();
        ImageUtil.setImage(getActivity(), UserUtil.getInstanse().getUserPortrait(), ivPortrait, R.drawable.ic_mika_logo);
        initPersonalView();
        // The listeners set in code use OnMultiClickListener, and each checks login before acting.
        llServer.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (LoginUtil.interceptLogin(getActivity())) {
                    return;
                }
                IMUtil.connectServer(getActivity());
            }
        });
        tvToCoupon.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (LoginUtil.interceptLogin(getActivity())) {
                    return;
                }
                CouponActivity.launch(getActivity());
            }
        });
        tvAssetList.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (LoginUtil.interceptLogin(getActivity())) {
                    return;
                }
                // Passes the balance text as currently displayed, not a freshly fetched value; the
                // charge button below does the same.
                BalanceChargeLogActivity.launch(getActivity(), tvBalance.getText().toString());
            }
        });
        tvToBalanceCharge.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (LoginUtil.interceptLogin(getActivity())) {
                    return;
                }
                BalanceChargeActivity.launch(getActivity(), tvBalance.getText().toString());
            }
        });

        // Posting defers the Glide call until the view's queue runs, and the drawable is loaded as
        // an animated GIF.
        ivCustomServer.post(new Runnable() {
            @Override
            public void run() {
                Glide.with(getContext()).asGif()
                        .load(R.drawable.custom_server)
                        .into(ivCustomServer);
            }
        });
    }

    /**
     * Only runs on the "refresh_coupon" event. It requests with page and pageSize "0" and shows
     * the ok count of the first info entry. A failure leaves the old number.
     */
    private void getCouponNum() {
        String page = "0";
        String pageSize = "0";
        new GoodsController().getCouponNumData(page, pageSize, this, new onCallBack<CouponNumDataBean>() {
            @Override
            public void onSuccess(CouponNumDataBean couponDataBean) {
                tvCouponNum.setText(couponDataBean.data.info.get(0).ok + "");
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    CommonAdapter<MenuBean> adapter;

    /**
     * Nested scrolling is turned off so the list doesn't take part in nested scrolling with its
     * parent.
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        list = new ArrayList<>();
        list.add(new MenuBean(0, getResources().getString(R.string.address_manage)));
        list.add(new MenuBean(0, getResources().getString(R.string.my_collect)));
        list.add(new MenuBean(0, getResources().getString(R.string.service_center)));

        list.add(new MenuBean(0, getResources().getString(R.string.merchant_entry)));
        list.add(new MenuBean(0, getResources().getString(R.string.sys_setting)));
        adapter = new CommonAdapter<MenuBean>(getActivity(), R.layout.item_personal_new_menu, list) {
            @Override
            protected void convert(ViewHolder holder, MenuBean menuBean, int position) {
                holder.setText(R.id.tv, menuBean.txt);
                // Hides the divider on the last row only; with five entries that is position 4.
                if (position == list.size() - 1) {
                    holder.setVisible(R.id.viewLine, false);
                } else {
                    holder.setVisible(R.id.viewLine, true);
                }
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (LoginUtil.interceptLogin(getActivity())) {
                    return;
                }
                // Positions 0 to 4 map to address management, collection, help questions, a fixed
                // merchant-registration web page opened in WebViewUrlActivity, and system
                // settings.
                if (position == 0) {
                    // 地址管理
                    AddressMangeActivity.launch(getActivity(), false);
                } else if (position == 1) {
                    LikeActivity.launch(getActivity(), true);
                } else if (position == 2) {
                    HelpQuestionActivity.launch(getActivity());
                } else if (position == 3) {
                    // 商家入驻
                    WebViewUrlActivity.launch(getActivity(), "https://shop.example/google/#/pages/Merchantregistration/Merchantregistration?invite=203839");
                } else if (position == 4) {
                    SysSettingActivity.launch(getActivity());
                }
            }
        });
    }

    /**
     * The portrait and the whole info block both open PersonalInfoActivity. llInvite has no field
     * and is wired only through this annotation.
     */
    @OnClick({R.id.ivPortrait, R.id.clPersonalInfo, R.id.llInvite})
    public void onClick(View view) {
        if (LoginUtil.interceptLogin(getActivity())) {
            return;
        }
        switch (view.getId()) {
            case R.id.ivPortrait:
            case R.id.clPersonalInfo:
                PersonalInfoActivity.launch(getActivity());
                break;
            case R.id.llInvite:

                InviteActivity.launch(getActivity());
                break;

        }
    }

    /**
     * Token presence is the only test for being logged in here.
     */
    private void initPersonalView() {
        if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
            tvName.setText(getResources().getString(R.string.please_login));
            tvDesc.setVisibility(View.INVISIBLE);
            ivEdit.setVisibility(View.INVISIBLE);
            // Clearing the Glide request first stops a load that is still pending from replacing
            // the placeholder logo set on the next line.
            Glide.with(ivPortrait).clear(ivPortrait);
            ivPortrait.setImageResource(R.drawable.ic_mika_logo);
            tvBalance.setText("0");
            tvCouponNum.setText("0");
            tvUnRead.setText("");
        } else {
            // A user name abc gives "Hello,abc", with no space after the comma.
            tvName.setText("Hello," + UserUtil.getInstanse().getUserName());
            tvDesc.setVisibility(View.VISIBLE);
            ivEdit.setVisibility(View.VISIBLE);
            ImageUtil.setImage(getActivity(), UserUtil.getInstanse().getUserPortrait(), ivPortrait, R.drawable.ic_mika_logo);
            IMUtil.notifyMyPortroit(UserUtil.getInstanse().getIMuserId(), UserUtil.getInstanse().getUserPortrait());
            IMUtil.notifyMyNickName(UserUtil.getInstanse().getIMuserId(), UserUtil.getInstanse().getUserName());
            // A count of 3 shows "(3)"; zero or less shows nothing. The same rule is repeated for
            // the "onRecvNewMessage" event.
            if (UserUtil.getInstanse().getCustomerServiceMsgCount() > 0) {
                tvUnRead.setText("(" + UserUtil.getInstanse().getCustomerServiceMsgCount() + ")");
            } else {
                tvUnRead.setText("");
            }
            // Both getToken callbacks are empty, so nothing on this screen uses that response.
            getToken();
            getBaseInfo();
        }
    }

    private void getToken() {
        if (personalController == null) {
            personalController = new PersonalController();
        }
        personalController.getToken(this, new onCallBack<PersonalBean>() {
            @Override
            public void onSuccess(PersonalBean personalBean) {
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    /**
     * The welcome text and coupon count come from the first info entry of the response. The
     * balance is read from UserUtil rather than from personalBean and is formatted by
     * FormatUtil.getMoney. A failure leaves the previous values on screen.
     */
    private void getBaseInfo() {
        if (personalController == null) {
            personalController = new PersonalController();
        }
        personalController.getBaseInfo(this, new onCallBack<PersonalBean>() {
            @Override
            public void onSuccess(PersonalBean personalBean) {
                tvDesc.setText(personalBean.data.info.get(0).welcome);
                tvCouponNum.setText(personalBean.data.info.get(0).coupon_num + "");
                tvBalance.setText(FormatUtil.getMoney(UserUtil.getInstanse().getBalance()));
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }


    /**
     * Login, logout, nickname, phone, portrait and payment messages all trigger a full refresh.
     * New messages only update the unread count, and "refresh_coupon" only refetches the coupon
     * number.
     */
    @Override
    public void handlerEventMessage(MessageEvent event) {
        super.handlerEventMessage(event);
        if (event.getMessage().equals("login_success") || event.getMessage().equals("logout")) {
            // 重新获取界面的数据
            initPersonalView();
        } else if (event.getMessage().equals("reset_nick") || event.getMessage().equals("reset_phone_success") || event.getMessage().equals("reset_portrait")) {
            initPersonalView();
        } else if (event.getMessage().equals("onRecvNewMessage")) {
            if (UserUtil.getInstanse().getCustomerServiceMsgCount() > 0) {
                tvUnRead.setText("(" + UserUtil.getInstanse().getCustomerServiceMsgCount() + ")");
            } else {
                tvUnRead.setText("");
            }
        } else if (event.getMessage().equals("pay_success")) {
            initPersonalView();
        } else if (event.getMessage().equals("refresh_coupon")) {
            getCouponNum();
        }

    }


    /**
     * Created on first use and shared by getToken and getBaseInfo, whereas getCouponNum builds a
     * new GoodsController on each call.
     */
    PersonalController personalController;


}
