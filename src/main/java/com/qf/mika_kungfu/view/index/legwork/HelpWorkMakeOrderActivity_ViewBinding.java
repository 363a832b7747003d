/*
 * Binds HelpWorkMakeOrderActivity to its views. The one-argument constructor searches from the
 * window's decor view. The two-argument constructor finds each required view by id and stores it
 * in the activity's field. For seven of them it also routes clicks to the activity's onClick
 * through a debouncing listener. Those seven views are kept in fields here so that unbind can
 * remove their listeners after nulling all nineteen view fields of the activity. The target is
 * cleared first, so calling unbind a second time throws IllegalStateException.
 */
package com.qf.mika_kungfu.view.index.legwork;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.XCardView;
import com.qf.mika_kungfu.R;

public class HelpWorkMakeOrderActivity_ViewBinding implements Unbinder {
	/**
	 * Non-null from construction until unbind runs.
	 */
	private HelpWorkMakeOrderActivity target;

	/**
	 * Clickable views kept only so unbind can detach their listeners after the activity's fields
	 * are cleared.
	 */
	private View tvAddressBookView;
	private View tvChooseAddressView;
	private View tvSelectTimeView;
	private View tvTipView;
	private View tvAgreeView;
	private View llAgreeView;
	private View tvTakeOrderView;

	/**
	 * Searches the whole window, so the activity's content layout must already be set when this
	 * runs.
	 */
	public HelpWorkMakeOrderActivity_ViewBinding(HelpWorkMakeOrderActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public HelpWorkMakeOrderActivity_ViewBinding(final HelpWorkMakeOrderActivity target, View source) {
		this.target = target;

		View view;
		// Each lookup throws, naming the field and method in its message, when the id is missing
		// from the layout; the view is then cast and wired to onClick.
		view = Utils.findRequiredView(source, R.id.tvAddressBook, "field 'tvAddressBook' and method 'onClick'");
		target.tvAddressBook = Utils.castView(view, R.id.tvAddressBook, "field 'tvAddressBook'", TextView.class);
		tvAddressBookView = view;
		// DebouncingOnClickListener ignores a click that comes too soon after the last one, so a
		// quick double tap triggers onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tvChooseAddress, "field 'tvChooseAddress' and method 'onClick'");
		target.tvChooseAddress = Utils.castView(view, R.id.tvChooseAddress, "field 'tvChooseAddress'", TextView.class);
		tvChooseAddressView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// Display-only views are looked up and cast in one call, with no listener attached.
		target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
		target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tvSelectTime, "field 'tvSelectTime' and method 'onClick'");
		target.tvSelectTime = Utils.castView(view, R.id.tvSelectTime, "field 'tvSelectTime'", TextView.class);
		tvSelectTimeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.tvTypeTitle = Utils.findRequiredViewAsType(source, R.id.tvTypeTitle, "field 'tvTypeTitle'", TextView.class);
		target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", TextView.class);
		target.tvEstimate0 = Utils.findRequiredViewAsType(source, R.id.tvEstimate0, "field 'tvEstimate0'", TextView.class);
		target.cardInfo = Utils.findRequiredViewAsType(source, R.id.cardInfo, "field 'cardInfo'", XCardView.class);
		view = Utils.findRequiredView(source, R.id.tvTip, "field 'tvTip' and method 'onClick'");
		target.tvTip = Utils.castView(view, R.id.tvTip, "field 'tvTip'", TextView.class);
		tvTipView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.cardTip = Utils.findRequiredViewAsType(source, R.id.cardTip, "field 'cardTip'", XCardView.class);
		target.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
		// Both the tvAgree text and the llAgree row below forward to onClick, so the activity
		// receives either view's id.
		view = Utils.findRequiredView(source, R.id.tvAgree, "field 'tvAgree' and method 'onClick'");
		target.tvAgree = Utils.castView(view, R.id.tvAgree, "field 'tvAgree'", TextView.class);
		tvAgreeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.llAgree, "field 'llAgree' and method 'onClick'");
		target.llAgree = Utils.castView(view, R.id.llAgree, "field 'llAgree'", LinearLayout.class);
		llAgreeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
		target.tvPriceDetail = Utils.findRequiredViewAsType(source, R.id.tvPriceDetail, "field 'tvPriceDetail'", TextView.class);
		target.tvPriceDesc = Utils.findRequiredViewAsType(source, R.id.tvPriceDesc, "field 'tvPriceDesc'", TextView.class);
		// The same onClick handles every clickable view here and tells them apart by id.
		view = Utils.findRequiredView(source, R.id.tvTakeOrder, "field 'tvTakeOrder' and method 'onClick'");
		target.tvTakeOrder = Utils.castView(view, R.id.tvTakeOrder, "field 'tvTakeOrder'", TextView.class);
		tvTakeOrderView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// Looked up as an EditText, the only editable type requested here.
		target.etEstimatePrice = Utils.findRequiredViewAsType(source, R.id.etEstimatePrice, "field 'etEstimatePrice'", EditText.class);
	}

	@Override
	public void unbind() {
		HelpWorkMakeOrderActivity target = this.target;
		// Guards against a second unbind: the target is nulled just below, so a repeat call fails
		// here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvAddressBook = null;
		target.tvChooseAddress = null;
		target.tvAddress = null;
		target.tvUserName = null;
		target.tvSelectTime = null;
		target.tvTypeTitle = null;
		target.etContent = null;
		target.tvEstimate0 = null;
		target.cardInfo = null;
		target.tvTip = null;
		target.cardTip = null;
		target.ivCheck = null;
		target.tvAgree = null;
		target.llAgree = null;
		target.tvTotalPrice = null;
		target.tvPriceDetail = null;
		target.tvPriceDesc = null;
		target.tvTakeOrder = null;
		target.etEstimatePrice = null;

		// The locally held views are still referenced after the activity's fields are nulled, so
		// their listeners can be removed here.
		tvAddressBookView.setOnClickListener(null);
		tvAddressBookView = null;
		tvChooseAddressView.setOnClickListener(null);
		tvChooseAddressView = null;
		tvSelectTimeView.setOnClickListener(null);
		tvSelectTimeView = null;
		tvTipView.setOnClickListener(null);
		tvTipView = null;
		tvAgreeView.setOnClickListener(null);
		tvAgreeView = null;
		llAgreeView.setOnClickListener(null);
		llAgreeView = null;
		tvTakeOrderView.setOnClickListener(null);
		tvTakeOrderView = null;
	}
}
