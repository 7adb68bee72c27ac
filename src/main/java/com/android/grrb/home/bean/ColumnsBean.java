package com.android.grrb.home.bean;

import java.io.Serializable;

/**
 * A home tab column. Two instances are equal when they have the same columnID, so lists parsed
 * at different times can be matched (SpColumnsHelper uses removeAll).
 */
public class ColumnsBean implements Serializable {

    private int columnID;
    private String columnName;
    private String extField;

    public int getColumnID() {
        return columnID;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getExtField() {
        return extField;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return columnID == ((ColumnsBean) o).columnID;
    }

    @Override
    public int hashCode() {
        return columnID;
    }
}
