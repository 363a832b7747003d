/*
 * Hosts the chat conversation list and shows or hides an empty-state panel depending on how many
 * conversations have finished loading. initData creates the conversation fragment once and places
 * it in the fm container through the child fragment manager. Later, an onLoadConversationCompleted
 * event reaching handlerEventMessage carries the count in its id and toggles rlEmpty.
 */
package com.qf.mika_kungfu.view.msg;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.view.BaseFragment;
import com.qf.mika_kungfu.R;
import com.tencent.qcloud.tuikit.tuiconversation.classicui.page.TUIConversationFragment;

public class MsgImFragment extends BaseFragment {
    @BindView(R.id.fm)
    FrameLayout fm;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;
    @BindView(R.id.rlEmpty)
    RelativeLayout rlEmpty;
    TUIConversationFragment msgFragment;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_msg_im;
    }

    @Override
    protected void initData() {
        // Reusing the existing instance means a repeated initData only re-attaches the same
        // conversation fragment. replace swaps out whatever already sits in fm instead of stacking
        // a second copy.
        if (msgFragment == null) {
            msgFragment = new TUIConversationFragment();
        }
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fm, msgFragment)
                .commit();
    }

    @Override
    public void handlerEventMessage(MessageEvent event) {
        super.handlerEventMessage(event);
        // getMessage must be non-null here because equals is called on it. The count comes from
        // getId: 3 hides the empty panel, while 0 or a negative value sets the no-message text and
        // shows the panel.
        if (event.getMessage().equals("onLoadConversationCompleted")) {
            int num = event.getId();
            event.getParameter();
            Log.e("xing", "onLoadConversationCompleted num " + num);
            if (num > 0) {
                rlEmpty.setVisibility(View.GONE);
            } else {
                tvEmpty.setText(getResources().getString(R.string.no_msg));
                rlEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

}
