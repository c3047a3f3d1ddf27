/*
 * Shows a fixed list of fifteen question titles in a ListView, and for each row it shows a live
 * count of the children stored under "userscomments/q<position>" in Firebase. onCreate builds the
 * list and hands it to the inner adapter. getView attaches one value listener per question key and
 * keeps it in the counters map, so a redrawn row replaces its listener instead of adding another.
 * onDestroy removes them all. Tapping a title opens the question activity with the row's position
 * and title.
 */
package com.obdenix.kora.tawa93atapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;

public class sec_activity extends AppCompatActivity {

    private ListView mylist;
    private ArrayList<listitem> listitems;
    private myadabter adapter;
    private DatabaseReference database;
    /**
     * Maps each key, such as "q3", to the one listener currently attached at that path, so
     * onDestroy can detach every listener.
     */
    private HashMap<String, ValueEventListener> counters = new HashMap<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sec_activity);
        // The order of the rows sets each question's database key: the item added at index 0 reads
        // "q0" and the fifth reads "q4". Inserting or reordering items would show other questions'
        // comment counts.
        listitems=new ArrayList<>();
        mylist=(ListView)findViewById(R.id.id_list);
        listitems.add(new listitem("من سيكون بطل كاس العالم  2018"));
        listitems.add(new listitem("من اللاعب الدي سيحصل على جائزة هداف البطولة؟"));
        listitems.add(new listitem("من اللاعب الدي سيحصل على جائزة افضل لاعب في البطولة؟"));
        listitems.add(new listitem("من اللاعب الدي سيحصل على جائزة افضل حارس مرمى في البطولة؟"));
        listitems.add(new listitem("من المنتخب الدي سيكون الحصان الاسود في البطولة؟"));
        listitems.add(new listitem("من هم المنتخبات الاقرب للوصل الى الى نصف نهائي البطولة؟"));
        listitems.add(new listitem("من سيكون المتخب العربي الاقوى في البطولة؟"));
        listitems.add(new listitem("من يتأهل من المجموعة الأولى"));
        listitems.add(new listitem("من يتأهل من المجموعة الثانية"));
        listitems.add(new listitem("من يتأهل من المجموعة الثالثة"));
        listitems.add(new listitem("من يتأهل من المجموعة الرابعة"));
        listitems.add(new listitem("من يتأهل من المجموعة الخامسة"));
        listitems.add(new listitem("من يتأهل من المجموعة السادسة"));
        listitems.add(new listitem("من يتأهل من المجموعة السابعة"));
        listitems.add(new listitem("من يتأهل من المجموعة الثامنة"));
        adapter=new myadabter(listitems);
        mylist.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loop runs only after getView has stored a listener, and getView assigns database
        // before that, so database is already set whenever it is used here.
        for (String q : counters.keySet()) {
            database.child(q).removeEventListener(counters.get(q));
        }
    }

    public class myadabter extends BaseAdapter
    {
        /**
         * The constructor replaces this initial list with the activity's list, so the adapter and
         * the activity share one list.
         */
        ArrayList<listitem> listitems=new ArrayList<>();

        myadabter(ArrayList<listitem> listitems)
        {
            this.listitems=listitems;
        }
        @Override
        public int getCount() {
            return  listitems.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the title string, not the listitem object.
            return listitems.get(i).title;
        }

        @Override
        public long getItemId(int i) {
            // The position also serves as the id.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call and the recycled view is ignored, so every call
            // also binds the counter listener again.
            view=getLayoutInflater().inflate(R.layout.row_item,null);
            TextView title= (TextView)view.findViewById(R.id.id_title) ;
            TextView count=(TextView)view.findViewById(R.id.id_countt);
            title.setText(listitems.get(i).title);
            database = FirebaseDatabase.getInstance().getReference("userscomments");
            // For position 7 this gives "q7", read under "userscomments".
            final String q="q"+String.valueOf(i);
            // shows the number of comments stored for this question
            if (counters.containsKey(q)) database.child(q).removeEventListener(counters.get(q));
            counters.put(q, database.child(q).addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // getChildrenCount counts direct children only, so an empty or missing node
                    // shows 0.
                    count.setText(String.valueOf(dataSnapshot.getChildrenCount()));
                }
                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            }));
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getApplicationContext(), question.class);
                    Bundle bundle=new Bundle();
                    // Passes the position, which matches the key index used above, along with the
                    // title text.
                    bundle.putInt("position",i);
                    bundle.putString("title",listitems.get(i).title);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            return view;
        }
    }

}
