/*
 * Android service that, when started with a network available, gets a location through
 * BDLocationUtil and then runs UpdataNotificationThread to poll the server for messages. Each
 * returned message goes to processMessage, which queues it on a single-thread executor, so
 * listeners receive messages one at a time in submission order. Without a network, it cancels the
 * alarm that restarts it.
 */
package cn.com.dallanor.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class PushService extends Service {

    /**
     * Listener callbacks never run concurrently. The executor is shut down in onDestroy, which
     * lets queued tasks finish but accepts no new ones.
     */
    private ExecutorService listenerExecutor = Executors.newSingleThreadExecutor();

    final String checkNotificationFromServer(String data) {
        Log.ceratePNLog(this, "send param:" + data);
        // The request is sent encrypted but not compressed; the reply is decrypted but not
        // uncompressed, and is "error" on any failure.
        String response = new NetworkUtility().post("http://msg.forecast.example/gpns/msg/get", data, false, true, true, false);
        Log.ceratePNLog(this, "receive:" + response);
        return response;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
        stop();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Log.ceratePNLog(this, "PushService onStart");

        boolean isNetworkAvailable = TrafficStatsUtil.isNetworkAvailable(this);
        if (isNetworkAvailable) {
            BDLocationUtil mBDLocationUtil = new BDLocationUtil(this) {
                @Override
                protected void onReceiveLocation() {
                    Thread updataThread = new UpdataNotificationThread(PushService.this);
                    updataThread.start();
                }
            };
            mBDLocationUtil.getLocation();
        } else {
            // cancel takes effect only if this PendingIntent matches the one that scheduled the
            // alarm (same component, request code 0).
            stopAlarm(this);
        }

    }

    final void processMessage(JSONObject data) {
        // Drops the "e" field, which UpdataNotificationThread has already saved as a deadline,
        // before passing the rest on.
        data.remove("e");
        listenerExecutor.submit(new ListenrNotification(this, data.toString()));
    }

    private void stop() {
        listenerExecutor.shutdown();
    }

    private void stopAlarm(Context context) {
        AlarmManager alarmmanager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, PushService.class);
        PendingIntent pendingintent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmmanager.cancel(pendingintent);
        Log.ceratePNLog(this, "PushService close");
    }
}
