/*
 * Holds regular expressions as public strings, plus two helpers that collect every match of one of
 * them in a text, in order, as substrings. Both helpers return null for null or empty text and
 * when matching throws. They return an empty list when nothing matches.
 */
package com.SyneDor.docx2html.pattern;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexExtractor {
    public static String landlinePattern = "(\\+\\d+)?(\\d{3,4}\\-?)?\\d{7,8}$";
    public static String mobilePattern = "(\\+\\d+)?1[34578]\\d{9}$";
    public static String emailPattern = "\\w+@\\w+\\.[a-z]+(\\.[a-z]+)?";
    public static String strictEmailPattern = "[a-zA-Z0-9][a-zA-Z0-9\\.\\_\\-]{1,26}+@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,10}+\\.[a-zA-Z][a-zA-Z]{0,6}+(\\.[a-z]+)?";
    public static String phonePattern = "(\\+[0-9]+[\\- ]*)?(([0-9]+\\ )[\\-]*)?([0-9][0-9\\-][0-9\\-]+[0-9]{2,})";
    public static String numberPattern = "\\-?(\\d*)\\.?\\d+";
    /**
     * Matches a path command token followed by runs of digits, commas or @, each optionally
     * preceded by hyphens.
     */
    public static String pathCommandPattern = "(m|l|c|x|e|t|r|v|nf|ns|ae|al|at|ar|wa|wr|qx|qy|qb|ha|hb|hc|hd|he|hf|hg|hh|hi)(\\-*[\\@0-9\\,])*(\\-*[\\@0-9\\,])*";
    public static String signedDigitsPattern = "(\\-*[0-9])*";

    public static ArrayList extractPathCommands(String text) {
        ArrayList list = null;
        if (!TextUtils.isEmpty(text)) {
            ArrayList found = new ArrayList();
            try {
                // Compiled from the public field on every call, so reassigning the field changes
                // later results, and an invalid pattern makes this return null.
                Pattern compile = Pattern.compile(pathCommandPattern);
                Matcher matcher = compile.matcher(text);
                // For example, "m0,0l10,20e" yields m0,0, l10,20 and e.
                while (matcher.find()) {
                    found.add(text.substring(matcher.start(0), matcher.end(0)));
                }
                list = found;
            } catch (Exception exception) {
                // on failure null is returned
            }
        }
        return list;
    }

    public static ArrayList extractNumbers(String text) {
        ArrayList list = null;
        if (!TextUtils.isEmpty(text)) {
            ArrayList found = new ArrayList();
            try {
                Pattern compile = Pattern.compile(numberPattern);
                Matcher matcher = compile.matcher(text);
                // For example, "a-1.5,20" yields -1.5 and 20.
                while (matcher.find()) {
                    found.add(text.substring(matcher.start(0), matcher.end(0)));
                }
                list = found;
            } catch (Exception exception) {
                // on failure null is returned
            }
        }
        return list;
    }
}
