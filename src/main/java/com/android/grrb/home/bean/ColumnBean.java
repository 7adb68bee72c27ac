/*
 * Plain data holder for one column: fifteen fields, each with a getter and setter that store and
 * return the value with no checks or conversion. SpecialGroupAdapter displays its columnName, and
 * SunColumnBean nests it both as a parent column and inside child lists. SubColumn declares the
 * same fields and accessors.
 */
package com.android.grrb.home.bean;

public class ColumnBean {

    private String channelType;
    /**
     * Int fields such as this one read as 0 until set, while String fields read as null.
     */
    private int columnID;
    private String columnName;
    private String columnStyle;
    private String description;
    private String extField;
    private String fullColumn;
    private String imgUrl;
    /**
     * Stored as an int, not a boolean; the setter accepts any int without range checks.
     */
    private int isHide;
    private String keyword;
    private String linkUrl;
    /**
     * A never-set value reads as 0, which cannot be told apart from an explicit 0.
     */
    private int orderID;
    private String smallImgUrl;
    private int topCount;
    private String version;

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public int getColumnID() {
        return columnID;
    }

    public void setColumnID(int columnID) {
        this.columnID = columnID;
    }

    /**
     * Returns null when no name was set; SpecialGroupAdapter passes this value straight to its
     * row's text.
     */
    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnStyle() {
        return columnStyle;
    }

    public void setColumnStyle(String columnStyle) {
        this.columnStyle = columnStyle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExtField() {
        return extField;
    }

    public void setExtField(String extField) {
        this.extField = extField;
    }

    public String getFullColumn() {
        return fullColumn;
    }

    public void setFullColumn(String fullColumn) {
        this.fullColumn = fullColumn;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getIsHide() {
        return isHide;
    }

    public void setIsHide(int isHide) {
        this.isHide = isHide;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getOrderID() {
        return orderID;
    }

    public void setOrderID(int orderID) {
        this.orderID = orderID;
    }

    public String getSmallImgUrl() {
        return smallImgUrl;
    }

    public void setSmallImgUrl(String smallImgUrl) {
        this.smallImgUrl = smallImgUrl;
    }

    public int getTopCount() {
        return topCount;
    }

    public void setTopCount(int topCount) {
        this.topCount = topCount;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
