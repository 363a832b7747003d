/*
 * Connects HelpSendFragment to its layout views. The constructor looks up each required view in
 * source, stores it in the fragment's fields, and sends clicks on the two address-book texts and
 * the two add-new areas to the fragment's onClick through DebouncingOnClickListener. Those four
 * clickable views are also kept here so unbind can detach their listeners. unbind nulls the target
 * first, so a second call throws IllegalStateException, then clears the fragment's view fields and
 * the listeners.
 */
package com.qf.mika_kungfu.view.index.legwork;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;

public class HelpSendFragment_ViewBinding implements Unbinder {
	/**
	 * A null value here marks the bindings as cleared.
	 */
	private HelpSendFragment target;

	/**
	 * Kept only so unbind can remove click listeners; the last two have no matching field in the
	 * fragment.
	 */
	private View tvAddressBookGetView;
	private View tvAddressBookReceiverView;
	private View viewAddNewAddressGetView;
	private View viewAddNewAddressReceiverView;

	public HelpSendFragment_ViewBinding(final HelpSendFragment target, View source) {
		this.target = target;

		View view;
		// A required lookup throws, naming the field or method in its message, when the id is not
		// in the layout.
		view = Utils.findRequiredView(source, R.id.tvAddressBookGet, "field 'tvAddressBookGet' and method 'onClick'");
		target.tvAddressBookGet = Utils.castView(view, R.id.tvAddressBookGet, "field 'tvAddressBookGet'", TextView.class);
		tvAddressBookGetView = view;
		// DebouncingOnClickListener ignores a click that follows another too closely, so a double
		// tap does not open two screens.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.tvAddressGet = Utils.findRequiredViewAsType(source, R.id.tvAddressGet, "field 'tvAddressGet'", TextView.class);
		target.tvFullGet = Utils.findRequiredViewAsType(source, R.id.tvFullGet, "field 'tvFullGet'", TextView.class);
		target.clGet = Utils.findRequiredViewAsType(source, R.id.clGet, "field 'clGet'", ConstraintLayout.class);
		view = Utils.findRequiredView(source, R.id.tvAddressBookReceiver, "field 'tvAddressBookReceiver' and method 'onClick'");
		target.tvAddressBookReceiver = Utils.castView(view, R.id.tvAddressBookReceiver, "field 'tvAddressBookReceiver'", TextView.class);
		tvAddressBookReceiverView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.tvAddressReceiver = Utils.findRequiredViewAsType(source, R.id.tvAddressReceiver, "field 'tvAddressReceiver'", TextView.class);
		target.tvFullReceiver = Utils.findRequiredViewAsType(source, R.id.tvFullReceiver, "field 'tvFullReceiver'", TextView.class);
		target.clReceiver = Utils.findRequiredViewAsType(source, R.id.clReceiver, "field 'clReceiver'", ConstraintLayout.class);
		// These two views get only the click handler, no fragment field.
		view = Utils.findRequiredView(source, R.id.viewAddNewAddressGet, "method 'onClick'");
		viewAddNewAddressGetView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.viewAddNewAddressReceiver, "method 'onClick'");
		viewAddNewAddressReceiverView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind() {
		HelpSendFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before anything else so the guard above rejects a repeated call.
		this.target = null;

		target.tvAddressBookGet = null;
		target.tvAddressGet = null;
		target.tvFullGet = null;
		target.clGet = null;
		target.tvAddressBookReceiver = null;
		target.tvAddressReceiver = null;
		target.tvFullReceiver = null;
		target.clReceiver = null;

		// Detaching listeners drops the references the anonymous listeners hold to the fragment.
		tvAddressBookGetView.setOnClickListener(null);
		tvAddressBookGetView = null;
		tvAddressBookReceiverView.setOnClickListener(null);
		tvAddressBookReceiverView = null;
		viewAddNewAddressGetView.setOnClickListener(null);
		viewAddNewAddressGetView = null;
		viewAddNewAddressReceiverView.setOnClickListener(null);
		viewAddNewAddressReceiverView = null;
	}
}
