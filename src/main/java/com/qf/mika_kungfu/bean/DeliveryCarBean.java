/*
 * Describes one delivery vehicle: picture, names, weight and size as text, plus a list of optional
 * extras. specialList starts as an empty list, never null, so extras can be added to it straight
 * away.
 */
package com.qf.mika_kungfu.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A delivery vehicle type. The screen fills specialList from the "special" object itself, and the
 * bean then travels between screens as JSON.
 */
public class DeliveryCarBean {

    public String thumb;
    public String name;
    public String type_name;
    public String weight;
    public String size;
    public List<SpecialBean> specialList = new ArrayList<>();

    /**
     * An optional extra service of the vehicle, stored under its JSON key.
     */
    public static class SpecialBean {

        public String key;
        public String desc;
        public int enable;
        /**
         * Client side: the extra picked.
         */
        public boolean isCheck;

        /**
         * Builds an extra from its key, description and enable flag; isCheck starts false, so
         * nothing is picked at first.
         */
        public SpecialBean(String key, String desc, int enable) {
            this.key = key;
            this.desc = desc;
            this.enable = enable;
        }
    }
}
