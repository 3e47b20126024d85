/*
 * Click callback taking an action code first, then the position, then an untyped object that the
 * implementer must cast.
 */
package com.mivivan.interfaces;

public interface OnItemClickInAdapter
{
    void onClickItems(int action, int position, Object object);

}
