/*
 * Checks two MyCommonUtil helpers: checkPower, which reads the static Constant.grade and
 * Constant.safeRectify, and getPage, which counts pages.
 */
package com.cyvovia.zzb.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MyCommonUtilTest {

    @Test
    public void gradeOneMayDoAllElseOnlyTheProjectsOptionKeys() {
        Constant.grade = "1";
        Constant.safeRectify = "";
        assertTrue(MyCommonUtil.checkPower(3, "add"));
        // At grade 2 the action must appear among safeRectify's comma-separated keys, and even
        // then 4 and 9 are refused where 3 is allowed.
        Constant.grade = "2";
        assertFalse(MyCommonUtil.checkPower(3, "add"));
        Constant.safeRectify = "view,add";
        assertTrue(MyCommonUtil.checkPower(3, "add"));
        assertFalse(MyCommonUtil.checkPower(4, "add"));
        assertFalse(MyCommonUtil.checkPower(9, "add"));
    }

    @Test
    public void pageCountRoundsUp() {
        assertEquals(0, MyCommonUtil.getPage(10, 0));
        assertEquals(2, MyCommonUtil.getPage(10, 20));
        // Partial pages round up: 21 items at 10 per page give 3 pages, and 0 items give 0.
        assertEquals(3, MyCommonUtil.getPage(10, 21));
    }
}
