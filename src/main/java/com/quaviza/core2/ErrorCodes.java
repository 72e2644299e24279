/*
 * Public static int error codes near 50000, 80000 and 800000; each value matches the digits in its
 * field name, except ERROR_DEFAULT and the ERROR_CODE_ fields, which add 50000.
 */
package com.quaviza.core2;

public class ErrorCodes{
    public static int ERROR_DEFAULT =  50000;
    public static int ERROR_CODE_4  =  50004;
    public static int ERROR_CODE_5  =  50005;
    public static int ERROR_CODE_6  =  50006;
    public static int ERROR_CODE_7  =  50007;
    public static int ERROR_80000   =  80000;
    public static int ERROR_80001   =  80001;
    public static int ERROR_80002   =  80002;
    public static int ERROR_80011   =  80011;
    public static int ERROR_800012  =  800012;
    public static int ERROR_800013  =  800013;
    public static int ERROR_800014  =  800014;
    public static int ERROR_800015  =  800015;
    public static int ERROR_800016  =  800016;
    public static int ERROR_800017  =  800017;
}
