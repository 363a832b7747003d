/*
 * Connects ChargeCheckOutActivity's BindView fields and its OnClick method to the views of its
 * layout, and undoes that in unbind. The constructor looks up each view by id in the source view,
 * casts it to the field's type and stores it in the target. The back icon and the take-order
 * button also get debounced click listeners that call target.onClick. unbind may be called only
 * once: it nulls the fields and detaches both listeners.
 */
package com.qf.mika_kungfu.view.index.charge;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.widget.GoodsCarTopViewGroup;

public class ChargeCheckOutActivity_ViewBinding implements Unbinder {
	private ChargeCheckOutActivity target;

	/**
	 * These click targets are kept here so unbind can remove their listeners after the activity's
	 * fields have been cleared.
	 */
	private View ivTopBackView;
	private View tvTakeOrderView;

	/**
	 * With no source given, views are searched in the activity's whole window through its decor
	 * view.
	 */
	public ChargeCheckOutActivity_ViewBinding(ChargeCheckOutActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public ChargeCheckOutActivity_ViewBinding(final ChargeCheckOutActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws if the id is missing from the layout, with a message naming both
		// the field and the method that need it.
		view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onClick'");
		target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
		ivTopBackView = view;
		// The debouncing listener ignores a quick second tap, so one rapid double tap does not
		// reach onClick twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'tvStoreName'", TextView.class);
		target.goodsCarTopView = Utils.findRequiredViewAsType(source, R.id.goodsCarTopView, "field 'goodsCarTopView'", GoodsCarTopViewGroup.class);
		target.recyclerViewGoods = Utils.findRequiredViewAsType(source, R.id.recyclerViewGoods, "field 'recyclerViewGoods'", RecyclerView.class);
		target.recyclerViewOrderInfo = Utils.findRequiredViewAsType(source, R.id.recyclerViewOrderInfo, "field 'recyclerViewOrderInfo'", RecyclerView.class);
		target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tvTakeOrder, "field 'tvTakeOrder' and method 'onClick'");
		target.tvTakeOrder = Utils.castView(view, R.id.tvTakeOrder, "field 'tvTakeOrder'", TextView.class);
		tvTakeOrderView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
		target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
		target.tvContentDesc = Utils.findRequiredViewAsType(source, R.id.tvContentDesc, "field 'tvContentDesc'", TextView.class);
		target.tvContentPrice = Utils.findRequiredViewAsType(source, R.id.tvContentPrice, "field 'tvContentPrice'", TextView.class);
		target.recyclerViewPay = Utils.findRequiredViewAsType(source, R.id.recyclerViewPay, "field 'recyclerViewPay'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		ChargeCheckOutActivity target = this.target;
		// A second call fails here, because target was set to null the first time.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivTopBack = null;
		target.tvStoreName = null;
		target.goodsCarTopView = null;
		target.recyclerViewGoods = null;
		target.recyclerViewOrderInfo = null;
		target.tvTotalPrice = null;
		target.tvTakeOrder = null;
		target.tvDate = null;
		target.tvContent = null;
		target.tvContentDesc = null;
		target.tvContentPrice = null;
		target.recyclerViewPay = null;

		// Removing the listeners stops the views from holding references back into the activity
		// after unbinding.
		ivTopBackView.setOnClickListener(null);
		ivTopBackView = null;
		tvTakeOrderView.setOnClickListener(null);
		tvTakeOrderView = null;
	}
}
