/*
 * Shows the signed-in user's profile and lets them earn points by watching interstitial ads.
 * onCreate reads the photo, name and id from first_page.myshares, then attaches three Firebase
 * listeners under users/<id>: "point" fills the point count and dollar balance and sets
 * canwithdraw, and "refllink" fills the referral count and drives the progress bar. The +10 and +5
 * buttons stay disabled at least until the interstitial loads. plusp and plusp5 then write the new
 * total, start a counter2 cooldown backed by the "datarefl" preferences, and show the ad after a
 * short random delay. onDestroy detaches the listeners that onCreate attached.
 */
package com.obdenix.kora.tawa93atapp;

import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Locale;
import java.util.Random;

public class profile extends AppCompatActivity {
      private TextView textref ;
      private    TextView idusertext ;
    private ConnectionDetector checkinternet ;
    private TextView textpoint ;
      private TextView nameuser ;
      private ProgressBar progressBar ;
      AQuery aq ;
      /**
       * Static preferences file "datarefl" holding the stored cooldown values under "+5" and "+10"
       * and the flags "check5" and "check10". It is assigned in onCreate after the ad listener is
       * attached, and the listener reads it only in its callbacks.
       */
      static SharedPreferences cooldowns ;
      private Button withdrawbutton ;
      private AVLoadingIndicatorView avi5 ;
      /**
       * True only while the latest "point" value is above 10000. It is handed to wwithraw under
       * the key "true".
       */
      private boolean canwithdraw ;
    private Button plus10 , plus5 ;
    private AVLoadingIndicatorView avi , avi2 ,avi3,  avi4 , wait ;
    /**
     * Holds the most recently started cooldown. Each new start replaces the reference, so only the
     * last one stays reachable from here.
     */
    private counter2 counter2 ;
    private TextView sold ;
    /**
     * Dollar balance derived from points at 0.0005 per point.
     */
    static double soldn ;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView ;
    private SharedPreferences.Editor cooldownsedit ;
    private DatabaseReference user ;
    private ValueEventListener pointlistener , refllistener , progresslistener ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        plus10 =(Button)findViewById(R.id.id_button_cont);
        // All three action buttons start disabled and are enabled only from the interstitial
        // callbacks, so no point can be added before an ad is available.
        plus10.setEnabled(false);
        plus5 =(Button)findViewById(R.id.id_button_cont1);
        plus5.setEnabled(false);
        withdrawbutton =(Button) findViewById(R.id.id_button_wither1);
        withdrawbutton.setEnabled(false);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdView = (AdView) findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        avi = (AVLoadingIndicatorView)findViewById(R.id.avi) ;
        avi2 =(AVLoadingIndicatorView)findViewById(R.id.avi2) ;
        avi3=(AVLoadingIndicatorView)findViewById(R.id.avi3);
        avi4=(AVLoadingIndicatorView)findViewById(R.id.avi4) ;
        avi5=(AVLoadingIndicatorView)findViewById(R.id.avi5) ;
        wait=(AVLoadingIndicatorView)findViewById(R.id.wait) ;
        avi5.hide();
        avi4.hide();
        // The wait indicator stays visible until the interstitial either loads or fails; both
        // callbacks call stopwait.
        startwait();
        mInterstitialAd = new InterstitialAd(profile.this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                withdrawbutton.setEnabled(true) ;
                stopwait();
                // A false "check5" means a +5 cooldown was still pending. The default of true
                // treats a missing flag as no cooldown, so the button is enabled.
                if(!cooldowns.getBoolean("check5",true)){
                    startAnimPlus5();
                    plus10.setEnabled(false);
                    plus5.setEnabled(false);
                    // Resumes the +5 cooldown from the stored remaining value (20000 if absent)
                    // with a 1000 interval, passing the +5 button first, the +10 button second,
                    // the editor, and both preference keys.
                    counter2 = new counter2(cooldowns.getLong("+5", 20000 ),1000,plus5,plus10,cooldownsedit,"+5","check5" , 20000);
                    counter2.start();

                }
                else{
                    plus5.setEnabled(true);
                }
                if(!cooldowns.getBoolean("check10",true)){
                    startAnimPlus10();
                    plus10.setEnabled(false);
                    plus5.setEnabled(false);
                    // Same as the +5 branch, using "+10", "check10" and a 32000 default, with
                    // plus10 passed first.
                    counter2 = new counter2(cooldowns.getLong("+10", 32000 ),1000,plus10,plus5,cooldownsedit,"+10","check10" , 32000);
                    counter2.start();
                }
                else{
                    plus10.setEnabled(true);
                }


            }

