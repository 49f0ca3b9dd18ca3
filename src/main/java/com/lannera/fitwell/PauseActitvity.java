/*
 * Pause screen that shows the text passed under "datapause" as its title; its button only
 * finishes, which returns to the screen that started it.
 */
package com.lannera.fitwell;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class PauseActitvity extends AppCompatActivity {
    TextView txt_title_pause;
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pause_actitvity);
        txt_title_pause=findViewById(R.id.txt_title_pause);
        imageView=findViewById(R.id.btn_pause_finits);
      Intent intent= getIntent();
      // Null when the extra is absent, which leaves the title empty.
      String txt_titlepause=intent.getStringExtra("datapause");
      txt_title_pause.setText(txt_titlepause);
      imageView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              finish();
          }
      });
    }
}
