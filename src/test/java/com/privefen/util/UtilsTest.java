/*
 * Checks DateUtil.getDateString, whose text depends on whether a time falls today, yesterday,
 * earlier this year or in another year in DateUtil.tz. It also checks GsonUtil.getRemoteResult,
 * which reads a status, message and model JSON answer into a Response. The times are built from
 * the current day, so the date test holds on any run date.
 */
package com.privefen.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.privefen.model.Response;
import com.privefen.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * Formats a time as zero-padded hours and minutes in DateUtil.tz, the clock part expected
     * after the day word; 9:05 gives "09:05".
     */
    private static String hourMinute(long time) {
        Calendar c = Calendar.getInstance(DateUtil.tz);
        c.setTimeInMillis(time);
        return String.format("%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
    }

    @Test
    public void dateStringsNameTodayYesterdayThisYearAndOtherYears() {
        long now = System.currentTimeMillis(), midnight = DateUtil.getCurrentDayTime();
        // today lies halfway between midnight and now, so it stays inside today even right after
        // midnight; yesterday is one hour before today's midnight.
        long today = midnight + (now - midnight) / 2, yesterday = midnight - 3600 * 1000;
        assertEquals("今天  " + hourMinute(today), DateUtil.getDateString(today, DateUtil.SHOW_TYPE_COMPLEX));
        assertEquals("昨天  " + hourMinute(yesterday), DateUtil.getDateString(yesterday, DateUtil.SHOW_TYPE_COMPLEX));

        Calendar thisYear = Calendar.getInstance(DateUtil.tz);
        // Picks 15 December 10:05 when the month is January to June and 15 January 10:05 when it
        // is July to December, so the time is in this year but months away from today and
        // yesterday.
        thisYear.set(thisYear.get(Calendar.YEAR), thisYear.get(Calendar.MONTH) < 6 ? 11 : 0, 15, 10, 5);
        String month = thisYear.get(Calendar.MONTH) == 11 ? "12" : "01";
        assertEquals(month + "月15日", DateUtil.getDateString(thisYear.getTimeInMillis(), DateUtil.SHOW_TYPE_COMPLEX));
        assertEquals(month + "/15 10:05", DateUtil.getDateString(thisYear.getTimeInMillis(), DateUtil.SHOW_TYPE_CALL_LOG));

        Calendar otherYear = Calendar.getInstance(DateUtil.tz);
        otherYear.set(2015, 11, 6, 10, 5);
        assertEquals("2015年12月06日", DateUtil.getDateString(otherYear.getTimeInMillis(), DateUtil.SHOW_TYPE_COMPLEX));
        assertEquals("2015/12/06", DateUtil.getDateString(otherYear.getTimeInMillis(), DateUtil.SHOW_TYPE_SIMPLE));
    }

    @Test
    public void aRemoteResultParsesItsModelIntoTheClassOrLeavesItNull() {
        Response<User> user = GsonUtil.getRemoteResult(
                "{\"status\":1,\"message\":\"ok\",\"model\":{\"comname\":\"顺达物流\",\"guarantee\":\"\"}}", User.class);
        assertEquals(1, user.getStatus());
        assertEquals("ok", user.getMessage());
        assertEquals("顺达物流", user.getModel().getComname());
        assertEquals("a guarantee that is no number reads as 0", 0.0, user.getModel().getGuarantee(), 0);

        Response<User> none = GsonUtil.getRemoteResult("{\"status\":0,\"message\":\"失败\"}", User.class);
        assertEquals(0, none.getStatus());
        assertNull(none.getModel());

        // With Map as the class, the test expects the whole answer, message included, to become
        // the model.
        Response<Map> whole = GsonUtil.getRemoteResult("{\"status\":0,\"message\":\"失败\"}", Map.class);
        assertEquals("失败", whole.getModel().get("message"));
    }
}
