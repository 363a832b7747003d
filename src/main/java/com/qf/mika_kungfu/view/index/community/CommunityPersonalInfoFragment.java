/*
 * Shows a community user's profile: a header with avatar, follow, fan and like counts and a
 * signature, above a two-column staggered list of that user's articles with pull-to-refresh and
 * paging. The profile id comes from the "user_id" argument, or the logged-in user when it is
 * absent or empty. Matching the logged-in user turns on signature and avatar editing; any other id
 * turns on follow and chat. initData sets up the list, then sends the profile and first-page
 * requests, which run independently. The profile reply is kept in info, which the follow and chat
 * clicks read, and an avatar change runs gallery pick, onActivityResult, uploadImg, then
 * savePortrait.
 */
package com.qf.mika_kungfu.view.index.community;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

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
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.widget.CustomRoundAngleImageView;
import com.eb.baselibrary.widget.RoundImageView;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.CommonBean;
import com.qf.mika_kungfu.bean.CommunityArticleListBean;
import com.qf.mika_kungfu.bean.CommunityMyInfoBean;
import com.qf.mika_kungfu.bean.UploadFileBean;
import com.qf.mika_kungfu.http.CommunityController;
import com.qf.mika_kungfu.http.FileController;
import com.qf.mika_kungfu.util.IMUtil;
import com.qf.mika_kungfu.util.PermissionUtil;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.personal.SetNickActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//个人资料
public class CommunityPersonalInfoFragment extends BaseFragment {

