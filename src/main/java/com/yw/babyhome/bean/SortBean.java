/*
 * Groups SortItem entries under one id and name; the constructor leaves list null and isSelected
 * false until they are set.
 */
package com.yw.babyhome.bean;

import java.util.List;

public class SortBean {
    public int bigSortId;
    public String bigSortName;
    public boolean isSelected;
    public List<SortItem> list;

    public SortBean(int bigSortId, String bigSortName ) {
        this.bigSortId = bigSortId;
        this.bigSortName = bigSortName;
    }

    public List<SortItem> getList() {
        return list;
    }

    public void setList(List<SortItem> list) {
        this.list = list;
    }
}
