/*
 * A Super 4 draw's time and four numbers as strings. API.times4 fills number from the entry's
 * first key, and number2 to number4 from second1 to second3.
 */
package com.app.lucky3star.Model;

public class Time4
{
    private String time;
    private String number, number2, number3, number4;

    public Time4(String time, String number, String number2, String number3, String number4)
    {
        this.time = time;
        this.number = number;
        this.number2 = number2;
        this.number3 = number3;
        this.number4 = number4;
    }

    public String getTime()
    {
        return time;
    }

    public String getNumber()
    {
        return number;
    }

    public String getNumber2()
    {
        return number2;
    }

    public String getNumber3()
    {
        return number3;
    }

    public String getNumber4()
    {
        return number4;
    }
}