    @BindView(R.id.ivPortrait)
    RoundImageView ivPortrait;
    @BindView(R.id.tvFollowBtn)
    TextView tvFollowBtn;
    @BindView(R.id.tvFollow)
    TextView tvFollow;
    @BindView(R.id.tvFans)
    TextView tvFans;
    @BindView(R.id.tvGood)
    TextView tvGood;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.clInfo)
    ConstraintLayout clInfo;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.llFollow)
    LinearLayout llFollow;
    @BindView(R.id.llChat)
    LinearLayout llChat;
    @BindView(R.id.ivEdit)
    ImageView ivEdit;
    @BindView(R.id.ivFollow)
    ImageView ivFollow;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Id of the profile being shown, fixed once in initData and sent with every request.
     */
    String view_uid;
    /**
     * One-based article page, incremented before a load-more request, reset to 1 on refresh and
     * stepped back when a request fails.
     */
    int page = 1;
    /**
     * Backing list handed to the adapter, so it must be changed in place; item clicks index into
     * it by position.
     */
    List<CommunityArticleListBean.DataBean.InfoBean> list;
    CommonAdapter<CommunityArticleListBean.DataBean.InfoBean>  adapter;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_community_personal_info;
    }

    @Override
    protected void initData() {
        // Runs before any request so that list and adapter exist when getArticleList's callback
        // calls setListData.
        initRecyclerView();
        if (getArguments() != null) {
            view_uid = getArguments().getString("user_id");
        }
        // A missing or empty argument means the viewer is looking at their own profile.
        if (TextUtils.isEmpty(view_uid)) {
            view_uid = UserUtil.getInstanse().getUserId();
        }
        // Own profile shows the edit icon and hides follow and chat; any other id shows follow and
        // chat instead.
        if (view_uid.equals(UserUtil.getInstanse().getUserId())) {
            //自己主页
            clInfo.setPadding(0, DisplayUtil.dip2px(getActivity(), 60), 0, DisplayUtil.dip2px(getActivity(), 15));
            ivEdit.setVisibility(View.VISIBLE);
            llFollow.setVisibility(View.GONE);
            llChat.setVisibility(View.GONE);
            // Shows the locally stored portrait straight away; setData replaces it with the server
            // avatar once the profile arrives.
            ImageUtil.setImage(getActivity(), UserUtil.getInstanse().getUserPortrait(), ivPortrait, R.drawable.icon_mika);

            ivEdit.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    // Passes the current signature text to the editing screen; the updated text
                    // comes back through handlerEventMessage.
                    SetNickActivity.launch(getActivity(), tvDesc.getText().toString(), true);
                }
            });
            tvDesc.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    SetNickActivity.launch(getActivity(), tvDesc.getText().toString(), true);
                }
            });
            ivPortrait.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    showPicDialog();
                }
            });
        } else {
            //他人主页
            ivEdit.setVisibility(View.GONE);
            llFollow.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    // info stays null until getUserInfo succeeds, so taps before that are ignored.
                    if (info == null) return;
                    // Already followed sends type 2 to unfollow; otherwise type 1 to follow.
                    if (info.is_follow) {
                        followUser(2);
                    } else {
                        followUser(1);
                    }
                }
            });
            llChat.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    if (info == null) return;
                    // The chat target id is view_uid with a "users_" prefix, e.g. "users_42" for
                    // id 42.
                    IMUtil.connectStoreIM("users_" + view_uid,
                            info.user_nickname, info.avatar, null,true);
                }
            });
        }

        // Both requests run in parallel, so neither callback may rely on the other having
        // finished.
        getUserInfo();
        getArticleList();
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; getArticleList's onFail steps it back
                // if the request fails.
                page++;
                getArticleList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getArticleList();
            }
        });
    }

    /**
     * Sends a follow (type 1) or unfollow (any other type) request, then sets info.is_follow
     * locally on success instead of re-fetching the profile, and redraws the button.
     */
    private void followUser(int type) {
        showProgressDialog();
        CommunityController communityController = new CommunityController();
        communityController.followUser(view_uid, type, this, new onCallBack<CommonBean>() {
            @Override
            public void onSuccess(CommonBean bean) {
                dismissProgressDialog();
                if (type == 1) {
                    showSuccessToast(getResources().getString(R.string.follow_success));
                    info.is_follow = true;
                } else {
                    showSuccessToast(getResources().getString(R.string.follow_cancel));
                    info.is_follow = false;
                }
                initFollowBtn();
            }

            @Override
            public void onFail(String s) {
                dismissProgressDialog();
                showErrorToast(s);
            }
        });
    }

    private void getArticleList() {
        CommunityController communityController = new CommunityController();
        // Requests the current page of view_uid's articles. Both refresh and load-more indicators
        // are finished on either outcome because only one of them is active at a time.
        communityController.getArticle_list(4, view_uid,page,"",  null, this, new onCallBack<CommunityArticleListBean>() {
            @Override
            public void onSuccess(CommunityArticleListBean bean) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                setListData(bean.data.info);
            }

            @Override
            public void onFail(String s) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // Undoes onLoadMore's increment so the next attempt asks for the same page; page 1
                // is never lowered.
                if (page > 1) page--;
            }
        });
    }

    /**
     * Page 1 replaces the list and re-enables load-more. A later page that comes back empty marks
     * the end: for example, page 3 with 0 items disables further loading and leaves the list
     * unchanged.
     */
    private void setListData(List<CommunityArticleListBean.DataBean.InfoBean> info) {
        if (page==1){
            smartRefreshLayout.setNoMoreData(false);
            smartRefreshLayout.setEnableLoadMore(true);
            list.clear();
        }else if (info.size()==0){
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
            smartRefreshLayout.setNoMoreData(true);
            smartRefreshLayout.setEnableLoadMore(false);
        }
        list.addAll(info);
        // An empty first page swaps the staggered grid for a linear layout manager.
        if (list.size() == 0&&page==1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }

    /**
     * Fetches the header data for view_uid and passes it to setData on success; the progress
     * dialog is dismissed on either outcome.
     */
    private void getUserInfo() {
        CommunityController communityController = new CommunityController();
        communityController.getUserInfo(view_uid, this, new onCallBack<CommunityMyInfoBean>() {
            @Override
            public void onSuccess(CommunityMyInfoBean bean) {
                dismissProgressDialog();
                setData(bean.data.info);
            }

            @Override
            public void onFail(String s) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Latest profile from the server, null until the first success; followUser changes its
     * is_follow flag in place.
     */
    CommunityMyInfoBean.DataBean.InfoBean info;

    /**
     * Fills the header and passes the nickname to the host activity, so this fragment must be
     * hosted by CommunityUserIndexActivity or the cast fails.
     */
    private void setData(CommunityMyInfoBean.DataBean.InfoBean info) {
        this.info = info;
        ImageUtil.setImage(getActivity(), info.avatar, ivPortrait, R.drawable.icon_mika);
        tvFollow.setText(info.follow_number);
        tvFans.setText(info.fans_number);
        tvGood.setText(info.like_number);
        XUtil.setText(tvDesc, info.signature);
        ((CommunityUserIndexActivity) getActivity()).setUserName(info.user_nickname);

        initFollowBtn();
    }

    /**
     * Followed hides the plus icon and shows the "followed" label; not followed shows the icon and
     * the "follow" label.
     */
    private void initFollowBtn() {
        if (info.is_follow) {
            ivFollow.setVisibility(View.GONE);
            tvFollowBtn.setText(getResources().getString(R.string.followed));
        } else {
            ivFollow.setVisibility(View.VISIBLE);
            tvFollowBtn.setText(getResources().getString(R.string.follow));
        }
    }

    private void initRecyclerView() {
        // Two vertical columns; convert varies item heights to produce the staggered look.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        list = new ArrayList<>();
        (adapter = new CommonAdapter<CommunityArticleListBean.DataBean.InfoBean>(getActivity().getApplicationContext(), R.layout.item_community_article, list) {
            @Override
            protected void convert(ViewHolder holder, CommunityArticleListBean.DataBean.InfoBean bean, int position) {
                View convertView = holder.getConvertView();
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) convertView.getLayoutParams();
                // Positions 0 and 1 form the top row of the two-column grid and get a 12dp top
                // margin. Other positions are set back to 0 because item views are recycled and
                // could keep an earlier margin.
                if (position == 0 || position == 1) {
                    params.topMargin = DisplayUtil.dip2px(getActivity(), 12);
                } else {
                    params.topMargin = 0;
                }
                convertView.setLayoutParams(params);
                CustomRoundAngleImageView view = holder.getView(R.id.iv);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
                // Even positions get a 178dp image and odd positions 220dp; for example, position
                // 3 gets 220dp.
                if (position % 2 == 0) {
                    layoutParams.height = DisplayUtil.dip2px(getActivity(), 178);
                } else {
                    layoutParams.height = DisplayUtil.dip2px(getActivity(), 220);
                }

                view.setLayoutParams(layoutParams);

                holder.getView(R.id.llUser).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                if (bean.thumbnail != null) {
                    holder.setImageViewByGlide(R.id.iv, bean.thumbnail, R.drawable.icon_mika);
                }
                holder.setText(R.id.tv, bean.more.title);
                holder.setText(R.id.tvLikeNum, bean.post_like);
                holder.setText(R.id.tvName, bean.user.user_nickname);
                holder.setImageViewByGlide(R.id.ivPortrait, bean.user.avatar, R.drawable.icon_mika);

                // Only is_like == 1 shows the filled heart; any other value shows the outline.
                if (bean.is_like == 1) {
                    holder.setImageResource(R.id.ivLike, R.drawable.icon_like_full_main);
                } else {
                    holder.setImageResource(R.id.ivLike, R.drawable.icon_like_c2);
                }
            }
        }).setEmptyLayoutId(R.layout.layout_find_store_empty);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the detail screen for the article at the tapped position of list.
                ArticleDetailActivity.launch(getActivity(), list.get(position).id);
            }
        });
    }

    private void showPicDialog() {
        // The gallery opens only after the camera and storage permissions are granted; a refusal
        // does nothing.
        PermissionUtil.getCamera_Read_WritePermission(getActivity(), new PermissionUtil.PermissionCallBack() {
            @Override
            public void allow() {
                // Picks a single image; the selection comes back through onActivityResult.
                SelectorImageUtil.openGallery(getActivity(), 1, null);
            }

            @Override
            public void refuse() {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        // Only the first selected path is uploaded.
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            List<String> path = data.getStringArrayListExtra("select_result");
            uploadImg(path.get(0));
            //上传文件，获取网络图片地址
        }
    }

    FileController fileController;

    /**
     * Uploads the picked file and passes the first returned url_all to savePortrait. On success
     * the progress dialog is left open, and savePortrait's own callbacks dismiss it.
     */
    private void uploadImg(String path) {
        showProgressDialog();
        // Created on first use and reused for later uploads.
        if (fileController == null) fileController = new FileController();
        File file = new File(path);
        fileController.uploadFile(file, this, new onCallBack<UploadFileBean>() {
            @Override
            public void onSuccess(UploadFileBean bean) {

                String imgNet = bean.data.info.get(0).url_all;
                savePortrait(imgNet);

            }

            @Override
            public void onFail(String s) {
                dismissProgressDialog();
                showErrorToast(s);
            }
        });
    }

    /**
     * Saves the uploaded image URL as the avatar, then shows that URL in the portrait view without
     * re-fetching the profile.
     */
    private void savePortrait(String imgNet) {
        showProgressDialog();
        CommunityController communityController = new CommunityController();
        communityController.updateAvatar(imgNet, this, new onCallBack<CommonBean>() {
            @Override
            public void onSuccess(CommonBean bean) {
                dismissProgressDialog();
                showSuccessToast(getResources().getString(R.string.reset_success));
                ImageUtil.setImage(getActivity(), imgNet, ivPortrait, R.drawable.icon_mika);
            }

            @Override
            public void onFail(String s) {
                dismissProgressDialog();
                showErrorToast(s);
            }
        });
    }

    @Override
    public void handlerEventMessage(MessageEvent event) {
        super.handlerEventMessage(event);
        // A "refresh_my_Signature" event carries the new signature text, which is written straight
        // into tvDesc without a new profile request.
        if (event.getMessage().equals("refresh_my_Signature")) {
            String text = event.getText();
            tvDesc.setText(text);
        }
    }
}
