/*
 * Tests the utility classes: parsing a kept result, splitting CSV, searching HTML for tags, binary
 * search, relative dates, cache expiry and a toast's duration.
 */
package com.velleria.iddqd.grind.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.Toast;

import com.velleria.iddqd.grind.App;
import com.velleria.iddqd.grind.HistoryItem;
import com.velleria.iddqd.grind.cache.CachedItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Test
    public void historyItemParsesAKeptResult() {
        // "+-++12-" splits into the combo "+-++", level 12 and a closing "-" that marks a fail.
        // "7+" has an empty combo and a success.
        HistoryItem item = new HistoryItem("+-++12-");
        assertEquals("+-++", item.combo);
        assertEquals(12, item.level);
        assertFalse(item.success);
        assertTrue(new HistoryItem("7+").success);
    }

    @Test
    public void csvKeepsQuotedCommas() {
        // A quoted field keeps both its quotes and its inner commas, and an empty field between
        // two commas is kept as "".
        assertArrayEquals(new String[] {"1", "\"Hello, big, world\"", "2"}, CSVParser.split("1,\"Hello, big, world\",2"));
        assertArrayEquals(new String[] {"\"a\"", "b"}, CSVParser.split("\"a\",b"));
        assertArrayEquals(new String[] {"a", "", "b"}, CSVParser.split("a,,b"));
    }

    @Test
    public void htmlParserFindsTags() {
        String html = "<h1>Top</h1><h2 class=\"t\">Sub</h2><div class=\"d\">D</div><span id=\"s\">S</span>"
            + "<meta itemprop=\"v\" content=\"1.2\"/>";
        // Lookups return the whole element: getSpan with no id finds the first span, getH can
        // match on level and class, and a miss gives "".
        assertEquals("<div class=\"d\">D</div>", HTMLParser.getDiv(html, "d"));
        assertEquals("<span id=\"s\">S</span>", HTMLParser.getSpan(html, "s"));
        assertEquals("<span id=\"s\">S</span>", HTMLParser.getSpan(html));
        assertEquals("<h1>Top</h1>", HTMLParser.getH(html, 1));
        assertEquals("<h2 class=\"t\">Sub</h2>", HTMLParser.getH(html, 2, "t"));
        assertEquals("<meta itemprop=\"v\" content=\"1.2\"/>", HTMLParser.getMeta(html, "v"));
        assertEquals("<meta itemprop=\"v\" content=\"1.2\"/>", HTMLParser.getTag(html, "meta"));
        assertEquals("", HTMLParser.getDiv(html, "none"));
    }

    @Test
    public void bsearchFindsOnlyWhatIsThere() {
        // Returns the index of a present value, and -1 for a missing one, whether it falls between
        // elements, below the first or above the last.
        int[] sorted = {2, 4, 8, 16, 32};
        assertEquals(0, Algorithms.bsearch(sorted, 2));
        assertEquals(3, Algorithms.bsearch(sorted, 16));
        assertEquals(4, Algorithms.bsearch(sorted, 32));
        assertEquals(-1, Algorithms.bsearch(sorted, 5));
        assertEquals(-1, Algorithms.bsearch(sorted, 1));
        assertEquals(-1, Algorithms.bsearch(sorted, 33));
    }

    /**
     * Moves the current time back by the given amount in the given Calendar field and checks the
     * resulting text.
     */
    private static void assertNiceDate(Context context, String expected, int field, int back) {
        Calendar date = Calendar.getInstance();
        date.add(field, -back);
        assertEquals(expected, DateUtils.getNiceDate(context, date.getTime()));
    }

    @Test
    public void niceDatesSayHowLongAgo() {
        Context context = App.launch();
        Calendar now = Calendar.getInstance();
        // The current moment shows only as hours and minutes.
        assertEquals(new SimpleDateFormat("HH:mm").format(now.getTime()), DateUtils.getNiceDate(context, now.getTime()));
        Calendar old = Calendar.getInstance();
        old.add(Calendar.YEAR, -2);
        // Two years back gives the standalone month name, an apostrophe and a two-digit year. In
        // SimpleDateFormat, '' is a literal quote.
        assertNiceDate(context, new SimpleDateFormat("LLLL''yy").format(old.getTime()), Calendar.YEAR, 2);
        // This offset of today from the first day of the week can be negative. (day + 7) % 7
        // brings it into 0 to 6, so with Monday first a Sunday gives -1 and then 6.
        int day = now.get(Calendar.DAY_OF_WEEK) - now.getFirstDayOfWeek();
        int dayOfYear = now.get(Calendar.DAY_OF_YEAR);
        // Each check below runs only when stepping back stays inside the current year, and for
        // weekday names inside the current week, where the expected wording holds.
        if (dayOfYear > 1) {
            assertNiceDate(context, "Yesterday", Calendar.DAY_OF_YEAR, 1);
        }
        // At least two days into both the week and the year, two days back gives the weekday's
        // name.
        if ((day + 7) % 7 >= 2 && dayOfYear > 2) {
            Calendar week = Calendar.getInstance();
            week.add(Calendar.DAY_OF_YEAR, -2);
            assertNiceDate(context, new SimpleDateFormat("EEEE").format(week.getTime()), Calendar.DAY_OF_YEAR, 2);
        }
        if (now.get(Calendar.WEEK_OF_YEAR) > 1 && dayOfYear > 7) {
            assertNiceDate(context, "Last week", Calendar.WEEK_OF_YEAR, 1);
        }
        // From March on, two months back stays in this year and shows just the month name.
        if (now.get(Calendar.MONTH) > Calendar.FEBRUARY) {
            Calendar months = Calendar.getInstance();
            months.add(Calendar.MONTH, -2);
            assertNiceDate(context, new SimpleDateFormat("LLLL").format(months.getTime()), Calendar.MONTH, 2);
        }
    }

    @Test
    public void cachedItemExpires() {
        CachedItem item = new CachedItem("advice", 60000);
        // A fresh item returns its value, and caching it again with 0 makes get return null.
        assertEquals("advice", item.get());
        item.cache("advice", 0);
        assertNull(item.get());
    }

    @Test
    public void toastIsShownForTheDuration() throws InterruptedException {
        Toast toast = Toast.makeText(App.launch(), "Saved", Toast.LENGTH_LONG);
        // After showing for 1000 ms and a 2000 ms wait, the toast must have been shown twice and
        // be left with LENGTH_SHORT.
        ToastUtils.show(toast, 1000);
        Thread.sleep(2000);
        assertEquals(Toast.LENGTH_SHORT, toast.getDuration());
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
