package com.lxj.xpopup.interfaces;

// Stand-in for XPopup's SimpleCallback (com.lxj.xpopup.interfaces.SimpleCallback).

public class SimpleCallback implements XPopupCallback {
    @Override
    public void beforeShow() {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
