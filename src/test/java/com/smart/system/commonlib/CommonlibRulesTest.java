/*
 * Plain JUnit checks, without Robolectric, of shared helpers in commonlib. DateUtils.parseDate is
 * tested with the thread-local format, CommonUtils' list helpers with null and out-of-range input,
 * and FnRunnable's static call and its setArg/run pair.
 */
package com.smart.system.commonlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/** Rules the feed, CPS and pure-info code rest on: update-time parsing, list bounds, callbacks. */
public class CommonlibRulesTest {

    @Test
    public void updateTimeParsesAndBadTextGivesNull() {
        Calendar cal = Calendar.getInstance();
        // The parsed date is read back field by field through a Calendar in the default time zone,
        // so the check holds in any zone; months start at zero, so March is compared as
        // Calendar.MARCH.
        cal.setTime(DateUtils.parseDate(DateUtils.sDateFormat.get(), "2021-03-04 05:06:07"));
        assertEquals(Arrays.asList(2021, Calendar.MARCH, 4, 5, 6, 7), Arrays.asList(cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.HOUR_OF_DAY),
                cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND)));
        // Text not in the format, and null, both give null instead of throwing.
        assertNull(DateUtils.parseDate(DateUtils.sDateFormat.get(), "3 minutes ago"));
        assertNull(DateUtils.parseDate(DateUtils.sDateFormat.get(), null));
    }

    @Test
    public void listHelpersStayInBoundsAndAcceptNull() {
        List<String> empty = new ArrayList<>();
        // Index -1 on the empty list and index 1 on a one-element list are out of range, so both
        // give null, and a null list gives null too.
        assertNull(CommonUtils.getItem(empty, empty.size() - 1));
        assertNull(CommonUtils.getItem(Collections.singletonList("a"), 1));
        assertNull(CommonUtils.getItem(null, 0));
        assertEquals("b", CommonUtils.getItem(Arrays.asList("a", "b"), 1));

        // addAll with a null source leaves the list unchanged, and size counts null as zero.
        CommonUtils.addAll(empty, null);
        assertEquals(0, CommonUtils.size(empty));
        assertEquals(0, CommonUtils.size(null));

        // listener lists: no duplicates, no null
        CommonUtils.addIfAbsent(empty, "x");
        CommonUtils.addIfAbsent(empty, "x");
        CommonUtils.addIfAbsent(empty, null);
        assertEquals(Collections.singletonList("x"), empty);
    }

    @Test
    public void fnRunnableSkipsNullAndCarriesItsArgument() {
        final List<Integer> got = new ArrayList<>();
        FnRunnable<Integer> fn = new FnRunnable<Integer>() {
            @Override
            public void call(Integer i) {
                got.add(i);
            }
        };
        FnRunnable.call(null, 1);
        FnRunnable.call(fn, 2);
        // setArg stores 3 and returns the runnable, so run() calls call(3); with the null target
        // skipped, got ends as [2, 3].
        fn.setArg(3).run();
        assertEquals(Arrays.asList(2, 3), got);
    }
}
