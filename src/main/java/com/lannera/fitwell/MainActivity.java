/*
 * Home screen listing the workout days of the current level. The level is an int under TinyDB
 * "key", written by MenuActivity: 0 or 1 means beginner, 2 intermediate and 3 advanced. Both
 * onCreate and onResume query SPORTS_COURSE by that DIFFICULTY, save the level name under TinyDB
 * "push" for FinishActivity and rebuild the list. Tapping a day parses its EXERCISE JSON into
 * steps and looks up each step's info item. It then starts DateChestActivity with the steps, the
 * info items, all days and the tapped position.
 */
package com.lannera.fitwell;

import android.content.Intent;
import android.content.res.AssetManager;
import android.database.SQLException;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.lannera.fitwell.adapter.Adapter_list_option;
import com.lannera.fitwell.databases.DataBaseSouce;
import com.lannera.fitwell.databases.Databasehelper;
import com.lannera.fitwell.model.DateModel;
import com.lannera.fitwell.model.InfoItem;
import com.lannera.fitwell.model.ListAccesDay;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    Adapter_list_option adapter_list_option;
    ArrayList<ListAccesDay> arrlistAccesDays=new ArrayList<>();
    ImageView btn_menu;
    ArrayList<DateModel>arrdateModels;
    DataBaseSouce dataBaseSouce;
    private AssetManager assetManager;
    ArrayList<InfoItem>arrayList=new ArrayList<>();
    String push ;
    TinyDB tinyDB;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        anhxa();
        // The database is created and opened before any DataBaseSouce query below.
        OpenDatabase();
        dataBaseSouce=new DataBaseSouce();
        tinyDB=new TinyDB(getApplicationContext());
        int level=tinyDB.getInt("key",0);
        Log.e("fitwell", "onCreate: "+level );

        // Level 0 is the value when nothing has been stored yet, so it falls back to beginner;
        // levels other than 0 to 3 match no branch and leave the list and name as they were.
        if (level == 1 || level == 0){
            arrlistAccesDays=dataBaseSouce.getIDListDayAcees("SELECT COURSE_ID,CALORIES,EXERCISE,COURSE_TIME,COURSE_TYPE FROM " +
                    "SPORTS_COURSE WHERE DIFFICULTY = 1");
            push ="beginner";
        }else {
            if (level == 2){
                arrlistAccesDays=dataBaseSouce.getIDListDayAcees("SELECT COURSE_ID,CALORIES,EXERCISE,COURSE_TIME,COURSE_TYPE FROM " +
                        "SPORTS_COURSE WHERE DIFFICULTY = 2");
                push="intermediate";
            }else {
                if (level == 3){
                    arrlistAccesDays=dataBaseSouce.getIDListDayAcees("SELECT COURSE_ID,CALORIES,EXERCISE,COURSE_TIME,COURSE_TYPE FROM " +
                            "SPORTS_COURSE WHERE DIFFICULTY = 3");
                    push = "advanced";
                }

            }
        }
        // Saved so FinishActivity can build its done-flag key from the same level name.
        tinyDB.putString("push",push);
        Log.e("trace223", "onCreate: "+push );
        setadapter(arrlistAccesDays);
 }
/**
 * Repeats the level lookup because MenuActivity only writes the new level and finishes; returning
 * here runs onResume, which reloads the days for that level. On first start onResume follows
 * onCreate, so the query runs twice.
 */
