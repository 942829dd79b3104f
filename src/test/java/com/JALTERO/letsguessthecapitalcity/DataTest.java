/*
 * Checks the database the app builds. It expects 160 countries numbered 1 to 160 and 160 info
 * rows. Every country must have exactly one capital, three other cities, at least one fact and
 * exactly one info row.
 */
package com.JALTERO.letsguessthecapitalcity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DataTest extends ScreenTest {

    @Test
    public void everyCountryHasOneCapitalThreeOtherCitiesAFactAndAnInfoRow() {
        assertEquals("160", query("select count(*) from countrys"));
        // Taken together with the count above, this min and max pins the country ids to the range
        // 1 to 160.
        assertEquals("1|160", query("select min(_id) || '|' || max(_id) from countrys"));
        assertEquals("160", query("select count(*) from infos"));
        // This counts only the countries that meet all four conditions, so a result of 160 means
        // none fails any of them.
        assertEquals("160", query("select count(*) from countrys n where"
                + " (select count(*) from citys c where c.country = n._id and c.iscapital = 1) = 1"
                + " and (select count(*) from citys c where c.country = n._id and c.iscapital = 0) = 3"
                + " and exists (select 1 from facts f where f.country = n._id)"
                + " and (select count(*) from infos i where i.country = n._id) = 1"));
    }
}
