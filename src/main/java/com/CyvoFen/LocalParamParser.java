/*
 * Scans page text for param elements named Local and collects their quoted value attributes as
 * paths. Each value is URL-decoded as GBK, kept undecoded when decoding fails, prefixed with "/"
 * and added in document order.
 */
package com.CyvoFen;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

public class LocalParamParser {
    public static ArrayList parseLocalPaths(String pageContent) {
        String token = "param name=\"Local\" value=\"";

        ArrayList output = new ArrayList();

        int startToken = pageContent.indexOf(token);
        // The loop stops when indexOf returns -1, and also for a match at index 0.
        while (startToken > 0) {
            int endToken = pageContent.indexOf("\"", startToken + token.length());
            if (endToken <= 0) {
                break;
            }

            // For value="a%20b.htm" this takes a%20b.htm, which becomes "/a b.htm".
            String localPath = pageContent.substring(startToken + token.length(), endToken);
            if ((localPath != null) &&
                    !localPath.equalsIgnoreCase("")) {
                try {
                    localPath = URLDecoder.decode(localPath, "GBK");
                } catch (UnsupportedEncodingException e) {
                    // keep the undecoded path
                } catch (IllegalArgumentException e) {
                    // keep the undecoded path
                }

                localPath = "/" + localPath;
                output.add(localPath);
            }

            // Resumes searching just past the closing quote.
            startToken = pageContent.indexOf(token, endToken + 1);
        }

        return output;
    }
}
