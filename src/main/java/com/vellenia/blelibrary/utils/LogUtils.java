/*
 * Wraps android.util.Log so that each level is emitted only while its public static flag is true.
 * By default only debug output is on, and callers can switch any level at run time by assigning
 * its flag. The Class overloads use the class's fully qualified name as the tag.
 */
package com.vellenia.blelibrary.utils;

import android.util.Log;

public class LogUtils {
    /**
     * Each flag is read on every call, so a change takes effect on the next log call.
     */
    public static boolean DEBUG = true;
    public static boolean INFO  = false;
    public static boolean WARN  = false;
    public static boolean ERROR = false;


    public static void debug(String tag, String msg) {
        if( DEBUG ){
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if( INFO ){
            Log.i(tag, msg);
        }
    }

    public static void warn(String tag,String msg,Throwable t) {
        if( WARN ){
            Log.w(tag, msg, t);
        }
    }

    public static void error(String tag,String msg,Throwable t) {
        if( ERROR ){
            Log.e(tag, msg, t);
        }
    }

    public static void debug(Class ifClass,String msg) {
        if( DEBUG ){
            Log.d(ifClass.getName(), msg);
        }
    }

    public static void info(Class ifClass,String msg) {
        if( INFO ){
            Log.i(ifClass.getName(), msg);
        }
    }

    public static void warn(Class ifClass,String msg,Throwable t) {
        if( WARN ){
            Log.w(ifClass.getName(), msg,t);
        }
    }

    public static void error(Class ifClass,String msg,Throwable t) {
        if( ERROR ){
            Log.e(ifClass.getName(), msg,t);
        }
    }
}
