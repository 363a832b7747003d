/*
 * Describes one selectable payment row. The constructor sets id, icon and name, and isSelected
 * starts false until it is set.
 */
package com.qf.mika_kungfu.bean;

/**
 * A payment way shown in the pay lists; isSelected is the row's check state.
 */
public class PayModeBean {

    public int id;
    /**
     * Drawable resource id.
     */
    public int icon;
    public String name;
    public boolean isSelected;

    public PayModeBean(int id, int icon, String name) {
        this.id = id;
        this.icon = icon;
        this.name = name;
    }
}
