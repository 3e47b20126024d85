package com.mivivan.models;

import java.util.ArrayList;

/**
 * One lesson of a lesson plan with its details, and whether its row is currently expanded.
 */
public class LessonExpandableDataModel
{
    private ArrayList<LessonPlanDetail> nestedList;
    private String itemText;
    private boolean expanded;

    public LessonExpandableDataModel(ArrayList<LessonPlanDetail> nestedList, String itemText, boolean expanded)
    {
        this.nestedList = nestedList;
        this.itemText = itemText;
        this.expanded = expanded;
    }

    public ArrayList<LessonPlanDetail> getNestedList()
    {
        return nestedList;
    }

    public String getItemText()
    {
        return itemText;
    }

    public boolean isExpanded()
    {
        return expanded;
    }

    public void setExpanded(boolean expanded)
    {
        this.expanded = expanded;
    }
}
