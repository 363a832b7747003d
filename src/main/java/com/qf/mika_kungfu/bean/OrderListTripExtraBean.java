/*
 * Describes the extra text of a trip order as a list of booked resources plus one contact, whose
 * number sits one level deeper in MobileBean.
 */
package com.qf.mika_kungfu.bean;

import java.util.List;

/**
 * The extra JSON text of a trip order: the booked resources and the contact.
 */
public class OrderListTripExtraBean {

    public List<ResourceListBean> resource_list;
    public ContactBean contact;

    public static class ResourceListBean {

        public String useDate;
        public String title;
        public String name;
        public int quantity;
    }

    public static class ContactBean {

        public String name;
        public MobileBean mobile;

        public static class MobileBean {

            public String mobilenumber;
        }
    }
}
