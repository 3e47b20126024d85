package com.mivivan.models;

/**
 * One class of the mess report: its strength, how many take the mess and how many of those are
 * present today.
 */
public class MessReportModel
{
    private String className;
    private String section;
    private int totalStrength;
    private int messStrength;
    private int messPresent;

    public String getClassName()
    {
        return className;
    }

    public String getSection()
    {
        return section;
    }

    public int getTotalStrength()
    {
        return totalStrength;
    }

    public int getMessStrength()
    {
        return messStrength;
    }

    public int getMessPresent()
    {
        return messPresent;
    }
}
