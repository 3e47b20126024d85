/*
 * Click callback carrying the item position, an action code and a title string, in that order.
 */
package com.mivivan.interfaces;

public interface OnItemClickAdapter
{
    void onClick(int position, int action, String title);

}
