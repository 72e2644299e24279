/*
 * Holds one public, mutable static string that any code can read or replace.
 */
package qb.boot;

/**
 * The page a build opens by itself on its first start; this build opens none.
 */
public class AutoOpenConfig {
    public static String url = "";
}
