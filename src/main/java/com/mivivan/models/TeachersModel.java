package com.mivivan.models;

/**
 * A teacher with the profile the signed-in teacher sees. cid, class_name and class_section name the
 * teacher's own class. The shown label (spinners) is the name.
 */
public class TeachersModel
{
    private String name;
    private String user_guid;
    private String cid;
    private String class_name;
    private String class_section;
    private String mobile;
    private String email;
    private String address;
    private String gender;
    private String image;

    public TeachersModel()
    {

    }

    public TeachersModel(String name, String user_guid)
    {
        this.name = name;
        this.user_guid = user_guid;
    }

    public String getName()
    {
        return name;
    }

    public String getUser_guid()
    {
        return user_guid;
    }

    public String getCid()
    {
        return cid;
    }

    public String getClass_name()
    {
        return class_name;
    }

    public String getClass_section()
    {
        return class_section;
    }

    public String getMobile()
    {
        return mobile;
    }

    public String getEmail()
    {
        return email;
    }

    public String getAddress()
    {
        return address;
    }

    public String getGender()
    {
        return gender;
    }

    public String getImage()
    {
        return image;
    }

    /**
     * ArrayAdapter calls toString, so the name is the shown label.
     */
    @Override public String toString()
    {
        return this.name;
    }
}
