package com.obdenix.kora.tawa93atapp;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start command (left out of the plain test run): starts the app as Android does and prints its screen. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity activity = Walk.launch();
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : Walk.texts(activity.getWindow().getDecorView())) System.out.println(text);
    }
}
