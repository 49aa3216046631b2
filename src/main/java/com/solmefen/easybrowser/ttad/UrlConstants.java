/*
 * Groups fixed web addresses as public static strings that other code reads; they are not final,
 * so any code may reassign them at runtime.
 */
package com.solmefen.easybrowser.ttad;

public class UrlConstants {

    public static String emptyUrl = "";
    public static String serviceUrl = "https://lihi1.com/hA1u1";
    public static String helpUrl = "https://lihi1.com/pCCCI";
    public static String aboutUrl = "https://lihi1.com/Gusne";
    public static String feedbackUrl = "https://lihi1.com/nWwZp";
    public static String rateUrl = "https://lihi1.com/SbNSP";
    public static String shareUrl = "https://lihi1.com/lneuZ";
    public static String contactUrl = "https://lihi1.com/hfeQ8";
}
