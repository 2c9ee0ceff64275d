/*
 * Watchdog thread that starts as soon as it is constructed and waits up to timeoutMillis for
 * doneLatch to reach zero. If the wait runs out or is interrupted, it cancels the owning AdPinger,
 * if that is still reachable, and sets timedOut.
 */
package ads.pinger;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class TimeoutThread extends Thread {

    /**
     * Held weakly so this thread does not keep the pinger alive; onTimeout does nothing once the
     * pinger has been collected.
     */
    private final WeakReference<AdPinger> owner;
    final CountDownLatch doneLatch;
    boolean timedOut;
    private final long timeoutMillis;

    public TimeoutThread(AdPinger pinger, long timeoutMillis) {
        owner = new WeakReference<>(pinger);
        this.timeoutMillis = timeoutMillis;
        doneLatch = new CountDownLatch(1);
        timedOut = false;
        start();
    }

    private void onTimeout() {
        AdPinger pinger = owner.get();
        if (pinger != null) {
            pinger.cancel();
            timedOut = true;
        }
    }

    @Override
    public final void run() {
        try {
            // await returns false only when the time elapses, so counting doneLatch down first
            // ends the wait without cancelling.
            if(!doneLatch.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
                onTimeout();
            }
        } catch (InterruptedException e) {
            onTimeout();
        }
    }
}
