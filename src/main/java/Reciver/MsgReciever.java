/*
 * Receives broadcasts and reads the msg string extra from each intent, discarding the value.
 */
package Reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MsgReciever extends BroadcastReceiver {

    public MsgReciever() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getStringExtra("msg");
    }
}
