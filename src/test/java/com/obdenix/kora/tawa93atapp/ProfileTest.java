/*
 * Tests the profile screen. It shows name, id, points, balance, referral count and progress from
 * the database as they change. The +10 and +5 buttons add points, then lock both buttons for a
 * countdown kept in the datarefl preferences. The countdown survives reopening the screen, a
 * destroyed screen stops updating, no network adds nothing, and the copy buttons put the id and
 * store link on the clipboard. open keeps the new user's id in the id field for the assertions.
 */
package com.obdenix.kora.tawa93atapp;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private String id;

    private profile open() throws Exception {
        Dashboard dashboard = Walk.register("Sami", "");
        id = first_page.myshares.getString("userid", null);
        return reopen(dashboard);
    }

    /**
     * Separate from open so a test can reach profile again from a freshly launched Dashboard.
     */
    private profile reopen(Dashboard dashboard) {
        return Walk.tap(dashboard, R.id.id_start_profil, profile.class);
    }

    private String text(profile screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    @Test
    public void showsTheUserFromTheDatabase() throws Exception {
        profile screen = open();
        // The writes come after the screen opened, so the shown values prove the screen updates
        // live.
        Walk.write("users/" + id + "/point", 2000);
        Walk.write("users/" + id + "/refllink", 1);
        assertEquals("Sami", text(screen, R.id.name_user));
        assertEquals(id, text(screen, R.id.id_user));
        assertEquals("2000", text(screen, R.id.id_point));
        // 2000 points shows as 1.00 $, which fits WithdrawTest, where 10001 points shows as 5.00
        // $.
        assertEquals("1.00 $", text(screen, R.id.id_sold));
        assertEquals("1", text(screen, R.id.id_nb_refl));
        assertEquals(1, ((ProgressBar) screen.findViewById(R.id.progressBar)).getProgress());
    }

    @Test
    public void plusButtonsAddPointsThenWaitForTheCountdown() throws Exception {
        profile screen = open();
        Button plus10 = screen.findViewById(R.id.id_button_cont);
        Button plus5 = screen.findViewById(R.id.id_button_cont1);
        plus10.performClick();
        // After one second of looper time the write has landed and both buttons are locked.
        Walk.idle(1);
        assertEquals(10, Walk.read("users/" + id + "/point"));
        assertFalse(plus10.isEnabled());
        assertFalse(plus5.isEnabled());
        SharedPreferences prefs = screen.getSharedPreferences("datarefl", 0);
        // check10 is false while the countdown runs and turns true again when it ends.
        assertFalse(prefs.getBoolean("check10", true));

        // Thirty-two more seconds passes the countdown, after which +10 shows its label again.
        Walk.idle(32);
        assertTrue(plus5.isEnabled());
        assertEquals("+10", plus10.getText().toString());
        assertTrue(prefs.getBoolean("check10", false));
        // the interstitial shown during the countdown was loaded again
        plus5.performClick();
        // 15 is the earlier 10 plus 5, so a tap works again once the wait is over.
        assertEquals(15, Walk.read("users/" + id + "/point"));
    }

    @Test
    public void countdownResumesWhenTheScreenReopens() throws Exception {
        profile screen = open();
        ((Button) screen.findViewById(R.id.id_button_cont1)).performClick();
        Walk.idle(5);
        // A new profile instance is built below, so the countdown must come back from what this
        // one stored.
        screen.finish();

        screen = reopen(Walk.next(Walk.launch(), Dashboard.class));
        Button plus5 = screen.findViewById(R.id.id_button_cont1);
        Walk.idle(1);
        assertFalse(plus5.isEnabled());
        int left = Integer.parseInt(plus5.getText().toString());
        // Six seconds into the countdown, the label shows the seconds left, expected strictly
        // between 10 and 16.
        assertTrue(left > 10 && left < 16);
        // Sixteen more seconds must end the countdown and free the button.
        Walk.idle(16);
        assertTrue(plus5.isEnabled());
    }

    @Test
    public void closedScreenNoLongerHearsThePoints() throws Exception {
        Dashboard dashboard = Walk.register("Sami", "");
        id = first_page.myshares.getString("userid", null);
        dashboard.findViewById(R.id.id_start_profil).performClick();
        // Built by hand so the test holds the controller and can drive pause, stop and destroy.
        ActivityController<profile> screen = Robolectric.buildActivity(profile.class, shadowOf(dashboard).getNextStartedActivity()).setup();
        screen.pause().stop().destroy();
        Walk.write("users/" + id + "/point", 40);
        // The view still shows 0 after the write, so the points listener was removed by destroy.
        assertEquals("0", text(screen.get(), R.id.id_point));
    }

    @Test
    public void noConnectionAddsNothing() throws Exception {
        profile screen = open();
        ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, ConnectionDetector reports false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        screen.findViewById(R.id.id_button_cont).performClick();
        // The toast text is matched exactly as the app spells it.
        assertEquals("connection faildd", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Walk.read("users/" + id + "/point"));
    }

    @Test
    public void copiesTheIdAndTheLink() throws Exception {
        profile screen = open();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        Walk.click(screen, "Copy id");
        assertEquals(id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Walk.click(screen, "Copy link");
        assertEquals("http://play.google.com/store/apps/details?id=com.obdenix.kora.tawa93at",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
