/*
 * Message-view entry with an id, a teacher name and a read time, all plain strings stored and
 * returned unchanged and null until set. Unlike MsgStudentModel, it does not extend StudentsModel.
 */
package com.mivivan.models;

public class MsgTeacherModel
{
    private String ID;
    private String teacher_name;
    private String readTime;

    public String getID()
    {
        return ID;
    }

    public void setID(String ID)
    {
        this.ID = ID;
    }

    public String getTeacher_name()
    {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name)
    {
        this.teacher_name = teacher_name;
    }

    public String getReadTime()
    {
        return readTime;
    }

    public void setReadTime(String readTime)
    {
        this.readTime = readTime;
    }
}
