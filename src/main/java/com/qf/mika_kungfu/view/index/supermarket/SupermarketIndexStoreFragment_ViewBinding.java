/*
 * Binds SupermarketIndexStoreFragment's recyclerView from the layout root passed in, and unbind
 * releases it. Construction must come first; the fragment's recyclerView is null before binding
 * and again after unbind.
 */
package com.qf.mika_kungfu.view.index.supermarket;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;

/**
 * Binds the fragment's list from its inflated layout. A missing view or wrong type fails here, at
 * bind time.
 */
public class SupermarketIndexStoreFragment_ViewBinding implements Unbinder {
    private SupermarketIndexStoreFragment target;

    public SupermarketIndexStoreFragment_ViewBinding(SupermarketIndexStoreFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SupermarketIndexStoreFragment target = this.target;
        // Unbinding is allowed only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the field, so the guard above throws on any repeat unbind.
        this.target = null;

        // Leaves the fragment without a reference into the old view hierarchy.
        target.recyclerView = null;
    }
}
