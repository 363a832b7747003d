/*
 * Lets the user write a review for a store: a text body, three star scores and photos picked from
 * the gallery, submitted through the title bar's right-hand text. launch passes the store id and
 * name as extras. initData reads them, requests the evaluation options and sets up the photo grid,
 * and typing in the editor keeps the submit colour current. The photo list and the upload map are
 * shared state. Submitting first uploads each picked photo and records its returned URL by list
 * index, and only when every entry is filled does it post the comment with the URLs as a JSON
 * array.
 */
package com.qf.mika_kungfu.view.index.findstore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.SelectorImageUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.MakeCommentStarView;
import com.eb.baselibrary.widget.RoundImageView;
import com.google.gson.Gson;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.EvaluateOptionsBean;
import com.qf.mika_kungfu.bean.FindStoreDetailBean;
import com.qf.mika_kungfu.bean.UploadFileBean;
import com.qf.mika_kungfu.http.FileController;
import com.qf.mika_kungfu.http.FindStoreController;
import com.qf.mika_kungfu.util.PermissionUtil;
import com.qf.mika_kungfu.util.XUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WriteCommentActivity extends BaseActivity {

    /**
     * Puts the "id" and "name" extras that initData reads back; the id keys both the options
     * request and the saved comment.
     */
    public static void launch(Context context, String id, String name) {
        context.startActivity(new Intent(context, WriteCommentActivity.class).putExtra("id", id).putExtra("name", name));
    }

    @BindView(R.id.recyclerViewImg)
    RecyclerView recyclerViewImg;
    @BindView(R.id.tvStoreName)
    TextView tvStoreName;
    @BindView(R.id.tv0)
    TextView tv0;
    @BindView(R.id.ll0)
    LinearLayout ll0;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.start0)
    MakeCommentStarView start0;
    @BindView(R.id.start1)
    MakeCommentStarView start1;
    @BindView(R.id.start2)
    MakeCommentStarView start2;
    FindStoreController findStoreController;
    String id;
    String name;
    /**
     * Local paths of picked photos in grid order, followed by a null entry that the grid draws as
     * the add tile; the null is left off when the photos reach nine.
     */
    List<String> list;
    CommonAdapter<String> adapter;
    FileController fileController;
    /**
     * Upload progress keyed by list index: an empty string marks a photo still uploading or
     * failed, and a URL marks a finished one; sendComment reads it back in index order.
     */
    Map<Integer, String> mapImg = new HashMap<>();
    int max = 9;//相册可选图片的剩余数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_comment);
        // Binding must follow setContentView, since the bound views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return getResources().getString(R.string.write_comment);
    }

    @Override
    protected void refreshNet() {

    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        XUtil.setText(tvStoreName, name);
        getEvaluateOptions();
        setRightText(getResources().getString(R.string.submit));
        setRightTextColor(getResources().getColor(R.color.color_text));
        initImgView();
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshSubmit();
            }
        });
    }


    /**
     * Shows the submit text in the main colour when the body is non-empty and in the plain text
     * colour otherwise, the same test onRightClick uses.
     */
    private void refreshSubmit() {
        if (!TextUtils.isEmpty(et.getText().toString())) {
            setRightTextColor(getResources().getColor(R.color.main_color));
        } else {
            setRightTextColor(getResources().getColor(R.color.color_text));
        }
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // An empty body does nothing, with no dialog or message.
        if (!TextUtils.isEmpty(et.getText().toString())) {
            showProgressDialog();
            //如果有图片 先上传图片
            if (list.size() > 1) {
                mapImg.clear();
                if (fileController == null) {
                    fileController = new FileController();
                }
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) != null) {
                        // Each photo's key is seeded empty so the completion check in uploadImg
                        // waits for it.
                        mapImg.put(i, "");//添加一个空字符串 标识没有上传图片
                        uploadImg(i, list.get(i));
                    }
                }
            } else {//如果没有图片 直接上传数据
                // With no photos the map is emptied so sendComment posts an empty URL list.
                mapImg.clear();
                sendComment();
            }

        }
    }

    /**
     * 上传图片文件
     *
     * @param i 图片在列表中的位置
     * @param s 本地图片路径
     */
    private void uploadImg(int i, String s) {
        // Only the first URL in the upload response is kept. Each success scans the whole map, and
        // the comment is sent by the success that fills the last empty entry. Example: three
        // photos finishing in the order 2, 0, 1 leave key 1 empty after two successes, so only the
        // third success calls sendComment. A failure leaves its entry empty, so later successes
        // never reach sendComment; tapping submit again clears the map and uploads every photo
        // anew.
        fileController.uploadFile(new File(s), this, new onCallBack<UploadFileBean>() {
            @Override
            public void onSuccess(UploadFileBean data) {
                mapImg.put(i, data.data.info.get(0).url);
                //判断是否都上传的数据
                for (Integer key : mapImg.keySet()) {
                    if (TextUtils.isEmpty(mapImg.get(key))) {//只要有一张没上传成功 直接退出
                        return;
                    }
                }
                //都上传成功 再发请求评论
                sendComment();
            }

            @Override
            public void onFail(String errMsg) {
                dismissProgressDialog();
                showErrorToast(errMsg);
            }
        });
    }

    private void sendComment() {
        if (findStoreController == null) {
            findStoreController = new FindStoreController();
        }
        // Keys are the photo indices 0..n-1, contiguous because the add tile is last, so reading
        // by index restores grid order; this local list shadows the field.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < mapImg.size(); i++) {
            list.add(mapImg.get(i));
        }
        int star0 = start0.getScore();
        int star1 = start1.getScore();
        int star2 = start2.getScore();
        // Serialised as a JSON array string, e.g. ["url0","url1"], or [] when there are no photos.
        String o = new Gson().toJson(list);

        findStoreController.replySave(id, et.getText().toString(),
                o, star0, star1, star2, this,
                new onCallBack<FindStoreDetailBean>() {
                    @Override
                    public void onSuccess(FindStoreDetailBean data) {
                        dismissProgressDialog();
                        showSuccessToast(getResources().getString(R.string.submit_success));
                        // The screen closes only after a successful save; a failure keeps the text
                        // and photos for another attempt.
                        finish();
                    }

                    @Override
                    public void onFail(String errMsg) {
                        dismissProgressDialog();
                        showErrorToast(errMsg);
                    }
                });

    }

    private void getEvaluateOptions() {
        if (findStoreController == null) {
            findStoreController = new FindStoreController();
        }
        findStoreController.getEvaluateOptions(id, this, new onCallBack<EvaluateOptionsBean>() {
            @Override
            public void onSuccess(EvaluateOptionsBean data) {
                hideLoadingLayout();
                // The options response holds a list of lists, and only the first inner list is
                // passed on.
                List<EvaluateOptionsBean.DataBean.InfoBean> item=data.data.info.get(0);
                setOption(item);
            }

            @Override
            public void onFail(String errMsg) {
                showErrorToast(errMsg);
                // A failed load shows the error and closes the screen.
                finish();
            }
        });
    }

    private void setOption(List<EvaluateOptionsBean.DataBean.InfoBean> item) {
    }

    private void initImgView() {
        // Four tiles per row.
        recyclerViewImg.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        list = new ArrayList<>();
        list.add(null);//第一次进入页面默认添加最后一张添加icon 不显示删除按钮
        adapter = new CommonAdapter<String>(getApplicationContext(), R.layout.item_add_img, list) {
            @Override
            protected void convert(ViewHolder holder, String o, int position) {
                final ConstraintLayout clRoot = holder.getView(R.id.clRoot);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) clRoot.getLayoutParams();
                // Margins of 5dp at the sides and 10dp on top, converted to pixels, are set on
                // every bind.
                layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 5f),
                        DisplayUtil.dip2px(getActivity(), 10f), DisplayUtil.dip2px(getActivity(), 5f), 0);
                clRoot.setLayoutParams(layoutParams);
                RoundImageView iv = holder.getView(R.id.iv);
                // The null entry is the add tile: the add icon is shown, delete is hidden and any
                // previous image is cleared.
                if (o == null) {
                    holder.setVisible(R.id.ivAdd, true);
                    holder.setVisible(R.id.ivDelete, false);
                    holder.setImageResource(R.id.iv, 0);
                } else {
                    holder.setVisible(R.id.ivAdd, false);
                    holder.setVisible(R.id.ivDelete, true);
                    ImageUtil.setLocalImage(getApplicationContext(), o, iv, R.drawable.icon_mika);
                }
                holder.getView(R.id.ivDelete).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // A trailing null means the list is below nine photos, so removing the
                        // photo is enough. Otherwise the list was full and had no add tile, so one
                        // is appended; for example, nine photos become eight plus the add tile.
                        if (list.get(list.size() - 1) == null) {
                            list.remove(position);
                        } else {
                            list.remove(position);
                            list.add(null);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        recyclerViewImg.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only the add tile opens the gallery; taps on photo tiles do nothing here.
                if (list.get(position) == null) {
                    // The gallery limit is nine minus the photos already picked; for example,
                    // three photos leave six.
                    max = 9;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) != null) {
                            max = max - 1;
                        }
                    }
                    PermissionUtil.getCamera_Read_WritePermission(getActivity(), new PermissionUtil.PermissionCallBack() {
                        @Override
                        public void allow() {
                            SelectorImageUtil.openGallery(WriteCommentActivity.this, max, null);
                        }

                        // Refusing the permission leaves the grid unchanged.
                        @Override
                        public void refuse() {

                        }
                    });
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without result data there is nothing to add.
        if (data == null) {
            return;
        }
        // -1 is Activity.RESULT_OK; only request code 188 is treated as the gallery result.
        if (resultCode == -1 && requestCode == 188) {
            ArrayList<String> result = data.getStringArrayListExtra("select_result");
            // The picked paths replace the add tile at the end, and a new add tile is appended
            // while the total is below nine. For example, two photos plus three picks give five
            // photos and the tile, while six plus three give nine and no tile. If the last entry
            // is not null, the results are not added.
            if (list.get(list.size() - 1) == null) {
                list.remove(list.size() - 1);
                list.addAll(result);
                if (list.size() < 9) {
                    list.add(null);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

}
