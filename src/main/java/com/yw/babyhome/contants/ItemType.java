/*
 * Two int codes kept on an annotation type: 0 for a large category and 1 for a small one.
 */
package com.yw.babyhome.contants;

public @interface ItemType {
    int BIG_SORT = 0;//大类
    int SMALL_SORT = 1;//小类
}
