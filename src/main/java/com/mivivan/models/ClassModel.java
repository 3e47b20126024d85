package com.mivivan.models;

/**
 * A class name as listed by the pending attendance request.
 */
public class ClassModel
{
    private String cls;

    public String getCls()
    {
        return cls;
    }
}
