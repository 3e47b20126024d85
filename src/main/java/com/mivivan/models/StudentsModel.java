package com.mivivan.models;

import java.io.Serializable;

/**
 * A student with the profile a parent sees. Serializable, so it can go into an intent; every
 * field is a String or an int. The full name is mname and sname joined with a space. transport
 * and mess are 1 when the student takes that service.
 */
public class StudentsModel implements Serializable
{
    private String student_id;
    private String scholarno;
    private String mname;
    private String sname;
    private String fathername;
    private String mothername;
    private String dob;
    private String gender;
    private String classname;
    private String section;
    private String address;
    private String mobile;
    private String mobile_mother;
    private String email;
    private String guardian;
    private String busno;
    private String bus_shift;
    private String image;
    private int transport;
    private int mess;

    public String getStudent_id()
    {
        return student_id;
    }

    public String getScholarno()
    {
        return scholarno;
    }

    public String getMname()
    {
        return mname;
    }

    public String getSname()
    {
        return sname;
    }

    public String getFathername()
    {
        return fathername;
    }

    public String getMothername()
    {
        return mothername;
    }

    public String getDob()
    {
        return dob;
    }

    public String getGender()
    {
        return gender;
    }

    public String getClassname()
    {
        return classname;
    }

    public String getSection()
    {
        return section;
    }

    public String getAddress()
    {
        return address;
    }

    public String getMobile()
    {
        return mobile;
    }

    public String getMobile_mother()
    {
        return mobile_mother;
    }

    public String getEmail()
    {
        return email;
    }

    public String getGuardian()
    {
        return guardian;
    }

    public String getBusno()
    {
        return busno;
    }

    public String getBus_shift()
    {
        return bus_shift;
    }

    public String getImage()
    {
        return image;
    }

    public int getTransport()
    {
        return transport;
    }

    public int getMess()
    {
        return mess;
    }

    /**
     * Whether a notification's stname names this child: the first name or the full name, in any case.
     */
    public boolean isNamed(String stname)
    {
        return mname.equalsIgnoreCase(stname) || (mname + " " + sname).equalsIgnoreCase(stname);
    }
}
