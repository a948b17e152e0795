/*
 * Checks resident ID numbers. A 15-digit number only needs a valid past birth date. An 18-digit
 * one needs a valid past birth date at positions 6 to 13 and a last character that matches the
 * weighted checksum of the first 17 digits.
 */
package com.cyvovia.zzb.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 居民身份证号校验：18 位（含出生日期与末位校验码）或 15 位老号码
 */
public class IdentityDocumentUtil {

    /**
     * Weights for the first 17 digits; the weighted sum mod 11 indexes CHECK_CODES to give the
     * expected last character.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean validateCard(String idCard) {
        if (idCard == null) return false;
        // Trimming and upper-casing let surrounding spaces and a lower-case x check character
        // pass.
        String card = idCard.trim().toUpperCase(Locale.ROOT);
        if (card.matches("\\d{15}")) {
            // Old 15-digit numbers hold a two-digit year at positions 6 to 11, so "19" is
            // prefixed; they have no check digit.
            return isDate("19" + card.substring(6, 12));
        }
        if (!card.matches("\\d{17}[\\dX]") || !isDate(card.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (card.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES[sum % 11] == card.charAt(17);
    }

    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        // Non-lenient parsing rejects dates such as 20230230 instead of rolling them over. Birth
        // dates after the current moment are rejected too.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            return date != null && !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
