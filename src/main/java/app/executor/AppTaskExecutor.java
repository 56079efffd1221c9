/*
 * TaskExecutor for the architecture components that runs disk work on a shared static executor and
 * posts to the main thread through a handler created on first use. getInstance makes one instance,
 * using double-checked locking on a volatile field.
 */
package app.executor;

import android.os.Looper;

import androidx.arch.core.executor.TaskExecutor;

public final class AppTaskExecutor extends TaskExecutor {
    /**
     * Volatile so a thread that sees a non-null value also sees a fully constructed executor.
     */
    public static volatile AppTaskExecutor instance;
    public MainThreadExecutor handlerHolder;
    /**
     * Static, so every instance sends disk work to the same executor.
     */
    public static final DiskIoExecutor ioExecutor = new DiskIoExecutor(1);

    public AppTaskExecutor() {
        this.handlerHolder = new MainThreadExecutor();
    }

    public static AppTaskExecutor getInstance() {
        // Fast path without locking once the instance exists.
        if (instance != null) {
            return instance;
        }
        synchronized (AppTaskExecutor.class) {
            // Checked again under the lock so two threads racing past the first check create only
            // one instance.
            if (instance == null) {
                instance = new AppTaskExecutor();
            }
        }
        return instance;
    }

    @Override
    public final void executeOnDiskIO(Runnable runnable) {
        ioExecutor.execute(runnable);
    }

    @Override
    public final boolean isMainThread() {
        // Compares thread objects directly. It is true only on the main looper's thread.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    @Override
    public final void postToMainThread(Runnable runnable) {
        MainThreadExecutor holder = this.handlerHolder;
        // The handler is made on the first post. The check repeats under the holder's lock so
        // concurrent first posts create only one handler.
        if (holder.mainHandler == null) {
            synchronized (holder.lock) {
                if (holder.mainHandler == null) {
                    holder.mainHandler = MainThreadExecutor.createHandler(Looper.getMainLooper());
                }
            }
        }
        holder.mainHandler.post(runnable);
    }
}
