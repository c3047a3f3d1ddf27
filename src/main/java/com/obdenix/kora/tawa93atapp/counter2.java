package com.obdenix.kora.tawa93atapp;

import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.widget.Button;

public class counter2 extends CountDownTimer {
    Button bt,bt2;
    String plus,pluschkeck;
    SharedPreferences.Editor sharedPreferencesedit;
    long millis;
    /**
     * @param millisInFuture The number of millis in the future from the call
     *   to {@link #start()} until the countdown is done and {@link #onFinish()}
     */
    public counter2(long millisInFuture, long countDownInterval, Button b, Button b2, SharedPreferences.Editor edit, String str, String plus2, long mill2) {
        super(millisInFuture, countDownInterval);
        bt=b;
        bt2=b2;
        sharedPreferencesedit=edit;
        plus=str;
        millis=mill2;
        pluschkeck = plus2;
        bt.setBackgroundResource(R.drawable.rounded_button4);


    }

    @Override
    public void onTick(long millisUntilFinished) {
        bt.setEnabled(false);
        bt2.setEnabled(false);
        bt.setText(String.valueOf(millisUntilFinished/1000));
        sharedPreferencesedit.putLong(plus,millisUntilFinished);
        sharedPreferencesedit.putBoolean(pluschkeck,false);
        sharedPreferencesedit.commit();

    }

    @Override
    public void onFinish() {
        bt.setText(plus);
        bt.setEnabled(true);
        bt2.setEnabled(true);
        sharedPreferencesedit.putLong(plus,millis);
        sharedPreferencesedit.putBoolean(pluschkeck,true);
        sharedPreferencesedit.commit();
        bt.setBackgroundResource(R.drawable.rounded_button3);
        bt2.setBackgroundResource(R.drawable.rounded_button3);
    }
}
