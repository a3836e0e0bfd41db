/*
 * A draw's time and number as strings, built by API.times from each entry's time and number keys.
 */
package com.app.lucky3star.Model;

public class Time
{
    private String time;
    private String number;

    public Time(String time, String number)
    {
        this.time = time;
        this.number = number;
    }

    public String getTime()
    {
        return time;
    }

    public String getNumber()
    {
        return number;
    }
}
