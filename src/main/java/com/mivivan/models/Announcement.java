package com.mivivan.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A message of any content type (homework, announcement, bus notification, admin message). The
 * list row and the detail screen read it; it goes to the detail screen inside an intent.
 * attachments holds the file URLs, images or PDFs.
 */
public class Announcement implements Serializable
{
    private String id;
    private String title;
    private String message;
    private String type;
    private String read_status;
    private String sender_name;
    private String date_created;
    private String readTime;
    /**
     * 1 marks a deleted message. 0 until set.
     */
    private int is_deleted;
    private ArrayList<String> attachments;

    public String getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    public String getMessage()
    {
        return message;
    }

    public String getType()
    {
        return type;
    }

    public String getRead_status()
    {
        return read_status;
    }

    public String getSender_name()
    {
        return sender_name;
    }

    public String getDate_created()
    {
        return date_created;
    }

    public String getReadTime()
    {
        return readTime;
    }

    public int getIs_deleted()
    {
        return is_deleted;
    }

    public ArrayList<String> getAttachments()
    {
        // Never returns null. A message without attachments reads as an empty list.
        return attachments == null ? new ArrayList<String>() : attachments;
    }
}
