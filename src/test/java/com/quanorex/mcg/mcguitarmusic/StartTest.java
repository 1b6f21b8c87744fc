package com.quanorex.mcg.mcguitarmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quanorex.mcg.R;

import org.junit.Test;

/** J1: the start of MainActivity, offline and online. */
public class StartTest extends AppTestBase {

    @Test
    public void offlineStartShowsTheMenuAndTheNoConnectionView() throws Exception {
        setOnline(false);
        MainActivity activity = startMain();
        assertEquals(5, menu(activity).getExpandableListAdapter().getGroupCount());
        assertTrue(shown(activity.findViewById(R.id.imgRetry)));
    }
}
