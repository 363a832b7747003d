/*
 * Holds a single request, the App.Push.Send service call, built on the same NetWorkModel pattern
 * as the other controllers but without parsing the response body, so neither BaseBean nor
 * CarTypeBean is ever read.
 */
package com.qf.mika_kungfu.http;

import androidx.lifecycle.LifecycleOwner;

import com.eb.baselibrary.http.NetWorkModel;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.http.onNetWorkListener;
import com.google.gson.Gson;
import com.qf.mika_kungfu.bean.CarTypeBean;

import java.util.HashMap;
import java.util.Map;

public class IMController {
    
    /**
     * Passes userid under "to" and msg under "content". A failure is passed on to back; a success
     * calls nothing.
     */
    public void sendMsg(String msg, String userid, LifecycleOwner owner, onCallBack<CarTypeBean> back) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("s", "App.Push.Send");
        map.put("to", userid);
        map.put("content", msg);
        Gson gson = new Gson();
        NetWorkModel.get("", map, owner, new onNetWorkListener<String>() {

            @Override
            public void onSuccess(String json) {

            }

            @Override
            public void onFail(int tag, String msg) {
                // Only the message reaches back; the listener's tag is dropped.
                back.onFail(msg);
            }
        });

    }

}
