/*
 * Sorting [b, a] must give [a, b], so order follows the titles, since "b film" holds the smaller
 * hash. compareTo must also return exactly opposite values for the two orders.
 */
package com.jalmenix.play;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class NetMediaTest {

    @Test
    public void mediaSortByTitle() {
        NetMedia b = new NetMedia("h1", "b film", "magnet:?a", "/s", 0);
        NetMedia a = new NetMedia("h2", "A film", "magnet:?b", "/s", 0);
        List<NetMedia> list = new ArrayList<NetMedia>(Arrays.asList(b, a));
        Collections.sort(list);
        assertEquals(Arrays.asList(a, b), list);
        assertEquals(-a.compareTo(b), b.compareTo(a));
    }
}
