/*
 * Spin-the-wheel screen that awards points. The play button stays disabled until an interstitial
 * ad loads. The wheel holds twelve items whose text is a point value. Each play click picks a
 * random target index, starts the spin, shows the interstitial if it is ready and requests the
 * next one. When the wheel reports the index it stopped on, that item's text is parsed as a number
 * and added to users/<userid>/point.
 */
package com.obdenix.kora.tawa93atapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rubikstudio.library.LuckyWheelView;
import rubikstudio.library.model.LuckyItem;

public class MainActivity extends AppCompatActivity {
    private Button play;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    private AVLoadingIndicatorView avi;

    /**
     * Wheel items in display order; the index the wheel reports is an index into this list, and
     * every text must parse as an int for the selection handler.
     */
    List<LuckyItem> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mAdView = findViewById(R.id.adViewspin);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //  **************************** adds ********************//
        play=(Button)findViewById(R.id.playy);
        // The button is neither clickable nor focusable until onAdLoaded enables it.
        play.setEnabled(false);
        play.setFocusable(false);
        avi= (AVLoadingIndicatorView)findViewById(R.id.avi_spin);
        avi.show();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            // Enabling play here is the only place it happens. If the ad fails to load, play stays
            // disabled and the spinner keeps showing. Later reloads from the click handler fire
            // this again with no further effect.
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                play.setEnabled(true);
                play.setFocusable(true);
                avi.hide();
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }
            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }
            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }
            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
            }
        });
      //  **************************** adds ********************//

        final LuckyWheelView luckyWheelView = (LuckyWheelView) findViewById(R.id.luckyWheel);
        // Twelve items are built: texts "1" to "10", "20" and "30". The first nine cycle through
        // three colours, and the last three share one icon and colour.
        LuckyItem luckyItem = new LuckyItem();
        luckyItem.text = "1";
        luckyItem.icon = R.drawable.test1;
        luckyItem.color = 0xfffff3e0;
        data.add(luckyItem);
        LuckyItem luckyItem2 = new LuckyItem();
        luckyItem2.text = "2";
        luckyItem2.icon = R.drawable.test2;
        luckyItem2.color = 0xffffe0b2;
        data.add(luckyItem2);


        LuckyItem luckyItem3 = new LuckyItem();
        luckyItem3.text = "3";
        luckyItem3.icon = R.drawable.test3;
        luckyItem3.color = 0xffffcc80;
        data.add(luckyItem3);
        LuckyItem luckyItem4 = new LuckyItem();
        luckyItem4.text = "4";
        luckyItem4.icon = R.drawable.test4;
        luckyItem4.color = 0xfffff3e0;
        data.add(luckyItem4);
        LuckyItem luckyItem5 = new LuckyItem();
        luckyItem5.text = "5";
        luckyItem5.icon = R.drawable.test5;
        luckyItem5.color = 0xffffe0b2;
        data.add(luckyItem5);
        LuckyItem luckyItem6 = new LuckyItem();
        luckyItem6.text = "6";
        luckyItem6.icon = R.drawable.test6;
        luckyItem6.color = 0xffffcc80;
        data.add(luckyItem6);
        LuckyItem luckyItem7 = new LuckyItem();
        luckyItem7.text = "7";
        luckyItem7.icon = R.drawable.test7;
        luckyItem7.color = 0xfffff3e0;
        data.add(luckyItem7);
        LuckyItem luckyItem8 = new LuckyItem();
        luckyItem8.text = "8";
        luckyItem8.icon = R.drawable.test8;
        luckyItem8.color = 0xffffe0b2;
        data.add(luckyItem8);
        LuckyItem luckyItem9 = new LuckyItem();
        luckyItem9.text = "9";
        luckyItem9.icon = R.drawable.test9;
        luckyItem9.color = 0xffffcc80;
        data.add(luckyItem9);

        LuckyItem luckyItem10 = new LuckyItem();
        luckyItem10.text = "10";
        luckyItem10.icon = R.drawable.wheel2;
        luckyItem10.color = 0xffffe0b2;
        data.add(luckyItem10);

        LuckyItem luckyItem20 = new LuckyItem();
        luckyItem20.text = "20";
        luckyItem20.icon = R.drawable.wheel2;
        luckyItem20.color = 0xffffe0b2;
        data.add(luckyItem20);

        LuckyItem luckyItem30 = new LuckyItem();
        luckyItem30.text = "30";
        luckyItem30.icon = R.drawable.wheel2;
        luckyItem30.color = 0xffffe0b2;
        data.add(luckyItem30);


        luckyWheelView.setData(data);
        // nextInt(10)+15 sets the spin between 15 and 24 rounds.
        luckyWheelView.setRound(getRandomRound());

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The target is uniform over the list, so each of the twelve items has a 1-in-12
                // chance; for example index 11 lands on "30".
                int index = getRandomIndex();
                luckyWheelView.startLuckyWheelWithTargetIndex(index);

                //  **************************** adds ********************//

                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                mInterstitialAd.loadAd(new AdRequest.Builder().build());


                // **************************** adds ********************//
            }
        });

        // Called with the index the wheel stopped on, which matches the target picked in the click
        // handler.
        luckyWheelView.setLuckyRoundItemSelectedListener(new LuckyWheelView.LuckyRoundItemSelectedListener() {
            @Override
            public void LuckyRoundItemSelected(final int index) {
                // The userid comes from first_page.myshares, with a fixed fallback when absent.
                final String userid=  first_page.myshares.getString("userid","ll");
                final DatabaseReference myRef = FirebaseDatabase.getInstance().getReference("users").child(userid).child("point");
                myRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Integer no = dataSnapshot.getValue(Integer.class);
                        // Adds the item's numeric text to the stored total; for example 40 points
                        // with index 10 ("20") becomes 60.
                        no += Integer.parseInt(data.get(index).text);
                        myRef.setValue(no);
                        Toast.makeText(getApplicationContext(), "+" + data.get(index).text ,Toast.LENGTH_SHORT)
                                .show();
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            }
        });


    }

    /**
     * The range is 0 to data.size()-1, so it tracks the list if items are added or removed.
     */
    private int getRandomIndex() {
        return new Random().nextInt(data.size());
    }

    private int getRandomRound(){
        return new Random().nextInt(10) + 15;
    }
}
