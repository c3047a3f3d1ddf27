/*
 * Entry screen that registers a user once and then forwards to Dashboard. On a later start a
 * stored userid skips the form entirely. Registration takes a trimmed, non-empty name, makes an
 * eight-character id, saves id, name and an empty photo URL in the preferences, sets the user's
 * point and refllink to zero under users, and, given an invite code, adds one to that user's
 * refllink. myshares is static and set in onCreate, so it holds a value only after this activity
 * has been created.
 */
package com.obdenix.kora.tawa93atapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.UUID;

public class first_page extends AppCompatActivity {
    static SharedPreferences myshares;
    private EditText name;
    private EditText invite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myshares = getSharedPreferences("myshares", MODE_PRIVATE);
        // Returning before setContentView leaves name and invite null, which is fine because the
        // start button is never wired on this path.
        if (myshares.contains("userid")) {
            opendashboard();
            return;
        }
        setContentView(R.layout.activity_first_page);
        name = (EditText) findViewById(R.id.id_name);
        invite = (EditText) findViewById(R.id.id_invite);
        Button start = (Button) findViewById(R.id.id_start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                register();
            }
        });
    }

    private void register() {
        String username = name.getText().toString().trim();
        if (username.equals("")) {
            Toast.makeText(getApplicationContext(), R.string.name_needed, Toast.LENGTH_SHORT).show();
            return;
        }
        // Keeps the first 8 characters of the UUID text, which is its first group of hex digits.
        String userid = UUID.randomUUID().toString().substring(0, 8);
        // commit writes synchronously, so the userid is stored before Dashboard starts and reads
        // it.
        myshares.edit()
                .putString("userid", userid)
                .putString("usename", username)
                .putString("photourl", "")
                .commit();
        DatabaseReference users = FirebaseDatabase.getInstance().getReference("users");
        users.child(userid).child("point").setValue(0);
        users.child(userid).child("refllink").setValue(0);
        String code = invite.getText().toString().trim();
        if (!code.equals("")) {
            // the invite code is the id of the user who shared the app
            final DatabaseReference refllink = users.child(code).child("refllink");
            // Reads the inviter's count once and writes it plus one. An unknown code reads null,
            // so nothing is written and no node is created for it.
            refllink.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Integer no = dataSnapshot.getValue(Integer.class);
                    if (no != null) {
                        refllink.setValue(no + 1);
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        }
        // Dashboard opens without waiting for the invite callback, so the increment lands whenever
        // the read returns.
        opendashboard();
    }

    /**
     * finish drops this screen, so Back from Dashboard does not return to the form.
     */
    private void opendashboard() {
        startActivity(new Intent(getApplicationContext(), Dashboard.class));
        finish();
    }
}
