/*
 * Tests the question list and a question's comment screen. The list shows 15 rows, and opening row
 * 2 carries its title over. Sending a comment stores the text and the user's name under
 * userscomments/q2 by user id. The row's comment count then rises by one and the comment shows
 * last. A row view drawn again stops counting, and an empty comment stores nothing.
 */
package com.obdenix.kora.tawa93atapp;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class QuestionTest {

    private static String text(View row, int view) {
        return ((TextView) row.findViewById(view)).getText().toString();
    }

    @Test
    public void listShowsFifteenQuestionsAndCommentsFollow() throws Exception {
        Dashboard dashboard = Walk.register("Sami", "");
        String id = first_page.myshares.getString("userid", null);
        sec_activity questions = Walk.tap(dashboard, R.id.id_scoor, sec_activity.class);
        ListView list = questions.findViewById(R.id.id_list);
        assertEquals(15, list.getAdapter().getCount());
        // Row position 2 pairs with database key q2, so list position and question key share a
        // number.
        View row = list.getChildAt(2);
        long before = Long.parseLong(text(row, R.id.id_countt));

        row.findViewById(R.id.id_title).performClick();
        question screen = Walk.next(questions, question.class);
        assertEquals(text(row, R.id.id_title), ((TextView) screen.findViewById(R.id.id_title2)).getText().toString());
        EditText comment = screen.findViewById(R.id.id_comment);
        comment.setText("Brazil");
        screen.findViewById(R.id.id_send).performClick();
        // Five seconds of looper time lets the write and the listeners it triggers run.
        Walk.idle(5);

        assertEquals("Brazil", Walk.read("userscomments/q2/" + id + "/comment"));
        assertEquals("Sami", Walk.read("userscomments/q2/" + id + "/name"));
        // The count is read from the same row view, so a listener must update it live.
        assertEquals(before + 1, Long.parseLong(text(row, R.id.id_countt)));
        ListView comments = screen.findViewById(R.id.list_coment);
        // getView builds the last row directly, so the check does not depend on what the ListView
        // has laid out.
        View last = comments.getAdapter().getView(comments.getAdapter().getCount() - 1, null, comments);
        assertEquals("Sami", text(last, R.id.name_id));
        assertEquals("Brazil", text(last, R.id.comment_id));
    }

    @Test
    public void aRowDrawnAgainLeavesTheOldRowUnheard() throws Exception {
        Dashboard dashboard = Walk.register("Sami", "");
        ListView list = Walk.tap(dashboard, R.id.id_scoor, sec_activity.class).findViewById(R.id.id_list);
        View old = list.getChildAt(1);
        long before = Long.parseLong(text(old, R.id.id_countt));
        // Passing old as the reused view asks getView to draw position 1 again. Only the returned
        // row is expected to count the new q1 comment, while old keeps its earlier number.
        View row = list.getAdapter().getView(1, old, list);
        Walk.write("userscomments/q1/" + first_page.myshares.getString("userid", null) + "/comment", "Spain");
        assertEquals(before + 1, Long.parseLong(text(row, R.id.id_countt)));
        assertEquals(before, Long.parseLong(text(old, R.id.id_countt)));
    }

    @Test
    public void emptyCommentIsNotSent() throws Exception {
        Dashboard dashboard = Walk.register("Sami", "");
        sec_activity questions = Walk.tap(dashboard, R.id.id_scoor, sec_activity.class);
        ((ListView) questions.findViewById(R.id.id_list)).getChildAt(0).findViewById(R.id.id_title).performClick();
        question screen = Walk.next(questions, question.class);
        screen.findViewById(R.id.id_send).performClick();
        Walk.idle(5);
        // The whole user node under q0 reads null, so neither a comment nor a name was written.
        assertNull(Walk.read("userscomments/q0/" + first_page.myshares.getString("userid", null)));
    }
}
