/*
 * Countdown that locks a button and its partner while it runs. On every tick it shows the whole
 * seconds left, stores the remaining milliseconds under the key plus and sets the flag pluscheck
 * to false. On finish it restores the label to plus, re-enables both buttons, stores the full
 * millis value with the flag true and resets both backgrounds.
 */
package com.obdenix.kora.tawa93atapp;

import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.widget.Button;

public class counter2 extends CountDownTimer {
    Button button,otherbutton;
    String plus,pluscheck;
    SharedPreferences.Editor sharedPreferencesedit;
    /**
     * Value written back under plus when the countdown ends; it may differ from millisInFuture.
     */
    long millis;
    /**
     * @param millisInFuture The number of millis in the future from the call
     *   to {@link #start()} until the countdown is done and {@link #onFinish()}
     */
    public counter2(long millisInFuture, long countDownInterval, Button button, Button otherbutton, SharedPreferences.Editor edit, String plus, String pluscheck, long millis) {
        super(millisInFuture, countDownInterval);
        this.button=button;
        this.otherbutton=otherbutton;
        sharedPreferencesedit=edit;
        this.plus=plus;
        this.millis=millis;
        this.pluscheck = pluscheck;
        button.setBackgroundResource(R.drawable.rounded_button4);


    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        otherbutton.setEnabled(false);
        // Integer division drops the fraction; 9500 ms left shows "9".
        button.setText(String.valueOf(millisUntilFinished/1000));
        sharedPreferencesedit.putLong(plus,millisUntilFinished);
        sharedPreferencesedit.putBoolean(pluscheck,false);
        // Committing on every tick keeps the stored remaining time current to the last tick.
        sharedPreferencesedit.commit();

    }

    @Override
    public void onFinish() {
        // The key plus doubles as the button's label.
        button.setText(plus);
        button.setEnabled(true);
        otherbutton.setEnabled(true);
        sharedPreferencesedit.putLong(plus,millis);
        sharedPreferencesedit.putBoolean(pluscheck,true);
        sharedPreferencesedit.commit();
        button.setBackgroundResource(R.drawable.rounded_button3);
        otherbutton.setBackgroundResource(R.drawable.rounded_button3);
    }
}
