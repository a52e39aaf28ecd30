/*
 * Checks how the model types turn raw server values into the text they show: relative check-in
 * times, platform labels and distance text. Each test works on a fresh object with no server or
 * screen; a Parcel round trip checks that null fields survive. The last test checks that
 * NumberUtils.encode output, read back in base 35, can be joined with "z" and split apart again.
 */
package com.brametra.haoke.types;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.location.Location;
import android.os.Parcel;

import com.brametra.haoke.image.NumberUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TypeTextsTest {

    /**
     * Builds a Unix time in seconds that lies the given number of seconds before now, as text,
     * which is how check-in times arrive.
     */
    private static String secondsAgo(long seconds) {
        return String.valueOf(System.currentTimeMillis() / 1000 - seconds);
    }

    @Test
    public void aCheckinShowsItsTimeRelativeAndNothingForAnUnreadableOne() {
        Checkin checkin = new Checkin();
        // 5 s reads as "刚刚", 125 s is whole minutes 125/60 = 2, and 3 h 10 s is whole hours 3;
        // older times show as a date in the local time zone.
        checkin.setEncodedText(secondsAgo(5));
        assertEquals("刚刚", checkin.getDecodedText());
        checkin.setEncodedText(secondsAgo(125));
        assertEquals("2分钟前", checkin.getDecodedText());
        checkin.setEncodedText(secondsAgo(3 * 3600 + 10));
        assertEquals("3小时前", checkin.getDecodedText());
        checkin.setEncodedText("1338000000");
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(1338000000000L)),
                checkin.getDecodedText());
        // Empty and null times show nothing rather than failing.
        checkin.setEncodedText("");
        assertEquals("", checkin.getDecodedText());
        checkin.setEncodedText(null);
        assertEquals("", checkin.getDecodedText());
    }

    @Test
    public void platformCodesParseLeniently() {
        Item item = new Item();
        // Code "2" gives the iPhone label, while a null or non-numeric code falls back to the
        // third-party label instead of throwing.
        item.setPlatform("2");
        assertEquals("来自 iPhone", item.getPlatformLabel());
        item.setPlatform(null);
        assertEquals("来自 第三方应用", item.getPlatformLabel());
        item.setPlatform("x");
        assertEquals("来自 第三方应用", item.getPlatformLabel());
    }

    @Test
    public void aVenueWithoutCoordinatesShowsNoDistance() {
        Location here = new Location("gps");
        here.setLatitude(31.2300);
        here.setLongitude(121.4700);
        // A Venue built without coordinates gives empty distance text, whatever the current
        // location is.
        assertEquals("", new Venue().getDistanceText(here));
    }

    @Test
    public void anItemCrossesAParcelWithItsNullFields() {
        Item item = new Item();
        item.setTitle("42");
        item.setRating("红烧肉");
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // The read position must go back to 0 before createFromParcel, or reading would start at
        // the end of the data.
        parcel.setDataPosition(0);
        Item copy = (Item) Item.CREATOR.createFromParcel(parcel);
        assertEquals("42", copy.getTitle());
        assertEquals("红烧肉", copy.getRating());
        assertNull(copy.getStatus());
        // No bytes left over means the reader consumed exactly what writeToParcel wrote, nulls
        // included.
        assertEquals(0, parcel.dataAvail());
    }

    @Test
    public void encodedNumbersNeverHoldTheSeparator() {
        // Base-35 digits run 0 to 9 and a to y, so "z" can never occur inside an encoded number
        // and can safely separate two of them.
        String joined = NumberUtils.encode("13800138000") + "z" + NumberUtils.encode("1999999999");
        String[] parts = joined.split("z");
        assertEquals(2, parts.length);
        assertEquals(13800138000L, Long.parseLong(parts[0], 35));
        assertEquals(1999999999L, Long.parseLong(parts[1], 35));
        assertFalse(NumberUtils.encode("99999999999").contains("z"));
    }
}
