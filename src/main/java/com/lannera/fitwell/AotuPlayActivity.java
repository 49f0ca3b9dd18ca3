/*
 * Runs a timed workout screen. It receives exercise items through the Intent, loads one looping
 * frame animation per item from the assets, and steps through the items while a repetition counter
 * advances every two seconds. Two main-thread handlers drive it: handler carries the animation
 * step chain, the workout-time counter and the finish check, and handleraotuselcet carries the
 * repetition counter. These callbacks and the back, next and pause buttons share current,
 * positionAnimation, moveten and exerciseNumber. Once the last exercise reaches its target, the
 * finish screen opens with the day list, item position and push value.
 */
package com.lannera.fitwell;

import android.content.Intent;
import android.content.res.AssetManager;
import android.database.SQLException;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannera.fitwell.databases.Databasehelper;
import com.lannera.fitwell.model.DateModel;
import com.lannera.fitwell.model.InfoItem;
import com.lannera.fitwell.model.ListAccesDay;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class AotuPlayActivity  extends AppCompatActivity {
    /**
     * One AnimationDrawable per info item, in list order, so index i matches arrayListinfo index i
     * as long as every asset folder loads.
     */
    private ArrayList<AnimationDrawable> listAnimation;
    /**
     * The pending animation step; showAnimation replaces it, so only the latest step can be
     * cancelled.
     */
    private Runnable runnable;
    private Runnable runnableaotuselcet;
    private Handler handler;
    private boolean isFirst;
    AnimationDrawable animationDrawable;
    ImageView imageView_play,btn_back,btn_next;
    ImageView  btn_music,btn_pause;
    TextView txt_moveten,txt_settitle,txt_count,txt_coudowwntime;
    Drawable drawable;
    MediaPlayer mediaPlayer;
    Handler handleraotuselcet;
    private ProgressBar progBar;
    private TextView text;
    private Handler mHandler = new Handler();
    RelativeLayout relativeLayout;
     ArrayList<DateModel> arrdateModels = new ArrayList<DateModel>();
     ArrayList<ListAccesDay> arrayListday = new ArrayList<>();
    ArrayList<InfoItem> arrayListinfo= new ArrayList<InfoItem>();
    int time=0;
    int posi=0;
    Boolean resume=false;
    /**
     * coulist is the exercise total from the Intent; exerciseNumber is the 1-based exercise shown
     * on screen; posisonitem is passed through to the finish screen.
     */
    int coulist=0,exerciseNumber=1,posison=0,posisonitem;
   /**
    * Repetitions done in the current exercise, compared against that item's getAction_id() as the
    * target.
    */
   int moveten=1;
    Boolean ischeckmussic=false;
    /**
     * After an animation step runs, this holds its index plus one, so code elsewhere reads the
     * running item with positionAnimation - 1.
     */
    private int positionAnimation = 0;
    /**
     * Index of the item whose animation step last ran; pause and back use it.
     */
    private int current = 0;
    Chronometer cmTimer;
    String push;
    /**
     * Stays null until the first pause, which is how onResume tells the first start from a return.
     */
    Long lastPause;
    Long timepase;
    long minutes, seconds,mMinutes,mSeconds;
    long elapsedTime;

    String counttime;

    /**
     * Turns milliseconds into zero-padded hh:mm:ss with integer division. For example, 3725000
     * gives hours 1, a remainder of 125000, min 2, sec 5, so "01:02:05". Zero or negative input
     * gives all zeros.
     */
    public static String formatDuration(int milTime) {
        if (milTime <= 0) {
            return "00:00:00";
        }

        //每小时的毫秒数
        long hourTime = 60 * 60 * 1000;
        //每分钟的毫秒数
        long minTime = 60 * 1000;

        long hours = (milTime / 60) / 60 / 1000;

        long remain = milTime % hourTime;

        long min = remain / 60 / 1000;

        remain = remain % minTime;

        long sec = remain % minTime / 1000;

        StringBuffer sb = new StringBuffer();
        if (hours < 10) {
            sb.append(0);
        }
        sb.append(hours);
        sb.append(":");

        if (min < 10) {
            sb.append(0);
        }
        sb.append(min);
        sb.append(":");

        if (sec < 10) {
            sb.append(0);
        }
        sb.append(sec);
        return sb.toString();
    }
    @Override
     protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // anhxa must run first: Message needs the handler, listAnimation and image view, and
        // setcount needs the list that Message fills.
        setContentView(R.layout.activity_aotu_play);
        anhxa();
        Message();
        OpenDatabase();
        setcount();
        Clickcontrol();
        // The tick listener is registered before the chronometer starts, so the first tick already
        // uses count-up mode.
        coutime(true);
        cmTimer.setBase(SystemClock.elapsedRealtime());
        cmTimer.start();
        Log.e("AutoStep2", "onCreate: "+push );
        Playmusic();
        showCountdown();

        // Polls until the last exercise is completed, then opens the finish screen
        // Re-posts itself with no delay, so it checks on every pass of the main loop. The finish
        // screen opens only once the last exercise (exerciseNumber equals coulist) has reached its
        // repetition target.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The check is only live on the final exercise.
                if(exerciseNumber==coulist){
                // positionAnimation - 1 is the item whose animation last started; its
                // getAction_id() is the repetition target.
                if(moveten==arrayListinfo.get(positionAnimation-1).getAction_id()){
                    handleraotuselcet.removeCallbacksAndMessages(null);
                    Intent intent = new Intent(AotuPlayActivity.this,FinishActivity.class);
                    intent.putExtra("dataday",arrayListday);
                    intent.putExtra("possisonitem",posisonitem);
                    intent.putExtra("push",push);
                    startActivity(intent);
                    finish();
                    handler.removeCallbacksAndMessages(null);
                    return;
                }
                }
                // A zero delay re-queues the check behind whatever else is already on the main
                // queue.
                handler.postDelayed(this, 0);
            }

        }, 100);

    }

    /**
     * Binds the views and creates the shared handler, animation list and a first MediaPlayer that
     * Playmusic replaces.
     */
    private void anhxa(){
        imageView_play= findViewById(R.id.imaview_aotu_play) ;
        btn_music=findViewById(R.id.btn_music);
        mediaPlayer=new MediaPlayer();
        txt_settitle=findViewById(R.id.txt_settitlecount);
        progBar = findViewById(R.id.progressBar);
        text = findViewById(R.id.textView1);
        txt_count=findViewById(R.id.txt_setcount);
        txt_moveten=findViewById(R.id.txt_movement);
        cmTimer=findViewById(R.id.cmTimer);
        relativeLayout=findViewById(R.id.re) ;
        btn_pause=findViewById(R.id.btn_pause);
        listAnimation = new ArrayList<>();
        handler = new Handler();
        btn_back=findViewById(R.id.btn_backaotuplay);
        btn_next=findViewById(R.id.btn_nextaotuplay);
        // Defaults to 0 when the extra is absent.
        posisonitem=getIntent().getIntExtra("posisonitem",0);
    }
    private void Playmusic(){
        // Frees the placeholder player from anhxa before a real one is created from the raw
        // resource, so only one player stays live.
        mediaPlayer.release();
        mediaPlayer=MediaPlayer.create(this,R.raw.backgroundmusic);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
    }
    /**
     * Shows the first exercise's counters and starts the repetition counter. The animation step
     * posted by Message has not run yet, so positionAnimation is still 0 here.
     */
    private void setcount(){
        Log.e("AutoPlay", "setcount: "+positionAnimation);
        coulist=getIntent().getIntExtra("countlist",0);
                txt_count.setText(exerciseNumber+" / "+coulist);
        txt_moveten.setText(moveten+" / "+arrayListinfo.get(positionAnimation).getAction_id());
        txt_settitle.setText(arrayListinfo.get(positionAnimation).getName());

       // Advances the repetition counter every two seconds and moves to the next exercise when done
       handleraotuselcet = new Handler();
        // Each tick re-posts itself before checking, so the counter keeps running on the last
        // exercise. That is where the finish check takes over. With a target of 10, moveten goes
        // from 1 to 10 in nine ticks, or 18 s.
        runnableaotuselcet = new Runnable() {
            @Override
            public void run() {
                Log.e("AutoStep", "run: " +  positionAnimation);
                moveten++;
                handleraotuselcet.postDelayed(this, 2000);
                if (moveten < arrayListinfo.get(positionAnimation-1).getAction_id()) {
                    txt_moveten.setText(moveten + " / " + arrayListinfo.get(positionAnimation - 1).getAction_id());
                    Log.e("AutoPlayStep", "run: 1" );
                }
                else if(moveten==arrayListinfo.get(positionAnimation-1).getAction_id()&&exerciseNumber!=coulist){
                    // The animation moves on with the counter, so both point at the same exercise.
                    showAnimation(0, positionAnimation);
                    // After this increment, positionAnimation - 1 is the new item's index. The
                    // step just posted will set the same value when it runs.
                    positionAnimation++;
                    moveten=1;
                    exerciseNumber++;
                    txt_count.setText(exerciseNumber + " / " + coulist);
                    // Any exception from the title update is swallowed, so the counters below
                    // still update.
                    try{
                        txt_settitle.setText(arrayListinfo.get(positionAnimation-1).getName());
                    }catch (Exception e){

                    }

                    txt_moveten.setText(moveten + " / " +arrayListinfo.get(positionAnimation-1).getAction_id() );
                    Log.e("AutoPlayStep", "run: 12" );


                }
            }
        };
        handleraotuselcet.postDelayed(runnableaotuselcet, 2000);
    }


    private void Clickcontrol() {
        btn_pause.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View arg0) {
                // The pause activity covers this one, so onPause and then onResume also run.
                // onResume shifts the chronometer base by the time spent away.
                lastPause = SystemClock.elapsedRealtime();
                cmTimer.stop();
                Intent intent = new Intent(AotuPlayActivity.this, PauseActitvity.class);
                // Uses current, the item of the last animation step, for the name shown on the
                // pause screen.
                intent.putExtra("datapause",arrayListinfo.get(current).getName());
                startActivity(intent);
            }
        });
        btn_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ischeckmussic is true while the user has muted. Each branch acts only if the
                // player state matches, so a click while the states disagree changes nothing.
                if (!ischeckmussic) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        btn_music.setImageResource(R.drawable.volumstop);
                        ischeckmussic = true;
                    }
                } else {
                    if (ischeckmussic && !mediaPlayer.isPlaying()) {
                        mediaPlayer.start();
                        btn_music.setImageResource(R.drawable.volum);
                        ischeckmussic = false;
                    }
                }
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Back works only for indexes strictly between 0 and the last item. At 0 it only
                // resets the icons, and at the last index it does nothing.
                if(current>0&&current<arrayListinfo.size()-1){
                current--;
                // The count restarts at 0, not 1, after a manual switch.
                moveten=0;
                exerciseNumber--;
                showAnimation(0, current);
                txt_count.setText(exerciseNumber + " / " + coulist);

                // showAnimation only posts the step, so positionAnimation here still holds its
                // value from before the switch: the item stepped back to is current.
                txt_moveten.setText(moveten + " / " +arrayListinfo.get(current).getAction_id());
                txt_settitle.setText(arrayListinfo.get(current).getName());
                btn_back.setImageResource(R.drawable.black22);
                btn_next.setImageResource(R.drawable.next22);
                }
                else{
                    if(current==0){
                        btn_back.setImageResource(R.drawable.black22);
                        btn_next.setImageResource(R.drawable.next22);

                    }
                }
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next advances only while exercises remain and replays the 3-2-1 countdown
                // overlay.
                if (exerciseNumber < coulist) {
                    showCountdown();
                    current++;
                    moveten=0;
                    exerciseNumber++;
                    showAnimation(0, current);
                    // positionAnimation has not been updated by the posted step yet. When it
                    // matches current from before the click, it indexes the item just stepped to.
                    txt_moveten.setText(moveten + " / " +arrayListinfo.get(positionAnimation).getAction_id());
                    txt_count.setText(exerciseNumber + " / " + coulist);
                    txt_settitle.setText(arrayListinfo.get(current).getName());
                         btn_back.setImageResource(R.drawable.black22);
                   btn_next.setImageResource(R.drawable.next22);
                }


                // This check runs whether or not the block above ran. With a match it resets the
                // count to 1 and swaps both buttons to the other icon set; otherwise it does that
                // swap only on the final exercise.
                if (moveten ==arrayListinfo.get(positionAnimation - 1).getAction_id()) {
                    moveten = 1;
                    txt_moveten.setText(moveten + " / " +arrayListinfo.get(positionAnimation).getAction_id());
                    txt_settitle.setText(arrayListinfo.get(positionAnimation).getName());
                        btn_back.setImageResource(R.drawable.balcktr);
                        btn_next.setImageResource(R.drawable.nexttra);
                } else {
                    if (exerciseNumber == coulist) {
                        btn_back.setImageResource(R.drawable.balcktr);
                        btn_next.setImageResource(R.drawable.nexttra);
                    }
                }
            }

        });
    }
    /**
     * Stores elapsed minutes and seconds on each tick. Count-up mode measures from the chronometer
     * base: 125 s elapsed gives 2 and 5. The other mode measures from elapsedTime, which it
     * advances 1000 ms per tick. onCreate calls it only with true.
     */
    private void coutime(final Boolean countUp) {
        cmTimer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer arg0) {
                if (countUp) {
                    minutes = ((SystemClock.elapsedRealtime() - cmTimer.getBase()) / 1000) / 60;
                    seconds = ((SystemClock.elapsedRealtime() - cmTimer.getBase()) / 1000) % 60;
                    elapsedTime = SystemClock.elapsedRealtime();
                    Log.d("AutoPlay", "onChronometerTick: " + minutes + " : " + seconds);
                } else {
                    minutes = ((elapsedTime - cmTimer.getBase()) / 1000) / 60;
                    seconds = ((elapsedTime - cmTimer.getBase()) / 1000) % 60;
                    elapsedTime = elapsedTime + 1000;
                    Log.d("AutoPlay", "onChronometerTick: " + minutes + " : " + seconds);
                }


            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        Log.e("AutoPlay", "onResume: ");
        // Music the user muted stays muted.
        if (!ischeckmussic) mediaPlayer.start();
        if (lastPause != null ) {
            // Moving the base forward by the pause length keeps the elapsed time unchanged. With
            // base 1000, a pause at 5000 and a resume at 8000, the new base is 4000, and 8000 -
            // 4000 equals the 4000 shown before the pause.
            cmTimer.setBase(cmTimer.getBase() + SystemClock.elapsedRealtime() - lastPause);
            cmTimer.start();
            // The repetition counter and the current exercise's animation go on from here.
            handleraotuselcet.postDelayed(runnableaotuselcet, 2000);
            // Restarts the animation chain at the current item, since onPause removed the pending
            // step.
            showAnimation(0, current);
        }
    }
    public void Message() {
        Intent intent = getIntent();
        push = intent.getStringExtra("push");
        // All three list extras are cast without a check. arrayListinfo must be non-empty for the
        // index-0 reads.
        arrdateModels = (ArrayList<DateModel>) intent.getSerializableExtra("datamodel");
        arrayListinfo=(ArrayList<InfoItem>) intent.getSerializableExtra("datainfo");
        arrayListday= (ArrayList<ListAccesDay>) intent.getSerializableExtra("dataday");
        Log.e("kdn",""+arrdateModels.size());
        Log.e("kkk",""+arrayListinfo.size());
        // Builds one animation per item in order, keeping listAnimation indexes aligned with
        // arrayListinfo.
        for(int i=0;i<arrayListinfo.size();i++){
            pathLisfileImgAcees(arrayListinfo.get(i).getImage());

        }
        // isFirst makes the first step skip the frame reset that later switches do.
        isFirst=true;
        showAnimation(0,0);
        setcounttime();
        Log.e("AutoPlayMesseger", "Message: " +arrayListinfo.get(0).getAction_id() );
    }

    private void setcounttime(){
        // Adds 1 s each second to the workout time. It keeps counting while the activity is paused
        // and stops when it is destroyed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Re-posting before the increment keeps about one second between runs. time is the
                // sole input to counttime.
                handler.postDelayed(this, 1000);
                time = time + 1000;
                counttime = formatDuration(time);

            }
        }, 1000);
    }
    @Override
    protected void onPause() {
        super.onPause();
        lastPause = SystemClock.elapsedRealtime();
        cmTimer.stop();
        mediaPlayer.pause();
        // The workout holds its repetition counter and animation chain while it is away.
        handleraotuselcet.removeCallbacks(runnableaotuselcet);
        // Only the latest stored animation step is removed here.
        handler.removeCallbacks(runnable);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the self-posting checks and counters, and frees the player, once the screen is gone.
        handler.removeCallbacksAndMessages(null);
        handleraotuselcet.removeCallbacksAndMessages(null);
        mediaPlayer.release();
    }
    private void setupRunnable(final int index) {
        runnable = new Runnable() {

            @Override
            public void run() {
                // current takes the index even when it is past the list, where nothing else
                // happens.
                current = index;

                if (index < listAnimation.size()) {
                    imageView_play.setVisibility(View.INVISIBLE);
                    positionAnimation = current;
                    AnimationDrawable animate = listAnimation.get(positionAnimation);
                    animationDrawable = animate;
                    animate.setOneShot(false);

                    if (isFirst == false) {
                        // setVisible with restart set to true rewinds the animation to its first
                        // frame before it is shown again.
                        animate.setVisible(false, true);
                    }
                    imageView_play.setBackgroundDrawable(animate);

                    isFirst = false;
                    animate.start();

                    imageView_play.setVisibility(View.VISIBLE);
                    // The index now points at the next item, which is the one-past value other
                    // methods rely on.
                    positionAnimation++;                    // update index

                    // The chain stops after the last animation, which keeps looping.
                    if (positionAnimation >= listAnimation.size()) {            // check index

                        return;
                    }

                    animate = listAnimation.get(positionAnimation);
                    int countFrame = animate.getNumberOfFrames();

                    // Next step delay is the next animation's frame count × 1000 ms × the current
                    // item's getAction_id(). For example, 4 frames and a target of 10 give 40000
                    // ms.
                    showAnimation(countFrame * 1000*arrayListinfo.get(positionAnimation-1).getAction_id(), positionAnimation);

                }
            }
        };
    }
    private void showAnimation(int time, int index) {
        // Cancelling the pending step first leaves only one animation chain queued. The time
        // parameter here hides the field of the same name.
        handler.removeCallbacks(runnable);
        setupRunnable(index);
        handler.postDelayed(runnable, time);
    }
 public void OpenDatabase(){
     Databasehelper  databasehelper = new Databasehelper(this);
     // Creates and opens the database once, then closes it straight away. A SQLException is only
     // printed.
     databasehelper.createDataBase();
     try {
         databasehelper.openDataBase();
     } catch (SQLException e) {
         e.printStackTrace();
     }
     databasehelper.close();
 }
    public void pathLisfileImgAcees(String path) {
        AnimationDrawable animated = new AnimationDrawable();
        AssetManager assetManager = getAssets();
        try {
            final String[] assetsFiles = assetManager.list(path);
            Log.d("AssetLoader", "path: " + path);
            for (int i = 0; i < assetsFiles.length; i++) {
                String fileName=assetsFiles[i];
                // Each asset name must contain a dot, since index 1 of the split is read. The text
                // after the first dot is the extension checked below.
                String[] separated = fileName.split("\\.");
                separated[1]=separated[1].trim();
                Log.d("AssetLoader", "image: " + fileName);
                // Files with any extension other than "jpg" become 1000 ms frames, in the order
                // the asset list returns them. For example, "a.png" is added and "b.jpg" skipped.
                if(!separated[1].equals("jpg")){

                    InputStream inputStream = getAssets().open(path + "/" + assetsFiles[i]);
                    drawable = Drawable.createFromStream(inputStream, null);
                    inputStream.close();
                    animated.addFrame(drawable, 1000);
                }
            }
            // An empty folder still adds an animation with no frames. An IOException adds nothing,
            // which shifts every later index.
            listAnimation.add(animated);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public void showCountdown(){
        relativeLayout.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            // Starts at 4, so the loop runs four times and shows 3, 2, 1 and then 0.
            int mProgressStatus = 4;

            @Override
            public void run() {
                while (mProgressStatus < 5&&mProgressStatus>0) {
                    mProgressStatus--;
                    // The posted update reads mProgressStatus when it runs on the main thread. At
                    // 0 it shows GO and hides the overlay, about four seconds after the start.
                    mHandler.post(new Runnable() {
                        public void run() {

                            progBar.setProgress(mProgressStatus);
                            text.setText("" + mProgressStatus);
                            if (mProgressStatus == 0) {
                                text.setText("GO");
                                relativeLayout.setVisibility(View.GONE);

                            }

                        }
                    });
                    try {
                        // Sleep for one second.
                        // Just to display the progress slowly
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the pending animation step and the repetition counter
        // are cancelled, each only if it exists.
        super.onBackPressed();
        if (runnable != null){
            handler.removeCallbacks(runnable);
        }
        if(handleraotuselcet!=null){
            handleraotuselcet.removeCallbacksAndMessages(null);
        }
    }
}
