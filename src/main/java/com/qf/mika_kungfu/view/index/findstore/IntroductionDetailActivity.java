/*
 * Shows one store introduction article with its image banner, author, address, tags, like count
 * and a two-level comment list, and lets the user comment, reply and like. initData reads the
 * article id from the launching intent, builds the comment adapter and then starts the
 * comment-list and detail requests. Every write action (comment, reply, article like, comment
 * like) shows a progress dialog and, on success, re-runs getDetail or getEvaluateList. Those
 * refresh callbacks are what dismiss the progress dialog and redraw the page. The detail response
 * is kept in info, which the share button, the like toggle and the like icon all read afterwards.
 */
package com.qf.mika_kungfu.view.index.findstore;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.InputKeywordUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.adapter.BannerViewHolder;
import com.qf.mika_kungfu.bean.ArticleDetail2Bean;
import com.qf.mika_kungfu.bean.CommonBean;
import com.qf.mika_kungfu.bean.EvaluateListBean;
import com.qf.mika_kungfu.http.FindStoreController;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.BigPicActivity;
import com.qf.mika_kungfu.view.SearchActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

//门店介绍
public class IntroductionDetailActivity extends BaseActivity {


    @BindView(R.id.ivTopLocation)
    ImageView ivTopLocation;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvTag)
    TextView tvTag;
    @BindView(R.id.tvCategoryName)
    TextView tvCategoryName;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.ivPortrait)
    RoundImageView ivPortrait;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvArticleTitle)
    TextView tvArticleTitle;
    @BindView(R.id.tvArticleContent)
    TextView tvArticleContent;
    @BindView(R.id.tvSendTime)
    TextView tvSendTime;
    @BindView(R.id.tvEvaluateNum)
    TextView tvEvaluateNum;
    @BindView(R.id.recyclerViewEvaluate)
    RecyclerView recyclerViewEvaluate;
    @BindView(R.id.rlEdit)
    RelativeLayout rlEdit;
    @BindView(R.id.ivMyPortrait)
    RoundImageView ivMyPortrait;
    @BindView(R.id.llInput)
    LinearLayout llInput;
    @BindView(R.id.tvArticleEvaluateNum)
    TextView tvArticleEvaluateNum;
    @BindView(R.id.tvArticleZanNum)
    TextView tvArticleZanNum;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;
    @BindView(R.id.ivLike)
    ImageView ivLike;
    @BindView(R.id.llArticleEvaluate)
    LinearLayout llArticleEvaluate;
    @BindView(R.id.llArticleZan)
    LinearLayout llArticleZan;
    @BindView(R.id.ivPageBack)
    ImageView ivPageBack;
    @BindView(R.id.banner_view)
    BannerViewPager bannerView;

    @BindView(R.id.ivShare)
    ImageView ivShare;
    /**
     * Latest article detail; it stays null until the first getDetail success reaches
     * setDetailData.
     */
    ArticleDetail2Bean.DataBean.InfoBean info;
    /**
     * Shared by hideBottomView and showBottomView so that each can refuse to start while the
     * other's animation is still running.
     */
    ValueAnimator bottomViewAnimator;
    /**
     * Starts false, so the bottom bar counts as hidden until showBottomView runs.
     */
    boolean isShowBottomView;
    /**
     * Last height written by the bar animation, used to skip update frames whose integer height
     * has not changed.
     */
    int lastValue;
    /**
     * Article id from the launching intent; the detail, comment-list, comment-send and
     * article-like requests all use it.
     */
    String id;
    CommonAdapter<EvaluateListBean.DataBean.InfoBean> adapter;
    /**
     * Backing list of adapter; setEvaluateListData refills this same object rather than replacing
     * it, because the adapter was built over it.
     */
    List<EvaluateListBean.DataBean.InfoBean> list;

    /**
     * Created lazily by whichever request method runs first, then reused by sendEvaluate,
     * getEvaluateList, zanEvaluate and zanArticle.
     */
    FindStoreController findStoreController;
    int rlEditTop;

    /**
     * Starts this page for one article; the id goes in the "id" extra that initData reads back.
     */
    public static void launch(Context context, String id) {
        context.startActivity(new Intent(context, IntroductionDetailActivity.class).putExtra("id", id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction_detail);
    }

    @Override
    protected void initData() {
        // Must be read before the three requests below, since each of them sends this id.
        id = getIntent().getStringExtra("id");
        // Runs before getEvaluateList so that list and adapter already exist when the list
        // response arrives and setEvaluateListData fills them.
        initEvaluateList();
        getEvaluateList();
        getDetail();
        ivPageBack.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                finish();
            }
        });
        ImageUtil.setImage(getActivity(), UserUtil.getInstanse().getUserPortrait(), ivMyPortrait, R.drawable.icon_mika);

        // Posted so the measurement runs after layout, when getBottom and getMeasuredHeight hold
        // real values instead of zero.
        rlEdit.post(new Runnable() {
            @Override
            public void run() {
                rlEditTop = rlEdit.getBottom() + rlEdit.getMeasuredHeight();
            }
        });
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.e("xing", "rlEditTop " + rlEditTop + "   scrollY " + scrollY);
            }
        });

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads info, which setDetailData assigns once the detail request has succeeded;
                // the title is passed as both title and content.
                launchMiniProgram(info.id,info.title,info.title);
            }
        });

        // The edit row, the input bar and the comment-count button all open the same dialog with a
        // null parent, which makes a top-level comment on the article.
        rlEdit.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                showInputEvaluateDialog(null);
            }
        });
        llInput.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                showInputEvaluateDialog(null);
            }
        });
        llArticleEvaluate.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                showInputEvaluateDialog(null);
            }
        });
        llArticleZan.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                zanArticle();
            }
        });
        // The tag text carries a leading "#" added by setDetailData, so it is stripped to give the
        // bare search key, sent with search type 6.
        tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchActivity.launchAttactKey(getActivity(), 6, tvTag.getText().toString().replace("#", ""));
            }
        });
        tvCategoryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchActivity.launchAttactKey(getActivity(), 6, tvCategoryName.getText().toString().replace("#", ""));
            }
        });
    }

    /**
     * Builds a WeChat open SDK request that opens the mini program's introduction page with this
     * article's id as the query parameter, then sends it through the API object.
     */
    private void launchMiniProgram(String id1, String title, String content) {
        IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID"; // 填小程序原始id
        req.path = "pages/findsome/Introduction/Introduction?id="+id1;                  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
        req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    private void showInputEvaluateDialog(String parent_id) {
        // Opens a bottom dialog for typing a comment. A null parent_id posts a top-level comment;
        // a comment's id posts a reply under that comment.
        DialogUtil.showBottomToTopDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View dialogView) {
                EditText et = dialogView.findViewById(R.id.et);
                TextView tvPublish = dialogView.findViewById(R.id.tvPublish);
                et.requestFocus();
                et.setFocusable(true);
                et.setFocusableInTouchMode(true);
                // The keyboard is raised after a 100 ms delay, which gives the dialog and its
                // focused EditText time to attach before the request is made.
                et.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputKeywordUtil.showKeyword(getActivity());
                    }
                }, 100);

                // Publish stays disabled until the field holds at least one character, so an empty
                // comment cannot be sent; deleting all text disables it again.
                tvPublish.setEnabled(false);
                et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        tvPublish.setEnabled(!TextUtils.isEmpty(et.getText().toString()));
                    }
                });

                tvPublish.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {

                        // The dialog is passed on so that sendEvaluate can close it only after the
                        // server accepts the comment.
                        sendEvaluate(dialog, et.getText().toString(), parent_id);
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_input_evaluate;
            }

            @Override
            public void onDismiss() {
            }
        });
    }


    /**
     * Sends a comment or reply. On success the input dialog closes and both the detail (for its
     * comment count) and the list reload. The progress dialog is left open here and is dismissed
     * by whichever reload callback returns first. On failure the input dialog stays open with its
     * text, so the user can try again.
     */
    private void sendEvaluate(Dialog dialog, String s, String parent_id) {
        showProgressDialog();
        if (findStoreController == null) {
            findStoreController = new FindStoreController();
        }
        findStoreController.sendEvaluate(id, s, parent_id, this, new onCallBack<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                dialog.dismiss();
                showSuccessToast("提交成功");
                getDetail();
                getEvaluateList();
            }

            @Override
            public void onFail(String errorMessage) {
                dismissProgressDialog();
                showErrorToast(errorMessage);
            }
        });
    }

    /**
     * Fetches the comment tree for this article. Its success callback is also what closes the
     * progress dialog shown by sendEvaluate and zanEvaluate.
     */
    private void getEvaluateList() {
        if (findStoreController == null) {
            findStoreController = new FindStoreController();
        }
        findStoreController.getEvaluateList(id, this, new onCallBack<EvaluateListBean>() {
            @Override
            public void onSuccess(EvaluateListBean data) {
                dismissProgressDialog();
                setEvaluateListData(data.data.info);
            }

            @Override
            public void onFail(String errorMessage) {
                dismissProgressDialog();
                showErrorToast(errorMessage);
            }
        });
    }

    /**
     * Clears and then refills in place, so the adapter keeps reading the same list object; an
     * empty response leaves the list empty.
     */
    private void setEvaluateListData(List<EvaluateListBean.DataBean.InfoBean> info) {
        list.clear();
        list.addAll(info);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }

    /**
     * 隐藏底部评论和收藏栏
     */
    private void hideBottomView() {
        // Already hidden: nothing to do, which makes repeated calls harmless.
        if (!isShowBottomView) {
            return;
        }
        // A running show or hide animation is never interrupted; this call is simply dropped.
        if (bottomViewAnimator != null && bottomViewAnimator.isRunning()) {
            return;
        }
        isShowBottomView = false;
        // Shrinks the bar's height linearly from 66dp down to 1 px over 200 ms by rewriting its
        // layout height on each frame.
        bottomViewAnimator = ValueAnimator.ofInt(DisplayUtil.dip2px(getActivity(), 66), 1);
        bottomViewAnimator.setDuration(200);
        // Reset so that the first frame always counts as a change and is applied.
        lastValue = 0;
        bottomViewAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                // Integer rounding can repeat the same height on consecutive frames; skipping
                // those avoids needless setLayoutParams calls and the relayouts they trigger.
                if (lastValue == animatedValue) {
                    return;
                }
                lastValue = animatedValue;
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) llBottom.getLayoutParams();
                layoutParams.height = animatedValue;
                llBottom.setLayoutParams(layoutParams);
            }
        });
        bottomViewAnimator.setInterpolator(new LinearInterpolator());
        bottomViewAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Once shrunk, the bar is made invisible so the last 1 px strip no longer draws.
                llBottom.setVisibility(View.INVISIBLE);
            }
        });
        bottomViewAnimator.start();
    }

    /**
     * 显示底部评论和收藏栏
     */
    private void showBottomView() {
        if (isShowBottomView) {
            return;
        }
        if (bottomViewAnimator != null && bottomViewAnimator.isRunning()) {
            return;
        }
        isShowBottomView = true;
        // Mirror of hideBottomView: grows the bar from 1 px to 66dp in 200 ms.
        bottomViewAnimator = ValueAnimator.ofInt(1, DisplayUtil.dip2px(getActivity(), 66));
        bottomViewAnimator.setDuration(200);
        lastValue = 0;
        // Made visible before the animation starts, so the bar can be seen growing from its first
        // frame; no end listener is needed here.
        llBottom.setVisibility(View.VISIBLE);
        bottomViewAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                if (lastValue == animatedValue) {
                    return;
                }
                lastValue = animatedValue;
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) llBottom.getLayoutParams();
                layoutParams.height = animatedValue;
                llBottom.setLayoutParams(layoutParams);
            }
        });
        bottomViewAnimator.setInterpolator(new LinearInterpolator());
        bottomViewAnimator.start();
    }


    private void initEvaluateList() {
        recyclerViewEvaluate.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is turned off so the comment list scrolls together with the surrounding
        // NestedScrollView instead of on its own.
        recyclerViewEvaluate.setNestedScrollingEnabled(false);
        list = new ArrayList<>();
        adapter = new CommonAdapter<EvaluateListBean.DataBean.InfoBean>(getActivity(), R.layout.item_aticle_evaluate, list) {
            @Override
            protected void convert(ViewHolder holder, EvaluateListBean.DataBean.InfoBean info, int position) {
                holder.setImageViewByGlide(R.id.ivPortrait, info.user_info.avatar, R.drawable.icon_mika);
                holder.setText(R.id.tvName, info.user_info.full_name);
                // The author badge is hidden whenever is_pubisher is "0".
                holder.setGone(R.id.tvAuthor, info.is_pubisher.equals("0"));
                holder.setText(R.id.tvContent, info.content);
                holder.setText(R.id.tvTime, info.create_time);
                holder.setText(R.id.tvZanNum, info.comment_like + "");
                if (info.is_like == 1) {
                    holder.setImageResource(R.id.ivLike, R.drawable.icon_zan_main);
                } else {
                    holder.setImageResource(R.id.ivLike, R.drawable.icon_zan_gray);
                }
                holder.getView(R.id.llZan).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        int type;
                        // The type toggles the current state: a liked comment (is_like 1) sends 0
                        // and anything else sends 1. It is read from list at click time, using the
                        // position bound here.
                        if (list.get(position).is_like == 1) {
                            type = 0;
                        } else {
                            type = 1;
                        }
                        zanEvaluate(list.get(position).id, type);
                    }
                });
                holder.getView(R.id.tvReply).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Replying passes this comment's id, so the new comment is posted as its
                        // child.
                        showInputEvaluateDialog(list.get(position).id);
                    }
                });
                RecyclerView recyclerViewChild = (RecyclerView) holder.getView(R.id.recyclerViewChild);
                // Each bind gives the nested list a fresh adapter over this comment's children.
                setChild(recyclerViewChild, info.children);
            }
        };

        recyclerViewEvaluate.setAdapter(adapter);
    }

    /**
     * Likes or unlikes one comment or reply, with type 1 or 0 as chosen by the caller; the
     * constant 1 is passed unchanged. On success the whole comment list reloads, which also
     * dismisses the progress dialog.
     */
    private void zanEvaluate(String id, int type) {
        showProgressDialog();
        if (findStoreController == null) {
            findStoreController = new FindStoreController();
        }
        findStoreController.zanEvaluate(id, 1, type, this, new onCallBack<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                getEvaluateList();
            }

            @Override
            public void onFail(String errorMessage) {
                dismissProgressDialog();
                showErrorToast(errorMessage);
            }
        });

    }

    /**
     * Like type for the article, set by zanArticle just before each request.
     */
    int type_like = 0;

    private void zanArticle() {
        showProgressDialog();
        if (findStoreController == null) {
            findStoreController = new FindStoreController();
        }
        // Same toggle rule as for comments, applied to info: is_like 1 gives 0, anything else
        // gives 1. info must already be loaded.
        if (info.is_like == 1) {
            type_like = 0;
        } else {
            type_like = 1;
        }
        findStoreController.zanArticle(id, 1, type_like, this, new onCallBack<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                // Reloading the detail refreshes the like count and, through initLike, the icon,
                // and it dismisses the progress dialog.
                getDetail();
            }

            @Override
            public void onFail(String errorMessage) {
                dismissProgressDialog();
                showErrorToast(errorMessage);
            }
        });
    }

    /**
     * Binds a reply list with the same row fields as a top-level comment. Its like and reply
     * clicks read from the captured children list by bound position, and a reply here uses the
     * reply's own id as parent.
     */
    private void setChild(RecyclerView recyclerViewChild, List<EvaluateListBean.DataBean.InfoBean.ChildrenBean> children) {
        recyclerViewChild.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewChild.setNestedScrollingEnabled(false);
        recyclerViewChild.setAdapter(new CommonAdapter<EvaluateListBean.DataBean.InfoBean.ChildrenBean>(getActivity(), R.layout.item_item_aticle_evaluate_child, children) {
            @Override
            protected void convert(ViewHolder holder, EvaluateListBean.DataBean.InfoBean.ChildrenBean info1, final int position) {
                holder.setImageViewByGlide(R.id.ivPortrait, info1.user_info.avatar, R.drawable.icon_mika);
                holder.setText(R.id.tvName, info1.user_info.full_name);
                holder.setGone(R.id.tvAuthor, info1.is_pubisher.equals("0"));
                holder.setText(R.id.tvContent, info1.content);
                holder.setText(R.id.tvTime, info1.create_time);
                holder.setText(R.id.tvZanNum, info1.comment_like + "");

                holder.getView(R.id.llZan).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        int type;
                        if (children.get(position).is_like == 1) {
                            type = 0;
                        } else {
                            type = 1;
                        }
                        zanEvaluate(children.get(position).id, type);
                    }
                });
                holder.getView(R.id.tvReply).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        showInputEvaluateDialog(children.get(position).id);
                    }
                });
            }
        });
    }

    /**
     * Uses its own controller instead of the shared field. If it fails, the page shows an error
     * toast and closes, because nothing on it can be drawn without the detail.
     */
    private void getDetail() {
        FindStoreController controller = new FindStoreController();
        controller.getArticleDetail(id, this, new onCallBack<ArticleDetail2Bean.DataBean.InfoBean>() {
            @Override
            public void onSuccess(ArticleDetail2Bean.DataBean.InfoBean data) {
                dismissProgressDialog();
                setDetailData(data);
                hideLoadingLayout();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
                finish();
            }
        });
    }

    private void setDetailData(ArticleDetail2Bean.DataBean.InfoBean infoBeans) {
        info = infoBeans;
        // Only the first thumbnail entry is read. It may hold a JSON array string such as
        // ["a.jpg","b.jpg"], which gives a two-page banner, or a single URL such as a.jpg, which
        // gives a one-page banner.
        String url = infoBeans.thumbnail.get(0);
        if (TextUtils.isEmpty(url)) {
            bannerView.setVisibility(View.GONE);
        } else {
            bannerView.setVisibility(View.VISIBLE);
            // The presence of a "[" is the only test used to choose JSON parsing over the
            // single-URL case.
            if (url.contains("[")) {
                Type type = new TypeToken<List<String>>() {
                }.getType();
                List<String> list = new Gson().fromJson(url,//json字符串
                        type);//指定类型
                setBanner(list);
            } else {
                List<String> list = new ArrayList<>();
                list.add(url);
                setBanner(list);
            }
        }
        ImageUtil.setImage(getActivity(), infoBeans.user_info.avatar, ivPortrait, R.drawable.img_defaulthead);
        XUtil.setText(tvName, infoBeans.user_info.full_name);
        // With no street, the location icon and the address text are both hidden.
        if (TextUtils.isEmpty(infoBeans.more.street)) {
            ivTopLocation.setVisibility(View.GONE);
            tvAddress.setVisibility(View.GONE);
        } else
            XUtil.setText(tvAddress, infoBeans.more.street);
        XUtil.setText(tvArticleTitle, infoBeans.title);
        XUtil.setText(tvArticleContent, infoBeans.content);
        // Plain text is set first; setContentTxtLink then replaces it with a linked version when
        // the content contains a "#".
        setContentTxtLink(tvArticleContent, infoBeans.content);
        // The send line is skipped only when the street is empty and update_time is "0" at the
        // same time; in every other case the street and the formatted date are both shown.
        if (!(TextUtils.isEmpty(infoBeans.more.street) && infoBeans.update_time.equals("0")))
            XUtil.setText(tvSendTime, "发布于 " + infoBeans.more.street + " " + TimeUtil.timeToData(Long.valueOf(infoBeans.update_time), "yyyy年MM月dd日"));
        // Tags get a "#" prefix for display, which the click handlers in initData strip off again;
        // an empty name hides its tag.
        if (!TextUtils.isEmpty(infoBeans.store_name)) {
            XUtil.setText(tvTag, "#" + infoBeans.store_name);
        } else {
            XUtil.setText(tvTag, "");
            tvTag.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(infoBeans.category_name)) {
            XUtil.setText(tvCategoryName, "#" + infoBeans.category_name);
        } else {
            XUtil.setText(tvCategoryName, "");
            tvCategoryName.setVisibility(View.GONE);
        }
        tvArticleEvaluateNum.setText(infoBeans.comment_count + "");
        tvArticleZanNum.setText(infoBeans.post_like + "");
        tvEvaluateNum.setText(infoBeans.comment_count + "条评论");
        // Runs last, after info has been assigned, because it reads info.is_like.
        initLike();

    }

    /**
     * Turns the first "#" word of the content into a tap target that opens a search for that word
     * with search type 6; text with no "#" is left as plain text.
     */
    private void setContentTxtLink(TextView textView, String string) {
        if (TextUtils.isEmpty(string))
            return;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
        // Only the first '#' becomes a link. The link ends at the nearest ASCII space, full-width
        // space or newline after it, else at the end of the text. For example, in "see #abc def"
        // start is 4, end is 8, the link text is "#abc" and the search key is "abc".
        final int start = string.indexOf("#");
        if (start == -1)
            return;
        int end = string.length();
        for (String separator : new String[]{"\n", " ", "　"}) {
            int e = string.indexOf(separator, start);
            if (e != -1 && e < end)
                end = e;
        }
        String txt = string.substring(start, end);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                SearchActivity.launchAttactKey(getActivity(), 6, txt.replace("#", ""));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Draws the link in the paint's link color with no underline.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        textView.setHighlightColor(getResources().getColor(R.color.main_color));
        // The ClickableSpan only receives taps once LinkMovementMethod is set below.
        spannableStringBuilder.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // The final setText applies the builder that now holds both the click span and the color
        // span.
        textView.setText(spannableStringBuilder);
    }

    /**
     * A liked article shows the main-color icon; any other is_like value shows the black outline
     * icon.
     */
    private void initLike() {
        if (info.is_like == 1) {
            ivLike.setImageResource(R.drawable.icon_zan_main);
        } else {
            ivLike.setImageResource(R.drawable.icon_zan_black2);
        }
    }

    /**
     * Configures the banner with no looping and no auto-play. The dot indicators use a translucent
     * white and an opaque white, are 4dp high with widths of 4dp and 10dp, and have a 1dp corner
     * radius. Tapping a page opens the full-size viewer with the whole list, starting at the
     * tapped position.
     */
    private void setBanner(List<String> list) {
        bannerView.setInterval(3000)
                .setCanLoop(false)
                .setAutoPlay(false)
                .setIndicatorColor(Color.parseColor("#88ffffff"), Color.parseColor("#ffffffff"))
                .setIndicatorStyle(4)
                .setIndicatorVisibility(View.VISIBLE)
                .setIndicatorRadius(BannerUtils.dp2px(1), BannerUtils.dp2px(1))
                .setIndicatorHeight(BannerUtils.dp2px(4))
                .setIndicatorWidth(BannerUtils.dp2px(4), BannerUtils.dp2px(10))
                .setScrollDuration(1000)
                .setHolderCreator(new BannerViewHolder<String>(getActivity(), R.layout.item_banner, R.drawable.icon_mika))
                .setOnPageClickListener(position -> BigPicActivity.launch(getActivity(), list, position))
                .create(list);
    }


    /**
     * Left empty: this page offers no extra retry action for the network.
     */
    @Override
    protected void refreshNet() {

    }

    @Override
    protected String setTitleText() {
        return null;
    }

    /**
     * The base title bar is hidden because this layout draws its own back button, ivPageBack.
     */
    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any running bar animation so that its update listener no longer changes llBottom
        // after the page is destroyed.
        if (bottomViewAnimator != null)
            bottomViewAnimator.cancel();
    }
}
