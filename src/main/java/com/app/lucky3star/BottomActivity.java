/*
 * Puts the activity's single fragment into the container on first creation and leaves it to the
 * fragment manager to bring that fragment back after a restart.
 */
package com.app.lucky3star;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.app.lucky3star.Util.Shared;
import com.app.lucky3star.ui.home.HomeFragment;
import com.app.lucky3star.ui.notifications.NotificationsFragment;

/**
 * Hosts the live screen when the live button set Shared.CLICKED to "11", and the results screen
 * otherwise.
 */
public class BottomActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottom);
        // Only on a fresh start: after recreation the restored fragment is already in the
        // container, and replacing it would swap in a new one.
        if (savedInstanceState == null) {
            Fragment fragment = Shared.CLICKED.equals("11") ? new NotificationsFragment() : new HomeFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }
}
