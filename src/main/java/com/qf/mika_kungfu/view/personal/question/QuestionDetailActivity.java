/*
 * Loads one help article by the id from the launching intent and shows its title and content, with
 * a bottom button that calls IMUtil.connectServer. initData reads the id before getDetail, which
 * sends it with the request. On success the title and body are filled in; on failure the error is
 * shown and the screen closes.
 */
package com.qf.mika_kungfu.view.personal.question;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.view.BaseActivity;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.ArticleDetail2Bean;
import com.qf.mika_kungfu.http.FindStoreController;
import com.qf.mika_kungfu.util.IMUtil;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.widget.BottomButtonView;

//文章详情
public class QuestionDetailActivity extends BaseActivity {
    @BindView(R.id.tvConnectServer)
    BottomButtonView tvConnectServer;
    @BindView(R.id.tvArticleContent)
    TextView tvArticleContent;
    /**
     * Article id from the intent extra; it is null if the launcher left it out, and is then passed
     * to the request unchanged.
     */
    String id;

    public static void launch(Context context, String id) {
        context.startActivity(new Intent(context, QuestionDetailActivity.class)
            .putExtra("id",id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_detail);
    }

    @Override
    protected void initData() {
        // Has to be read before getDetail, which passes this field to the request.
        id = getIntent().getStringExtra("id");
        //获取文章详情
        getDetail();
        tvConnectServer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMUtil.connectServer(getActivity());
            }
        });
    }

    private void getDetail() {
        FindStoreController controller = new FindStoreController();
        controller.getArticleDetail(id, this, new onCallBack<ArticleDetail2Bean.DataBean.InfoBean>() {
            @Override
            public void onSuccess(ArticleDetail2Bean.DataBean.InfoBean data) {
                setData(data);
                hideLoadingLayout();
            }

            @Override
            public void onFail(String msg) {
                showErrorToast(msg);
                finish();
            }
        });
    }

    private void setData(ArticleDetail2Bean.DataBean.InfoBean data) {
        // The title bar text comes from the loaded article, because setTitleText() returns null
        // until then.
        setTitleText(data.title);
        XUtil.setText(tvArticleContent,data.content);
    }

    @Override
    protected void refreshNet() {

    }

    @Override
    protected String setTitleText() {
        // No fixed title; setData sets it once the article arrives.
        return null;
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }
}
