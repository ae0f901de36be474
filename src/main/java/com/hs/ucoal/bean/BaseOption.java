/*
 * One choice in a select dialog: a display name, an id, and a selected flag that the dialog
 * adapter reads to pick each row's colour and checkbox.
 */
package com.hs.ucoal.bean;

/**
 * 选择框选项
 */
public class BaseOption {

    private String name; //显示名称
    private String id; //选项id
    private boolean selected; //是否选中

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
