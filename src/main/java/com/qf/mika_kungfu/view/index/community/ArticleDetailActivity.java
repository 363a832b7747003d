/*
 * Shows one community article and its comment thread, and lets the viewer like, follow, comment,
 * reply and share. initData reads the article id, prepares the comment list, and starts two
 * requests: one for the comments and one for the article detail. When the detail arrives,
 * setDetailData stores it in info, which the share, follow, like and author click handlers later
 * read. Each like, follow or comment action calls a controller and then refetches the detail or
 * the comment list, and those refetches close the progress dialog. Sharing as an image gathers
 * three bitmaps through handler messages and opens the share image only when all three have
 * arrived.
 */
package com.qf.mika_kungfu.view.index.community;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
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
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.adapter.BannerViewHolder;
import com.qf.mika_kungfu.bean.ArticleDetail2Bean;
import com.qf.mika_kungfu.bean.CommonBean;
import com.qf.mika_kungfu.bean.EvaluateListBean;
import com.qf.mika_kungfu.http.CommunityController;
import com.qf.mika_kungfu.http.FindStoreController;
import com.qf.mika_kungfu.util.AnimationUtil;
import com.qf.mika_kungfu.util.EmoUtil;
import com.qf.mika_kungfu.util.QRCode;
import com.qf.mika_kungfu.util.ShareUtil;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.BigPicActivity;
import com.qf.mika_kungfu.view.SearchActivity;
import com.qf.mika_kungfu.view.index.car.CarStoreDetailActivity;
import com.qf.mika_kungfu.view.index.findstore.FindStoreDetailActivity;
import com.qf.mika_kungfu.view.index.legwork.LegWorkIndexActivity;
import com.qf.mika_kungfu.view.index.service.ServiceStoreDetailActivity;
import com.qf.mika_kungfu.view.index.store.StoreDetailByCoordinatorLayoutActivity;
import com.qf.mika_kungfu.view.index.supermarket.SelfSupermarketActivity;
import com.qf.mika_kungfu.view.index.supermarket.SupermarketStoreDetailActivity;
import com.qf.mika_kungfu.widget.PictureTextEditorView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleDetailActivity extends BaseActivity {
    @BindView(R.id.ivPageBack)
    ImageView ivPageBack;
    @BindView(R.id.banner_view)
    BannerViewPager bannerView;
    @BindView(R.id.ivPortrait)
    RoundImageView ivPortrait;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvFollow)
    TextView tvFollow;
    @BindView(R.id.tvArticleTopTitle)
    TextView tvArticleTopTitle;
    @BindView(R.id.tvArticleTitle)
    TextView tvArticleTitle;
    @BindView(R.id.tvArticleContent)
    TextView tvArticleContent;
    @BindView(R.id.tvSendTime)
    TextView tvSendTime;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.tvTag)
    TextView tvTag;
    @BindView(R.id.llStore)
    LinearLayout llStore;
    @BindView(R.id.ivStoreCovert)
    ImageView ivStoreCovert;
    @BindView(R.id.tvStoreName)
    TextView tvStoreName;
    @BindView(R.id.tvScore)
    TextView tvScore;
    @BindView(R.id.tvSale)
    TextView tvSale;
    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.llArticleZan)
    LinearLayout llArticleZan;
    @BindView(R.id.ivLike)
    ImageView ivLike;
    @BindView(R.id.tvArticleZanNum)
    TextView tvArticleZanNum;
    @BindView(R.id.llArticleEvaluate)
    LinearLayout llArticleEvaluate;
    @BindView(R.id.tvArticleEvaluateNum)
    TextView tvArticleEvaluateNum;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.ivMyPortrait)
    RoundImageView ivMyPortrait;
    @BindView(R.id.rlEdit)
    RelativeLayout rlEdit;
    @BindView(R.id.tvEvaluateNum)
    TextView tvEvaluateNum;
    @BindView(R.id.recyclerViewEvaluate)
    RecyclerView recyclerViewEvaluate;
    @BindView(R.id.clStore)
    ConstraintLayout clStore;
    @BindView(R.id.tvCategoryName)
    TextView tvCategoryName;
    @BindView(R.id.tvStoreName2)
    TextView tvStoreName2;
    @BindView(R.id.llInput)
    LinearLayout llInput;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;
    /**
     * Adapter for the top-level comments; it renders the list field and is rebuilt only in
     * initEvaluateList.
     */
    CommonAdapter<EvaluateListBean.DataBean.InfoBean> adapter;
    /**
     * Backing list that the adapter shares; setEvaluateListData refills this same instance, so it
     * must never be reassigned after initEvaluateList.
     */
    List<EvaluateListBean.DataBean.InfoBean> list;
    /**
     * Article id from the launch intent; every detail, comment, like and share request uses it.
     */
    String id;
    /**
     * Latest article detail, set by setDetailData; it stays null until the first getDetail
     * succeeds, and the click handlers dereference it.
     */
    ArticleDetail2Bean.DataBean.InfoBean info;
    /**
     * Last height applied by the bottom-bar animators, so an update with the same value skips a
     * layout pass.
     */
    int lastValue;
    ValueAnimator bottomViewAnimator;
    /**
     * Computed once after rlEdit is laid out and only written to the log on scroll.
     */
    int rlEditTop;
    /**
     * Whether the bottom bar counts as shown; it starts false, so hideBottomView does nothing
     * until showBottomView has run.
     */
    boolean isShowBottomView;
    /**
     * Like state sent by zanArticle: 1 to like and 0 to unlike, chosen as the opposite of
     * info.is_like.
     */
    int typeLike = 0;
    /**
     * The id passed here becomes the "id" extra that initData reads.
     */
    public static void launch(Context context, String id) {
        context.startActivity(new Intent(context, ArticleDetailActivity.class)
                .putExtra("id", id));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
    }

    @Override
    protected void initData() {
        // The id must be read first, because every request below is keyed on it.
        this.id = getIntent().getStringExtra("id");

        // The adapter and list must exist before getEvaluateList, since its callback writes into
        // both.
        initEvaluateList();
        getEvaluateList();

        // Loads the article; a failure closes this screen (see getDetail).
        getDetail();
        ivPageBack.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });

        ImageUtil.setImage(getActivity(), UserUtil.getInstanse().getUserPortrait(), ivMyPortrait,R.drawable.icon_mika);

        // Posting runs the measurement after the first layout pass, when getBottom and
        // getMeasuredHeight are no longer 0.
        rlEdit.post(new Runnable() {
            @Override
            public void run() {
                rlEditTop = rlEdit.getBottom() + rlEdit.getMeasuredHeight();
            }
        });

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.e("xing", "rlEditTop "+rlEditTop+"   scrollY " +scrollY);
            }
        });

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads info, so this only works after the detail has loaded.
                showShareDialog(info.id,info.title,info.content,info.share_thumbnail);
            }
        });

        rlEdit.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // A null parent id makes the new comment top-level; reply buttons pass the parent
                // comment's id instead.
                showInputEvaluateDialog(null);
            }
        });

        llInput.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showInputEvaluateDialog(null);
            }
        });

        llArticleEvaluate.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showInputEvaluateDialog(null);
            }
        });

        llArticleZan.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                zanArticle();
            }
        });

        tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searches for the tag text without its '#' prefix, so "#Shop" becomes "Shop"; the
                // first argument 6 is passed through unchanged.
                SearchActivity.launchAttactKey(getActivity(),6,tvTag.getText().toString().replace("#",""));
            }
        });

        tvCategoryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.launchAttactKey(getActivity(),6,tvCategoryName.getText().toString().replace("#",""));
            }
        });

        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 2 unfollows and type 1 follows, chosen from the current is_follow flag.
                if(info.is_follow){
                    followUser(2);
                }else{
                    followUser(1);
                }
            }
        });


        ivPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the author's profile by user_id; the name label below does the same.
                CommunityUserIndexActivity.launch(getActivity(),info.user_id);
            }
        });

        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommunityUserIndexActivity.launch(getActivity(),info.user_id);
            }
        });
    }

    private void showShareDialog(String id, String title, String content, String share_thumbnail) {
        // Saving the share image triggers getShareBitmap, which builds the composite image
        // asynchronously.
        ShareUtil.showDownDialog(id, title, content, share_thumbnail, new ShareUtil.ShareSaveImgCallBack() {
            @Override
            public void onSveImgCallBack() {
                getShareBitmap();
            }
        });
    }
    /**
     * Holds the share bitmaps keyed by slot: 1 for the cover, 2 for the author avatar, 3 for the
     * QR code.
     */
    Map<Integer, Bitmap> mapBitmap = new HashMap<>();
    // 封面、头像、二维码三张图都到齐后再弹出分享图
    Handler handler = new Handler(){
        // Each message carries one bitmap in obj and its slot in arg1. Because messages for the
        // same slot overwrite each other, the map can hold at most three entries.
        @Override
        public void handleMessage(@NonNull Message msg) {
            if(msg.what == 1){
                Bitmap bitmap = (Bitmap) msg.obj;
                mapBitmap.put(msg.arg1,bitmap);
                // Fires only once all three slots are filled. For example, if the QR code (3)
                // arrives first, then the avatar (2), then the cover (1), the dialog opens on the
                // third message.
                if(mapBitmap.size() == 3){
                    dismissProgressDialog();
                    // The caption is the title, plus " #" and the category when there is one. For
                    // example, "Tips" with category "Car" gives "Tips #Car".
                    ShareUtil.showImgDialog(TextUtils.isEmpty(info.category_name) ? info.title : info.title + " #" + info.category_name , mapBitmap.get(1), info.user_info.full_name,mapBitmap.get(2), mapBitmap.get(3));
                }
            }
        }
    };

    /**
     * Starts two image loads and builds the QR code at the same time. All three results go through
     * the handler, so the map is only touched by handler messages.
     */
    private void getShareBitmap() {
        showProgressDialog();
        // Clearing the map makes a repeated share wait for three fresh bitmaps instead of reusing
        // the previous ones.
        mapBitmap.clear();
        ImageUtil.getImageBitmap(getActivity(), info.share_thumbnail, R.drawable.icon_mika, new ImageUtil.BitmapCallBack() {
            @Override
            public void callBack(Bitmap bitmap) {
                Message msg = new Message();
                msg.obj = bitmap;
                msg.what = 1;
                msg.arg1 = 1;
                handler.sendMessage(msg);
            }
        });

        ImageUtil.getImageBitmap(getActivity(), info.user_info.avatar, R.drawable.icon_mika, new ImageUtil.BitmapCallBack() {
            @Override
            public void callBack(Bitmap bitmap) {
                Message msg = new Message();
                msg.obj = bitmap;
                msg.what = 1;
                msg.arg1 = 2;
                handler.sendMessage(msg);
            }
        });

        // The QR code is built synchronously, but it is still sent as a message so that it joins
        // the same counting path as the two loaded images.
        Bitmap qrcode = QRCode.createQRCode("https://share.example/h5/#/?id=" + id);
        Message msg = new Message();
        msg.obj = qrcode;
        msg.what = 1;
        msg.arg1 = 3;
        handler.sendMessage(msg);
    }

    /**
     * Type 1 follows and type 2 unfollows. The button text and info.is_follow change only after
     * the server confirms, so a failure leaves both as they were.
     */
    private void followUser(final int type) {
        showProgressDialog();
        new CommunityController().followUser(info.user_id, type, this, new onCallBack<CommonBean>() {
            @Override
            public void onSuccess(CommonBean result) {
                dismissProgressDialog();
                if(type == 1){
                    showSuccessToast(getResources().getString(R.string.follow_success));
                    tvFollow.setText(getResources().getString(R.string.followed));
                    info.is_follow = true;
                }else{
                    showSuccessToast(getResources().getString(R.string.follow_cancel));
                    showSuccessToast(getResources().getString(R.string.follow_cancel));
                    tvFollow.setText(getResources().getString(R.string.follow));
                    info.is_follow = false;
                }
            }

            @Override
            public void onFail(String message) {
                dismissProgressDialog();
                showErrorToast(message);
            }
        });
    }

    /**
     * Loads the thumbnail and then sends a mini-program share card to a chat session through the
     * WeChat SDK. The card's page path carries the article id.
     */
    private void launchMiniProgram(String id, String title, String content, String share_thumbnail) {
        Log.e("xing", "launchMiniProgram title "+title);
        Log.e("xing", "launchMiniProgram content "+content);
        Log.e("xing", "launchMiniProgram img "+share_thumbnail);

        showProgressDialog();
        ImageUtil.getImageBitmap(getActivity(), share_thumbnail, R.drawable.icon_mika, new ImageUtil.BitmapCallBack() {
            @Override
            public void callBack(Bitmap bitmap) {
                Log.e("xing", "getImageBitmap bitamp "+bitmap);
                dismissProgressDialog();
                // The same path fills both webpageUrl and path, so clients without mini-program
                // support still receive a link.
                String path = "pages/findsome/Introduction/Introduction?id="+id;
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl = path; // 兼容低版本的网页链接
                miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
                miniProgramObj.path = path;            //小程序页面路径
                WXMediaMessage msg = new WXMediaMessage();
                msg.title = title;
                msg.description = content;
                msg.mediaObject = miniProgramObj;
                // The thumbnail is shrunk toward a 110 KB JPEG before it is attached to the
                // message.
                msg.setThumbImage(compressBitmap(bitmap,110));
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前支持会话
                IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID");
                api.sendReq(req);
            }
        });
    }

    /**
     * Shrinks a bitmap until its JPEG encoding at quality 85 fits within bm kilobytes. The first
     * pass scales both sides by the square root of the size ratio, because file size roughly
     * follows area. For example, a 440 KB encoding with bm 110 gives a ratio of 0.25, a scale of
     * 0.5, and about a quarter of the size. A ratio above 1 enlarges the image instead.
     */
    private Bitmap compressBitmap(Bitmap image,int bm) {
        // M_BM代表大小，单位K
        int M_BM = bm;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 85, baos);///把压缩后的数据存放到baos中
        //计算缩放比
        float sqrt = (float) Math.sqrt((float) ((M_BM * 1024f) / baos.toByteArray().length));
        Matrix matrix = new Matrix();
        matrix.setScale(sqrt, sqrt);
        //此时得到了符合要求的压缩后的比例，最终得压缩后图片
        image = Bitmap.createBitmap(image, 0, 0,
                image.getWidth(), image.getHeight(), matrix, true);
        baos.reset();//清空baos
        // The output is re-encoded after scaling so that the loop below tests the real new size.
        image.compress(Bitmap.CompressFormat.JPEG, 85, baos);
        //循环判断压缩后图片是否大于M_BM K，大于继续缩小
        while (baos.toByteArray().length > 1024 * M_BM) {
            System.out.println(baos.toByteArray().length);
            // Each further pass cuts each side by 10%, about 19% of the area, until the encoding
            // is 1024 * bm bytes or less.
            matrix.setScale(0.9f, 0.9f);
            image = Bitmap.createBitmap(image, 0, 0,
                    image.getWidth(), image.getHeight(), matrix, true);
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, 85, baos);//把压缩后的数据存放到baos中
        }
        return image;
    }

    @Override
    protected void refreshNet() {

    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    /**
     * Opens the bottom input sheet. parent_id is null for a top-level comment and holds a comment
     * id for a reply, and it is forwarded unchanged to sendEvaluate.
     */
    private void showInputEvaluateDialog(final String parent_id) {
        DialogUtil.showBottomToTopDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_input_evaluate;
            }

            @Override
            public void initView(Dialog dialog, View contentView) {
                PictureTextEditorView et = contentView.findViewById(R.id.et);
                TextView tvPublish = contentView.findViewById(R.id.tvPublish);
                ImageView ivEmo = contentView.findViewById(R.id.ivEmo);
                RecyclerView recyclerViewEmo = contentView.findViewById(R.id.recyclerViewEmo);

                et.requestFocus();
                et.setFocusable(true);
                et.setFocusableInTouchMode(true);
                // The keyboard is shown after 100 ms, giving the freshly shown dialog and its
                // focused editor time to attach first.
                et.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputKeywordUtil.showKeyword(getActivity());
                    }
                }, 100);

                // Publish stays disabled until the text watcher sees non-empty text, so empty
                // comments cannot be sent.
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

                initEmo(recyclerViewEmo, new EmoClickCallBack() {
                    @Override
                    public void click(int position, int resId) {
                        et.insertBitmap(resId);
                    }
                });

                // The emoji strip starts INVISIBLE, and the toggle below decides between showing
                // and hiding from that visibility.
                recyclerViewEmo.setVisibility(View.INVISIBLE);

                ivEmo.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        Log.e("xing", "recyclerViewEmo.getAlpha "+ recyclerViewEmo.getAlpha());
                        // Showing sets VISIBLE when the fade-in starts, and hiding sets INVISIBLE
                        // only when the fade-out ends. The visibility therefore flips once per
                        // toggle and stays a reliable state flag.
                        if(recyclerViewEmo.getVisibility() == View.INVISIBLE){
                            AnimationUtil.showViewAlphaAnimation(recyclerViewEmo, new AnimationUtil.AnimationCallBack() {
                                @Override
                                public void onAnimationStart() {
                                    recyclerViewEmo.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAnimationEnd() {

                                }
                            });
                        }
                        else{
                            AnimationUtil.hideViewAlphaAnimation(recyclerViewEmo, new AnimationUtil.AnimationCallBack() {
                                @Override
                                public void onAnimationStart() {

                                }

                                @Override
                                public void onAnimationEnd() {
                                    recyclerViewEmo.setVisibility(View.INVISIBLE);
                                }
                            });
                        }
                    }
                });

                tvPublish.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // The dialog is handed over so that it is closed only after the comment
                        // posts successfully.
                        sendEvaluate(dialog,et.getText().toString(),parent_id);
                    }
                });
            }
            @Override
            public void onDismiss() {

            }
        });
    }
    
    /**
     * Created lazily by the first method that needs it and then reused by the comment, like and
     * send requests.
     */
    FindStoreController findStoreController;

    /**
     * Fills a horizontal strip with six emoji drawables. A tap passes the tapped drawable's
     * resource id to the callback, which inserts it into the editor.
     */
    private void initEmo(RecyclerView recyclerViewEmo, EmoClickCallBack emoClickCallBack) {
        recyclerViewEmo.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
        List<Integer> listEmo = new ArrayList<>();
        listEmo.add(R.mipmap.emo001);
        listEmo.add(R.mipmap.emo002);
        listEmo.add(R.mipmap.emo003);
        listEmo.add(R.mipmap.emo004);
        listEmo.add(R.mipmap.emo005);
        listEmo.add(R.mipmap.emo006);
        CommonAdapter<Integer> adapter = new CommonAdapter<Integer>(getActivity(),R.layout.itme_evaluate_emo,listEmo) {
            @Override
            protected void convert(ViewHolder holder, Integer integer, int position) {
                holder.setImageResource(R.id.iv,integer);
                ImageView iv = holder.getView(R.id.iv);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
                // The first emoji gets a 13 dp left margin and the rest get 8 dp, which pads the
                // start of the strip more than the gaps between items.
                if(position == 0){
                    layoutParams.leftMargin = DisplayUtil.dip2px(getActivity(),13);
                }
                else{
                    layoutParams.leftMargin = DisplayUtil.dip2px(getActivity(),8);
                }

                iv.setLayoutParams(layoutParams);
            }
        };

        recyclerViewEmo.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if(emoClickCallBack != null){
                    emoClickCallBack.click(position,listEmo.get(position));
                }
            }
        });
    }

    private interface EmoClickCallBack{
        void click(int position, int resId);
    }

    /**
     * Posts the comment, or a reply when parent_id is set. On success it closes the input dialog
     * and refetches both the detail, for the comment count, and the comment list.
     */
    private void sendEvaluate(Dialog dialog, String content, String parent_id) {
        showProgressDialog();
        if(findStoreController == null){
            findStoreController = new FindStoreController();
        }
        findStoreController.sendEvaluate(id, content, parent_id, this, new onCallBack<CommonBean>() {
            @Override
            public void onSuccess(CommonBean result) {
                dialog.dismiss();
                showSuccessToast(getResources().getString(R.string.submit_success));
                // Neither call here dismisses the progress dialog; the refetch callbacks do that.
                getDetail();
                getEvaluateList();
            }

            @Override
            public void onFail(String message) {
                dismissProgressDialog();
                showErrorToast(message);
            }
        });
    }

    /**
     * Fetches all comments for the article and replaces the list. Every path through this method
     * ends by dismissing the progress dialog, which the like and send flows rely on.
     */
    private void getEvaluateList() {
        if(findStoreController == null){
            findStoreController = new FindStoreController();
        }

        findStoreController.getEvaluateList(id, this, new onCallBack<EvaluateListBean>() {
            @Override
            public void onSuccess(EvaluateListBean result) {
                dismissProgressDialog();
                setEvaluateListData(result.data.info);
            }

            @Override
            public void onFail(String message) {
                dismissProgressDialog();
                showErrorToast(message);
            }
        });
    }

    /**
     * Replaces the contents of the shared list in place, so the adapter, which holds the same
     * list, sees the new items on notify.
     */
    private void setEvaluateListData(List<EvaluateListBean.DataBean.InfoBean> info) {
        list.clear();
        list.addAll(info);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }

    /**
     * Collapses the bottom bar from 66 dp to 1 px over 200 ms and then hides it. It does nothing
     * if the bar is already hidden or an animation is running, so taps cannot stack animations.
     */
    private void hideBottomView() {
        if(!isShowBottomView){
            return;
        }

        if(bottomViewAnimator != null && bottomViewAnimator.isRunning()){
            return;
        }
        isShowBottomView = false;
        bottomViewAnimator = ValueAnimator.ofInt(DisplayUtil.dip2px(getActivity(), 66), 1);
        bottomViewAnimator.setDuration(200);
        // Reset so that the first animated value always differs from lastValue and is applied.
        lastValue = 0;
        bottomViewAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                if (lastValue == value) {
                    return;
                }
                lastValue = value;
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) llBottom.getLayoutParams();
                layoutParams.height = value;
                llBottom.setLayoutParams(layoutParams);
            }
        });
        bottomViewAnimator.setInterpolator(new LinearInterpolator());
        bottomViewAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Setting INVISIBLE keeps the bar's space in the layout, but its height is 1 px by
                // this point.
                llBottom.setVisibility(View.INVISIBLE);

            }
        });
        bottomViewAnimator.start();
    }

    /**
     * Mirror of hideBottomView: it makes the bar visible first and then grows it from 1 px to 66
     * dp over 200 ms, with the same guards against repeat calls.
     */
    private void showBottomView() {
        if(isShowBottomView){
            return;
        }

        if(bottomViewAnimator != null && bottomViewAnimator.isRunning()){
            return;
        }
        isShowBottomView = true;
        bottomViewAnimator = ValueAnimator.ofInt(1, DisplayUtil.dip2px(getActivity(), 66));
        bottomViewAnimator.setDuration(200);
        lastValue = 0;
        llBottom.setVisibility(View.VISIBLE);
        bottomViewAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                if (lastValue == value) {
                    return;
                }
                lastValue = value;
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) llBottom.getLayoutParams();
                layoutParams.height = value;
                llBottom.setLayoutParams(layoutParams);
            }
        });
        bottomViewAnimator.setInterpolator(new LinearInterpolator());
        bottomViewAnimator.start();
    }

    /**
     * Builds the top-level comment adapter over list. Nested scrolling is turned off so the list
     * scrolls along with the enclosing NestedScrollView.
     */
    private void initEvaluateList() {
        recyclerViewEvaluate.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewEvaluate.setNestedScrollingEnabled(false);
        list = new ArrayList<>();

        adapter = new CommonAdapter<EvaluateListBean.DataBean.InfoBean>(getActivity(),R.layout.item_aticle_evaluate,list) {
            @Override
            protected void convert(ViewHolder holder, EvaluateListBean.DataBean.InfoBean infoBean, int position) {
                holder.setImageViewByGlide(R.id.ivPortrait, infoBean.user_info.avatar,R.drawable.icon_mika);
                holder.setText(R.id.tvName,infoBean.user_info.full_name);
                // The author badge is hidden when is_pubisher equals "0".
                holder.setGone(R.id.tvAuthor, infoBean.is_pubisher.equals("0"));
                holder.setTextSpannableString(R.id.tvContent,EmoUtil.getEmoSpannableString(infoBean.content));
                holder.setText(R.id.tvTime,infoBean.create_time);
                holder.setText(R.id.tvZanNum,infoBean.comment_like+"");
                if(infoBean.is_like == 1){
                    holder.setImageResource(R.id.ivLike,R.drawable.icon_zan_main);
                }else{
                    holder.setImageResource(R.id.ivLike,R.drawable.icon_zan_gray);
                }

                holder.getView(R.id.llZan).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // The toggle flips the liked state: a liked comment (1) sends 0, and any
                        // other state sends 1.
                        int is_like = list.get(position).is_like == 1 ? 0 : 1;
                        zanEvaluate(list.get(position).id, is_like);
                    }
                });

                holder.getView(R.id.tvReply).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Opens the input sheet in reply mode, with this comment's id as the
                        // parent.
                        showInputEvaluateDialog(list.get(position).id);
                    }
                });

                RecyclerView recyclerViewChild = holder.getView(R.id.recyclerViewChild);
                // A fresh child adapter is created for each bind, so the nested replies always
                // match the comment now bound to this row.
                setChild(recyclerViewChild,infoBean.children);
            }
        };
        recyclerViewEvaluate.setAdapter(adapter);
    }

    /**
     * Likes or unlikes a comment. The second argument is fixed at 1. On success it refetches the
     * comment list, which updates the icon and count and dismisses the progress dialog.
     */
    private void zanEvaluate(String id, int type) {
        showProgressDialog();
        if(findStoreController == null){
            findStoreController = new FindStoreController();
        }
        findStoreController.zanEvaluate(id, 1, type, this, new onCallBack<CommonBean>() {
            @Override
            public void onSuccess(CommonBean result) {
                getEvaluateList();
            }

            @Override
            public void onFail(String message) {
                dismissProgressDialog();
                showErrorToast(message);
            }
        });
    }

    /**
     * Toggles the article like from info.is_like. On success, getDetail reloads the counts and the
     * icon through initLike and dismisses the progress dialog.
     */
    private void zanArticle() {
        showProgressDialog();
        if(findStoreController == null){
            findStoreController = new FindStoreController();
        }
        if(info.is_like == 1){
            typeLike = 0;
        }else{
            typeLike = 1;
        }
        findStoreController.zanArticle(id, 1, typeLike, this, new onCallBack<CommonBean>() {
            @Override
            public void onSuccess(CommonBean result) {
                getDetail();
            }

            @Override
            public void onFail(String message) {
                dismissProgressDialog();
                showErrorToast(message);
            }
        });
    }

    /**
     * Shows replies with the same layout rules as the top-level comments, but it leaves the like
     * icon untouched. The click handlers here read from children by position.
     */
    private void setChild(RecyclerView recyclerViewChild, List<EvaluateListBean.DataBean.InfoBean.ChildrenBean> children) {
        recyclerViewChild.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewChild.setNestedScrollingEnabled(false);
        recyclerViewChild.setAdapter(new CommonAdapter<EvaluateListBean.DataBean.InfoBean.ChildrenBean>(getActivity(),R.layout.item_item_aticle_evaluate_child,children) {
            @Override
            protected void convert(ViewHolder holder, EvaluateListBean.DataBean.InfoBean.ChildrenBean childrenBean, int position) {
                holder.setImageViewByGlide(R.id.ivPortrait, childrenBean.user_info.avatar,R.drawable.icon_mika);
                holder.setText(R.id.tvName,childrenBean.user_info.full_name);
                holder.setGone(R.id.tvAuthor, childrenBean.is_pubisher.equals("0"));
                holder.setTextSpannableString(R.id.tvContent,EmoUtil.getEmoSpannableString(childrenBean.content));
                holder.setText(R.id.tvTime,childrenBean.create_time);
                holder.setText(R.id.tvZanNum,childrenBean.comment_like+"");
                holder.getView(R.id.llZan).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        int is_like = children.get(position).is_like == 1 ? 0 : 1;
                        zanEvaluate(children.get(position).id, is_like);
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
     * Uses a new controller for each call. On failure, the activity finishes, because this screen
     * cannot be shown without the article.
     */
    private void getDetail() {
        new FindStoreController().getArticleDetail(id, this, new onCallBack<ArticleDetail2Bean.DataBean.InfoBean>() {
            @Override
            public void onSuccess(ArticleDetail2Bean.DataBean.InfoBean result) {
                dismissProgressDialog();
                setDetailData(result);
                hideLoadingLayout();
            }

            @Override
            public void onFail(String message) {
                dismissProgressDialog();
                showErrorToast(message);
                finish();
            }
        });

    }

    /**
     * Stores the detail and fills every article view. The banner appears only when the first
     * thumbnail URL is non-empty, and the store card appears only when store_name is non-empty.
     */
    private void setDetailData(ArticleDetail2Bean.DataBean.InfoBean info) {
        this.info = info;
        String banner = "";
        if(info.thumbnail != null && info.thumbnail.size() > 0){
            banner = info.thumbnail.get(0);
        }

        if (TextUtils.isEmpty(banner)) {
            bannerView.setVisibility(View.GONE);
        }else{
            bannerView.setVisibility(View.VISIBLE);
            setBanner(info.thumbnail);
        }

        ImageUtil.setImage(getActivity(), info.user_info.avatar,ivPortrait,R.drawable.img_defaulthead);
        XUtil.setText(tvName,info.user_info.full_name);
        XUtil.setText(tvArticleTopTitle,info.title);
        XUtil.setText(tvArticleTitle,info.title);
        XUtil.setText(tvArticleContent,info.content);

        setContentTxtLink(tvArticleContent,info.content);
        // The location and time line is written when there is a street or update_time is not "0".
        // Long.valueOf throws NumberFormatException on a non-numeric update_time.
        if(!TextUtils.isEmpty(info.more.street) || !info.update_time.equals("0")){
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(getResources().getString(R.string.send_to))
                    .append(" ").append(info.more.street).append(" <font color= '#333333'>")
                    .append(TimeUtil.timeToData(Long.valueOf(info.update_time),"yyyy年MM月dd日HH:mm")).append("</font>");
            String htmlTime = stringBuilder.toString();
            Log.e("xing", "htmlTime "+htmlTime);
            XUtil.setTextHtml(tvSendTime, htmlTime);
        }

        // Builds the stats line as HTML, with each number in dark text before its label, for
        // example 12 views, 3 likes, 5 comments and 1 share.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder .append("<font color= '#333333'>")
                .append(info.post_hits).append("</font>").append("次浏览  ")
                .append("<font color= '#333333'>").append(info.post_like).append("</font>").append("次点赞  ")
                .append("<font color= '#333333'>").append(info.comment_count).append("</font>").append("条评论  ")
                .append("<font color= '#333333'>").append(info.share_count).append("</font>").append("次分享");

        String htmlCount = stringBuilder.toString();
        Log.e("xing", "htmlCount "+htmlCount);
        XUtil.setTextHtml(tvCount,htmlCount);

        // With a store name, the tag reads "#" plus the name. Otherwise the tag is emptied and
        // hidden, so its search click cannot fire.
        if(!TextUtils.isEmpty(info.store_name)){
            XUtil.setText(tvTag,"#"+info.store_name);
        }else{
            XUtil.setText(tvTag,"");
            tvTag.setVisibility(View.GONE);
        }

        tvArticleEvaluateNum.setText(info.comment_count+"");
        tvArticleZanNum.setText(info.post_like+"");
        tvEvaluateNum.setText(info.comment_count+"条评论");

        // The follow button is hidden when the author is the signed-in user.
        if(info.user_id.equals(UserUtil.getInstanse().getUserId())){
            tvFollow.setVisibility(View.GONE);
        }

        if(info.is_follow){
            tvFollow.setText(getResources().getString(R.string.followed));
        }else{
            tvFollow.setText(getResources().getString(R.string.follow));
        }

        if(TextUtils.isEmpty(info.store_name)){
            clStore.setVisibility(View.GONE);
        }else{
            clStore.setVisibility(View.VISIBLE);
            tvDistance.setText(info.distance+"KM");
            tvScore.setText(info.stars);
            tvSale.setText(getResources().getString(R.string.month_sale)+" "+info.sales);
            tvStoreName2.setText(info.store_name);

            ImageUtil.setImage(getActivity(),info.thumb,ivStoreCovert,R.drawable.icon_mika);
            // Opens the store page that matches info.top_type_id. An empty id returns early, and
            // an id that matches no branch does nothing. The clStore listener below routes in
            // exactly the same way.
            llStore.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (TextUtils.isEmpty(info.top_type_id)) {
                        return;
                    }

                    String top_type_id = info.top_type_id;
                    String store_id = info.store_id;

                    //一级分类
                    if (top_type_id.equals("1")) {
                        StoreDetailByCoordinatorLayoutActivity.launch(getActivity(), store_id);
                    } else if (top_type_id.equals("2")) {
                        LegWorkIndexActivity.launch(getActivity());
                    } else if (top_type_id.equals("3")) {
                        ServiceStoreDetailActivity.launch(getActivity(), store_id, false);
                    } else if (top_type_id.equals("4")) {
                        FindStoreDetailActivity.launch(getActivity(), store_id);
                    } else if (top_type_id.equals("133")) {
                        SelfSupermarketActivity.launch(getActivity());
                    } else if (top_type_id.equals("5")
                            || top_type_id.equals("6")
                            || top_type_id.equals("7")
                            || top_type_id.equals("8")) {
                        SupermarketStoreDetailActivity.launch(getActivity(), store_id, top_type_id);
                    }
                    else if (top_type_id.equals("53")
                            || top_type_id.equals("51")
                    ) {
                        // Car stores need a numeric id; Integer.valueOf throws on a store_id that
                        // is not an integer.
                        CarStoreDetailActivity.launch(getActivity(), Integer.valueOf(store_id));
                    }
                }
            });

            clStore.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (TextUtils.isEmpty(info.top_type_id)) {
                        return;
                    }

                    String top_type_id = info.top_type_id;
                    String store_id = info.store_id;

                    //一级分类
                    if (top_type_id.equals("1")) {
                        StoreDetailByCoordinatorLayoutActivity.launch(getActivity(), store_id);
                    } else if (top_type_id.equals("2")) {
                        LegWorkIndexActivity.launch(getActivity());
                    } else if (top_type_id.equals("3")) {
                        ServiceStoreDetailActivity.launch(getActivity(), store_id, false);
                    } else if (top_type_id.equals("4")) {
                        FindStoreDetailActivity.launch(getActivity(), store_id);
                    } else if (top_type_id.equals("133")) {
                        SelfSupermarketActivity.launch(getActivity());
                    } else if (top_type_id.equals("5")
                            || top_type_id.equals("6")
                            || top_type_id.equals("7")
                            || top_type_id.equals("8")) {
                        SupermarketStoreDetailActivity.launch(getActivity(), store_id, top_type_id);
                    }
                    else if (top_type_id.equals("53")
                            || top_type_id.equals("51")
                    ) {
                        CarStoreDetailActivity.launch(getActivity(), Integer.valueOf(store_id));
                    }
                }
            });
        }

        initLike();
    }

    /**
     * Makes the first '#' tag in the content tappable and coloured, and the tap opens a search for
     * the tag. Content that is empty or has no '#' keeps the plain text set earlier by
     * setDetailData.
     */
    private void setContentTxtLink(TextView textView, String content) {
        if(TextUtils.isEmpty(content)){
            return;
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        int start = content.indexOf("#");
        if(start == -1){
            return;
        }
        int end1 = content.indexOf("\n",start);
        int end2 = content.indexOf(" ",start);
        int end3 = content.indexOf("　",start);

        // The end is the nearest separator after the '#': an ASCII space, a full-width space or a
        // newline, and otherwise the end of the text. Example: in "#car
        // wash" the span is "#car", from index 0 to 4.
        int end = -1;
        for (int e : new int[]{end1, end2, end3}) {
            if (e != -1 && (end == -1 || e < end)) {
                end = e;
            }
        }
        if(end == -1){
            end = content.length();
        }
        // The tag text includes its '#'; the click handler strips it before searching.
        String txt = content.substring(start, end);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                SearchActivity.launchAttactKey(getActivity(),6,txt.replace("#",""));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Uses the paint's link colour without underline, so the tag looks like coloured
                // text rather than a standard link.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        textView.setHighlightColor(getResources().getColor(R.color.main_color));
        spannableStringBuilder.setSpan(clickableSpan, start, end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This first setText shows only the clickable span. The foreground colour span is added
        // next, and the final setText shows both spans.
        textView.setText(spannableStringBuilder);

        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), start, end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what delivers taps to the ClickableSpan; without it, onClick would
        // never run.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableStringBuilder);
    }

    /**
     * Sets the article like icon from info.is_like, where 1 means liked. It runs after each detail
     * load, so a like request updates the icon only after the server confirms it.
     */
    private void initLike() {
        if(info.is_like == 1){
            ivLike.setImageResource(R.drawable.icon_zan_main);
        }else{
            ivLike.setImageResource(R.drawable.icon_zan_black2);
        }
    }

    /**
     * Configures the banner with looping and autoplay off. A page tap opens the full image list at
     * that page's position.
     */
    private void setBanner(List<String> data) {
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
                .setHolderCreator(new BannerViewHolder<String>(getActivity(),R.layout.item_banner,R.drawable.icon_mika))
                .setOnPageClickListener(position -> BigPicActivity.launch(getActivity(),data,position))
                .create(data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(bottomViewAnimator != null){
            bottomViewAnimator.cancel();
        }

        // Dropping pending messages means no share bitmap is delivered to the handler after
        // destruction.
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        mapBitmap.clear();
    }
}
