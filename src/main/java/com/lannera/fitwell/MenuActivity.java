/*
 * Level picker: each of three rows writes its level, 1, 2 or 3, under TinyDB "key" and closes the
 * menu, and MainActivity then reloads that level's days in onResume. When the menu opens, a check
 * image marks the stored level. A fourth row opens the policy page, whose address comes from a
 * string resource, in a viewer app.
 */
package com.lannera.fitwell;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class MenuActivity extends AppCompatActivity {

    LinearLayout btn_lever1,btn_lever2,btn_lever3,btn_policy;
    ImageView img_lv1,img_lv2,img_lv3;
    TinyDB tinyDB;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        anhxa();
        tinyDB = new TinyDB(getApplicationContext());
        btn_lever1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_lv1.setVisibility(View.VISIBLE);
                img_lv2.setVisibility(View.GONE);
                img_lv3.setVisibility(View.GONE);
                // MainActivity and checkstatus read this int back; 1 maps to beginner.
                tinyDB.putInt("key",1);
                finish();

            }
        });

        btn_lever2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_lv1.setVisibility(View.GONE);
                img_lv2.setVisibility(View.VISIBLE);
                img_lv3.setVisibility(View.GONE);
                tinyDB.putInt("key",2);
                finish();

            }
        });

        btn_lever3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_lv1.setVisibility(View.GONE);
                img_lv2.setVisibility(View.GONE);
                img_lv3.setVisibility(View.VISIBLE);
                tinyDB.putInt("key",3);
                finish();
            }
        });

        btn_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = getString(R.string.policy);
                Uri uri = Uri.parse(url);
                // ACTION_VIEW lets the system pick an app, such as a browser, to open the URL.
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }
        });
        // Called last, once the views from anhxa and the TinyDB instance exist, since it uses
        // both.
        checkstatus();

    }

    /**
     * Shows only the check image of the stored level; 0, the value before any choice, marks the
     * first row like level 1, and other values leave all three as the layout set them.
     */
    private void checkstatus(){
        int level=tinyDB.getInt("key",0);
        if (level == 1 || level == 0){
            img_lv1.setVisibility(View.VISIBLE);
            img_lv2.setVisibility(View.GONE);
            img_lv3.setVisibility(View.GONE);

        }else {
            if (level == 2){
                img_lv1.setVisibility(View.GONE);
                img_lv2.setVisibility(View.VISIBLE);
                img_lv3.setVisibility(View.GONE);
            }else {
                if (level == 3){
                    img_lv1.setVisibility(View.GONE);
                    img_lv2.setVisibility(View.GONE);
                    img_lv3.setVisibility(View.VISIBLE);
                }

            }
        }

    }
    /**
     * Binds the menu rows and check images; it must run before any listener is set on them.
     */
    private void anhxa(){
        btn_lever1=findViewById(R.id.btn_lever1);
        btn_lever2=findViewById(R.id.btn_lever2);
        btn_lever3=findViewById(R.id.btn_lever3);
        img_lv1=findViewById(R.id.img_lever1);
        img_lv2=findViewById(R.id.img_lever2);
        img_lv3=findViewById(R.id.img_lever3);
        btn_policy=findViewById(R.id.btn_policy);
    }
}
