package com.telnono.daily.live.forecast.notification;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.telnono.daily.live.forecast.globals.AppGlobals;

public class ForegroundEnablingService extends Service {
    private final static int NOTIFICATION_ID = AppGlobals.OGID;
    Notification note;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The notification must arrive as the "note" extra; a missing extra gives null and
        // startForeground then fails on the flags update.
        note = intent.getParcelableExtra("note");
        startForeground(this,note);
        // START_REDELIVER_INTENT asks the system to recreate the service after it is killed and
        // to hand it this intent, with its notification, again; it never passes a null intent.
        return Service.START_REDELIVER_INTENT;

    }

    /**
     * Marks the given notification ongoing and promotes the service under NOTIFICATION_ID, on
     * every API level.
     */
    private static void startForeground(Service service, Notification notification) {
        // keep the passed notification ongoing while the service runs in the foreground
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        service.startForeground(NOTIFICATION_ID, notification);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
