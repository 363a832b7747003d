/*
 * Lets the user write a food recommendation, attach up to nine local images and submit it for the
 * store id passed in the launch intent. The field list holds the chosen image paths plus one
 * trailing null that the grid shows as the add tile. The add tile opens the gallery, and
 * onActivityResult appends the picked paths. Tapping submit uploads every image through
 * FileController, and each upload writes its returned URL into mapImg under its list position.
 * When no entry in mapImg is empty any more, sendPic posts the text and the URLs as a JSON array
 * through FindStoreController and closes the screen. A failed upload or a failed post hides the
 * progress dialog and shows the message.
 */
package com.qf.mika_kungfu.view.index.findstore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.SelectorImageUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.google.gson.Gson;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.FindStoreDetailBean;
import com.qf.mika_kungfu.bean.UploadFileBean;
import com.qf.mika_kungfu.http.FileController;
import com.qf.mika_kungfu.http.FindStoreController;
import com.qf.mika_kungfu.util.PermissionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommentFoodActivity extends BaseActivity {

    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.recyclerViewImg)
    RecyclerView recyclerViewImg;
    /**
     * Store id taken from the "id" extra in initData and sent with the recommendation.
     */
    String id;
    /**
     * Image paths in display order; while fewer than nine images are picked, the last element is a
     * null add tile, so size() > 1 means at least one image.
     */
    List<String> list;
    CommonAdapter<String> adapter;
    /**
     * How many more images the gallery may return, recomputed each time the add tile is tapped.
     */
    int max;

    /**
     * Maps each image's position in list to its uploaded URL; an empty string means that upload
     * has not finished yet.
     */
    Map<Integer, String> mapImg = new HashMap<>();

    /**
     * Entry point; the id extra is read back in initData.
     */
    public static void launch(Context context, String id) {
        context.startActivity(new Intent(context, RecommentFoodActivity.class).putExtra("id", id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recomment_food);
    }

    @Override
    protected String setTitleText() {
        return getResources().getString(R.string.recommend_food);
    }

    FileController fileController;

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        // Shows the screen at once and greys the submit text until refreshSubmitBtn sees both text
        // and an image.
        hideLoadingLayout();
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
                refreshSubmitBtn();
            }
        });
    }


    @Override
    public void onRightClick() {
        super.onRightClick();
        // Same condition as refreshSubmitBtn, so a grey submit text does nothing.
        if (!TextUtils.isEmpty(et.getText().toString()) && list.size() > 1) {
            showProgressDialog();
            // Clearing drops URLs from an earlier attempt, so the completion check waits only for
            // this round.
            mapImg.clear();
            if (fileController == null)
                fileController = new FileController();

            //跳过list中作为加号的null项
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    // The empty placeholder marks this upload as pending, so the completion check
                    // in uploadImg cannot pass until it returns.
                    mapImg.put(i, "");
                    uploadImg(i, list.get(i));
                }
            }
        }
    }

    private void uploadImg(int position, String img) {
        fileController.uploadFile(new File(img), this, new onCallBack<UploadFileBean>() {
            @Override
            public void onSuccess(UploadFileBean data) {
                // The first uploaded file's URL is stored. Whichever upload finishes last finds no
                // empty entry and calls sendPic; the others return early.
                mapImg.put(position, data.data.info.get(0).url);
                for (Integer key : mapImg.keySet()) {
                    if (TextUtils.isEmpty(mapImg.get(key))) {
                        return;
                    }
                }
                sendPic();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    FindStoreController findStoreController;

    private void sendPic() {

        if (findStoreController == null)
            findStoreController = new FindStoreController();

        // The keys are 0 to n-1 because the only null sits at the end, so reading by index keeps
        // picture order; with three images and the add tile, keys 0, 1 and 2 give a three-URL
        // list.
        List<String> list2 = new ArrayList<>();
        for (int i = 0; i < mapImg.size(); i++) {
            list2.add(mapImg.get(i));
        }
        // Sent as a JSON array string such as ["url1","url2"].
        String pic = new Gson().toJson(list2);

        findStoreController.sendRecommendFood(id, et.getText().toString(), pic, this, new onCallBack<FindStoreDetailBean>() {
            @Override
            public void onSuccess(FindStoreDetailBean data) {
                dismissProgressDialog();
                showSuccessToast(getResources().getString(R.string.submit_success));
                finish();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    private void refreshSubmitBtn() {
        // Uses the main colour when there is text and at least one image, and the grey text colour
        // otherwise.
        if (!TextUtils.isEmpty(et.getText().toString()) && list.size() > 1) {
            setRightTextColor(getResources().getColor(R.color.main_color));
        } else {
            setRightTextColor(getResources().getColor(R.color.color_text));
        }
    }

    private void initImgView() {
        // Four tiles per row.
        recyclerViewImg.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        list = new ArrayList<>();
        //list中最后一项为加号
        list.add(null);
        adapter = new CommonAdapter<String>(getApplicationContext(), R.layout.item_add_img, list) {
            @Override
            protected void convert(ViewHolder viewHolder, String s, int position) {
                ConstraintLayout clRoot = viewHolder.getView(R.id.clRoot);
                RecyclerView.LayoutParams clRootParams = (RecyclerView.LayoutParams) clRoot.getLayoutParams();
                // 5dp side margins and a 10dp top margin around every tile.
                clRootParams.setMargins(DisplayUtil.dip2px(getActivity(), 5), DisplayUtil.dip2px(getActivity(), 10), DisplayUtil.dip2px(getActivity(), 5), 0);
                clRoot.setLayoutParams(clRootParams);

                RoundImageView iv = viewHolder.getView(R.id.iv);
                if (s == null) {
                    viewHolder.setVisible(R.id.ivAdd, true);
                    viewHolder.setVisible(R.id.ivDelete, false);
                    // The add tile shows only its add icon, so any image left on a recycled view
                    // is cleared.
                    viewHolder.setImageResource(R.id.iv, 0);
                } else {
                    viewHolder.setVisible(R.id.ivAdd, false);
                    viewHolder.setVisible(R.id.ivDelete, true);

                    ImageUtil.setLocalImage(getApplicationContext(), s, iv, R.drawable.icon_mika);
                }

                viewHolder.getView(R.id.ivDelete).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {

                        // If the last element is null, fewer than nine images exist and removing
                        // the item is enough. Otherwise the grid was full with nine images, so a
                        // null is added back to show the add tile again.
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

                if (list.get(position) == null) {
                    //只有list中最后一项是null
                    max = 9;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) != null) {
                            max--;
                        }
                    }
                    PermissionUtil.getCamera_Read_WritePermission(getActivity(), new PermissionUtil.PermissionCallBack() {
                        @Override
                        public void refuse() {
                        }

                        @Override
                        public void allow() {
                            // The gallery is opened only after the camera and storage permissions
                            // are granted, and it may return at most max images.
                            SelectorImageUtil.openGallery(RecommentFoodActivity.this, max, null);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) {
            return;
        }

        if (resultCode == Activity.RESULT_OK) {
            // 获取返回的图片列表
            // 处理返回的图片列表
            if (requestCode == 188) {

                List<String> list2 = data.getStringArrayListExtra("select_result");

                // The add tile is taken off, the new paths are appended, and the tile goes back
                // only below nine items; four images plus five picks gives nine and no add tile.
                if (list.get(list.size() - 1) == null) {
                    //最后一个为null
                    list.remove(list.size() - 1);
                    list.addAll(list2);
                    if (list.size() < 9) {
                        list.add(null);
                    }
                }

                adapter.notifyDataSetChanged();
                // A picked image can change whether submit is active.
                refreshSubmitBtn();
            }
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
