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
        // Without a live screen (Shared.FRAGMENT is null) there is nothing to reveal on.
        if (Shared.FRAGMENT != null) Shared.FRAGMENT.configAdd(false);
    }
}
