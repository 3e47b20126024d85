package com.mivivan.models;

import java.util.ArrayList;

/**
 * One lesson of a lesson plan with its details. expandable means "currently expanded".
 */
public class LessonExpandableDataModel
{
    private ArrayList<LessonPlanDetail> nestedList;
    private String itemText;
    private boolean expandable;

    public LessonExpandableDataModel(ArrayList<LessonPlanDetail> nestedList, String itemText, boolean expandable)
    {
        this.nestedList = nestedList;
        this.itemText = itemText;
        this.expandable = expandable;
    }

    public ArrayList<LessonPlanDetail> getNestedList()
    {
        return nestedList;
    }

    public String getItemText()
    {
        return itemText;
    }

    public boolean isExpandable()
    {
        return expandable;
    }

    public void setExpandable(boolean expandable)
    {
        this.expandable = expandable;
    }
}
