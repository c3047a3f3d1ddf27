/*
 * Shows a question's title and its live comment thread, and lets the user post a comment. onCreate
 * builds the key "q"+position from the intent extras and listens on userscomments/<key>. On each
 * change it rebuilds listcomnt, which the adapter shares by reference, then refreshes the list. A
 * non-empty comment is handed to class_firebase with the same key and the stored photo URL. Every
 * tap on send hides the keyboard and shows an interstitial after a random delay.
 */
package com.obdenix.kora.tawa93atapp;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Random;

public class question extends AppCompatActivity {
    private AQuery  aQuery ;
    private Bundle bundle ;
    private  TextView title ;
  private  myadabtercomment adapter ;
    private    EditText commenttext;
   private  CardView sendcomment ;
 /**
  * This is the same list instance given to the adapter, so it is cleared and refilled in place and
  * never replaced.
  */
 private    ArrayList<class_comments> listcomnt ;
 private ListView mylistcomment ;
  private  InterstitialAd mInterstitialAd;
  private  DatabaseReference commentsref;
  private  ValueEventListener commentlistener;
    private AdView mAdView ;

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(question.this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        commenttext =(EditText)findViewById(R.id.id_comment);
        title =(TextView)findViewById(R.id.id_title2) ;
        bundle = getIntent().getExtras() ;
        final String urlimga = first_page.myshares.getString("photourl","ll");
        aQuery= new AQuery(this);
        aQuery.id(R.id.url_img_a).image(urlimga) ;
       // Example: position 3 gives "q3". Bundle.getInt returns 0 for a missing key, giving "q0".
       final String mypos = "q"+String.valueOf(bundle.getInt("position"));
        title.setText(bundle.getString("title"));

        listcomnt =new ArrayList<>() ;
        mylistcomment = (ListView)findViewById(R.id.list_coment);
        adapter =new myadabtercomment(listcomnt) ;
        commentsref = FirebaseDatabase.getInstance().getReference("userscomments").child(mypos);
        commentlistener = commentsref.addValueEventListener(new com.google.firebase.database.ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each onDataChange delivers the whole node rather than a delta, so the list is
                // cleared first; without this every update would duplicate all comments.
                listcomnt.clear();
                for (DataSnapshot data :dataSnapshot.getChildren()){
                    // String.valueOf turns a missing child into the text "null", which is then
                    // shown as-is.
                    String comment =String.valueOf(data.child("comment").getValue()) ;
                    String namev =String.valueOf(data.child("name").getValue()) ;
                    String urlimg =String.valueOf(data.child("urlimag").getValue()) ;
                    listcomnt.add(new class_comments(comment,namev,urlimg)) ;
                }

                // Needed because the adapter's list was mutated in place. The ListView redraws
                // only after this notification.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // Setting the adapter after registering the listener is fine, because data arrives
        // asynchronously and the notify call above refreshes the view.
        mylistcomment.setAdapter(adapter);
        sendcomment =(CardView)findViewById(R.id.id_send) ;
        sendcomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  String comment = commenttext.getText().toString() ;
                    // Only an exactly empty string is skipped; whitespace-only text is still
                    // posted because nothing is trimmed.
                    if(!comment.equals("")) {
                        String urlimg = first_page.myshares.getString("photourl","");
                     new class_firebase(comment,mypos ,urlimg);
                        commenttext.setText("");
                        aQuery.id(R.id.url_img_a).image(urlimga) ;
                }
                    // The keyboard is hidden and the ad scheduled on every tap, including when
                    // nothing was posted.
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(commenttext.getWindowToken(), 0);
                    // nextInt(3000) + 1000 gives a delay from 1000 to 3999 ms.
                    int delay =new Random().nextInt(3000 ) + 1000;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mInterstitialAd.show();

                        }
                    },delay);

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener registered in onCreate so updates stop reaching this destroyed
        // activity.
        commentsref.removeEventListener(commentlistener);
    }

    /**
     * Adapter over class_comments entries, rendering each one's avatar URL, name and comment text
     * into a row_msg layout.
     */
    public  class  myadabtercomment extends BaseAdapter{
            ArrayList<class_comments> listitems = new ArrayList<>();
            /**
             * The constructor argument replaces the field's initial empty list, so the adapter
             * reads the activity's listcomnt directly.
             */
            myadabtercomment(ArrayList<class_comments> listitems){
                this.listitems=listitems ;
            }

        @Override
        public int getCount() {
            return listitems.size() ;
        }

        @Override
        public Object getItem(int position) {
            // getItem returns only the comment text, not the whole class_comments entry.
            return listitems.get(position).comment;
        }

        @Override
        public long getItemId(int position) {
            return position ;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row_msg view; convertView is not used.
            View view = getLayoutInflater().inflate(R.layout.row_msg,null) ;
            ImageView img =(ImageView)view.findViewById(R.id.id_profile_itema) ;
            TextView name = (TextView)view.findViewById(R.id.name_id) ;
            TextView comment =(TextView)view.findViewById(R.id.comment_id) ;
            String imgurl =listitems.get(position).urlimg ;
            // Uses the activity's AQuery to load the commenter's avatar into this row's ImageView.
            aQuery.id(img).image(imgurl) ;
            name.setText(listitems.get(position).nameuser);
            comment.setText(listitems.get(position).comment) ;
            return  view ;
        }
    }
}
