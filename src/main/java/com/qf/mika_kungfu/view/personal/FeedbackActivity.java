/*
 * Collects feedback text plus up to nine gallery images and submits them. The image grid is backed
 * by list, whose trailing null entry is the add slot. Picks from the gallery come back through
 * onActivityResult and replace that slot. On submit each picked path is uploaded on its own, and
 * the returned URLs collect in mapImg keyed by grid position. Once none is pending, sendFeedback
 * joins them in order and posts them with the text; the submit button stays disabled while the
 * text is empty.
 */
package com.qf.mika_kungfu.view.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.SelectorImageUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.PersonalBean;
import com.qf.mika_kungfu.bean.UploadFileBean;
import com.qf.mika_kungfu.http.FileController;
import com.qf.mika_kungfu.http.PersonalController;
import com.qf.mika_kungfu.util.PermissionUtil;
import com.qf.mika_kungfu.widget.BottomButtonView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.et)
    EditText etContent;
    @BindView(R.id.recyclerViewImg)
    RecyclerView recyclerViewImg;
    @BindView(R.id.tvSubmit)
    BottomButtonView tvSubmit;

    /**
     * Grid adapter over list; every change to list here is followed by notifyDataSetChanged so the
     * grid matches it.
     */
    CommonAdapter<String> adapter;
    /**
     * Local image paths in grid order, holding at most nine paths; it ends in null while fewer
     * than nine are picked, so its size is picks plus one until full.
     */
    List<String> list;
    /**
     * Upload results by grid position; an empty string marks an upload still pending.
     */
    Map<Integer,String> mapImg = new HashMap<>();
    /**
     * How many more images the gallery may return, computed on each tap of the add slot and read
     * later inside the permission callback.
     */
    int max;

    PersonalController personalController;
    FileController fileController;

    public static void launch(Context from){
        from.startActivity(new Intent(from,FeedbackActivity.class));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected String setTitleText() {
        return getResources().getString(R.string.suggestion_feed_back);
    }

    @Override
    protected void initData() {
        initImgView();

        hideLoadingLayout();
        // Starts disabled because the text box starts empty; the watcher below re-enables it as
        // soon as any text is present.
        tvSubmit.setEnabled(false);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvSubmit.setEnabled(!TextUtils.isEmpty(etContent.getText().toString()));
            }
        });

        tvSubmit.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        showProgressDialog();
        // Cleared so a repeated submit carries no URLs or placeholders from an earlier attempt.
        mapImg.clear();
        // A size above one means at least one image besides the add slot; with none, feedback goes
        // out with an empty image field.
        if(list.size()>1){
            if(fileController==null){
                fileController = new FileController();
            }
            for (int i = 0;i<list.size();i++) {
                String s = list.get(i);
                // Skips the add slot; each real path gets an empty placeholder as its upload
                // starts, so the completion check in uploadImg treats it as pending.
                if(s!=null){
                    mapImg.put(i,"");
                    uploadImg(i,s);
                }
            }
        }else{
            sendFeedback();
        }
    }

    private void uploadImg(int index,String url) {
        fileController.uploadFile(new File(url), this, new onCallBack<UploadFileBean>() {
            @Override
            public void onSuccess(UploadFileBean uploadFileBean) {
                // Keeps only the first URL the server returned, stored under this image's grid
                // position.
                mapImg.put(index,uploadFileBean.data.info.get(0).url);

                // send only once every selected image has been uploaded
                for (Integer i : mapImg.keySet()) {
                    if(TextUtils.isEmpty(mapImg.get(i))) return;
                }
                sendFeedback();
            }

            @Override
            public void onFail(String s) {
                // An upload failure closes the progress dialog and reports the error; no feedback
                // is sent from this path.
                dismissProgressDialog();
                showErrorToast(s);
            }
        });
    }

    private void sendFeedback() {
        String url = "";
        // Keys are the positions of the picked images, which sit together from zero ahead of the
        // add slot, so indexing 0 to size-1 visits them in grid order. For example {0:"u0",
        // 1:"u1"} builds "u0,u1," and cutting the last character gives "u0,u1".
        if(mapImg.size()>0){
            StringBuilder sb = new StringBuilder();
            for (int i = 0;i<mapImg.size();i++) {
                sb.append(mapImg.get(i)+",");
            }
            url = sb.substring(0,sb.length()-1).toString();
        }
        if(personalController==null){
            personalController = new PersonalController();
        }
        personalController.feedback(etContent.getText().toString(), url, this, new onCallBack<PersonalBean>() {
            @Override
            public void onSuccess(PersonalBean personalBean) {
                // Success closes the screen; on failure it stays open so the user can submit
                // again.
                dismissProgressDialog();
                showSuccessToast(getResources().getString(R.string.submit_success));
                finish();
            }

            @Override
            public void onFail(String s) {
                dismissProgressDialog();
                showErrorToast(s);
            }
        });
    }

    private void initImgView() {
        // Four images per row.
        recyclerViewImg.setLayoutManager(new GridLayoutManager(getApplicationContext(),4));
        list = new ArrayList<>();
        // a trailing null entry is the "add image" slot
        list.add(null);
        adapter = new CommonAdapter<String>(getApplicationContext(),R.layout.item_add_img,list) {
            @Override
            protected void convert(ViewHolder holder, String o, int position) {
                RoundImageView imageView = holder.getView(R.id.iv);
                // Null is the add slot, so the add icon shows and delete is hidden; a real path
                // shows its local image and the delete icon.
                if(o==null){
                    holder.setVisible(R.id.ivAdd,true);
                    holder.setVisible(R.id.ivDelete,false);
                    holder.setImageResource(R.id.iv,0);
                }else{
                    holder.setVisible(R.id.ivAdd,false);
                    holder.setVisible(R.id.ivDelete,true);
                    ImageUtil.setLocalImage(getApplicationContext(),o,imageView,R.drawable.icon_mika);
                }

                holder.getView(R.id.ivDelete).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // If the add slot is still present, removing the image is enough;
                        // otherwise the grid held nine images and no slot, so one is added back
                        // after the removal.
                        if(list.get(list.size()-1)==null){
                            list.remove(position);
                        }else{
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
                // Only the add slot opens the gallery; taps on picked images do nothing here.
                if(list.get(position)==null){
                    //打开相册
                    max = 9;
                    // Counts picked images down from nine, so three picked leaves max at 6.
                    for (int i = 0;i<list.size();i++) {
                        if(list.get(i)!=null) {
                            max--;
                        }
                    }
                    PermissionUtil.getCamera_Read_WritePermission(getActivity(), new PermissionUtil.PermissionCallBack() {
                        @Override
                        public void allow() {
                            SelectorImageUtil.openGallery(FeedbackActivity.this,max,null);
                        }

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
        if(data==null) return;
        // 188: result of the image selector
        if(resultCode== Activity.RESULT_OK && requestCode== 188){
            ArrayList<String> list = data.getStringArrayListExtra("select_result");
            // Appends only while the add slot is present: the slot is removed, the selection
            // added, and the slot put back if fewer than nine entries remain. For example [a, b,
            // null] with two picks becomes [a, b, c, d, null].
            if(this.list.get(this.list.size()-1)==null) {
                this.list.remove(this.list.size() - 1);
                this.list.addAll(list);
                if(this.list.size()<9){
                    this.list.add(null);
                }
            }
            adapter.notifyDataSetChanged();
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
