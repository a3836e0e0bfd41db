/*
 * Each endpoint string is built once, at class load, by joining BaseURL with a script name, so
 * reassigning BaseURL later leaves them unchanged.
 */
package com.app.lucky3star.API;

public class ApiConstants {

    static public  String BaseURL="http://lottery-api.example/api/";
    static public String ALL_TICKETS=BaseURL+"getTickets.php";
    static public String SUPER_RESULTS=BaseURL+"getSuper4Results.php";
    static public String LATEST_TICKETS=BaseURL+"getLatestTicket.php";
    static public String GET_TV_LINK=BaseURL+"getTvLink.php";


}
