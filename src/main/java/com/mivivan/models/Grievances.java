package com.mivivan.models;

import java.io.Serializable;

/**
 * A grievance filed by a parent for a student. A non-empty closure_datetime marks it closed.
 * image is the URL of the attached image or PDF, if any.
 */
public class Grievances implements Serializable
{
    private String gid;
    private String gtid;
    private String grievance_type_name;
    private String text;
    private String image;
    private String fname;
    private String lname;
    private String classname;
    private String section;
    private String closure_comments;
    private String closure_datetime;

    public Grievances()
    {

    }

    /**
     * Copies field by field. All fields are Strings, so the copy shares no mutable state with the
     * source.
     */
    public Grievances(Grievances grievances)
    {
        this.gid = grievances.gid;
        this.gtid = grievances.gtid;
        this.grievance_type_name = grievances.grievance_type_name;
        this.text = grievances.text;
        this.image = grievances.image;
        this.fname = grievances.fname;
        this.lname = grievances.lname;
        this.classname = grievances.classname;
        this.section = grievances.section;
        this.closure_comments = grievances.closure_comments;
        this.closure_datetime = grievances.closure_datetime;
    }

    public String getGid()
    {
        return gid;
    }

    public String getGtid()
    {
        return gtid;
    }

    public String getGrievance_type_name()
    {
        return grievance_type_name;
    }

    public void setGrievance_type_name(String grievance_type_name)
    {
        this.grievance_type_name = grievance_type_name;
    }

    public String getText()
    {
        return text;
    }

    public String getImage()
    {
        return image;
    }

    public String getFname()
    {
        return fname;
    }

    public String getLname()
    {
        return lname;
    }

    public String getClassname()
    {
        return classname;
    }

    public String getSection()
    {
        return section;
    }

    public String getClosure_comments()
    {
        return closure_comments;
    }

    public void setClosure_comments(String closure_comments)
    {
        this.closure_comments = closure_comments;
    }

    public String getClosure_datetime()
    {
        return closure_datetime;
    }
}
