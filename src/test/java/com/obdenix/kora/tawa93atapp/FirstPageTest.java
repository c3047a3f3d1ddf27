/*
 * Tests first_page registration. A first run stores the name, an empty photo URL and a new id
 * locally, plus zero counters in the database. A later launch goes straight to Dashboard with the
 * same id. A blank name is refused with a toast, and an invite code raises only the inviter's
 * refllink.
 */
package com.obdenix.kora.tawa93atapp;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstPageTest {

    @Test
    public void firstRunRegistersAndLaterStartGoesToDashboard() throws Exception {
        Walk.register("Sami", "");
        String id = first_page.myshares.getString("userid", null);
        assertEquals("Sami", first_page.myshares.getString("usename", null));
        assertEquals("", first_page.myshares.getString("photourl", null));
        assertEquals(0, Walk.read("users/" + id + "/point"));
        assertEquals(0, Walk.read("users/" + id + "/refllink"));

        // The second launch gets no click, so reaching Dashboard shows the stored userid path was
        // taken.
        Walk.next(Walk.launch(), Dashboard.class);
        assertEquals(id, first_page.myshares.getString("userid", null));
    }

    @Test
    public void emptyNameIsRefused() throws Exception {
        Activity first = Walk.launch();
        ((EditText) first.findViewById(R.id.id_name)).setText("  ");
        first.findViewById(R.id.id_start).performClick();
        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(first).getNextStartedActivity());
        assertFalse(first_page.myshares.contains("userid"));
    }

    @Test
    public void inviteCodeCountsForTheInviterOnly() throws Exception {
        Walk.register("Inviter", "");
        String inviter = first_page.myshares.getString("userid", null);
        // Clearing the preferences makes the next launch show the form and register a new user.
        first_page.myshares.edit().clear().commit();

        Walk.register("Friend", inviter);
        assertEquals(1, Walk.read("users/" + inviter + "/refllink"));
        assertEquals(0, Walk.read("users/" + first_page.myshares.getString("userid", null) + "/refllink"));

        first_page.myshares.edit().clear().commit();
        Walk.register("Stranger", "nobody");
        // An unknown code reads as null, so no users/nobody node must appear.
        assertNull(Walk.read("users/nobody"));
    }
}
