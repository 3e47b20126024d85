/*
 * Callback that reports the chosen menu entry by its position.
 */
package com.mivivan.interfaces;

public interface MenuSelectionListener
{
    void selectedMenu(int position);

}
