// Stand-in for the maker's notifications library class com.flipkart.notifications.polling.PollingService.
package com.flipkart.notifications.polling;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

/**
 * A started service that fetches its data on each start command and then again every poll
 * interval while it runs. A fetch may hold a wake lock (acquireLock/releaseLock) until its answer
 * arrives; the manifest needs android.permission.WAKE_LOCK.
 *
 * @param <T> the polled response type
 * @param <S> the subclass's extra state type
 */
public abstract class PollingService<T, S> extends Service {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            fetchData();
            schedule();
        }
    };
    private long pollInterval;
    private PowerManager.WakeLock wakeLock;

    protected abstract void fetchData(Intent intent, int flags, int startId);

    public abstract void fetchData();

    protected void setPollInterval(Long pollInterval) {
        this.pollInterval = pollInterval;
    }

    protected void acquireLock(String tag) {
        releaseLock();
        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
        wakeLock.acquire(10 * 60 * 1000L);
    }

    protected void releaseLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        wakeLock = null;
    }

    private void schedule() {
        handler.removeCallbacks(poll);
        if (pollInterval > 0) {
            handler.postDelayed(poll, pollInterval);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        fetchData(intent, flags, startId);
        schedule();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(poll);
        releaseLock();
        super.onDestroy();
    }
}
