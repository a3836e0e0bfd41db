/*
 * Holds mutable static state shared across screens for the life of the process: the selected DATE
 * and TYPE, the result lists, today's lists and single values. HomeFragment defaults DATE only
 * when it is empty, and it clears LIST_TIME and LIST_TIME_4 before each reload.
 */
package com.app.lucky3star.Util;

import com.app.lucky3star.Model.Time;
import com.app.lucky3star.Model.Time4;
import com.app.lucky3star.ui.notifications.NotificationsFragment;

import java.util.ArrayList;
import java.util.List;

public class Shared
{

    public static NotificationsFragment FRAGMENT;

    public static List<Time> LIST_TIME=new ArrayList<>();
    public static List<Time4> LIST_TIME_4=new ArrayList<>();

    public static List<Time> TODAY_LIST=new ArrayList<>();
    public static List<Time4> TODAY_LIST_4=new ArrayList<>();

    public static String LINK="";
    public static String DATE="";

    public static String NUMBER="";
    public static String NUMBER_2="";
    public static String NUMBER_3="";
    public static String NUMBER_4="";

    public static String TIME="";

    public static String CLICKED="1";

    public static String TYPE="1";

    public static String FINAL_3=null;
    public static String SUPAR_4=null;

    public static boolean VALUE = false;

}
