/*
 * Entry of the calling code picker list, indexed through IndexableEntity: the list reads the
 * country name as the index field and hands back the pinyin it derives, which is stored in pinyin.
 */
package com.qf.mika_kungfu.bean;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * A country calling code of the area picker, indexed by country name.
 */
public class CountryCodeBean implements IndexableEntity {

    /**
     * The info key the entry was listed under.
     */
    public String group;
    public String id;
    public String code;
    public String country;
    /**
     * Set by the index list: the pinyin of the index field.
     */
    public String pinyin;

    public CountryCodeBean(String group, String id, String code, String country) {
        this.group = group;
        this.id = id;
        this.code = code;
        this.country = country;
    }

    @Override
    public String getFieldIndexBy() {
        return country;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        // Replaces country with the value the list passes back, so the shown name follows it.
        country = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }
}
