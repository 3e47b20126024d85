package com.mivivan.models;

/**
 * Only the name is given at construction. Icon stays 0 until setIcon is called.
 */
public class NavigationMenuModel
{
    String name;
    int Icon;

    public NavigationMenuModel(String name)
    {
        this.name = name;
    }

    public int getIcon()
    {
        return Icon;
    }

    public void setIcon(int icon)
    {
        Icon = icon;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }
}
