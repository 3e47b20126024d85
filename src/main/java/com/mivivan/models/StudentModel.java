/*
 * Student entry extended with a selection flag that starts false until setSelected is called.
 */
package com.mivivan.models;

public class StudentModel extends StudentsModel
{
    boolean isSelected;

    public boolean isSelected()
    {
        return isSelected;
    }

    public void setSelected(boolean selected)
    {
        isSelected = selected;
    }
}
