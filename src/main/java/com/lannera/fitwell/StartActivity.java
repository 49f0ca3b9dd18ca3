/*
 * Shows one item of a list as a looping frame animation built from asset images, with a title and
 * an "n / total" counter, and lets the user step forward and back through the list. onCreate reads
 * the start index, count, title, image folder and the serialized item list from the launching
 * Intent, then wires both buttons. The click handlers share posisonitem (zero-based) and pos
 * (one-based), keeping pos equal to posisonitem+1. Each move rebuilds the animation from the new
 * item's asset folder and swaps button images to mark the ends.
 */
package com.lannera.fitwell;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannera.fitwell.model.InfoItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public  class StartActivity extends AppCompatActivity {

    private ImageView img;
    AnimationDrawable animationDrawable;
    Drawable drawable;
    ImageView btn_nextp,btn_blackp;
    TextView txt_class;
    int countlist;
    TextView txt_title_start;
    ArrayList<InfoItem> arrayListinfo = new ArrayList<>();
    /**
     * Zero-based index into arrayListinfo of the item on screen.
     */
    int posisonitem=0;
    boolean ischeck = false;
    int poss2;
    /**
     * One-based counter shown in txt_class; kept equal to posisonitem+1 by both handlers.
     */
    int pos=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        anhxa();
        Intent intent = getIntent();
        String pathimg = intent.getStringExtra("pathlistimage");
        String name = intent.getStringExtra("namefile");
        countlist = intent.getIntExtra("countlist",0);
        posisonitem = intent.getIntExtra("posisonitem",0);
        // Example: posisonitem 2 with countlist 5 gives pos 3 and the text "3 / 5".
        pos = posisonitem+1;
        txt_class.setText((posisonitem+1)+" / "+countlist);
        txt_title_start.setText(name);
        // The first item shows black2 on the back button and the last item shows next2 on the next
        // button; middle items keep the layout's images. A one-item list takes only the first
        // branch.
        if(posisonitem==0){
            btn_blackp.setImageResource(R.drawable.black2);
            btn_nextp.setImageResource(R.drawable.next);

        }else  {
            if(posisonitem == countlist - 1){
                btn_blackp.setImageResource(R.drawable.black);
                btn_nextp.setImageResource(R.drawable.next2);
            }
        }

        if(pathimg!=null){
            pathLisfileImgAcees(pathimg);

        }
        // The click handlers read names and image folders from this list, but the first animation
        // comes from the pathlistimage extra, not from the list.
        arrayListinfo = (ArrayList<InfoItem>)getIntent().getSerializableExtra("arr");
        clicknext();
        clickback();
    }

    private void anhxa() {
        img = findViewById(R.id.img_start);
        txt_class = findViewById(R.id.txt_class);
        txt_title_start = findViewById(R.id.txt_txt_tltle_start);
        btn_nextp = findViewById(R.id.btn_next);
        btn_blackp = findViewById(R.id.btn_balck);
    }

    // Builds a looping animation from the non-jpg images in the given assets folder
    public void pathLisfileImgAcees(String path){
        AssetManager assetManager = getAssets();

        String fileOnline [];
        try {
            fileOnline = assetManager.list(path);

            // An empty folder builds nothing, so any animation already on the view keeps running.
            if (fileOnline.length != 0) {
                animationDrawable = new AnimationDrawable();
                for (int j = 0; j < fileOnline.length; j++) {
                    // The text after the first dot is the extension, e.g. "pose1.png" gives "png";
                    // jpg files are skipped and every other file becomes a 1000 ms frame in
                    // listing order.
                    String splitFile[] = fileOnline[j].split("\\.");
                    splitFile[1] = splitFile[1].trim();
                    if(!splitFile[1].equals("jpg")){
                        InputStream inputStream = getAssets().open(path+"/"+fileOnline[j]);
                        drawable = Drawable.createFromStream(inputStream,null);
                        inputStream.close();
                        animationDrawable.addFrame(drawable,1000);
                    }
                }
                animationDrawable.setOneShot(false);
                // Setting the background replaces the previous animation, so each navigation shows
                // only the new item's frames.
                img.setBackgroundDrawable(animationDrawable);
                animationDrawable.start();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    private void clicknext() {
        btn_nextp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves forward only below the last index; e.g. countlist 5 and posisonitem 3
                // become 4 with "5 / 5". A further click at the last item just shows next2.
                if(posisonitem < countlist - 1){
                    pos++;
                    txt_class.setText(pos +" / "+ countlist);
                    posisonitem++;
                    txt_title_start.setText(arrayListinfo.get(posisonitem).getName());
                    String url = arrayListinfo.get(posisonitem).getImage();
                    pathLisfileImgAcees(url );
                    btn_blackp.setImageResource(R.drawable.black);
                    btn_nextp.setImageResource(R.drawable.next);
                }else if(posisonitem == countlist - 1){
                    btn_blackp.setImageResource(R.drawable.black);
                    btn_nextp.setImageResource(R.drawable.next2);
                }
            }
        });

    }
    private void clickback() {
        btn_blackp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pos above 1 means a previous item exists; at pos 1 the index is reset to 0 and
                // the back button shows black2.
                if(pos >1){
                    pos--;
                    posisonitem--;
                    String pathurl = arrayListinfo.get(posisonitem).getImage();
                    txt_title_start.setText(arrayListinfo.get(posisonitem).getName());
                    pathLisfileImgAcees(pathurl );
                    btn_blackp.setImageResource(R.drawable.black);
                    btn_nextp.setImageResource(R.drawable.next);
                    txt_class.setText(pos+" / "+countlist);
                }else if(pos ==1){
                    posisonitem = 0;

                    btn_blackp.setImageResource(R.drawable.black2);
                    btn_nextp.setImageResource(R.drawable.next);

                }
            }
        });

    }

}
