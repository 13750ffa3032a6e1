/*
 * Item with a view type, id, name, check flag, position and parent id.
 */
package com.yw.babyhome.bean;

public class SortItem {
    public int viewType;
    public int id;
    public String name;
    public boolean isCheck;
    /**
     * The -1 default is always overwritten, because the only constructor assigns position.
     */
    public int position=-1;
    /**
     * Not set by the constructor; stays 0 until setPid is called.
     */
    public int pid;

    public SortItem(int viewType, int id, String name, int position,boolean isCheck) {
        this.viewType = viewType;
        this.id = id;
        this.name = name;
        this.position = position;
        this.isCheck = isCheck;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }
}
