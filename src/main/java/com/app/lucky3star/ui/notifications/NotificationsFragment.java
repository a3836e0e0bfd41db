/*
 * Plays a network video stream through the VLC library on a SurfaceView, swaps in a bundled clip
 * every 25 minutes, and on request runs a draw-result screen that spins random digits before
 * settling on numbers held in Shared and announcing them by text-to-speech. Shared is the state
 * hub: it holds the stream link, the request date, the result strings and cached lists, and this
 * fragment publishes itself there as Shared.FRAGMENT. onCreate registers the push receiver,
 * onCreateView binds views, fires the data requests, builds the player and starts the clip task,
 * and onResume and onPause restart or stop playback and re-register the receiver. A reveal runs
 * configAdd, then showAdd, then one of the two animations, then speek, then resume, which brings
 * back the stream layout.
 */
package com.app.lucky3star.ui.notifications;

import Reciver.AlarmReceiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.app.lucky3star.API.API;
import com.app.lucky3star.Model.Time;
import com.app.lucky3star.Model.Time4;
import com.app.lucky3star.R;
import com.app.lucky3star.Util.Shared;
import com.app.lucky3star.VideoActivity;
import com.app.vlc.VlcListener;
import com.app.vlc.VlcVideoLibrary;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Receives stream callbacks through VlcListener; the click and YouTube listener methods are the
 * other interface hooks.
 */
public class NotificationsFragment extends Fragment implements VlcListener, View.OnClickListener, YouTubePlayer.OnInitializedListener {
    /**
     * Digit slots in rows: rl1-rl4 with tv1-tv4 are row one, r2l/t2v row two, r3l/t3v row three,
     * r4l/t4v row four, and _3rl/_3tv the three-slot layout; each frame gives a container the
     * slide_down animation and sets a random digit in its text view.
     */
    RelativeLayout r4l1, r4l2, r4l3, r4l4, r3l1, r3l2, r3l3, r3l4, r2l1, r2l2, r2l3, r2l4, _3rl1, _3rl2, _3rl3;
    TextView t4v1, t4v2, t4v3, t4v4, t3v1, t3v2, t3v3, t3v4, t2v1, t2v2, t2v3, t2v4, _3tv1, _3tv2, _3tv3;
    /**
     * Today's date as dd/MM/yyyy, set in onCreateView; isBeforeDate prefixes it to a time so that
     * calenderSeterIndia can parse a full "dd/MM/yyyy HH:mm" value.
     */
    private String date_n;
    /**
     * Delay between clip plays: 1,500,000 ms is 25 minutes.
     */
    private static final int INTERVAL = 1500000;
    public static final String inputFormat = "HH:mm:ss";
    private ImageView imageView;
    private RelativeLayout reletive;
    private RelativeLayout reletiveTop;
    private SurfaceView surfaceView;
    private EditText etEndpoint;
    LinearLayout layoutThree, llCenter, llView, llView2, llView3, llView4;
    private LinearLayout abc;
    RelativeLayout rl2, rl3, rl4, llBottom;
    private Button bStartStop;
    TextView banner, ic_icon;
    ImageView img1, img2, ivStudio;
    TextView txtLabel, tvDate, tvDateTime, tv1, tv2, tv3, tv4, tv, textTime, count_time;
    RelativeLayout rl1;
    TextClock tvTime;
    TextView txtNumber2, txtNumber3, txtNumber4;
    /**
     * Either its own list or the very list object in Shared.TODAY_LIST_4 when the cached date
     * matches today; after that assignment both names point to one list, so clearing one empties
     * the other.
     */
    public List<Time4> today_list_4 = new ArrayList<Time4>();
    /**
     * Read by refresh to build the scrolling ticker; each Time supplies a time string and a
     * number.
     */
    public List<Time> today_list = new ArrayList<Time>();

    TextView txtNumber;
    /**
     * Replaced by a new engine on every speek or speekup call.
     */
    TextToSpeech tts;
    private BottomNavigationView navigation;
    /**
     * The currently registered "Push" receiver, or null, kept so that it can be unregistered
     * later.
     */
    BroadcastReceiver receiver;
    /**
     * Bound to the looper of the thread that builds the fragment; it runs and reposts
     * mHandlerTask.
     */
    Handler mHandler = new Handler();
    LinearLayout bottomBoxes;

