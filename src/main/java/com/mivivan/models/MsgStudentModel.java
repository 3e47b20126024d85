/*
 * Student entry extended with a read-time string, which stays null until set.
 */
package com.mivivan.models;

public class MsgStudentModel extends StudentsModel
{
    String readTime;

    public String getReadTime()
    {
        return readTime;
    }

    public void setReadTime(String readTime)
    {
        this.readTime = readTime;
    }
}
