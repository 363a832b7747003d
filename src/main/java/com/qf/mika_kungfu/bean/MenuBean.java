/*
 * A plain row model; icon holds an int resource id that the row shows next to txt.
 */
package com.qf.mika_kungfu.bean;

/**
 * A menu row of the personal page: an icon resource and its label.
 */
public class MenuBean {

    public int icon;
    public String txt;

    public MenuBean(int icon, String txt) {
        this.icon = icon;
        this.txt = txt;
    }
}
