/*
 * Checks the relative-time text for minutes, hours and a null date, and that today's date comes
 * back as yyyy-MM-dd digits.
 */
package com.belteza.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateFunctionsTest {

    @Test
    public void hourAgoTellsTheTimeSinceADateAndNothingForNone() {
        DateFunctions dateFunctions = new DateFunctions();
        // 5 × 60,000 ms = 300,000 ms before now reads as five minutes; 2 × 3,600,000 ms =
        // 7,200,000 ms reads as two hours.
        assertEquals("5 minutes ago", dateFunctions.hourAgo(System.currentTimeMillis() - 5 * 60_000L).toString());
        assertEquals("2 hours ago", dateFunctions.hourAgo(System.currentTimeMillis() - 2 * 3_600_000L).toString());
        // A null date gives empty text rather than throwing.
        assertEquals("", dateFunctions.hourAgo(null).toString());
    }

    @Test
    public void currentDateIsTheDayAsText() {
        String today = DateFunctions.currentDate();
        assertTrue(today, today.matches("\\d{4}-\\d{2}-\\d{2}"));
        // Repeating the call gives the same text, except when the run crosses midnight between the
        // two calls.
        assertEquals(today, DateFunctions.currentDate());
    }
}
