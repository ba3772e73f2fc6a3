/*
 * Describes one payment option as strings, with a getter and setter per field and no checks or
 * derived values.
 */
package com.healthcare.entity;

import java.io.Serializable;

public class PayTypeEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The field names start with a capital letter, and the bean accessors expose them as
     * channelId, actualPayWay and so on.
     */
    private String ChannelId;
    private String ActualPayWay;
    private String Category;
    /**
     * Stored as text rather than boolean, so callers must compare the string, and a missing value
     * stays null.
     */
    private String IsDefault ;
    private String Platform ;
    private String Remark  ;
    /**
     * Sort is a String, so ordering by it directly compares text: "10" sorts before "9" because
     * '1' is less than '9', unless the caller parses it first.
     */
    private String Sort  ;
    private String Name;
    
    public String getActualPayWay() {
        return ActualPayWay;
    }
    public void setActualPayWay(String actualPayWay) {
        ActualPayWay = actualPayWay;
    }
    public String getCategory() {
        return Category;
    }
    public void setCategory(String category) {
        Category = category;
    }
    public String getChannelId() {
        return ChannelId;
    }
    public void setChannelId(String channelId) {
        ChannelId = channelId;
    }
    public String getIsDefault() {
        return IsDefault;
    }
    public void setIsDefault(String isDefault) {
        IsDefault = isDefault;
    }
    public String getPlatform() {
        return Platform;
    }
    public void setPlatform(String platform) {
        Platform = platform;
    }
    public String getRemark() {
        return Remark;
    }
    public void setRemark(String remark) {
        Remark = remark;
    }
    public String getSort() {
        return Sort;
    }
    public void setSort(String sort) {
        Sort = sort;
    }
    public String getName() {
        return Name;
    }
    public void setName(String name) {
        Name = name;
    }
    
}
