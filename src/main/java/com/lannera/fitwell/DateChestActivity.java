/*
 * Shows the exercise list of one workout day picked in MainActivity and lets the user open a
 * single exercise or play the whole day. onCreate reads everything from the launching intent: the
 * day's exercise steps, their info items, the list of days, the level name and positions. It then
 * titles the toolbar and fills the list from those values. A row tap sends that exercise's image,
 * name, index and the info list to StartActivity. The play button forwards all three lists, the
 * row count, the level name and the day position to AotuPlayActivity.
 */
package com.lannera.fitwell;

import android.app.Activity;
import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannera.fitwell.adapter.DateAdapter;
import com.lannera.fitwell.databases.DataBaseSouce;
import com.lannera.fitwell.databases.Databasehelper;
import com.lannera.fitwell.model.DateModel;
import com.lannera.fitwell.model.InfoItem;
import com.lannera.fitwell.model.ListAccesDay;

import java.util.ArrayList;

public class DateChestActivity extends Activity  {

    RecyclerView recyclerView;
    Toolbar toolbar;
    ArrayList<ListAccesDay>arrlistAccesDays=new ArrayList<>();
    /**
     * Static, so both lists are shared by every instance of this activity; Message replaces them
     * on each onCreate.
     */
    public static ArrayList<InfoItem> arrayListinfostatic=new ArrayList<>();
    public static ArrayList<DateModel> arrdateModels=new ArrayList<>();
    ImageView btn_plays;
    String push;
    DataBaseSouce mDataSource;
    int posisonitem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_chest);
        // Must run before tollbar and setAdapterDate, which read the lists and positions it fills
        // from the intent.
        Message();
        tollbar();
        Log.e("trace1", "onCreate: "+push );
        btn_plays=findViewById(R.id.btn_stratr);
        setAdapterDate(arrdateModels,arrayListinfostatic);
        OpenDatabase();
        mDataSource = new DataBaseSouce();
        btn_plays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(DateChestActivity.this,AotuPlayActivity.class);
                // The extras are the same lists received from MainActivity, passed on as they
                // came, together with the adapter's row count and the level name.
                intent.putExtra("datamodel",arrdateModels);
                intent.putExtra("datainfo",arrayListinfostatic);
                intent.putExtra("dataday",arrlistAccesDays);
                int countlist=recyclerView.getAdapter().getItemCount();
                intent.putExtra("countlist", countlist);
                intent.putExtra("push",push );
                intent.putExtra("posisonitem", posisonitem);
                Log.e("fitwell:D", "onClick: "+posisonitem );
                startActivity(intent);
            }
        });

    }

    /**
     * Builds a vertical list backed by DateAdapter, giving it both lists and the row-tap callback;
     * here the lists are the ones Message read from the intent.
     */
    public void setAdapterDate(ArrayList<DateModel>arrmodel, ArrayList<InfoItem>arrayListinfo){
        recyclerView=findViewById(R.id.recyclerview_list_date);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        DateAdapter dateAdapter=new DateAdapter(arrmodel,this,arrayListinfo,onclickItem);
        recyclerView.setAdapter(dateAdapter);

    }
    public void Message(){
         // The keys match the ones MainActivity writes: "data" for the exercise steps, "dataitem"
         // for their info items in the same order, and "datatollbar" for every day of the current
         // level.
         arrdateModels= (ArrayList<DateModel>) getIntent().getSerializableExtra("data");
        arrayListinfostatic= (ArrayList<InfoItem>) getIntent().getSerializableExtra("dataitem");
        arrlistAccesDays= (ArrayList<ListAccesDay>) getIntent().getSerializableExtra("datatollbar");
        Intent intent=getIntent();
        push=intent.getStringExtra("push");
        posisonitem=intent.getIntExtra("posisonitem",0);
    }

    private DateAdapter.OnclickItemDate onclickItem= new DateAdapter.OnclickItemDate() {
        @Override
        public void Onclick(int posiston) {
            String pathimage= arrayListinfostatic.get(posiston).getImage();
            String name= arrayListinfostatic.get(posiston).getName();
            int count= recyclerView.getAdapter().getItemCount();
            Log.e("fitwell", ""+count);
            Intent intent=new Intent(DateChestActivity.this,StartActivity.class);
            intent.putExtra("pathlistimage",pathimage);
            intent.putExtra("namefile",name);
            intent.putExtra("countlist",count);
            intent.putExtra("posisonitem", posiston);
            intent.putExtra("arr", arrayListinfostatic);
            Log.e("fitwell:D", "Onclick: "+posiston );
            startActivity(intent);


        }
    };
    /**
     * Asks Databasehelper to create the database and then open it; an SQLException from opening is
     * only printed, and the screen keeps working from the intent data.
     */
    public void OpenDatabase(){
        Databasehelper mDatahelper = new Databasehelper(this);
        mDatahelper.createDataBase();
        try {
            mDatahelper.openDataBase();
        }catch (SQLException mSQLException){
            mSQLException.printStackTrace();
        }
    }
    private void tollbar(){
        toolbar=findViewById(R.id.tollbar_main);
        ImageView img_back= toolbar.findViewById(R.id.img_back);
        // "posison" is the index of the tapped day in the day list, 0 when absent; the title shows
        // that day's id plus one, so a day with id 2 reads "Day 3".
        int possition= getIntent().getIntExtra("posison",0);
        int countdaysdb=arrlistAccesDays.get(possition).getId()+1;
        TextView txt_title= toolbar.findViewById(R.id.txt_titledate);
        txt_title.setText("Day "+countdaysdb);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



    }
}