@Override
    protected void onResume() {
        super.onResume();
        int level=tinyDB.getInt("key",0);
        if (level == 1 || level == 0){
            arrlistAccesDays=dataBaseSouce.getIDListDayAcees("SELECT COURSE_ID,CALORIES,EXERCISE,COURSE_TIME,COURSE_TYPE FROM " +
                    "SPORTS_COURSE WHERE DIFFICULTY = 1");
            push ="beginner";
        }else {
            if (level == 2){
                arrlistAccesDays=dataBaseSouce.getIDListDayAcees("SELECT COURSE_ID,CALORIES,EXERCISE,COURSE_TIME,COURSE_TYPE FROM " +
                        "SPORTS_COURSE WHERE DIFFICULTY = 2");
                push="intermediate";
            }else {
                if (level == 3){
                    arrlistAccesDays=dataBaseSouce.getIDListDayAcees("SELECT COURSE_ID,CALORIES,EXERCISE,COURSE_TIME,COURSE_TYPE FROM " +
                            "SPORTS_COURSE WHERE DIFFICULTY = 3");
                    push = "advanced";
                }
            }
        }
        tinyDB.putString("push",push);
        setadapter(arrlistAccesDays);
    }

    /**
     * The adapter receives the level name as well as the days; a level outside 0 to 3 creates no
     * new adapter and the previous one is set again.
     */
    private void setadapter(ArrayList<ListAccesDay>arrayList){
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        int level=tinyDB.getInt("key",0);
        if (level == 1 || level == 0){
            adapter_list_option=new Adapter_list_option(arrayList,MainActivity.this
                    ,onclickItem,"beginner");

        }else {
            if (level == 2){
                adapter_list_option=new Adapter_list_option(arrayList,MainActivity.this
                        ,onclickItem,"intermediate");
            }else {
                if (level == 3){
                    adapter_list_option=new Adapter_list_option(arrayList,MainActivity.this
                            ,onclickItem,"advanced");
                }

            }
        }

        recyclerView.setAdapter(adapter_list_option);
        adapter_list_option.notifyDataSetChanged();
    }
    private void anhxa() {

        recyclerView=findViewById(R.id.recyclerview_list_option);
        btn_menu=findViewById(R.id.btn_menu);
        btn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(MainActivity.this,MenuActivity.class);
                startActivity(intent);

            }
        });


    }
    /**
     * The same create-then-open sequence as DateChestActivity; an SQLException on opening is
     * printed, not rethrown.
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

    private Adapter_list_option.OnclickItem onclickItem =new Adapter_list_option.OnclickItem() {
        @Override
        public void Onclickitemview(int posison) {
            // EXERCISE holds a JSON array of objects with int fields "actionId" and "time", so
            // [{"actionId":7,"time":30}] becomes one DateModel(7, 30). A missing field or
            // malformed text throws JSONException, which is printed, and no screen is opened.
            String exercise=arrlistAccesDays.get(posison).getExercise();
            arrdateModels=new ArrayList<>();
            // Kept in a field because IntenDateActicity sends it as "posison", the index
            // DateChestActivity uses for its title.
            posison2=posison;
            try {
                JSONArray jsonArray=new JSONArray(exercise);
                for (int i=0; i<jsonArray.length(); i++){
                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                    int actionId=jsonObject.getInt("actionId");
                    int time=jsonObject.getInt("time");
                  DateModel dateModel=new DateModel(actionId,time);
                    arrdateModels.add(dateModel);
                }
                Log.e("fitwellleng", ""+jsonArray.length());
                IntenDateActicity(arrdateModels,posison,push);

            }catch (JSONException e){
                e.printStackTrace();
            }


        }
    };
    /**
     * Index of the last tapped day, written just before IntenDateActicity reads it.
     */
    int posison2;
    private void IntenDateActicity(ArrayList<DateModel>arrdate,int posisonitem,String push){
        Intent intent =new Intent(MainActivity.this,DateChestActivity.class);
        intent.putExtra("data",arrdate);
        intent.putExtra("posison",posison2);
        // Only the items of the selected day are passed on
        arrayList.clear();
        for (int i=0; i<arrdate.size(); i++){
            // One info item per step, in step order, so index i in both lists names the same
            // exercise; DateChestActivity relies on this when a row is tapped.
            arrayList.add(dataBaseSouce.getinfoitem(arrdate.get(i).getId()));
            Log.e("fitwellname", arrayList.get(i).getName());
            Log.e("imagefitwell", arrayList.get(i).getImage());
        }
        intent.putExtra("push",push);
        intent.putExtra("dataitem",arrayList);
        // The full day list is passed along so the next screen can look up the chosen day by
        // index.
        intent.putExtra("datatollbar",arrlistAccesDays);
        intent.putExtra("posisonitem", posisonitem);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // finishAffinity closes every activity in this task and System.exit ends the process, so
        // back leaves the app entirely.
        super.onBackPressed();
        finishAffinity();
        System.exit(0);
    }
}
