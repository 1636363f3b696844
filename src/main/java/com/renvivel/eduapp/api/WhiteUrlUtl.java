/*
 * Lists URL fragments that TokenInterceptor sends without auth headers.
 */
package com.renvivel.eduapp.api;

import java.util.HashSet;
import java.util.Set;

public class WhiteUrlUtl {
    private static final Set<String> whiteUrlSet = new HashSet<>(3);

    static {
        whiteUrlSet.add("/auth2/oauth/token");
    }

    /**
     * Plain substring match: a URL containing a fragment anywhere counts.
     */
    static boolean isWhiteUrl(String url) {
        for (String s : whiteUrlSet) {
            if (url.contains(s)) {
                return true;
            }
        }
        return false;
    }
}
