/*
 * Key-value pair for one enumeration item; the key is the shown name and the value the id.
 */
package com.hs.ucoal.bean;

/**
 * 枚举项
 */
public class EnumVo {

    private String key; //显示名称
    private String value; //枚举id

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
