/*
 * Shows the checkout delivery block: it inflates the address layout into this RelativeLayout and
 * wires two taps. Tapping the address area opens the address picker, and tapping the switch
 * toggles its open flag. Callers push the chosen address in with setAddress and read back the
 * delivery note and the switch state when the order is built. setMapView moves an existing MapView
 * into the map slot, so one map instance can be shared rather than created again.
 */
package com.qf.mika_kungfu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.here.sdk.mapview.MapView;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.view.personal.address.SelectAddressActivity;

public class CheckOutAddressView extends RelativeLayout {
    RelativeLayout rlMap;
    MySwitchBtn switchBtn;
    EditText etMark;
    TextView tvPlace, tvAddressDetail;
    View viewAddress;

    public CheckOutAddressView(Context context) {
        this(context, null);
    }

    public CheckOutAddressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckOutAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_check_out_address, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; they are set by hand because inflating with
        // a null root leaves the view without layout params.
        view.setLayoutParams(new LayoutParams(-1, -2));
        this.addView(view);
        rlMap = view.findViewById(R.id.rlMap);
        switchBtn = view.findViewById(R.id.switchBtn);
        etMark = view.findViewById(R.id.etMark);
        tvPlace = view.findViewById(R.id.tvPlace);
        tvAddressDetail = view.findViewById(R.id.tvAddressDetail);
        viewAddress = view.findViewById(R.id.viewAddress);
        viewAddress.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // The picker is launched from whatever activity AppManager reports as current,
                // cast to BaseActivity, not from this view's own context.
                SelectAddressActivity.launch((BaseActivity) AppManager.getAppManager().currentActivity(), true);
            }
        });
        switchBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Flips the same isOpen flag that getPlacedDoor reads.
                switchBtn.setOpen(!switchBtn.isOpen);
            }
        });
    }

    public String getDeliveryTips() {
        return etMark.getText().toString();
    }

    public int getPlacedDoor() {
        // Returns 1 when the switch is open and 0 otherwise.
        return switchBtn.isOpen?1:0;
    }

    public void setAddress(String place, String street, String district, String city,String mark){
        tvPlace.setText(place);
        // Example: street "Main St", district "D", city "C" shows as "Main St" on one line and "D
        // C" on the next; a null argument is concatenated as the text "null".
        tvAddressDetail.setText(street+"\n"+district+" "+city);
        etMark.setText(mark);
    }

    public void setMapView(MapView mapView) {
        // mapView must not be null, since its parent is read right away.
        ViewGroup oldParent = (ViewGroup) mapView.getParent();
        // already attached here, nothing to move
        if (rlMap == oldParent) {
            return;
        }
        // A view can have only one parent, so it is detached first; otherwise addView would throw
        // IllegalStateException.
        if (oldParent != null) {
            oldParent.removeView(mapView);
        }
        mapView.setLayoutParams(new LayoutParams(-1, -1));
        rlMap.addView(mapView);
    }


}
