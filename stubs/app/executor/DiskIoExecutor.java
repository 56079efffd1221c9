// Stand-in for the disk I/O executor of androidx.arch.core's DefaultTaskExecutor (private there),
// used by app.executor.AppTaskExecutor: four daemon threads named "arch_disk_io_<n>". kind is
// kept as the callers pass it.
package app.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class DiskIoExecutor implements Executor {
    public final int kind;
    private final AtomicInteger threadId = new AtomicInteger(0);
    private final ExecutorService pool = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "arch_disk_io_" + threadId.getAndIncrement());
        thread.setDaemon(true);
        return thread;
    });

    public DiskIoExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        pool.execute(command);
    }
}
