/*
 * Serializable lesson plan row holding its ids, the expected, actual and copy dates, comments, and
 * the lesson and topic names. It also holds local state: the three flags isEEDChanged, isCDChanged
 * and isCommentsChanged, and parentPosition, the row's parent index. The data setters store values
 * without touching the flags.
 */
package com.mivivan.models;

import android.text.TextUtils;

import java.io.Serializable;

public class LessonPlanDetail implements Serializable
{
    private String lpdid;
    private String lpid;
    private String LID;
    private String tpcid;
    private String expected_end_dt;
    private String actual_end_dt;
    private String copy_dt;
    private String comments;
    private String lesson_name;
    private String topic_name;
    /**
     * Defaults to 0 until set. Nothing here checks it against any list size.
     */
    private int parentPosition;
    /**
     * All three start false, and no data setter changes them, so the caller must set them after an
     * edit.
     */
    private boolean isEEDChanged, isCDChanged, isCommentsChanged;

    public LessonPlanDetail()
    {

    }

    /**
     * Copies all fourteen fields, including the flags and parentPosition. Every field is a String
     * or a primitive, so the copy does not change when the source is edited later.
     */
    public LessonPlanDetail(LessonPlanDetail lessonPlanDetail)
    {

        this.lpdid = lessonPlanDetail.lpdid;
        this.lpid = lessonPlanDetail.lpid;
        this.LID = lessonPlanDetail.LID;
        this.tpcid = lessonPlanDetail.tpcid;
        this.expected_end_dt = lessonPlanDetail.expected_end_dt;
        this.actual_end_dt = lessonPlanDetail.actual_end_dt;
        this.copy_dt = lessonPlanDetail.copy_dt;
        this.comments = lessonPlanDetail.comments;
        this.lesson_name = lessonPlanDetail.lesson_name;
        this.topic_name = lessonPlanDetail.topic_name;
        this.isEEDChanged = lessonPlanDetail.isEEDChanged;
        this.isCDChanged = lessonPlanDetail.isCDChanged;
        this.isCommentsChanged = lessonPlanDetail.isCommentsChanged;
        this.parentPosition = lessonPlanDetail.parentPosition;
    }

    public String getLpdid()
    {
        return lpdid;
    }

    public void setLpdid(String lpdid)
    {
        this.lpdid = lpdid;
    }

    public String getLpid()
    {
        return lpid;
    }

    public void setLpid(String lpid)
    {
        this.lpid = lpid;
    }

    /**
     * The accessors use the name Lid while the field is named LID.
     */
    public String getLid()
    {
        return LID;
    }

    public void setLid(String LID)
    {
        this.LID = LID;
    }

    public String getTpcid()
    {
        return tpcid;
    }

    public void setTpcid(String tpcid)
    {
        this.tpcid = tpcid;
    }

    public String getExpected_end_dt()
    {
        return expected_end_dt;
    }

    public void setExpected_end_dt(String expected_end_dt)
    {
        this.expected_end_dt = expected_end_dt;
    }

    public String getActual_end_dt()
    {
        return actual_end_dt;
    }

    public void setActual_end_dt(String actual_end_dt)
    {
        this.actual_end_dt = actual_end_dt;
    }

    public String getCopy_dt()
    {
        return copy_dt;
    }

    public void setCopy_dt(String copy_dt)
    {
        this.copy_dt = copy_dt;
    }

    /**
     * Null and empty both read as an empty string, and the raw field keeps whatever was set.
     */
    public String getComments()
    {
        return TextUtils.isEmpty(comments) ? "" : comments;
    }

    public void setComments(String comments)
    {
        this.comments = comments;
    }

    public String getLesson_name()
    {
        return lesson_name;
    }

    public void setLesson_name(String lesson_name)
    {
        this.lesson_name = lesson_name;
    }

    public String getTopic_name()
    {
        return topic_name;
    }

    public void setTopic_name(String topic_name)
    {
        this.topic_name = topic_name;
    }

    public boolean isEEDChanged()
    {
        return isEEDChanged;
    }

    public void setEEDChanged(boolean EEDChanged)
    {
        isEEDChanged = EEDChanged;
    }

    public boolean isCDChanged()
    {
        return isCDChanged;
    }

    public void setCDChanged(boolean CDChanged)
    {
        isCDChanged = CDChanged;
    }

    public boolean isCommentsChanged()
    {
        return isCommentsChanged;
    }

    public void setCommentsChanged(boolean commentsChanged)
    {
        isCommentsChanged = commentsChanged;
    }

    public int getParentPosition()
    {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition)
    {
        this.parentPosition = parentPosition;
    }
}
