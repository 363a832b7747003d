/*
 * Fills the three annotated view fields of SubmitSuccessActivity by id from its layout and clears
 * them again in unbind, which may run only once. No click listeners are attached here; the close
 * button's listener is set in the activity's initData.
 */
package com.qf.mika_kungfu.view.personal.store_settleIn;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.widget.BottomButtonView;

public class SubmitSuccessActivity_ViewBinding implements Unbinder {

    private SubmitSuccessActivity target;

    public SubmitSuccessActivity_ViewBinding(SubmitSuccessActivity target) {
        // Uses the activity window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public SubmitSuccessActivity_ViewBinding(SubmitSuccessActivity target, View source) {
        this.target = target;

        target.rlClose = Utils.findRequiredViewAsType(source, R.id.rlClose, "field 'rlClose'", BottomButtonView.class);
        target.tvSubmitTitle = Utils.findRequiredViewAsType(source, R.id.tvSubmitTitle, "field 'tvSubmitTitle'", TextView.class);
        target.tvSubmitDesc = Utils.findRequiredViewAsType(source, R.id.tvSubmitDesc, "field 'tvSubmitDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        SubmitSuccessActivity target = this.target;
        // A second unbind throws because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlClose = null;
        target.tvSubmitTitle = null;
        target.tvSubmitDesc = null;
    }
}
