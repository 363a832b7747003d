/*
 * Checks FormatUtil's text rules: money with thousands separators and up to two decimals, fixed
 * one- or two-decimal text that keeps a leading zero, and a digits-only numeric check.
 */
package com.eb.baselibrary.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qf.mika_kungfu.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The money and decimal rules that prices on every screen rest on. */
@RunWith(AppTestRunner.class)
public class FormatUtilTest {

    @Test
    public void moneyDropsWholeDecimalsAndTruncatesOthersToTwo() {
        // A whole number loses its decimals (1234 gives 1,234, and "12000.00" gives 12,000), any
        // other number shows two, and an empty string reads 0.
        assertEquals("1,234", FormatUtil.getMoney(1234f));
        assertEquals("1,234.50", FormatUtil.getMoney(1234.5f));
        assertEquals("12,000", FormatUtil.getMoney("12000.00"));
        assertEquals("0", FormatUtil.getMoney(""));
    }

    @Test
    public void moneyShowsAWholeSumComputedInFloatInFull() {
        // In float, 4.2 × 15 comes out slightly below 63, yet the text must be 63 rather than a
        // truncated 62.99.
        assertEquals("63", FormatUtil.getMoney(Float.valueOf("4.2") * 15));
    }

    @Test
    public void decimalsKeepTheLeadingZeroBelowOne() {
        // Two places with a leading zero: "0.5" gives 0.50, and null gives 0.00 instead of
        // failing.
        assertEquals("0.50", FormatUtil.setDoubleToString("0.5"));
        assertEquals("12.50", FormatUtil.setDoubleToString(12.5));
        assertEquals("0.00", FormatUtil.setDoubleToString(null));
        // The one-place form: 0.5 gives 0.5, and "3" gives 3.0.
        assertEquals("0.5", FormatUtil.setDoubleOneToString(0.5));
        assertEquals("3.0", FormatUtil.setDoubleOneToString("3"));
    }

    @Test
    public void numericMeansDigitsOnly() {
        // Leading zeros are accepted, but a minus sign or a decimal point makes the text
        // non-numeric.
        assertTrue(FormatUtil.isNumeric("0812"));
        assertFalse(FormatUtil.isNumeric("-1"));
        assertFalse(FormatUtil.isNumeric("1.5"));
    }
}
