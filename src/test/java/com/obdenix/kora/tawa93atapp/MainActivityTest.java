package com.obdenix.kora.tawa93atapp;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void spinAddsTheSliceThatTheWheelStopsOn() throws Exception {
        Dashboard dashboard = Walk.register("Sami", "");
        String id = first_page.myshares.getString("userid", null);
        dashboard.findViewById(R.id.spin).performClick();
        Button play = Walk.next(dashboard, MainActivity.class).findViewById(R.id.playy);
        assertTrue(play.isEnabled());

        play.performClick();
        Walk.idle(10);
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast.matches("\\+([0-9]|10)"));
        assertEquals(Integer.parseInt(toast.substring(1)), Walk.read("users/" + id + "/point"));
    }
}
