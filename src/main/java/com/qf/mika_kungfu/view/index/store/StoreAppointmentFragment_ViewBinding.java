/*
 * Links the fragment's eight annotated view fields to views in the inflated layout and clears them
 * again on unbind. The constructor looks up each id in source and checks its type. unbind sets
 * every field to null and may be called only once.
 */
package com.qf.mika_kungfu.view.index.store;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.CustomRoundAngleImageView;
import com.qf.mika_kungfu.R;

public class StoreAppointmentFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while the bindings are active; unbind clears it.
     */
    private StoreAppointmentFragment target;

    public StoreAppointmentFragment_ViewBinding(StoreAppointmentFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing from source or the view is not of the
        // given class. The quoted field name is used in that error message.
        target.tvAppointmentNum = Utils.findRequiredViewAsType(source, R.id.tvAppointmentNum, "field 'tvAppointmentNum'", TextView.class);
        target.tvAppointment = Utils.findRequiredViewAsType(source, R.id.tvAppointment, "field 'tvAppointment'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        target.tv0 = Utils.findRequiredViewAsType(source, R.id.tv0, "field 'tv0'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
        target.ivCovert = Utils.findRequiredViewAsType(source, R.id.ivCovert, "field 'ivCovert'", CustomRoundAngleImageView.class);
    }

    @Override
    public void unbind() {
        StoreAppointmentFragment target = this.target;
        // A second call throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the guard above catches any later call.
        this.target = null;

        target.tvAppointmentNum = null;
        target.tvAppointment = null;
        target.tvTime = null;
        target.tvNum = null;
        target.tvPrice = null;
        target.tv0 = null;
        target.tvDesc = null;
        target.ivCovert = null;
    }
}
