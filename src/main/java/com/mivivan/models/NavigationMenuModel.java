package com.mivivan.models;

/**
 * Only the name is given at construction. icon stays 0 until setIcon is called.
 */
public class NavigationMenuModel
{
    String name;
    int icon;

    public NavigationMenuModel(String name)
    {
        this.name = name;
    }

    public int getIcon()
    {
        return icon;
    }

    public void setIcon(int icon)
    {
        this.icon = icon;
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
