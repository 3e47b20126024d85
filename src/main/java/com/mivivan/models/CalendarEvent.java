package com.mivivan.models;

/**
 * One event of a month's calendar. day is the day of the month as text.
 */
public class CalendarEvent
{
    private String id;
    private String day;
    private String title;
    private String message;

    public String getId()
    {
        return id;
    }

    public String getDay()
    {
        return day;
    }

    public String getTitle()
    {
        return title;
    }

    public String getMessage()
    {
        return message;
    }
}
