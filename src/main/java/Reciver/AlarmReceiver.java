package Reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.app.lucky3star.Util.Shared;

public class AlarmReceiver extends BroadcastReceiver {
    public AlarmReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("aya","agya anni gda");
        // Shared.FRAGMENT must be set before an alarm fires, or this call fails.
        Shared.FRAGMENT.configAdd(false);
    }
}
