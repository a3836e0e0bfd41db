/*
 * Home screen that finds four buttons and a live button, gives the four a font from assets,
 * registers for Firebase messaging and routes every click through one onClick. The live button and
 * the first two buttons write a pair of codes into static Shared fields and then open
 * BottomActivity, so that screen's mode travels through shared state rather than intent extras.
 * The last two buttons open WebViewActivity.
 */
package com.app.lucky3star;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.app.lucky3star.Util.Shared;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

public class HomeScreenActivity extends AppCompatActivity implements View.OnClickListener {

    private Button button1, button2, button3, button4;
    private Button liveButton;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homescreen);
        // assignIds must run before listners, which calls setOnClickListener on the buttons that
        // assignIds fills in; in the other order they would still be null.
        assignIds();
        setupInstanceID();
        listners();
    }
    private  void setupInstanceID(){
        // Any exception from fetching the token or subscribing to the topic is caught and only
        // logged, so a messaging failure does not stop onCreate; a null token logs as the text
        // null.
        try {
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            Log.e("tokken", String.valueOf(refreshedToken));
            FirebaseMessaging.getInstance().subscribeToTopic("TOKKEN");
        } catch (Exception e){
            Log.e("Foot hogya", "aay uhab gia");
        }
    }
    private void listners() {
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        liveButton.setOnClickListener(this);
    }

    private void assignIds() {
        context = this;
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
        button4 = findViewById(R.id.button4);
        // Loaded once and shared by the four buttons, while liveButton keeps its layout font.
        final Typeface myFont = Typeface.createFromAsset(getAssets(), "font/zorque.ttf");
        button1.setTypeface(myFont);
        button2.setTypeface(myFont);
        button3.setTypeface(myFont);
        button4.setTypeface(myFont);
        liveButton = findViewById(R.id.liveButton);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId()) {
            case R.id.liveButton:
                // Both fields are written before startActivity, so they are already stored when
                // BottomActivity is created.
                Shared.CLICKED = "11";
                Shared.TYPE = "1";
                startActivity(new Intent(getApplicationContext(), BottomActivity.class));
                break;
            case R.id.button1:
                Shared.CLICKED = "22";
                Shared.TYPE = "2";
                startActivity(new Intent(getApplicationContext(), BottomActivity.class));
                break;
            case R.id.button2:
                Shared.CLICKED = "22";
                Shared.TYPE = "3";
                startActivity(new Intent(getApplicationContext(), BottomActivity.class));
                break;
            // button3 and button4 start the same activity with no extras, so here they behave
            // identically.
            case R.id.button3:
                startActivity(new Intent(getApplicationContext(), WebViewActivity.class));
                break;
            case R.id.button4:
                startActivity(new Intent(getApplicationContext(), WebViewActivity.class));
                break;
        }
    }
}
