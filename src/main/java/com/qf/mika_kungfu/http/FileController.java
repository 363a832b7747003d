/*
 * Uploads files to the App.Upload.Upload action, sending uid and token from UserUtil as form
 * fields. It handles either one File, returned as a typed result, or a list of paths whose
 * returned URLs are collected. The batch path starts every upload at once, stores each URL in
 * mapImg under its list index, and builds the ordered list once the map holds fileSize entries.
 * The batch state lives in fields that uploadFileList sets before any uploadSingleFile call reads
 * them.
 */
package com.qf.mika_kungfu.http;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.http.NetWorkModel;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.http.onNetWorkListener;
import com.eb.baselibrary.util.UserUtil;
import com.google.gson.Gson;
import com.qf.mika_kungfu.bean.UploadFileBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileController {

    /**
     * Returns the whole UploadFileBean to the caller, after checking the envelope code and then
     * data.code == 0. file must be non-null, because its path is logged first.
     */
    public void uploadFile(File file, LifecycleOwner lifecycleOwner, final onCallBack<UploadFileBean> onCallBack) {
        Log.e("dev","http uploadFile = " +file.getAbsolutePath());
        Map params = new HashMap<>();
        params.put("uid", UserUtil.getInstanse().getUserId());
        params.put("token", UserUtil.getInstanse().getToken());
        // The file goes under the part name "file", and the action is appended as the s query
        // parameter to NetWorkLink.baseUrl.
        NetWorkModel.uploadFile(NetWorkLink.baseUrl + "?s=App.Upload.Upload","file", file,params, lifecycleOwner, new onNetWorkListener<String>() {

            @Override
            public void onSuccess(String json) {
                // Gson is created inside the callback here, so it exists only once a response
                // arrives.
                final Gson gson = new Gson();
                final BaseBean baseBean = gson.fromJson(json, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    UploadFileBean uploadFileBean = gson.fromJson(json, UploadFileBean.class);
                    if(uploadFileBean.data.code==0)
                        onCallBack.onSuccess(uploadFileBean);
                    else
                        onCallBack.onFail(uploadFileBean.data.msg);
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int statusCode, String erroInfo) {
                onCallBack.onFail(erroInfo);
            }
        });
    }

    /**
     * These fields hold the batch state shared by uploadFileList and the upload callbacks: the
     * expected count, the index-to-URL results, and the caller's callback and lifecycle owner.
     */
    int fileSize =0 ;
    Map<Integer,String> mapImg = new HashMap<>();
    onCallBack<List<String>        > onCallBack;
    LifecycleOwner lifecycleOwner;
    /**
     * An empty list succeeds at once with an empty list and starts no upload. With three paths,
     * uploads 0, 1 and 2 start in order but may finish in any order, and success fires only when
     * the third URL is stored.
     */
    public void uploadFileList(List<String> files, LifecycleOwner lifecycleOwner, final onCallBack<List<String>> onCallBack) {
        // These must be assigned before the loop, because uploadSingleFile reads lifecycleOwner
        // and its callbacks read onCallBack.
        this.lifecycleOwner = lifecycleOwner;
        this.onCallBack = onCallBack;
        // results of an earlier batch must not count toward this one
        mapImg.clear();
        fileSize = files.size();
        if(fileSize ==0)
            onCallBack.onSuccess(new ArrayList<>());
        else{
            for(int i = 0;i<files.size();i++){
                uploadSingleFile(files.get(i),i);
            }
        }
    }

    /**
     * index is the file's position in the caller's list. It keys the result so the final order
     * matches the input, whatever order the uploads complete in.
     */
    private void uploadSingleFile(String file, final int index){
        Map params = new HashMap<>();
        params.put("uid", UserUtil.getInstanse().getUserId());
        params.put("token", UserUtil.getInstanse().getToken());
        NetWorkModel.uploadFile(NetWorkLink.baseUrl + "?s=App.Upload.Upload","file", new File(file),params, lifecycleOwner, new onNetWorkListener<String>() {

            @Override
            public void onSuccess(String json) {
                final Gson gson = new Gson();
                final BaseBean baseBean = gson.fromJson(json, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    UploadFileBean uploadFileBean = gson.fromJson(json, UploadFileBean.class);
                    if(uploadFileBean.data.code==0){
                        // Only the first entry of data.info is used as this file's URL. If the
                        // server reports failure here, the URL is not stored, mapImg stays short
                        // of fileSize, and onSuccess does not fire for this batch.
                        mapImg.put(index,uploadFileBean.data.info.get(0).url);
                        // all uploads done: report urls in the original order
                        if(mapImg.size() == fileSize){
                            List<String> files = new ArrayList<>();
                            for (int i = 0;i<fileSize;i++){
                                files.add(mapImg.get(i));
                            }
                            if(onCallBack!=null)
                                onCallBack.onSuccess(files);
                        }
                    }
                    else
                        if(onCallBack!=null)
                            onCallBack.onFail(uploadFileBean.data.msg);
                } else {
                    // Each failing file triggers its own onFail, so one batch can report several
                    // failures.
                    if(onCallBack!=null)
                        onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int statusCode, String erroInfo) {
                if(onCallBack!=null)
                    onCallBack.onFail(erroInfo);
            }
        });
    }

}
