package com.mivivan.models;

/**
 * A class as a teacher or admin picks it. The shown label (spinners) is the name.
 */
public class TeachersClassModel
{
    private String name;
    private String cid;

    public TeachersClassModel()
    {

    }

    public TeachersClassModel(String name, String cid)
    {
        this.name = name;
        this.cid = cid;
    }

    public String getName()
    {
        return name;
    }

    public String getCid()
    {
        return cid;
    }

    /**
     * ArrayAdapter calls toString, so the name is the shown label.
     */
    @Override public String toString()
    {
        return this.name;
    }
}
