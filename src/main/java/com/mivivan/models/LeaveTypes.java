/*
 * Serializable pair of a leave type id and its display text. Both are returned as stored and are
 * null until set.
 */
package com.mivivan.models;

import java.io.Serializable;

public class LeaveTypes implements Serializable
{
    private String leave_type_id;
    private String text;

    public String getLeave_type_id()
    {
        return leave_type_id;
    }

    public void setLeave_type_id(String leave_type_id)
    {
        this.leave_type_id = leave_type_id;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }
}
