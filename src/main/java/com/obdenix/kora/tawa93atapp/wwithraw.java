/*
 * Lets a user submit a withdrawal request. It shows the name, photo and balance from the intent
 * extras. When the "true" extra allows it, it writes the typed email, a status message and the
 * point value under "withraw/<userid>" in Firebase. A SharedPreferences flag records on the device
 * that a request was sent, and a listener on the stored message disables the button whenever a
 * message exists on the server, so either one blocks a second request. onDestroy removes that
 * listener.
 */
package com.obdenix.kora.tawa93atapp;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class wwithraw extends AppCompatActivity {
    private Bundle bundle;

    private TextView textsold;
    private TextView message;
    private TextView nameuser;
    private Button button;
    private EditText editText;
    /**
     * Comes from the boolean extra keyed "true" and is false when that extra is absent, in which
     * case the button gets no click handler.
     */
    private boolean canwithdraw;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor myedit;
    private AQuery aQuery;
    private DatabaseReference messageref;
    /**
     * Kept so onDestroy can detach the listener that onCreate added.
     */
    private ValueEventListener messagelistener;
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wwithraw);
        sharedPreferences=getSharedPreferences("wather",MODE_PRIVATE);
        myedit=sharedPreferences.edit();
        aQuery=new AQuery(this);
        button = (Button)findViewById(R.id.id_button_wither);
        bundle=getIntent().getExtras();
        textsold = (TextView)findViewById(R.id.id_your_sold);
        message = (TextView)findViewById(R.id.id_message);
        editText = (EditText)findViewById(R.id.id_email);
        nameuser = (TextView)findViewById(R.id.id_user_w_name);
        aQuery.id(R.id.id_user_w_photo).image(bundle.getString("urlimg"));
        nameuser.setText(bundle.getString("username"));
        textsold.setText(bundle.getString("sold"));
        canwithdraw=bundle.getBoolean("true");
        // Read once here and captured by the click handler, so it holds the flag as it was when
        // the screen opened.
        final boolean requested=sharedPreferences.getBoolean("validpay",false);
        final DatabaseReference database= FirebaseDatabase.getInstance().getReference("withraw");
        // Falls back to "ID123" when no id is stored, so all such requests land under that same
        // node.
        final String iduser= first_page.myshares.getString("userid","ID123");
        if(canwithdraw)
        {
            // When the flag is set, the button is disabled at once, before any server message
            // arrives.
            if(requested)
            {
                button.setText("valid");
                button.setEnabled(false);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String email=String.valueOf(editText.getText());
                    if (!requested && email.length()>6) {
                        DatabaseReference emailref = database.child(iduser).child("email");
                        DatabaseReference pointref = database.child(iduser).child("point");
                        emailref.setValue(String.valueOf(editText.getText()));
                        // messageref is assigned later in onCreate, but a click can only arrive
                        // after onCreate returns, so it is set by then. Writing the message also
                        // fires the listener below, which disables the controls again.
                        messageref.setValue("سنراجع حسابك بعد 72 ساعة و ستوصل برسالة تاكيد الدفع إذا كانت جميع النقط حقيقية وغير مغشوشة");
                        pointref.setValue(bundle.getString("point"));
                        Toast.makeText(getApplicationContext(), "سنارجع حسابك بعد 72 ساعة", Toast.LENGTH_SHORT).show();
                        myedit.putBoolean("validpay",true); // انه طلب سحب نقاطه
                        // Saving the flag means a reopened screen starts with the button disabled,
                        // even before the server message loads.
                        myedit.commit();
                        button.setText("valid");
                        button.setEnabled(false);
                        editText.setFocusable(false);
                    }
                    else {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        View focus = wwithraw.this.getCurrentFocus();
                        if (focus != null) {
                            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                        }
                    }
                }
            });
        }
        else
        {
            // With too little balance, only this toast appears; the message listener below is
            // still attached, so any existing server message is still shown.
            Toast.makeText(getApplicationContext(), "minimum 5$", Toast.LENGTH_SHORT).show();
        }
        // once a withdrawal message exists, the request can't be sent again
        messageref = database.child(iduser).child("message");
        messagelistener = messageref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing node gives null, which clears the text view and leaves the button as
                // it was.
                String text=dataSnapshot.getValue(String.class);
                message.setText(text);
                if(text!= null)
                {
                    button.setText("valid");
                    button.setEnabled(false);
                    editText.setFocusable(false);
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops callbacks from reaching the views of a destroyed activity.
        messageref.removeEventListener(messagelistener);
    }
}
