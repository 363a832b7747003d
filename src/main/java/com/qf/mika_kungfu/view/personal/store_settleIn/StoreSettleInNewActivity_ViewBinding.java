/*
 * Connects StoreSettleInNewActivity to its layout by filling each annotated field with the view of
 * the matching id. The get-code and area views also get debounced click listeners that forward to
 * the activity's onClick. These two clickable views are kept in their own fields so that unbind
 * can detach their listeners after clearing the activity's fields. unbind may run once and throws
 * on a second call.
 */
package com.qf.mika_kungfu.view.personal.store_settleIn;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;

/**
 * ActivityName:StoreSettleInNewActivity_ViewBinding
 **/
public class StoreSettleInNewActivity_ViewBinding implements Unbinder {

    private StoreSettleInNewActivity target;

    private View tvGetCodeView;
    private View llAreaView;

    public StoreSettleInNewActivity_ViewBinding(StoreSettleInNewActivity target) {
        // Without an explicit root view, lookups search under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public StoreSettleInNewActivity_ViewBinding(final StoreSettleInNewActivity target, View source) {
        this.target = target;

        // The string argument names the field so that a lookup failure can say which binding was
        // missing or of the wrong type.
        target.ivPageBack = Utils.findRequiredViewAsType(source, R.id.ivPageBack, "field 'ivPageBack'", ImageView.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);

        View view;
        // tvGetCode and llArea are looked up once as plain views, cast for the activity field and
        // also stored here, because unbind needs the view to remove its listener.
        view = Utils.findRequiredView(source, R.id.tvGetCode, "field 'tvGetCode' and method 'onClick'");
        target.tvGetCode = Utils.castView(view, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
        tvGetCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.tvAreaCode = Utils.findRequiredViewAsType(source, R.id.tvAreaCode, "field 'tvAreaCode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llArea, "field 'llArea' and method 'onClick'");
        target.llArea = Utils.castView(view, R.id.llArea, "field 'llArea'", LinearLayout.class);
        llAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        StoreSettleInNewActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPageBack = null;
        target.tvSubmit = null;
        target.tvType = null;
        target.etName = null;
        target.etPhone = null;
        target.etCode = null;
        target.tvGetCode = null;
        target.tvAreaCode = null;
        target.llArea = null;

        // Listeners are removed through the locally kept views, since the activity's fields were
        // nulled just above.
        tvGetCodeView.setOnClickListener(null);
        tvGetCodeView = null;
        llAreaView.setOnClickListener(null);
        llAreaView = null;
    }
}
