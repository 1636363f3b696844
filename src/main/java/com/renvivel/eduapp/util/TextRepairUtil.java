/*
 * Attempts to undo text that was decoded with the wrong charset: the string is turned back into
 * bytes as ISO-8859-1 and then as GBK, each time decoded as UTF-8, and a candidate replaces the
 * current text only if its heuristic score rises. The GBK pass works on the result of the first
 * pass, so the two repairs can chain. The score rewards CJK ideographs and penalizes replacement
 * characters and a fixed set of signal characters.
 */
package com.renvivel.eduapp.util;

import android.text.TextUtils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class TextRepairUtil {

    private static final Charset GBK = Charset.forName("GBK");

    private TextRepairUtil() {
    }

    public static String fixPossibleMojibake(String text) {
        if (TextUtils.isEmpty(text)) {
            // Null and empty input is returned as given.
            return text;
        }
        String repaired = text;
        // Text whose UTF-8 bytes were read as Latin-1 holds one char per byte, so
        // getBytes(ISO_8859_1) restores those bytes and UTF-8 decoding recovers the ideographs.
        repaired = chooseBetter(repaired, recode(repaired, StandardCharsets.ISO_8859_1, StandardCharsets.UTF_8));
        repaired = chooseBetter(repaired, recode(repaired, GBK, StandardCharsets.UTF_8));
        return repaired;
    }

    private static String recode(String text, Charset origin, Charset target) {
        try {
            // Bytes that are not valid UTF-8 decode to U+FFFD, which the score then penalizes.
            return new String(text.getBytes(origin), target);
        } catch (Exception e) {
            return text;
        }
    }

    private static String chooseBetter(String original, String candidate) {
        if (TextUtils.equals(original, candidate)) {
            return original;
        }
        // Ties keep the original, so a candidate must score strictly higher.
        return score(candidate) > score(original) ? candidate : original;
    }

    private static int score(String text) {
        if (TextUtils.isEmpty(text)) {
            return Integer.MIN_VALUE;
        }
        int cjk = 0;
        int replacement = 0;
        int mojibakeSignals = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '\u4e00' && c <= '\u9fff') {
                cjk++;
            }
            if (c == '\uFFFD') {
                replacement++;
            }
            if (c == 'Ã'
                    || c == 'æ'
                    || c == 'å'
                    || c == 'ä'
                    || c == 'ç'
                    || c == 'ï'
                    || c == '浣'
                    || c == '\u5a09'
                    || c == '锟') {
                mojibakeSignals++;
            }
        }
        // Two ideographs and one U+FFFD score 2*3 - 4 = 2; three signal characters and no
        // ideographs score -6.
        return cjk * 3 - replacement * 4 - mojibakeSignals * 2;
    }
}
