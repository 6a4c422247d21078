/*
 * Runs one background loop that requests the start intent's "url" extra with no fields, which
 * makes it a GET, ignores the reply, sleeps a minute and repeats until the service is destroyed.
 */
package com.bradara.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bradara.sdk.utils.http.NetHttpUtil;

/**
 * Requests its "url" extra now and then on a worker thread, while the service runs.
 */
public class HeartbeatService extends Service {

    private static final long INTERVAL_MS = 60 * 1000;
    private Thread worker;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String url = intent == null ? null : intent.getStringExtra("url");
        // Only the first start that carries a url creates the thread. Later starts, even with a
        // different url, leave the running loop unchanged.
        if (worker == null && url != null) {
            worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (!Thread.currentThread().isInterrupted()) {
                            NetHttpUtil.request(url, null);
                            Thread.sleep(INTERVAL_MS);
                        }
                    } catch (InterruptedException e) {
                        // onDestroy stops the beat.
                    }
                }
            }, "heartbeat");
            worker.start();
        }
        // START_STICKY lets the system restart the service with a null intent, which the null
        // check above turns into no url and no new thread.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (worker != null) {
            // The interrupt ends a sleep at once through InterruptedException; one raised during a
            // request ends the loop at the next check.
            worker.interrupt();
        }
        super.onDestroy();
    }
}
