/*
 * A screen where the user types a remark and sends it back through EventBus. initData enables the
 * done button only while the text field is non-empty. Pressing done posts a MessageEvent tagged
 * "deliver_remark" that carries the text, then closes the screen.
 */
package com.qf.mika_kungfu.view.index.legwork;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.widget.BottomButtonView;

import org.greenrobot.eventbus.EventBus;

public class DeliverInfoRemarkActivity extends BaseActivity {

    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.done)
    BottomButtonView done;

    /**
     * Starts the screen without asking for a result; the remark reaches other code only through
     * the posted event.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, DeliverInfoRemarkActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver_info_remark);
        // ButterKnife.bind looks views up in the window, so it has to run after setContentView or
        // the @BindView fields stay unresolved.
        ButterKnife.bind(this);
    }

    @Override
    protected String setTitleText() {
        return getResources().getString(R.string.add_remark);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        // Starts disabled, because the field is empty at first.
        done.setEnabled(false);

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-checked after every edit. Whitespace alone has non-zero length, so it still
                // enables the button.
                done.setEnabled(!TextUtils.isEmpty(et.getText().toString()));
            }
        });
        done.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Subscribers to this tag receive the text as typed; finish runs only after the
                // post.
                MessageEvent eventMsg = new MessageEvent("deliver_remark");
                eventMsg.setText(et.getText().toString());
                EventBus.getDefault().post(eventMsg);
                finish();
            }
        });

    }


    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected void refreshNet() {

    }

}
