/*
 * Serializable record of one student's check status, holding ids, dates, statuses and the student
 * name as plain strings. Three getters substitute placeholder text for null or empty values, and
 * all others return fields as stored, possibly null. Because it is Serializable, it can travel in
 * an Intent extra or a Bundle.
 */
package com.mivivan.models;

import android.text.TextUtils;

import java.io.Serializable;

public class CCRStatus implements Serializable
{

    private String ccrid;
    private String lpid;
    private String lid;
    private String check_date;
    private String ccrdid;
    private String scholarno;
    private String status_on_check_date;
    private String status_today;
    private String student_name;

    public String getCcrid()
    {
        return ccrid;
    }

    public void setCcrid(String ccrid)
    {
        this.ccrid = ccrid;
    }

    public String getLpid()
    {
        return lpid;
    }

    public void setLpid(String lpid)
    {
        this.lpid = lpid;
    }

    public String getLid()
    {
        return lid;
    }

    public void setLid(String lid)
    {
        this.lid = lid;
    }

    /**
     * A null or empty check date reads as "NA", so display code needs no null check. The stored
     * field is not changed.
     */
    public String getCheck_date()
    {
        return TextUtils.isEmpty(check_date) ? "NA" :check_date;
    }

    public void setCheck_date(String check_date)
    {
        this.check_date = check_date;
    }

    public String getCcrdid()
    {
        return ccrdid;
    }

    public void setCcrdid(String ccrdid)
    {
        this.ccrdid = ccrdid;
    }

    public String getScholarno()
    {
        return scholarno;
    }

    public void setScholarno(String scholarno)
    {
        this.scholarno = scholarno;
    }

    /**
     * Same "NA" substitution as getCheck_date, applied to the status string.
     */
    public String getStatus_on_check_date()
    {
        return TextUtils.isEmpty(status_on_check_date) ? "NA" : status_on_check_date;
    }

    public void setStatus_on_check_date(String status_on_check_date)
    {
        this.status_on_check_date = status_on_check_date;
    }

    /**
     * Unlike the other two, an unset status_today reads as "0", not "NA".
     */
    public String getStatus_today()
    {
        return TextUtils.isEmpty(status_today) ? "0" : status_today;
    }

    public void setStatus_today(String status_today)
    {
        this.status_today = status_today;
    }

    public String getStudent_name()
    {
        return student_name;
    }

    public void setStudent_name(String student_name)
    {
        this.student_name = student_name;
    }
}