            @Override
            public void onAdClosed() {
                // Loads a fresh ad after each close, so that isLoaded in plusp and plusp5 can be
                // true again for the next tap.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // On failure both earning buttons stay disabled and the withdraw button is never
                // enabled, because only onAdLoaded enables it.
                plus10.setEnabled(false);
                plus5.setEnabled(false);
                stopwait();
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {


            }

        });
        cooldowns = getSharedPreferences("datarefl", MODE_PRIVATE);
        cooldownsedit = cooldowns.edit() ;
      // "ll" is the fallback when first_page.myshares lacks a key. In that case userid "ll"
      // becomes the Firebase child below.
      final   String urlimg = first_page.myshares.getString("photourl", "ll");
        final  String username = first_page.myshares.getString("usename", "ll");
        final  String userid = first_page.myshares.getString("userid", "ll");
        cooldownsedit.commit();
        nameuser = (TextView) findViewById(R.id.name_user);
        textpoint =(TextView)findViewById(R.id.id_point);
        idusertext =(TextView) findViewById(R.id.id_user);
        sold =(TextView)findViewById(R.id.id_sold);
        textref=(TextView)findViewById(R.id.id_nb_refl) ;
        aq=new AQuery(this);
        aq.id(R.id.id_profile).image(urlimg) ;
        nameuser.setText(username);
        idusertext.setText(userid);
        // Every listener below, and the removals in onDestroy, use this users/<userid> reference.
        user = FirebaseDatabase.getInstance().getReference("users").child(userid);
        pointlistener = user.child("point").addValueEventListener(new com.google.firebase.database.ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Integer value = dataSnapshot.getValue(Integer.class);
                textpoint.setText(value.toString());
                // Worked example: 12000 points gives 12000 × 0.0005 = 6.0, shown as "6.00 $", and
                // canwithdraw becomes true. Exactly 10000 gives "5.00 $" and false, because the
                // test is strictly greater.
                soldn= value*0.0005 ;
                sold.setText(String.format(Locale.US, "%.2f", soldn) + " "+"$");
                // Either the point listener or the referral listener hides the three loading
                // indicators, whichever fires first.
                stopAnim();
                if(value>10000){
                    canwithdraw=true ;
                }
                else {
                    canwithdraw = false;
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        refllistener = user.child("refllink").addValueEventListener(new com.google.firebase.database.ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Integer value = dataSnapshot.getValue(Integer.class);
                textref.setText(value.toString());
                stopAnim();

            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        // A second listener on the same "refllink" node feeds the progress bar. It is kept
        // separately so onDestroy can remove it by its own reference.
        progresslistener = user.child("refllink").addValueEventListener(new com.google.firebase.database.ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                Integer value = dataSnapshot.getValue(Integer.class);
                // The referral count is used directly as progress; ProgressBar clamps values above
                // its max.
                progressBar.setProgress( value);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        withdrawbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext() ,wwithraw.class);
                Bundle bundle = new  Bundle() ;
                // The extras carry the formatted balance text, the canwithdraw flag under the key
                // "true", the user name and the photo URL.
                bundle.putString("sold",sold.getText().toString());
                bundle.putBoolean("true",canwithdraw) ;
                bundle.putString("point",sold.getText().toString());
                bundle.putString("username",username);
                bundle.putString("urlimg",urlimg);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each removal must use the same child path and listener object that was registered, or
        // the callbacks keep firing into this destroyed activity's views.
        user.child("point").removeEventListener(pointlistener);
        user.child("refllink").removeEventListener(refllistener);
        user.child("refllink").removeEventListener(progresslistener);
    }

    /**
     * Adds 10 points. The base is the number currently shown in textpoint, not a fresh database
     * read, and the sum is written to users/<id>/point, whose listener then refreshes the display.
     */
    public void plusp(View view) {
       final String idlocal = first_page.myshares.getString("userid","ID123");
        checkinternet = new ConnectionDetector(getApplicationContext());
        final DatabaseReference myref =FirebaseDatabase.getInstance().getReference("users").child(idlocal).child("point");
        try {
            // If textpoint is still empty or non-numeric, for example before the first point
            // update arrives, the parse throws and the catch shows the failure toast.
            int num = Integer.parseInt(textpoint.getText().toString());

            if (!checkinternet.isConnectingToInternet()) {
                Toast.makeText(getApplicationContext(), "connection faildd", Toast.LENGTH_SHORT).show();
            } else {
                // When no ad is loaded the tap does nothing and shows no message.
                if(mInterstitialAd.isLoaded()){
                    num =num+10;
                    myref.setValue(num) ;
                    // Starts the +10 cooldown from the stored "+10" value, defaulting to 32000,
                    // and disables both buttons so neither reward can be taken during it.
                    counter2 = new counter2(cooldowns.getLong("+10", 32000 ),1000,plus10,plus5,cooldownsedit,"+10","check10" , 32000);
                    counter2.start();
                    startAnimPlus10();
                    plus10.setEnabled(false) ;
                    plus5.setEnabled(false) ;
                    // nextInt(2000) + 1000 gives a delay from 1000 to 2999 ms before the ad is
                    // shown.
                    int delay =new Random().nextInt(2000 ) + 1000;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mInterstitialAd.show();

                        }
                    },delay);
                }


            }
        }catch (Exception e ){
            Toast.makeText(getApplicationContext(), "connection faild", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Mirror of plusp for +5 points. It uses the "+5"/"check5" keys, a 20000 default, avi4, and
     * plus5 as the first button passed to counter2.
     */
    public void plusp5(View view) {
     final   String idlocal = first_page.myshares.getString("userid","ID123");
        checkinternet = new ConnectionDetector(getApplicationContext());
        final DatabaseReference myref =FirebaseDatabase.getInstance().getReference("users").child(idlocal).child("point");
        try {
            int num = Integer.parseInt(textpoint.getText().toString());


            if (!checkinternet.isConnectingToInternet()) {
                Toast.makeText(getApplicationContext(), "connection faildd", Toast.LENGTH_SHORT).show();
            } else {
                if(mInterstitialAd.isLoaded()){
                    num =num+5;
                    myref.setValue(num) ;
                    counter2 = new counter2(cooldowns.getLong("+5", 20000 ),1000,plus5,plus10,cooldownsedit,"+5","check5" , 20000);
                    counter2.start();
                    startAnimPlus5();
                    plus10.setEnabled(false) ;
                    plus5.setEnabled(false) ;
                    // The delay before showing the ad is likewise 1000 to 2999 ms.
                    int delay =new Random().nextInt(2000 ) + 1000;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mInterstitialAd.show();

                        }
                    },delay);

                }


            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "connection faild", Toast.LENGTH_SHORT).show();

        }

    }

    public void copy_id(View view) {
        String id = idusertext.getText().toString().trim() ;
        // Before Honeycomb only the older android.text.ClipboardManager exists. From API 11 on,
        // the id goes in as a plain-text ClipData.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clipboard.setText(id);
            Toast.makeText(getApplicationContext(),"copy" ,Toast.LENGTH_SHORT ).show();
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Copied text",id);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getApplicationContext(),"copy" ,Toast.LENGTH_SHORT ).show();
        }
    }

    /**
     * Copies the fixed store link using the same API-level split as copy_id. Only the toast
     * wording differs between the two branches.
     */
    public void copy_linkapp(View view) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clipboard.setText("http://play.google.com/store/apps/details?id=com.obdenix.kora.tawa93at");
            Toast.makeText(getApplicationContext(),"copy application link" ,Toast.LENGTH_SHORT ).show();
        }
        else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Copied text","http://play.google.com/store/apps/details?id=com.obdenix.kora.tawa93at");
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getApplicationContext(),"copy application text" ,Toast.LENGTH_SHORT ).show();

        }

    }
    /**
     * avi, avi2 and avi3 are the profile data placeholders. stopAnim hides them once Firebase data
     * arrives.
     */
    void startAnim(){

        avi.show();
        avi2.show();
        avi3.show();

    }

    void stopAnim(){

        avi.hide();
        avi2.hide();
        avi3.hide();
    }
    /**
     * avi4 marks a running +5 cooldown and avi5 a running +10 cooldown. onCreate hides both until
     * a cooldown starts.
     */
    void startAnimPlus5(){

        avi4.show();


    }

    void stopAnimPlus5(){


        avi4.hide();
    }
    void stopAnimPlus10(){


        avi5.hide();
    }

    void startAnimPlus10(){


        avi5.show();
    }
    /**
     * Hides the indicator shown while the interstitial is loading.
     */
    void stopwait(){


        wait.hide();
    }

    void startwait(){


        wait.show();
    }

}
