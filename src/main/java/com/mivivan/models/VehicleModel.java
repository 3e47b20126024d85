/*
 * Holds one reported position of a vehicle and defines value equality over all five fields. The
 * hash code is built from the same fields, so equal fixes hash alike.
 */
package com.mivivan.models;

import java.util.Objects;

/**
 * One position fix of a bus. Two fixes are equal when all their values are equal.
 */
public class VehicleModel
{
    private String rto;
    private String dateTime;
    private String speed;
    private double latitude;
    private double longitude;

    public String getRto()
    {
        return rto;
    }

    public String getDateTime()
    {
        return dateTime;
    }

    public String getSpeed()
    {
        return speed;
    }

    public double getLatitude()
    {
        return latitude;
    }

    public double getLongitude()
    {
        return longitude;
    }

    @Override public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        // Uses getClass rather than instanceof, so a subclass instance never equals a
        // VehicleModel.
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        VehicleModel that = (VehicleModel) o;
        // Double.compare treats two NaN coordinates as equal and treats 0.0 and -0.0 as different;
        // Objects.equals lets the string fields be null.
        return Double.compare(that.latitude, latitude) == 0 && Double.compare(that.longitude, longitude) == 0
                && Objects.equals(rto, that.rto) && Objects.equals(dateTime, that.dateTime)
                && Objects.equals(speed, that.speed);
    }

    @Override public int hashCode()
    {
        return Objects.hash(rto, dateTime, speed, latitude, longitude);
    }
}
