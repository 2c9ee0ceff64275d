/*
 * Supplies one process-wide ExecutorFactory whose executors are fixed-size thread pools built on a
 * caller's ThreadFactory. getFactory returns the shared factory, which starts as the nested
 * builder, and newSingleThreadExecutor is createExecutor with one thread.
 */
package concurrent.executor;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorProvider {
    private static class SingleThreadFactory implements ExecutorFactory {
        @Override
        @NonNull
        public ExecutorService newSingleThreadExecutor(ThreadFactory tf, ExecutorConfig config) {
            return createExecutor(1, tf, config);
        }

        @NonNull
        public ExecutorService createExecutor(int threads, ThreadFactory tf, ExecutorConfig config) {
            // Core and maximum size are equal and the queue is unbounded, so the pool never grows
            // past the given count, and extra tasks wait in the queue.
            ThreadPoolExecutor ret = new ThreadPoolExecutor(
                threads, threads
                , 60L, TimeUnit.SECONDS
                , new LinkedBlockingQueue<>()
                , tf
            );
            // Lets even core threads end after 60 idle seconds, so an unused executor holds no
            // threads.
            ret.allowCoreThreadTimeOut(true);
            // The wrapper hides ThreadPoolExecutor's setters, so callers cannot resize or
            // reconfigure the pool.
            return Executors.unconfigurableExecutorService(ret);
        }
    }

    public static ExecutorFactory getFactory() {
        return factory;
    }

    private static final ExecutorFactory defaultFactory = new SingleThreadFactory();
    /**
     * Volatile so a read on any thread sees the latest factory written here.
     */
    private static volatile ExecutorFactory factory = defaultFactory;
}
