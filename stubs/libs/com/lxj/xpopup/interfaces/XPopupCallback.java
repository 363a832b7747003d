package com.lxj.xpopup.interfaces;

// Stand-in for XPopup's XPopupCallback (com.lxj.xpopup.interfaces.XPopupCallback), old no-argument
// form.

public interface XPopupCallback {
    void beforeShow();

    void onDismiss();

    /** True when the callback handled the back press itself; the popup then stays open. */
    boolean onBackPressed();
}
