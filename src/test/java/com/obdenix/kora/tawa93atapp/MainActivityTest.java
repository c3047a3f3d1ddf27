/*
 * Spins the lucky wheel and checks that the toast and the stored points both match the slice under
 * the pointer.
 */
package com.obdenix.kora.tawa93atapp;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import rubikstudio.library.LuckyWheelView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void spinAddsTheSliceThatTheWheelStopsOn() throws Exception {
        Dashboard dashboard = Walk.register("Sami", "");
        String id = first_page.myshares.getString("userid", null);
        MainActivity spin = Walk.tap(dashboard, R.id.spin, MainActivity.class);
        Button play = spin.findViewById(R.id.playy);
        assertTrue(play.isEnabled());

        play.performClick();
        // Ten seconds of looper time lets the spin finish before its result is read.
        Walk.idle(10);
        // the slice under the pointer at the top: the wheel turned back from slice 0 by whole slices
        float turned = (360 - ((LuckyWheelView) spin.findViewById(R.id.luckyWheel)).getRotation() % 360) % 360;
        String label = spin.data.get((int) (turned / (360f / spin.data.size()))).text;
        assertEquals("+" + label, ShadowToast.getTextOfLatestToast());
        assertEquals(Integer.parseInt(label), Walk.read("users/" + id + "/point"));
    }
}
