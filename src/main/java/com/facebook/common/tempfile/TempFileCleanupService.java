/*
 * An IntentService whose worker thread runs TempFileManager.cleanUp() each time its intent
 * arrives. scheduleCleanup registers the repeating alarm that sends that intent, first about ten
 * minutes after scheduling and then roughly every half day.
 */
package com.facebook.common.tempfile;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectorLike;

public class TempFileCleanupService extends IntentService
{
    public TempFileCleanupService()
    {
        super("TempFiles:TempFileCleanupService");
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        // onHandleIntent runs on the IntentService worker thread, so the cleanup work stays off
        // the main thread.
        InjectorLike injector = FbInjector.get(this);
        TempFileManager manager = TempFileManager.getInstance(injector);
        manager.cleanUp();
    }

    public static void scheduleCleanup(Context context)
    {
        Intent intent = new Intent(context, TempFileCleanupService.class);
        // Request code 0 and flags 0 give the same PendingIntent on repeated calls, so
        // rescheduling replaces the existing alarm instead of adding a second one.
        PendingIntent localPendingIntent = PendingIntent.getService(context, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        long currTime = SystemClock.elapsedRealtime();
        // 600000 ms is ten minutes, added to time since boot because the alarm uses the
        // ELAPSED_REALTIME clock.
        long delay = currTime + 600000L;
        long interval = AlarmManager.INTERVAL_HALF_DAY;

        // ELAPSED_REALTIME does not wake the device.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, delay, interval, localPendingIntent);
    }
}
