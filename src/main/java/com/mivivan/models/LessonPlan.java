/*
 * Serializable lesson plan header holding the ids lpid, sylid, cid and teacherid, the plan name,
 * eed_end_dt and two display names. All values are plain strings returned exactly as set, with no
 * checks or defaults. Only toString adds behaviour.
 */
package com.mivivan.models;

import java.io.Serializable;

public class LessonPlan implements Serializable
{
    private String lpid;
    private String sylid;
    private String cid;
    private String teacherid;
    private String lpname;
    private String eed_end_dt;
    private String syllabus_name;
    private String cname;

    public String getLpid()
    {
        return lpid;
    }

    public void setLpid(String lpid)
    {
        this.lpid = lpid;
    }

    public String getSylid()
    {
        return sylid;
    }

    public void setSylid(String sylid)
    {
        this.sylid = sylid;
    }

    public String getCid()
    {
        return cid;
    }

    public void setCid(String cid)
    {
        this.cid = cid;
    }

    public String getTeacherid()
    {
        return teacherid;
    }

    public void setTeacherid(String teacherid)
    {
        this.teacherid = teacherid;
    }

    public String getLpname()
    {
        return lpname;
    }

    public void setLpname(String lpname)
    {
        this.lpname = lpname;
    }

    public String getEed_end_dt()
    {
        return eed_end_dt;
    }

    public void setEed_end_dt(String eed_end_dt)
    {
        this.eed_end_dt = eed_end_dt;
    }

    public String getSyllabus_name()
    {
        return syllabus_name;
    }

    public void setSyllabus_name(String syllabus_name)
    {
        this.syllabus_name = syllabus_name;
    }

    public String getCname()
    {
        return cname;
    }

    public void setCname(String cname)
    {
        this.cname = cname;
    }

    /**
     * Returns lpname, so any list or spinner adapter that shows items through toString shows the
     * plan name. It returns null when the name is unset.
     */
    @Override public String toString()
    {
        return this.lpname;
    }
}
