/*
 * Serializable result entry naming a session, an exam name and a scholarno. All three are strings
 * returned exactly as set. Because it is Serializable, it can be passed in an Intent extra or a
 * Bundle.
 */
package com.mivivan.models;

import java.io.Serializable;

public class ResultModel implements Serializable
{
    private String session;
    private String exam_name;
    private String scholarno;

    public String getSession()
    {
        return session;
    }

    public void setSession(String session)
    {
        this.session = session;
    }

    public String getExam_name()
    {
        return exam_name;
    }

    public void setExam_name(String exam_name)
    {
        this.exam_name = exam_name;
    }

    public String getScholarno()
    {
        return scholarno;
    }

    public void setScholarno(String scholarno)
    {
        this.scholarno = scholarno;
    }
}
