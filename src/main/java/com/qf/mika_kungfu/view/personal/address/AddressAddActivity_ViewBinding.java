/*
 * Connects AddressAddActivity's layout to its fields. The constructor looks up twenty-three views
 * by id and stores them on the activity. Four of them also get a click listener that forwards to
 * the activity's single onClick. unbind reverses this by nulling every field and detaching those
 * four listeners, and it may run only once per instance.
 */
package com.qf.mika_kungfu.view.personal.address;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.here.sdk.mapview.MapView;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.widget.BottomButtonView;

public class AddressAddActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a second call.
     */
    private AddressAddActivity target;

    /**
     * These four fields keep the views that were given click listeners, so unbind can still detach
     * the listeners after the target's own fields are nulled.
     */
    private View view2131298072;
    private View view2131296535;
    private View view2131297802;
    private View view2131297707;

    /**
     * Binds against the activity's decor view, so the whole window is searched; the content view
     * must already be set or the required lookups fail.
     */
    public AddressAddActivity_ViewBinding(AddressAddActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddressAddActivity_ViewBinding(final AddressAddActivity target, View source) {
        this.target = target;

        // Each required lookup throws, naming the quoted field, if the id is absent or the view
        // has another type. A layout change that drops or retypes one of these ids therefore
        // breaks binding as soon as it runs.
        target.llArea = Utils.findRequiredViewAsType(source, R.id.llArea, "field 'llArea'", LinearLayout.class);
        target.tvAreaCode = Utils.findRequiredViewAsType(source, R.id.tvAreaCode, "field 'tvAreaCode'", TextView.class);
        // One local is reused for each clickable view: it is found, cast into the field, kept for
        // unbind, then given its listener.
        View view;
        view = Utils.findRequiredView(source, R.id.ivMapBack, "field 'ivMapBack' and method 'onClick'");
        target.ivMapBack = Utils.castView(view, R.id.ivMapBack, "field 'ivMapBack'", ImageView.class);
        view2131298072 = view;
        // The debouncing listener swallows rapid repeat clicks. All four clickable views call the
        // same target.onClick, which must tell them apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvAddressNum = Utils.findRequiredViewAsType(source, R.id.tvAddressNum, "field 'tvAddressNum'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.clLocation, "field 'clLocation' and method 'onClick'");
        target.clLocation = Utils.castView(view, R.id.clLocation, "field 'clLocation'", ConstraintLayout.class);
        view2131296535 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etAddressDetail = Utils.findRequiredViewAsType(source, R.id.etAddressDetail, "field 'etAddressDetail'", EditText.class);
        target.rbHome = Utils.findRequiredViewAsType(source, R.id.rbHome, "field 'rbHome'", RadioButton.class);
        target.rbSchool = Utils.findRequiredViewAsType(source, R.id.rbSchool, "field 'rbSchool'", RadioButton.class);
        target.rbCompany = Utils.findRequiredViewAsType(source, R.id.rbCompany, "field 'rbCompany'", RadioButton.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvBottomBtn, "field 'tvBottomBtn' and method 'onClick'");
        target.tvBottomBtn = Utils.castView(view, R.id.tvBottomBtn, "field 'tvBottomBtn'", BottomButtonView.class);
        view2131297802 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTypeTitle = Utils.findRequiredViewAsType(source, R.id.tvTypeTitle, "field 'tvTypeTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llDef, "field 'llDef' and method 'onClick'");
        target.llDef = Utils.castView(view, R.id.llDef, "field 'llDef'", LinearLayout.class);
        view2131297707 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
        target.tvDef = Utils.findRequiredViewAsType(source, R.id.tvDef, "field 'tvDef'", TextView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
        target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
        target.etWx = Utils.findRequiredViewAsType(source, R.id.etWx, "field 'etWx'", EditText.class);
        target.ivPickUpImg = Utils.findRequiredViewAsType(source, R.id.ivPickUpImg, "field 'ivPickUpImg'", ImageView.class);
        target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    }

    @Override
    public void unbind() {
        AddressAddActivity target = this.target;
        // A second unbind throws, because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so even if a later step failed, a repeat call would still be
        // rejected.
        this.target = null;

        // Dropping these references lets the activity's views be collected once its window is
        // gone.
        target.llArea = null;
        target.tvAreaCode = null;
        target.ivMapBack = null;
        target.tvAddressNum = null;
        target.tvAddress = null;
        target.clLocation = null;
        target.etAddressDetail = null;
        target.rbHome = null;
        target.rbSchool = null;
        target.rbCompany = null;
        target.etPhone = null;
        target.etName = null;
        target.tvBottomBtn = null;
        target.tvTypeTitle = null;
        target.llDef = null;
        target.ivCheck = null;
        target.tvDef = null;
        target.tvTip = null;
        target.tvGetCode = null;
        target.etCode = null;
        target.etWx = null;
        target.ivPickUpImg = null;
        target.mapView = null;

        // The anonymous listeners capture target, so detaching them removes the views' link back
        // to the activity.
        view2131298072.setOnClickListener(null);
        view2131298072 = null;
        view2131296535.setOnClickListener(null);
        view2131296535 = null;
        view2131297802.setOnClickListener(null);
        view2131297802 = null;
        view2131297707.setOnClickListener(null);
        view2131297707 = null;
    }
}
