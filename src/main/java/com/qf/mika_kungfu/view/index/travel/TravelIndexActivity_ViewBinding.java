/*
 * Connects TravelIndexActivity to its layout. The constructors find each view by id inside the
 * source view and assign it to the activity's matching field. They also attach click listeners to
 * the five clickable ids, each forwarding the tapped view to target.onClick. unbind reverses this
 * by clearing the fields and removing the listeners. It can run only once, because it nulls target
 * and a second call throws.
 */
package com.qf.mika_kungfu.view.index.travel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;

public class TravelIndexActivity_ViewBinding implements Unbinder {
    /**
     * Stays non-null until unbind, which uses null to tell that the bindings are already cleared.
     */
    private TravelIndexActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners. ivJiChang and ivPageBack
     * have no field on the activity, so these references are the only handles to them.
     */
    private View view7f09033c;
    private View view7f090282;
    private View view7f090299;
    private View view7f09025c;
    private View view7f090274;

    public TravelIndexActivity_ViewBinding(TravelIndexActivity target) {
        // Searches the window's decor view, so it must run after setContentView; the required
        // lookups throw if an id is absent from the layout.
        this(target, target.getWindow().getDecorView());
    }

    public TravelIndexActivity_ViewBinding(final TravelIndexActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerViewMerchant = Utils.findRequiredViewAsType(source, R.id.recyclerViewMerchant, "field 'recyclerViewMerchant'", RecyclerView.class);
        target.recyclerViewCarType = Utils.findRequiredViewAsType(source, R.id.recyclerViewCarType, "field 'recyclerViewCarType'", RecyclerView.class);
        target.recyclerViewCar = Utils.findRequiredViewAsType(source, R.id.recyclerViewCar, "field 'recyclerViewCar'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.llSearch, "field 'llSearch' and method 'onClick'");
        target.llSearch = Utils.castView(view, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
        view7f09033c = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap does not
        // open the same screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivRental, "field 'ivRental' and method 'onClick'");
        target.ivRental = Utils.castView(view, R.id.ivRental, "field 'ivRental'", ImageView.class);
        view7f090282 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivSub, "field 'ivSub' and method 'onClick'");
        target.ivSub = Utils.castView(view, R.id.ivSub, "field 'ivSub'", ImageView.class);
        view7f090299 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        target.ivlogo = Utils.findRequiredViewAsType(source, R.id.ivlogo, "field 'ivlogo'", ImageView.class);
        // ivJiChang and ivPageBack are looked up only to attach the click listener; the activity
        // keeps no field for them.
        view = Utils.findRequiredView(source, R.id.ivJiChang, "method 'onClick'");
        view7f09025c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
        view7f090274 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TravelIndexActivity target = this.target;
        // A second unbind fails here instead of dereferencing views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewMerchant = null;
        target.recyclerViewCarType = null;
        target.recyclerViewCar = null;
        target.llSearch = null;
        target.ivRental = null;
        target.ivSub = null;
        target.tvAddress = null;
        target.ivlogo = null;

        // Removing the listeners drops the views' references back to the activity through the
        // forwarding closures.
        view7f09033c.setOnClickListener(null);
        view7f09033c = null;
        view7f090282.setOnClickListener(null);
        view7f090282 = null;
        view7f090299.setOnClickListener(null);
        view7f090299 = null;
        view7f09025c.setOnClickListener(null);
        view7f09025c = null;
        view7f090274.setOnClickListener(null);
        view7f090274 = null;
    }
}
