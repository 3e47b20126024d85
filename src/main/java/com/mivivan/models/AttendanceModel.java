/*
 * Student entry extended with an attendance status that starts at 1 until the setter changes it.
 */
package com.mivivan.models;

public class AttendanceModel extends StudentsModel
{
    private int attendanceStatus=1;

    public int getAttendanceStatus()
    {
        return attendanceStatus;
    }

    public void setAttendanceStatus(int attendanceStatus)
    {
        this.attendanceStatus = attendanceStatus;
    }
}
