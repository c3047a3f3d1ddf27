/*
 * Home screen that loads a banner ad, keeps a text view in step with the "notyfil" database value,
 * opens other screens from card taps and runs a rewarded video for points. Tapping the earn card
 * requests a rewarded ad and shows the spinner. The ad callbacks below then hide the spinner, show
 * the ad and, when the video completes, add 25 to the user's point total under
 * users/<userid>/point. The "notyfil" listener is attached in onCreate and detached with the same
 * reference in onDestroy.
 */
package com.obdenix.kora.tawa93atapp;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.wang.avi.AVLoadingIndicatorView;

public class Dashboard extends AppCompatActivity implements RewardedVideoAdListener {
    private CardView profil,spin,scoor,earn;
    private TextView notfil;
    /**
     * Rewarded video instance; this activity is its listener, so load, failure and completion
     * results arrive in the callback methods below.
     */
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Loading spinner, shown only while a rewarded ad is being requested.
     */
    private AVLoadingIndicatorView avi;

    private AdView mAdView;
    /**
     * Kept as fields so onDestroy can detach exactly the listener registered in onCreate.
     */
    private DatabaseReference notfilref;
    private ValueEventListener notfillistener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        // Mobile Ads is initialized before any ad request in this activity.
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        mAdView = findViewById(R.id.adViewdash);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Use an activity context to get the rewarded video instance.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        // anim
        avi= (AVLoadingIndicatorView)findViewById(R.id.avi_dash);

        profil=(CardView)findViewById(R.id.id_start_profil);
        notfil=(TextView)findViewById(R.id.id_nofil);
        earn=(CardView)findViewById(R.id.earn_20);

        // The spinner starts hidden; only an earn tap shows it.
        stopAnim();

        spin=(CardView)findViewById(R.id.spin);
         spin.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              Intent wheel = new Intent(getApplicationContext(), MainActivity.class);
              startActivity(wheel);
          }
      });
        //                   not fil txet


        notfilref = FirebaseDatabase.getInstance().getReference("notyfil");
        // A continuous listener runs once with the current value and again on every later change,
        // so the text follows the database.
        notfillistener = notfilref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String value = dataSnapshot.getValue(String.class);
                notfil.setText(value);

            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
            }
        });

        profil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent profil = new Intent(getApplicationContext(), profile.class);
                startActivity(profil);
            }
        });

        scoor=(CardView)findViewById(R.id.id_scoor);
        scoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent questions = new Intent(getApplicationContext(), sec_activity.class);
                startActivity(questions);
            }
        });

        // earn click
        earn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only requests the ad; it is shown from onRewardedVideoAdLoaded once loading
                // finishes.
                loadRewardedVideoAd();
                 startAnim();

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops database updates from reaching this activity after it is destroyed.
        notfilref.removeEventListener(notfillistener);
    }

    @Override
    public void onBackPressed() {
        // Finishes this screen and sends the whole task to the background instead of returning to
        // an earlier activity.
        finish();
        moveTaskToBack(true);
    }
    /**
     * Sends a plain-text share intent whose message embeds the stored userid as the invite code,
     * or a fixed fallback when none is stored.
     */
    public void share_app(View view) {
        String myuserid = first_page.myshares.getString("userid", "jdjdf");
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "Follow the 2018 World Cup matches with Cash ball and make money \ninvite code "+myuserid+" \n http://play.google.com/store/apps/details?id=com.obdenix.kora.tawa93at");
        intent.setType("text/plain");
        startActivity(intent);
    }

    /**
     * Shows popabout as a dialog through the framework fragment manager, with no tag.
     */
    public void click_about(View view) {
        FragmentManager manager =getFragmentManager();
        popabout about = new popabout();
        about.show(manager,null);
    }
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().build());
    }

    @Override
    public void onRewarded(RewardItem reward) {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Failure only hides the spinner; the earn card stays enabled, so the user can tap again.
        stopAnim();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        stopAnim();
        // The earn card is disabled once an ad has loaded, and nothing in this class enables it
        // again.
        earn.setEnabled(false);
        // Checks that the ad is still ready before showing it.
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    /**
     * Reads the user's point total once, adds 25 and writes it back, then shows a "+25" toast; for
     * example 100 becomes 125.
     */
    @Override
    public void onRewardedVideoCompleted() {
        final String userid=  first_page.myshares.getString("userid","ll");

        final DatabaseReference myRef = FirebaseDatabase.getInstance().getReference("users").child(userid).child("point");
        // A single-value read fires once, so the write below does not trigger this listener again.
        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Integer no = dataSnapshot.getValue(Integer.class);
                no += 25;
                myRef.setValue(no);
                Toast.makeText(getApplicationContext(), "+25" ,Toast.LENGTH_SHORT)
                        .show();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    void startAnim(){
        avi.show();
    }

    void stopAnim(){
        avi.hide();
    }
}
