package com.mivivan.models;

/**
 * One day of a child's attendance: the date (yyyy-MM-dd) and its status.
 */
public class StudentAttendanceModel extends AttendanceModel
{
    private String date;

    public String getDate()
    {
        return date;
    }
}
