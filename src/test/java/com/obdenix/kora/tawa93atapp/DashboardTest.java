/*
 * Tests the Dashboard that Walk.register opens after signing up a user. They check that the notice
 * follows the notyfil value live, and that each card starts its screen. Back finishes the
 * dashboard, a rewarded video adds 25 points with a "+25" toast, Share sends the user's id as the
 * invite code, and About shows the about dialog.
 */
package com.obdenix.kora.tawa93atapp;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void noticeFollowsTheDatabase() throws Exception {
        Walk.write("notyfil", "Match tonight");
        Dashboard dashboard = Walk.register("Sami", "");
        TextView notice = dashboard.findViewById(R.id.id_nofil);
        assertEquals("Match tonight", notice.getText().toString());
        // Writing again without reopening the screen proves the notice listens for changes rather
        // than reading once.
        Walk.write("notyfil", "New questions");
        assertEquals("New questions", notice.getText().toString());
    }

    @Test
    public void cardsOpenTheirScreensAndBackLeaves() throws Exception {
        Dashboard dashboard = Walk.register("Sami", "");
        // Walk.tap asserts the class of the started activity, so a card wired to the wrong screen
        // fails here.
        Walk.tap(dashboard, R.id.spin, MainActivity.class);
        Walk.tap(dashboard, R.id.id_start_profil, profile.class);
        Walk.tap(dashboard, R.id.id_scoor, sec_activity.class);
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void rewardedVideoAddsTwentyFive() throws Exception {
        Dashboard dashboard = Walk.register("Sami", "");
        String id = first_page.myshares.getString("userid", null);
        dashboard.findViewById(R.id.earn_20).performClick();
        // Idling zero seconds runs the tasks already posted to the main looper before the point is
        // read.
        Walk.idle(0);
        assertEquals(25, Walk.read("users/" + id + "/point"));
        assertEquals("+25", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheInviteCode() throws Exception {
        Dashboard dashboard = Walk.register("Sami", "");
        // Walk.click matches a view whose text equals "Share" exactly, so renaming the label
        // breaks this test.
        Walk.click(dashboard, "Share");
        Intent sent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The text must carry the stored userid, the same value first_page reads as an invite
        // code.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("invite code " + first_page.myshares.getString("userid", null)));
    }

    @Test
    public void aboutOpensTheAboutDialog() throws Exception {
        Dashboard dashboard = Walk.register("Sami", "");
        Walk.click(dashboard, "About");
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(about.isShowing());
        assertEquals(dashboard.getString(R.string.about_text), shadowOf(about).getMessage().toString());
    }
}
