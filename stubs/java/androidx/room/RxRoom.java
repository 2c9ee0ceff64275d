/*
 * Stand-in for room-rxjava2's RxRoom.createSingle (room-rxjava2 is served only as 2.0.0, which lacks
 * it): a Single that runs the query each time it is subscribed to, and fails when the query gives
 * no result.
 */
package androidx.room;

import java.util.concurrent.Callable;

import io.reactivex.Single;

public class RxRoom {

    private RxRoom() {
    }

    public static <T> Single<T> createSingle(final Callable<T> callable) {
        return Single.fromCallable(callable);
    }
}
