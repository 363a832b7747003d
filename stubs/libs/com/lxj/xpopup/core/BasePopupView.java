package com.lxj.xpopup.core;

// Stand-in for XPopup's BasePopupView (com.lxj.xpopup.core.BasePopupView): a full-size FrameLayout
// added over the activity's content. It inflates getImplLayoutId() into itself and calls onCreate()
// on the first show. A back key or a tap outside the content dismisses it when the Builder allows.

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class BasePopupView extends FrameLayout {
    private boolean dismissOnBackPressed = true;
    private boolean dismissOnTouchOutside = true;
    private View atView;
    private XPopupCallback callback;
    private View implView;
    private boolean created;
    private boolean showing;

    public BasePopupView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
        setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            if (event.getAction() == KeyEvent.ACTION_UP && dismissOnBackPressed
                    && (callback == null || !callback.onBackPressed())) {
                dismiss();
            }
            return true;
        });
    }

    public void setup(boolean dismissOnBackPressed, boolean dismissOnTouchOutside, View atView, XPopupCallback callback) {
        this.dismissOnBackPressed = dismissOnBackPressed;
        this.dismissOnTouchOutside = dismissOnTouchOutside;
        this.atView = atView;
        this.callback = callback;
    }

    public BasePopupView show() {
        if (showing) return this;
        Activity activity = findActivity(getContext());
        if (activity == null) return this;
        if (!created) {
            if (getImplLayoutId() != 0) {
                implView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
                addView(implView);
            }
            onCreate();
            created = true;
        }
        if (callback != null) callback.beforeShow();
        ViewGroup content = activity.findViewById(android.R.id.content);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.topMargin = getPopupTop(content, atView);
        content.addView(this, lp);
        showing = true;
        requestFocus();
        return this;
    }

    /**
     * Removal and onDismiss happen at once here; XPopup first plays its dismiss animation and
     * calls onDismiss only after it ends.
     */
    public void dismiss() {
        if (!showing) return;
        showing = false;
        doDismissAnimation();
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        if (callback != null) callback.onDismiss();
    }

    protected void onCreate() {
    }

    /**
     * Does nothing in this stub, where XPopup animates the popup out.
     */
    protected void doDismissAnimation() {
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** The popup's top within content; by default it covers all of it. */
    protected int getPopupTop(ViewGroup content, View atView) {
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && dismissOnTouchOutside) {
            Rect rect = new Rect();
            if (implView != null) implView.getHitRect(rect);
            if (implView == null || !rect.contains((int) event.getX(), (int) event.getY())) dismiss();
        }
        // the popup is modal: touches never reach the views below it
        return true;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
