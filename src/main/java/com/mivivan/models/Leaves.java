/*
 * Serializable leave application that can belong either to a teacher or to a student. The identity
 * and name fields have setters only and are read back through getUserId and getUserName, which
 * prefer the teacher values. approval_status starts as "applied" and leave_type_name as an empty
 * string, and the two comment getters never return null.
 */
package com.mivivan.models;

import android.text.TextUtils;

import java.io.Serializable;

public class Leaves implements Serializable
{
    private String leave_id;
    private String scholarno;
    private String teacherid;
    private String fname;
    private String lname;
    private String teacher_name;
    private String leave_type_id;
    private String leave_type_name = "";
    private String approval_status = "applied";
    private String start_dt;
    private String end_dt;
    private String applicant_comments;
    private String reviewer_comments;

    public Leaves()
    {

    }

    /**
     * Copies every field from another leave. All fields are strings, which are immutable, so later
     * setter calls on either object do not affect the other.
     */
    public Leaves(Leaves leaves)
    {
        this.leave_id = leaves.leave_id;
        this.scholarno = leaves.scholarno;
        this.teacherid = leaves.teacherid;
        this.fname = leaves.fname;
        this.lname = leaves.lname;
        this.teacher_name = leaves.teacher_name;
        this.leave_type_id = leaves.leave_type_id;
        this.leave_type_name = leaves.leave_type_name;
        this.approval_status = leaves.approval_status;
        this.start_dt = leaves.start_dt;
        this.end_dt = leaves.end_dt;
        this.applicant_comments = leaves.applicant_comments;
        this.reviewer_comments = leaves.reviewer_comments;
    }

    public String getLeave_id()
    {
        return leave_id;
    }

    public void setLeave_id(String leave_id)
    {
        this.leave_id = leave_id;
    }

    /**
     * A non-empty teacherid wins; otherwise scholarno is returned, even when it is null. Example:
     * teacherid "" and scholarno "S12" gives "S12".
     */
    public String getUserId()
    {
        if (!TextUtils.isEmpty(teacherid))
        {
            return teacherid;
        }
        return scholarno;
    }

    public void setTeacherid(String teacherid)
    {
        this.teacherid = teacherid;
    }

    public void setScholarno(String scholarno)
    {
        this.scholarno = scholarno;
    }

    /**
     * A non-empty teacher_name is returned as is; otherwise fname and lname are joined with one
     * space.
     */
    public String getUserName()
    {
        if (!TextUtils.isEmpty(teacher_name))
        {
            return teacher_name;
        }
        return fname + " " + lname;
    }

    public void setFname(String fname)
    {
        this.fname = fname;
    }

    public void setLname(String lname)
    {
        this.lname = lname;
    }

    public void setTeacher_name(String teacher_name)
    {
        this.teacher_name = teacher_name;
    }

    public String getLeave_type_id()
    {
        return leave_type_id;
    }

    public void setLeave_type_id(String leave_type_id)
    {
        this.leave_type_id = leave_type_id;
    }

    public String getLeave_type_name()
    {
        return leave_type_name;
    }

    public void setLeave_type_name(String leave_type_name)
    {
        this.leave_type_name = leave_type_name;
    }

    public String getApproval_status()
    {
        return approval_status;
    }

    /**
     * Null or empty input becomes "applied", the same value the field starts with, so a blank
     * value reads the same as the default.
     */
    public void setApproval_status(String approval_status)
    {
        this.approval_status = TextUtils.isEmpty(approval_status) ? "applied" : approval_status;
    }

    public String getStart_dt()
    {
        return start_dt;
    }

    public void setStart_dt(String start_dt)
    {
        this.start_dt = start_dt;
    }

    public String getEnd_dt()
    {
        return end_dt;
    }

    public void setEnd_dt(String end_dt)
    {
        this.end_dt = end_dt;
    }

    /**
     * null becomes an empty string, but an empty string passes through unchanged.
     * getReviewer_comments does the same.
     */
    public String getApplicant_comments()
    {
        return applicant_comments == null ? "" : applicant_comments;
    }

    public void setApplicant_comments(String applicant_comments)
    {
        this.applicant_comments = applicant_comments;
    }

    public String getReviewer_comments()
    {
        return reviewer_comments == null ? "" : reviewer_comments;
    }

    public void setReviewer_comments(String reviewer_comments)
    {
        this.reviewer_comments = reviewer_comments;
    }
}
