/*
 * Tests the withdraw screen reached from profile. With more than 10000 points, an accepted email
 * stores one request under withraw by user id, holding the email, balance and a message, then
 * locks the button showing "valid". At 10000 points or fewer it toasts "minimum 5$" and sends
 * nothing. A message already stored locks the request from the start.
 */
package com.obdenix.kora.tawa93atapp;

import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    private String id;

    /**
     * The points are written before profile opens, so both screens start with that balance.
     */
    private wwithraw open(Dashboard dashboard, int points) {
        id = first_page.myshares.getString("userid", null);
        Walk.write("users/" + id + "/point", points);
        profile screen = Walk.tap(dashboard, R.id.id_start_profil, profile.class);
        return Walk.tap(screen, R.id.id_button_wither1, wwithraw.class);
    }

    private void request(wwithraw screen, String email) {
        ((EditText) screen.findViewById(R.id.id_email)).setText(email);
        screen.findViewById(R.id.id_button_wither).performClick();
        Walk.idle(0);
    }

    @Test
    public void overTenThousandPointsSendsTheRequestOnce() throws Exception {
        wwithraw screen = open(Walk.register("Sami", ""), 10001);
        Button button = screen.findViewById(R.id.id_button_wither);
        // The first address is refused: nothing is stored and the button stays usable.
        request(screen, "a@b.co");
        assertNull(Walk.read("withraw/" + id));
        assertTrue(button.isEnabled());

        request(screen, "sami@mail.com");
        assertEquals("sami@mail.com", Walk.read("withraw/" + id + "/email"));
        // 10001 points shows as 5.00 $, the balance at two decimals.
        assertEquals("5.00 $", Walk.read("withraw/" + id + "/point"));
        assertTrue(Walk.read("withraw/" + id + "/message") instanceof String);
        assertEquals("valid", button.getText().toString());
        assertFalse(button.isEnabled());
    }

    @Test
    public void tenThousandPointsOrFewerSendNothing() throws Exception {
        // Exactly 10000 counts as too few, so the threshold is strictly greater than 10000.
        wwithraw screen = open(Walk.register("Sami", ""), 10000);
        assertEquals("minimum 5$", ShadowToast.getTextOfLatestToast());
        request(screen, "sami@mail.com");
        assertNull(Walk.read("withraw/" + id));
    }

    @Test
    public void anExistingMessageLocksTheRequest() throws Exception {
        Dashboard dashboard = Walk.register("Sami", "");
        // Written before the screen opens, so the message alone locks the button even with 20000
        // points.
        Walk.write("withraw/" + first_page.myshares.getString("userid", null) + "/message", "paid");
        wwithraw screen = open(dashboard, 20000);
        assertEquals("valid", ((Button) screen.findViewById(R.id.id_button_wither)).getText().toString());
    }
}
