package com.mivivan.models;

import java.io.Serializable;

/**
 * Serializable pair of a grievance type id and its name. Both are null until set.
 */
public class GrievanceTypes implements Serializable
{
    private String gtid;
    private String name;

    public String getGtid()
    {
        return gtid;
    }

    public String getName()
    {
        return name;
    }
}