    /**
     * Looping spin sound, created 4 s into an animation and stopped and released when that
     * animation's last timer ends.
     */
    MediaPlayer mp;
    private VlcVideoLibrary vlcVideoLibrary;
    /**
     * Passed to the VLC player by setOptions in onCreateView.
     */
    private String[] options = {":fullscreen"};
    /**
     * Runs the task once at once on the calling thread, so the clip starts right away; the task
     * then reposts itself every INTERVAL.
     */
    void startRepeatingTask() {
        mHandlerTask.run();
    }
    /**
     * Plays the bundled raw clip over the stream, then returns to the stream when the clip ends.
     * It reposts itself every INTERVAL ms whether or not the body threw, until onDestroyView.
     */
    Runnable mHandlerTask = new Runnable() {
        @Override
        public void run() {
            try {
                // The clip and the stream take turns on screen: the surface is hidden and the
                // VideoView shown before VLC is stopped.
                surfaceView.setVisibility(View.GONE);
                vw.setVisibility(View.VISIBLE);
                vlcVideoLibrary.stop();
                String url = "android.resource://" + getContext().getPackageName() + "/" + R.raw.youtube;
                vw.setVideoURI(Uri.parse(url));
                vw.start();

                // The listener is set after start, which still works because it fires only once
                // the clip has ended.
                vw.setOnCompletionListener(
                        new MediaPlayer.OnCompletionListener() {

                            public void onCompletion(MediaPlayer arg0) {
                                surfaceView.setVisibility(View.VISIBLE);
                                vw.setVisibility(View.GONE);
                                // The stream resumes only when a link is known; with an empty link
                                // the surface comes back but stays blank.
                                if (!TextUtils.isEmpty(Shared.LINK))
                                    vlcVideoLibrary.play(Shared.LINK);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
            mHandler.postDelayed(mHandlerTask, INTERVAL);
        }
    };

    /**
     * Shows the bundled clip; it alternates with surfaceView, so exactly one of the two is made
     * visible at each switch.
     */
    private VideoView vw;

    private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;
    /**
     * Fixed at the moment the fragment is built; makeRequest and refresh read this stored time,
     * not the clock at the moment they run.
     */
    final Calendar myCalendar = Calendar.getInstance();
    SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat, Locale.US);

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Today's date in dd-MM-yyyy form; a match with Shared.DATE reuses the cached four-number
        // list, otherwise the local list is emptied.
        String date_first = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        if (Shared.DATE.equals(date_first))
            today_list_4 = Shared.TODAY_LIST_4;
        else
            today_list_4.clear();

        // Keeps the screen awake for as long as this window is showing, since the stream is meant
        // to be watched without touching the device.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        View root = inflater.inflate(R.layout.activity_main, container, false);
        surfaceView = root.findViewById(R.id.surfaceView);
        vw = root.findViewById(R.id.vw);
        tv = root.findViewById(R.id.tv);

        navigation = root.findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        reletiveTop = root.findViewById(R.id.reletiveTop);

        abc = root.findViewById(R.id.abc);

        // Screen height in pixels, used to place the image a third of the way down; for example
        // 1920 px gives a 640 px top margin.
        int height = getResources().getDisplayMetrics().heightPixels;

        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, height / 3);
        rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        imageView = root.findViewById(R.id.imageView);
        // A fixed 150 by 140 px box pinned to the right edge with a 20 px right margin.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(150, 140);
        p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        p.setMargins(0, height / 3, 20, 0);

        imageView.setLayoutParams(p);

        reletive = root.findViewById(R.id.reletive);
        txtNumber = root.findViewById(R.id.txtNumber);
        banner = root.findViewById(R.id.banner);
        // The padding spaces let the marquee scroll the words in from off-screen.
        banner.setText("                                   Lucky 3 Star Music                ");
        // Loaded once from assets and shared by the banner and the countdown text.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "font/zorque.ttf");
        banner.setTypeface(typeface);

        textTime = root.findViewById(R.id.textTime);
        textTime.setTypeface(typeface);
        txtNumber2 = root.findViewById(R.id.txtNumber2);
        txtNumber3 = root.findViewById(R.id.txtNumber3);
        txtNumber4 = root.findViewById(R.id.txtNumber4);


        // A marquee TextView scrolls only while it is selected, so both tickers need this call.
        banner.setSelected(true);
        tv.setSelected(true);

        tv1 = root.findViewById(R.id.tv1);
        tv2 = root.findViewById(R.id.tv2);
        tv3 = root.findViewById(R.id.tv3);
        tv4 = root.findViewById(R.id.tv4);
        _3tv1 = root.findViewById(R.id._3tv1);
        _3tv2 = root.findViewById(R.id._3tv2);
        _3tv3 = root.findViewById(R.id._3tv3);

        t2v1 = root.findViewById(R.id.t2v1);
        t2v2 = root.findViewById(R.id.t2v2);
        t2v3 = root.findViewById(R.id.t2v3);
        t2v4 = root.findViewById(R.id.t2v4);

        t3v1 = root.findViewById(R.id.t3v1);
        t3v2 = root.findViewById(R.id.t3v2);
        t3v3 = root.findViewById(R.id.t3v3);
        t3v4 = root.findViewById(R.id.t3v4);

        t4v1 = root.findViewById(R.id.t4v1);
        t4v2 = root.findViewById(R.id.t4v2);
        t4v3 = root.findViewById(R.id.t4v3);
        t4v4 = root.findViewById(R.id.t4v4);

        tvDate = root.findViewById(R.id.tvDate);
        tvTime = root.findViewById(R.id.tvTime);
        llCenter = root.findViewById(R.id.llCenter);
        layoutThree = root.findViewById(R.id.layoutThree);
        tvDateTime = root.findViewById(R.id.tvDateTime);
        img1 = root.findViewById(R.id.img1);
        bottomBoxes = root.findViewById(R.id.bottomBoxes);
        ic_icon = root.findViewById(R.id.ic_icon);

        ivStudio = root.findViewById(R.id.ivStudio);

        llBottom = root.findViewById(R.id.llBottom);
        rl1 = root.findViewById(R.id.rl1);
        rl2 = root.findViewById(R.id.rl2);
        rl3 = root.findViewById(R.id.rl3);
        rl4 = root.findViewById(R.id.rl4);
        _3rl1 = root.findViewById(R.id._3rl1);
        _3rl2 = root.findViewById(R.id._3rl2);
        _3rl3 = root.findViewById(R.id._3rl3);
        r2l1 = root.findViewById(R.id.r2l1);
        r2l2 = root.findViewById(R.id.r2l2);
        r2l3 = root.findViewById(R.id.r2l3);
        r2l4 = root.findViewById(R.id.r2l4);

        r3l1 = root.findViewById(R.id.r3l1);
        r3l2 = root.findViewById(R.id.r3l2);
        r3l3 = root.findViewById(R.id.r3l3);
        r3l4 = root.findViewById(R.id.r3l4);

        r4l1 = root.findViewById(R.id.r4l1);
        r4l2 = root.findViewById(R.id.r4l2);
        r4l3 = root.findViewById(R.id.r4l3);
        r4l4 = root.findViewById(R.id.r4l4);
        txtLabel = root.findViewById(R.id.txtLabel);
        // Fills the number boxes from the today_list_4 chosen above before any new data arrives.
        refresh();

        // TextClock's 12-hour pattern, with no AM/PM marker.
        tvTime.setFormat12Hour("hh:mm:ss");

        // Sets Shared.DATE if it is empty and sends both day requests.
        makeRequest();

        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        date_n = format.format(new Date());
        tvDate.setText(date_n);

        addTimmer(date_n);

        llView = root.findViewById(R.id.llView);
        llView2 = root.findViewById(R.id.llView2);
        llView3 = root.findViewById(R.id.llView3);
        llView4 = root.findViewById(R.id.llView4);
        count_time = root.findViewById(R.id.count_time);
        surfaceView.animate();

        // VLC draws into surfaceView and reports playback events back through onComplete, onError
        // and onBuffering.
        vlcVideoLibrary = new VlcVideoLibrary(getActivity(), this, surfaceView);
        vlcVideoLibrary.setOptions(Arrays.asList(options));
        // Runs before the layout branch below, so the clip plays first even when the stream layout
        // is being set up.
        startRepeatingTask();
        // Only a link without "youtube" gets the stream layout, with all result panels hidden, and
        // fetches the TV link and the number; otherwise the layout stays as inflated and neither
        // request is sent.
        if (!Shared.LINK.contains("youtube")) {
            reletive.setVisibility(View.VISIBLE);
            reletiveTop.setVisibility(View.GONE);
            surfaceView.setVisibility(View.VISIBLE);
            vw.setVisibility(View.GONE);
            img1.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
            tvDateTime.setVisibility(View.GONE);
            llView.setVisibility(View.GONE);
            llView2.setVisibility(View.GONE);
            llView3.setVisibility(View.GONE);
            llView4.setVisibility(View.GONE);

            API api = new API();
            api.getTvLink(this);
            api.getNumber(this);
        }
        // Other code reaches this instance through Shared; onDestroyView clears the reference only
        // if it still points here.
        Shared.FRAGMENT = this;

        bStartStop = root.findViewById(R.id.b_start_stop);
        bStartStop.setOnClickListener(this);

        etEndpoint = root.findViewById(R.id.et_endpoint);
        return root;
    }

    /**
     * Starts a result reveal; three picks the three-slot layout, false the four-row layout. It
     * stops the stream, shows the studio image and the countdown badge, and hides the bottom
     * boxes.
     */
    public void configAdd(final boolean three) {
        count_time.setTextColor(getResources().getColor(R.color.white));
        vlcVideoLibrary.stop();
        ivStudio.setVisibility(View.VISIBLE);
        ic_icon.setVisibility(View.VISIBLE);
        bottomBoxes.setVisibility(View.GONE);
        // Ten-second countdown with 1 s ticks; integer division truncates, so 9,990 ms left shows
        // "9".
        new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.e("LOng l", String.valueOf(millisUntilFinished));
                ic_icon.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                count_time.setText("");
                // Once the countdown ends, the result panels are shown next.
                showAdd(three);
            }
        }.start();
    }

    /**
     * Two chained 100 ms timers, neither doing work in onTick, so the panels switch about 200 ms
     * after the countdown ends.
     */
    private void showAdd(final boolean three) {
        new CountDownTimer(100, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                new CountDownTimer(100, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        surfaceView.setVisibility(View.GONE);
                        ivStudio.setVisibility(View.GONE);
                        ic_icon.setVisibility(View.GONE);
                        img1.setVisibility(View.VISIBLE);
                        llBottom.setVisibility(View.VISIBLE);
                        tvDateTime.setVisibility(View.VISIBLE);
                        // The header uses Shared.TIME, which must be set before the reveal or it
                        // reads "null".
                        tvDateTime.setText("Today Result\n of\n " + Shared.TIME);
                        // The three-slot layout and the four-row layout hide each other, and each
                        // starts its own animation.
                        if (three) {
                            llCenter.setVisibility(View.GONE);
                            layoutThree.setVisibility(View.VISIBLE);
                            txtLabel.setText("L u c k y  3  S t a r");
                            createAnimationThree();
                        } else {
                            llCenter.setVisibility(View.VISIBLE);
                            layoutThree.setVisibility(View.GONE);
                            llView.setVisibility(View.VISIBLE);
                            llView2.setVisibility(View.VISIBLE);
                            txtLabel.setText("S u p e r  4");

                            llView3.setVisibility(View.VISIBLE);
                            llView4.setVisibility(View.VISIBLE);
                            createAnimation();
                        }
                    }

                }.start();

            }
        }.start();

    }


    /**
     * Defaults Shared.DATE to myCalendar's date as yyyy-MM-dd only when it is empty, and empties
     * Shared.LIST_TIME before sending both requests with that date.
     */
    public void makeRequest() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        if (TextUtils.isEmpty(Shared.DATE)) Shared.DATE = format.format(myCalendar.getTime());
        API api = new API();
        Shared.LIST_TIME.clear();
        api.makeRequest1(this, Shared.DATE);
        api.makeRequest2(this, Shared.DATE);
    }

    /**
     * Timeline: at 0 s a 10 s timer starts; at 4 s the sound starts looping and the spinner begins
     * redrawing every 200 ms; at 10 s the timer stops both and writes the real digits. That gives
     * about 6 s of spinning, roughly 30 frames. Shared.NUMBER needs at least three characters, or
     * charAt throws.
     */
    private void createAnimationThree() {
        final Handler handler_0 = new Handler();
        final Runnable runnable_0 = new Runnable() {
            @Override
            public void run() {
                mp = MediaPlayer.create(getContext(), R.raw.sound);

                mp.start();
                mp.setLooping(true);
            }
        };
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                int r1 = new Random().nextInt(10);
                int r2 = new Random().nextInt(10);
                int r3 = new Random().nextInt(10);
                // Rescheduling comes before the view updates so the 200 ms cadence holds;
                // removeCallbacks in onFinish cancels the pending repost.
                handler.postDelayed(this, 200);

                _3rl1.setAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.slide_down));
                _3tv1.setText(String.valueOf(r1));
                _3rl2.setAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.slide_down));
                _3tv2.setText(String.valueOf(r2));
                _3rl3.setAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.slide_down));
                _3tv3.setText(String.valueOf(r3));
            }
        };
        new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // mp was created at the 4 s mark, before this 10 s finish, so it exists here.
                mp.stop();
                mp.release();
                handler.removeCallbacks(runnable);
                _3tv1.setText(String.valueOf(Shared.NUMBER.charAt(0)));
                _3tv2.setText(String.valueOf(Shared.NUMBER.charAt(1)));
                _3tv3.setText(String.valueOf(Shared.NUMBER.charAt(2)));

                speek(true);
            }
        }.start();
        handler_0.postDelayed(runnable_0, 4000);
        handler.postDelayed(runnable, 4000);
    }


    /**
     * Four rows, each with its own handler and spinner. All rows start at 4 s, but their timers
     * end at 10, 14, 18 and 22 s, so the rows settle one after another 4 s apart. Row one spins
     * about 6 s and row four about 18 s. The sound loops until the last row settles, and each of
     * NUMBER, NUMBER_2, NUMBER_3 and NUMBER_4 needs at least four characters.
     */
    private void createAnimation() {
        final Handler handler_0 = new Handler();
        final Runnable runnable_0 = new Runnable() {
            @Override
            public void run() {
                mp = MediaPlayer.create(getContext(), R.raw.sound);

                mp.start();
                mp.setLooping(true);
            }
        };
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                int r1 = new Random().nextInt(10);
                int r2 = new Random().nextInt(10);
                int r3 = new Random().nextInt(10);
                int r4 = new Random().nextInt(10);
                handler.postDelayed(this, 200);

                rl1.setAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.slide_down));
                tv1.setText(String.valueOf(r1));
                rl2.setAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.slide_down));
                tv2.setText(String.valueOf(r2));
                rl3.setAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.slide_down));
                tv3.setText(String.valueOf(r3));
                rl4.setAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.slide_down));
                tv4.setText(String.valueOf(r4));
            }
        };
        final Handler handler_2 = new Handler();
        final Runnable runnable_2 = new Runnable() {
            @Override
            public void run() {
                int r1 = new Random().nextInt(10);
                int r2 = new Random().nextInt(10);
                int r3 = new Random().nextInt(10);
                int r4 = new Random().nextInt(10);
                handler_2.postDelayed(this, 200);

                r2l1.setAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.slide_down));
                t2v1.setText(String.valueOf(r1));
                r2l2.setAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.slide_down));
                t2v2.setText(String.valueOf(r2));
                r2l3.setAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.slide_down));
                t2v3.setText(String.valueOf(r3));
                r2l4.setAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.slide_down));
                t2v4.setText(String.valueOf(r4));
            }
        };
        final Handler handler_3 = new Handler();
        final Runnable runnable_3 = new Runnable() {
            @Override
            public void run() {
                int r1 = new Random().nextInt(10);
                int r2 = new Random().nextInt(10);
                int r3 = new Random().nextInt(10);
                int r4 = new Random().nextInt(10);
                handler_3.postDelayed(this, 200);

                r3l1.setAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.slide_down));
                t3v1.setText(String.valueOf(r1));
                r3l2.setAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.slide_down));
                t3v2.setText(String.valueOf(r2));
                r3l3.setAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.slide_down));
                t3v3.setText(String.valueOf(r3));
                r3l4.setAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.slide_down));
                t3v4.setText(String.valueOf(r4));
            }
        };
        final Handler handler_4 = new Handler();
        final Runnable runnable_4 = new Runnable() {
            @Override
            public void run() {
                int r1 = new Random().nextInt(10);
                int r2 = new Random().nextInt(10);
                int r3 = new Random().nextInt(10);
                int r4 = new Random().nextInt(10);
                handler_4.postDelayed(this, 200);

                r4l1.setAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.slide_down));
                t4v1.setText(String.valueOf(r1));
                r4l2.setAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.slide_down));
                t4v2.setText(String.valueOf(r2));
                r4l3.setAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.slide_down));
                t4v3.setText(String.valueOf(r3));
                r4l4.setAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.slide_down));
                t4v4.setText(String.valueOf(r4));
            }
        };
        new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Row one stops first; the other rows keep spinning on their own handlers.
                handler.removeCallbacks(runnable);
                tv1.setText(String.valueOf(Shared.NUMBER.charAt(0)));
                tv2.setText(String.valueOf(Shared.NUMBER.charAt(1)));
                tv3.setText(String.valueOf(Shared.NUMBER.charAt(2)));
                tv4.setText(String.valueOf(Shared.NUMBER.charAt(3)));
            }
        }.start();
        new CountDownTimer(14000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Row two settles 4 s after row one.
                handler_2.removeCallbacks(runnable_2);
                t2v1.setText(String.valueOf(Shared.NUMBER_2.charAt(0)));
                t2v2.setText(String.valueOf(Shared.NUMBER_2.charAt(1)));
                t2v3.setText(String.valueOf(Shared.NUMBER_2.charAt(2)));
                t2v4.setText(String.valueOf(Shared.NUMBER_2.charAt(3)));
            }
        }.start();
        new CountDownTimer(18000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Row three settles at 18 s.
                handler_3.removeCallbacks(runnable_3);
                t3v1.setText(String.valueOf(Shared.NUMBER_3.charAt(0)));
                t3v2.setText(String.valueOf(Shared.NUMBER_3.charAt(1)));
                t3v3.setText(String.valueOf(Shared.NUMBER_3.charAt(2)));
                t3v4.setText(String.valueOf(Shared.NUMBER_3.charAt(3)));

            }
        }.start();
        new CountDownTimer(22000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // The last row owns the sound, so only this timer stops and releases mp before the
                // announcement.
                mp.stop();
                mp.release();
                handler_4.removeCallbacks(runnable_4);
                t4v1.setText(String.valueOf(Shared.NUMBER_4.charAt(0)));
                t4v2.setText(String.valueOf(Shared.NUMBER_4.charAt(1)));
                t4v3.setText(String.valueOf(Shared.NUMBER_4.charAt(2)));
                t4v4.setText(String.valueOf(Shared.NUMBER_4.charAt(3)));
                speek(false);
            }
        }.start();
        handler_0.postDelayed(runnable_0, 4000);
        handler.postDelayed(runnable, 4000);
        handler_2.postDelayed(runnable_2, 4000);
        handler_3.postDelayed(runnable_3, 4000);
        handler_4.postDelayed(runnable_4, 4000);

    }

    /**
     * Creates a new speech engine and queues the given text once it has initialized; this path
     * never shuts the engine down.
     */
    private void speekup(final String txt) {
        tts = new TextToSpeech(getContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    tts.setLanguage(Locale.US);
                    tts.speak(txt, TextToSpeech.QUEUE_ADD, null);
                } else
                    Log.e("error", "Initialization Failed!");
            }
        });
    }

    /**
     * Speaks the announcement for the chosen layout. Seven seconds later, it shuts the speech engine
     * down, re-requests the day's data, reloads the cached list and returns to the stream. If TTS
     * initialization fails, only an error is logged and the result panels stay up.
     */
    private void speek(final boolean three) {
        tts = new TextToSpeech(getContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    tts.setLanguage(Locale.US);
                    if (three)
                        tts.speak("Lucky 3 star draw winning numbers are shown", TextToSpeech.QUEUE_ADD, null);
                    else
                        tts.speak("Super 4 draw winning numbers are shown", TextToSpeech.QUEUE_ADD, null);

                    // Recolors the countdown text with the app color; configAdd had set it to
                    // white.
                    count_time.setTextColor(getResources().getColor(R.color.appColor));
                    final Handler c = new Handler();
                    c.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        tts.shutdown();
                        API api = new API();
                        // Fetches the day's data again after the reveal so the cached lists
                        // reflect the new draw.
                        api.makeRequest1(NotificationsFragment.this, Shared.DATE);
                        api.makeRequest2(NotificationsFragment.this, Shared.DATE);

                            // Same date check as onCreateView; if an earlier pass had aliased
                            // today_list_4, clear() here also empties Shared.TODAY_LIST_4.
                            String date_first = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
                            if (Shared.DATE.equals(date_first))
                                today_list_4 = Shared.TODAY_LIST_4;
                            else
                                today_list_4.clear();

                        // Brings back the stream layout 7 s after speech was queued.
                        resume();
                        }
                    }, 7000);
                } else
                    Log.e("error", "Initialization Failed!");
            }
        });
    }

    /**
     * Parses "dd/MM/yyyy HH:mm" in the default time zone and adds 8 minutes, so 10:00 gives 10:08.
     * If parsing fails, setTime(null) throws, the add is skipped, and the current time is
     * returned.
     */
    private Long calenderSeter(String time) {
        DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        Date date = null;
        try {
            date = formatter.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(date);
            c.add(Calendar.MINUTE, 8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return c.getTimeInMillis();
    }

    /**
     * Same parsing as calenderSeter but subtracts 22 minutes, so 10:00 gives 09:38; on a parse
     * failure it returns the current time.
     */
    private Long calenderSeterIndia(String time) {
        DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        Date date = null;
        try {
            date = formatter.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(date);
            c.add(Calendar.MINUTE, -22);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return c.getTimeInMillis();
    }


    /**
     * Schedules getlatestNumber on a new main-thread Handler after stime minus now milliseconds;
     * for example, a time 90 s ahead gives a 90,000 ms delay. A time now or in the past schedules
     * nothing.
     */
    private void setAlarm(Long stime) {
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(getContext(), AlarmReceiver.class);
        Random generator = new Random();
        long now = System.currentTimeMillis();
        long diff = stime - now;
        int seed = generator.nextInt();
        PendingIntent.getBroadcast(getContext(), seed, intent, 0);
        Log.e("time", String.valueOf(diff));
        if (diff > 0)
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    API api = new API();
                    api.getlatestNumber(NotificationsFragment.this);
                }
            }, diff);
    }


    /**
     * Restarts the stream with Shared.LINK and undoes every panel change made by showAdd and
     * configAdd, including bringing back the bottom boxes.
     */
    private void resume() {
        vlcVideoLibrary.play(Shared.LINK);
        surfaceView.setVisibility(View.VISIBLE);

        bottomBoxes.setVisibility(View.VISIBLE);
        vw.setVisibility(View.GONE);
        llCenter.setVisibility(View.GONE);
        layoutThree.setVisibility(View.GONE);
        llView.setVisibility(View.GONE);
        llView2.setVisibility(View.GONE);
        llView3.setVisibility(View.GONE);
        llView4.setVisibility(View.GONE);
        img1.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);
        tvDateTime.setVisibility(View.GONE);
    }

    /**
     * Stops first so that a changed Shared.LINK replaces the current stream instead of being
     * ignored.
     */
    public void play() {
        vlcVideoLibrary.stop();
        vlcVideoLibrary.play(Shared.LINK);

    }

    /**
     * Builds the ticker from today_list and fills the four number boxes from today_list_4.
     */
    public void refresh() {

        String message = "";
        if (today_list.size() > 0) {
            tv.setVisibility(View.VISIBLE);
            for (Time list: today_list) {
                // Only entries whose time, minus 22 minutes, has been reached are listed; an entry
                // at 10:00 with number 123 appears from 09:38 as " Time: 10:00 is (123).".
                if (isBeforeDate(list.getTime())) message = message + " Time: " + list.getTime() + " is (" + list.getNumber() + ")."
                ;
            }
            // The ticker is shown whenever the list is non-empty, even if no entry is due yet.
            tv.setText("Lucky 3 Star TV Winning numbers for" + message);
            if (TextUtils.isEmpty(message)) {
            }
        }

        if (today_list_4.size() > 0) {
            // Hour taken from the first two characters of myCalendar's HH:mm, for example "17:45"
            // gives 17.
            int hour = Integer.parseInt(new SimpleDateFormat("HH:mm", Locale.US).format(myCalendar.getTime()).substring(0, 2));
            for (Time4 list: today_list_4) {

                // Every entry writes into the same four views, so the last entry wins. Before
                // 18:00 any list size qualifies; from 18:00 on, only a list with two or more
                // entries updates the boxes, so a single entry leaves the earlier text in place.
                if (hour < 18) {
                    txtNumber.setText(list.getNumber());
                    txtNumber2.setText(list.getNumber2());
                    txtNumber3.setText(list.getNumber3());
                    txtNumber4.setText(list.getNumber4());

                } else if (today_list_4.size() > 1) {
                    txtNumber.setText(list.getNumber());
                    txtNumber2.setText(list.getNumber2());
                    txtNumber3.setText(list.getNumber3());
                    txtNumber4.setText(list.getNumber4());
                }
            }



        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The stream stops whenever the fragment pauses. onResume restarts it if a link is known,
        // and registers a new push receiver.
        vlcVideoLibrary.stop();
        if (receiver != null) getContext().unregisterReceiver(receiver);
        receiver = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next onCreateView starts the clip task again and publishes its fragment.
        mHandler.removeCallbacks(mHandlerTask);
        if (Shared.FRAGMENT == this) Shared.FRAGMENT = null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registers the push receiver as soon as the fragment is created, before any view exists;
        // onResume swaps in a new one.
        handleBroadcast();

    }

    @Override
    public void onBuffering(org.videolan.libvlc.MediaPlayer.Event event) {

    }

    @Override
    public void onComplete() {
        // Called by VLC when playback reports completion; it only shows a toast.
        Toast.makeText(getActivity(), "Playing", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError() {
        Toast.makeText(getActivity(), "Error, make sure your endpoint is correct", Toast.LENGTH_SHORT).show();
        // Stops the player and resets the button label to its start text after a playback error.
        vlcVideoLibrary.stop();

        bStartStop.setText(getString(R.string.start_player));
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean b) {


        // Loads a fixed video by its ID and uses the minimal control style.
        player.loadVideo("TqQ7gUmdeVc");

        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

    }

    public void addTimmer(String date) {

    }

    /**
     * True when the given time today, shifted back 22 minutes by calenderSeterIndia, is now or
     * earlier; at 09:40, "10:00" gives 09:38, so the result is true.
     */
    private boolean isBeforeDate(String time) {
        Long a = calenderSeterIndia(date_n + " " + time);
        Long now = System.currentTimeMillis();
        Long diff = a - now;
        if (diff <= 0)
            return true;
        else return false;
    }

    /**
     * Registers a new receiver for "Push" broadcasts in place of the one in the field, which is
     * unregistered. It runs from both onCreate and onResume; onPause unregisters it.
     */
    private void handleBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("Push");

        if (receiver != null) getContext().unregisterReceiver(receiver);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast with no "type" extra is ignored.
                String msg = intent.getStringExtra("type");
                // equalsIgnoreCase on the literal keeps a null or differently cased type from
                // throwing.
                if ("super4".equalsIgnoreCase(msg)) {
                    try {
                        // Unregistering inside the receiver makes later pushes go unheard until
                        // onResume registers a new one.
                        getContext().unregisterReceiver(receiver);
                        receiver = null;
                        // Shared.TYPE tells VideoActivity which draw to show: "2" for the
                        // four-number draw.
                        Shared.TYPE = "2";
                        startActivity(new Intent(getActivity(), VideoActivity.class));
                        textTime.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Sits outside the try, so the four numbers are requested for Shared.DATE even
                    // if opening the activity failed.
                    API api = new API();
                    api.getFourNumbers(NotificationsFragment.this, Shared.DATE);
                } else if ("lucky3".equalsIgnoreCase(msg)) {
                    try {
                        getContext().unregisterReceiver(receiver);
                        receiver = null;
                        // "1" selects the three-digit draw for VideoActivity.
                        Shared.TYPE = "1";
                        startActivity(new Intent(getActivity(), VideoActivity.class));
                        textTime.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    API api = new API();
                    // The latest single number is requested even if opening the activity failed.
                    api.getlatestNumber(NotificationsFragment.this);
                }
            }
        };
        getContext().registerReceiver(receiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any failure in registering the receiver or starting playback is only logged, so the
        // fragment still resumes.
        try {
            handleBroadcast();
            if (!TextUtils.isEmpty(Shared.LINK))
                vlcVideoLibrary.play(Shared.LINK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Home finishes the host activity, dashboard restarts the stream, and notifications is this
     * screen, so it just consumes the tap; any other item returns false and is not selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    getActivity().finish();
                    return true;
                case R.id.navigation_dashboard:
                    Toast.makeText(getActivity(), "Playing", Toast.LENGTH_SHORT).show();
                    vlcVideoLibrary.play(Shared.LINK);
                    return true;
                case R.id.navigation_notifications:
                    return true;
            }
            return false;
        }
    };

}
