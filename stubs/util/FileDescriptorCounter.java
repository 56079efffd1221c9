// Stand-in for Coil's file-descriptor counter (internal in Coil), the state
// AttrHelper.allowHardwareWorkerThread() reads under its lock.
package util;

import java.io.File;

public final class FileDescriptorCounter {
    public static final Object lock = new Object();
    /** The process's descriptor directory. */
    public static final File fdDirectory = new File("/proc/self/fd");
    /** Calls since the last count. */
    public static int callsSinceCount = 30;
    /** Uptime of the last count. */
    public static long lastCountUptime;
    /** Whether descriptors were below the limit at the last count. */
    public static boolean belowLimit = true;

    private FileDescriptorCounter() {
    }
}
