/*
 * Trip search screen that suggests matches while the user types and hands a submitted keyword to
 * the results screen. Each edit cancels any pending search message and, for non-empty text, posts
 * a new one with a 100 ms delay; the handler turns that message into a TripController.search call
 * whose results replace the suggestion list. The keyboard's search action opens
 * TripSearchResultActiivty with the text and closes this screen. Tapping a suggestion opens
 * TripProductDetailActivity with its id. onDestroy clears the handler so no delayed search runs
 * afterwards.
 */
package com.qf.mika_kungfu.view.index.trip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.InputKeywordUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.TripTypeSearchBean;
import com.qf.mika_kungfu.http.TripController;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 行程搜索
 */
public class TripSearchActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Suggestion list; setData fills it, and it is cleared when the text becomes empty.
     */
    CommonAdapter<TripTypeSearchBean.DataBean.InfoBean> adapter;
    List<TripTypeSearchBean.DataBean.InfoBean> list;
    //开启搜索
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages with what set to 1, whose obj carries the keyword string, start a
            // search.
            if (msg.what == 1) {
                String keyword = (String) msg.obj;
                search(keyword);
            }
        }
    };


    public static void launch(Context context) {
        Intent intent = new Intent(context, TripSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_search);
    }

    @Override
    protected void initData() {
        setStateBarUi(0);
        ivBack.setOnClickListener(v -> finish());
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Searches on the search action (the soft keyboard passes no key event). Returning
                // false leaves the default editor handling in place.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // TextUtils.isEmpty only checks length, so text made of spaces still counts as
                    // a keyword and is sent on.
                    if (!TextUtils.isEmpty(et.getText().toString())) {
                        toSearch(et.getText().toString());
                        InputKeywordUtil.hideKeyword(getActivity(), et);
                    }
                }
                return false;
            }
        });
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Cancelling pending messages first gives a debounce: typing a, ab, abc with gaps
                // under 100 ms leaves only the abc message, so one search is sent.
                handler.removeCallbacksAndMessages(null);
                // Empty text sends no request and empties the suggestion list at once.
                if (TextUtils.isEmpty(editable.toString())) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                    return;
                }
                Message message = new Message();
                message.what = 1;
                message.obj = editable.toString();
                handler.sendMessageDelayed(message, 100);
            }
        });
        initRecyclerView();
        // No request is made on opening, so the loading layout is hidden right away.
        hideLoadingLayout();
    }

    private void search(String name) {
        new TripController().search(null, 1, null, name, this, new onCallBack<TripTypeSearchBean>() {
            @Override
            public void onSuccess(TripTypeSearchBean data) {
                setData(data.data.info);
            }

            // A failure is ignored, so the list keeps whatever suggestions it showed before.
            @Override
            public void onFail(String msg) {

            }
        });
    }

    private void setData(List<TripTypeSearchBean.DataBean.InfoBean> data) {
        // Each response replaces the whole list rather than appending to it.
        list.clear();
        list.addAll(data);
        adapter.notifyDataSetChanged();
    }

    private void toSearch(String key) {
        //跳转到搜索结果
        TripSearchResultActiivty.launch(getActivity(), key);
        // finish removes this screen, so going back from the results skips the search screen.
        finish();
    }

    /**
     * 搜索联想列表
     */
    private void initRecyclerView() {
        list = new ArrayList<>();
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommonAdapter<TripTypeSearchBean.DataBean.InfoBean>(getActivity(), R.layout.item_trip_search_hint, list) {
            @Override
            protected void convert(ViewHolder holder, TripTypeSearchBean.DataBean.InfoBean item, int position) {
                holder.setImageViewByGlide(R.id.ivCovert, item.image, R.drawable.icon_mika);
                holder.setText(R.id.tvName, item.name);
                holder.setText(R.id.tvAddress, item.city_name);
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the product detail screen for the tapped suggestion's id.
                TripProductDetailActivity.launch(getActivity(), list.get(position).id);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing all callbacks and messages stops a still-pending delayed search from calling
        // search after the screen is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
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
}
