/*
 * Closing screen after a day's workout: it shows the calories and day number of the finished day
 * and offers to mark it done or to share a snapshot. The day comes from the "dataday" list at
 * index "possisonitem", and the level name comes from TinyDB. Closing stores a done flag keyed by
 * level name plus day index, then returns to MainActivity. Sharing draws the summary layout to a
 * JPEG on external storage and hands its file URI to a share chooser.
 */
package com.lannera.fitwell;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannera.fitwell.model.ListAccesDay;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class FinishActivity extends AppCompatActivity {

    ImageView btn_share;
    ImageView btn_cancel;
    TextView calor;
    ArrayList<ListAccesDay> arrayListday =new ArrayList<>();
    int possison ;
    LinearLayout linearLayout;
    TextView date_txt;
    String push ;
    TinyDB tinyDB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish);
        btn_cancel = findViewById(R.id.btn_cancel);
        linearLayout=findViewById(R.id.bitmap_share);
        btn_share = findViewById(R.id.btn_share);
        tinyDB=new TinyDB(getApplicationContext());
        Intent intent=getIntent();
        // The key is spelled "possisonitem" here, so a sender must use this exact spelling; when
        // it is missing, index 0 is used.
        possison=intent.getIntExtra("possisonitem",0);
        // The level name comes from TinyDB, where MainActivity stores it on each load, not from the
        // intent.
        push= tinyDB.getString("push");
        Log.e("fitwell", "done: "+push);
        arrayListday= (ArrayList<ListAccesDay>) intent.getSerializableExtra("dataday");
        int calories=arrayListday.get(possison).getCalories();
        Log.e("fitwell", ""+calories);
        calor=findViewById(R.id.txt_calor);
        calor.setText("Calories "+calories);
        // The day label is the id plus one, so a day with id 4 reads "Day 5".
        int date=arrayListday.get(possison).getId()+1;
        date_txt=findViewById(R.id.date);
        date_txt.setText("Day "+date);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag key joins level name and day index, so closing after day index 3 at
                // beginner stores "beginner3" = true.
                SharePreItemDate.getInstance(FinishActivity.this).addItemDate(""+push+""+possison,true);
                Log.e("tracedone2", push+possison );
                Intent intent =new Intent(FinishActivity.this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startShare();
            }
        });
    }
    @Override
    public void onBackPressed() {
        // super already finishes this screen; a new MainActivity is then started, so back opens
        // the day list.
        super.onBackPressed();
        Intent intent = new Intent(FinishActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
    public void startShare(){
        // Uses the layout's current size, so it must already be laid out; createBitmap rejects a
        // zero width or height.
        Bitmap bitmap = viewTobitmap(linearLayout, linearLayout.getWidth(), linearLayout.getHeight());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        File f = new File(Environment.getExternalStorageDirectory() + File.separator + "ImageDemo.jpg");
        try {
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On a write failure the method returns before the chooser opens, so nothing is
            // shared.
            return;
        }
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
        startActivity(Intent.createChooser(intent, "aoakakak"));

    }
    /**
     * Renders the view into a new ARGB_8888 bitmap of the given size by drawing it on a Canvas
     * backed by that bitmap; anything beyond that width or height is cut off.
     */
    public static Bitmap viewTobitmap( View view, int width, int height){
        Bitmap bitmap= Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
        Canvas canvas= new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

}
