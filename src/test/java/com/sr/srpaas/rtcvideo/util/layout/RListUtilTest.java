/*
 * Reads the binder's priority list from the app resources through the RListUtil singleton. It
 * expects exactly one list of four levels, where level i+1 carries type i.
 */
package com.sr.srpaas.rtcvideo.util.layout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** The binder's priority list, read from rList.xml as the binder reads it. */
@RunWith(RobolectricTestRunner.class)
public class RListUtilTest {

    @Test
    public void priorityListIsReadInLevelOrder() {
        List<RList> lists = RListUtil.getInstance().getRList(RuntimeEnvironment.getApplication());
        assertEquals(1, lists.size());
        List<RLevel> levels = lists.get(0).getRList();
        // sharing, focus, speaking, local
        int[] types = {0, 1, 2, 3};
        // Position matters: entry i must have level i+1, so any reordering of the XML fails here.
        for (int i = 0; i < types.length; i++) {
            assertEquals(i + 1, levels.get(i).getLevel());
            assertEquals(types[i], levels.get(i).getType());
        }
    }
}
