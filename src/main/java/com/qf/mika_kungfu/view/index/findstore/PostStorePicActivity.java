/*
 * Lets a user pick up to nine local photos in a four-column grid and post them for the place named
 * by the launch extras. The place is either a trip place or a store, chosen by the isTrip flag.
 * The grid is backed by list, where a trailing null entry is the add tile, and gallery picks come
 * back through onActivityResult. Pressing the right title text uploads every selected path and
 * records each returned URL in mapImg by grid position. Once no entry is empty, the URLs are sent
 * as a JSON array to the matching controller, which finishes the screen on success.
 */
package com.qf.mika_kungfu.view.index.findstore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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
import com.qf.mika_kungfu.bean.TripPlaceEvaluateBean;
import com.qf.mika_kungfu.bean.UploadFileBean;
import com.qf.mika_kungfu.http.FileController;
import com.qf.mika_kungfu.http.FindStoreController;
import com.qf.mika_kungfu.http.TripController;
import com.qf.mika_kungfu.util.PermissionUtil;
import com.qf.mika_kungfu.util.XUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostStorePicActivity extends BaseActivity {

    @BindView(R.id.tvStoreName)
    TextView tvStoreName;
    @BindView(R.id.recyclerViewImg)
    RecyclerView recyclerViewImg;

    /**
     * id is sent with the photos, name is only displayed, and isTrip chooses TripController over
     * FindStoreController when submitting.
     */
    public static void launch(Context context, String id, String name, boolean isTrip) {
        context.startActivity(new Intent(context, PostStorePicActivity.class).putExtra("isTrip", isTrip).putExtra("id", id).putExtra("name", name));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_store_pic);
    }

    @Override
    protected String setTitleText() {
        return getResources().getString(R.string.send_photo);
    }

    FileController fileController;
    FindStoreController findStoreController;
    /**
     * Upload results keyed by grid position; an empty string marks an upload still pending, so a
     * submission is complete only when every value is non-empty.
     */
    Map<Integer, String> mapImg = new HashMap<>();
    boolean isTrip;

    String id;

    /**
     * initImgView must run here because onRightClick and onActivityResult both rely on list and
     * adapter; submit starts in the neutral colour until a photo is chosen.
     */
    @Override
    protected void initData() {
        hideLoadingLayout();
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        isTrip = getIntent().getBooleanExtra("isTrip", false);
        XUtil.setText(tvStoreName, name);
        setRightText(getResources().getString(R.string.submit));
        setRightTextColor(getResources().getColor(R.color.color_text));
        initImgView();
    }


    @Override
    public void onRightClick() {
        super.onRightClick();
        // Size 1 means only the add tile is left, e.g. [null]; [a, null] has size 2 and holds one
        // photo.
        if (list.size() > 1) {
            showProgressDialog();
            // Cleared so URLs from an earlier failed attempt are not mixed in; every selected
            // photo is uploaded again.
            mapImg.clear();
            if (fileController == null) {
                fileController = new FileController();
            }
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    // The empty string keeps this index pending until its own upload succeeds.
                    mapImg.put(i, "");
                    uploadImg(i, list.get(i));
                }
            }
        }
    }


    private void uploadImg(final int index, final String s) {
        fileController.uploadFile(new File(s), this, new onCallBack<UploadFileBean>() {
            @Override
            public void onSuccess(UploadFileBean bean) {
                // Takes the first returned file URL, then re-scans the whole map; the success that
                // fills the last empty slot is the one that calls sendPic.
                mapImg.put(index, bean.data.info.get(0).url);
                boolean isOk = true;
                for (Integer key : mapImg.keySet()) {
                    if (TextUtils.isEmpty(mapImg.get(key))) {
                        isOk = false;
                        break;
                    }
                }
                if (isOk) {
                    sendPic();
                }
            }

            @Override
            public void onFail(String ret) {
                // After a failed upload its slot stays empty, so later successes never reach
                // sendPic and the user must submit again.
                dismissProgressDialog();
                showErrorToast(ret);
            }
        });
    }

    private void sendPic() {
        List<String> strings = new ArrayList<>();
        // Reading keys 0..size-1 matches mapImg because photos fill the front of list and the add
        // tile, when present, is last; e.g. three photos give keys 0, 1, 2 and a JSON array in
        // grid order.
        for (int i = 0; i < mapImg.size(); i++) {
            strings.add(mapImg.get(i));
        }
        String photos = new Gson().toJson(strings);
        if (isTrip) {
            // The two trailing arguments are left null; both branches dismiss the dialog, show
            // success and finish.
            new TripController().sendPhoto(photos, id, null, null, this, new onCallBack<TripPlaceEvaluateBean>() {
                @Override
                public void onSuccess(TripPlaceEvaluateBean bean) {
                    dismissProgressDialog();
                    showSuccessToast(getResources().getString(R.string.submit_success));
                    finish();
                }

                @Override
                public void onFail(String ret) {
                    dismissProgressDialog();
                    showErrorToast(ret);
                }
            });
        } else {
            if (findStoreController == null) {
                findStoreController = new FindStoreController();
            }
            findStoreController.sendPic(id, photos, this, new onCallBack<FindStoreDetailBean>() {
                @Override
                public void onSuccess(FindStoreDetailBean bean) {
                    dismissProgressDialog();
                    showSuccessToast(getResources().getString(R.string.submit_success));
                    finish();
                }

                @Override
                public void onFail(String ret) {
                    dismissProgressDialog();
                    showErrorToast(ret);
                }
            });
        }
    }


    List<String> list;
    CommonAdapter<String> adapter;

    private void initImgView() {
        recyclerViewImg.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        list = new ArrayList<>();
        list.add(null);
        // Each cell shows the add tile for a null entry, or a local photo with a delete button.
        recyclerViewImg.setAdapter(adapter = new CommonAdapter<String>(getApplicationContext(), R.layout.item_add_img, list) {
            @Override
            protected void convert(ViewHolder holder, final String s, final int position) {
                ConstraintLayout view = (ConstraintLayout) holder.getView(R.id.clRoot);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Spacing of 5dp on the sides and 10dp on top, converted to pixels for the current
                // screen.
                layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 5), DisplayUtil.dip2px(getActivity(), 10), DisplayUtil.dip2px(getActivity(), 5), 0);
                view.setLayoutParams(layoutParams);
                RoundImageView roundImage = holder.getView(R.id.iv);
                if (s == null) {
                    holder.setVisible(R.id.ivAdd, true);
                    holder.setVisible(R.id.ivDelete, false);
                    holder.setImageResource(R.id.iv, 0);
                } else {
                    holder.setVisible(R.id.ivAdd, false);
                    holder.setVisible(R.id.ivDelete, true);
                    ImageUtil.setLocalImage(getApplicationContext(), s, roundImage, R.drawable.icon_mika);
                }
                holder.getView(R.id.ivDelete).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // If the add tile is already last, removing the photo is enough; otherwise
                        // the list held nine photos and the tile is appended again so more can be
                        // picked.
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
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // Only the add tile opens the picker; max becomes nine minus the photos already
                // chosen, e.g. 3 photos leave a limit of 6.
                if (list.get(position) == null) {
                    max = 9;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) != null) {
                            max--;
                        }
                    }
                    PermissionUtil.getCamera_Read_WritePermission(getActivity(), new PermissionUtil.PermissionCallBack() {
                        @Override
                        public void allow() {
                            // The picker's result is delivered to onActivityResult below.
                            SelectorImageUtil.openGallery(PostStorePicActivity.this, max, null);
                        }

                        @Override
                        public void refuse() {

                        }
                    });
                }
            }
        });
    }

    String name;

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    int max = 9;

    @Override
    protected void refreshNet() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without an Intent there is no selection to read.
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK && requestCode == 188) {
            ArrayList<String> select = data.getStringArrayListExtra("select_result");
            // The add tile is replaced by the new paths and restored only while fewer than nine
            // entries exist, e.g. 2 photos plus 4 new give 6, then the tile makes 7.
            if (list.get(list.size() - 1) == null) {
                list.remove(list.size() - 1);
                list.addAll(select);
                if (list.size() < 9) {
                    list.add(null);
                }
            }
            adapter.notifyDataSetChanged();
            // The submit text turns to the main colour once at least one photo is in the grid.
            if (list.size() > 1) {
                setRightTextColor(getResources().getColor(R.color.main_color));
            } else {
                setRightTextColor(getResources().getColor(R.color.color_text));
            }
        }
    }
}
