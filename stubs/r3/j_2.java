// Stand-in for Coil's file-descriptor counter (internal in Coil), the state AttrHelper.d()
// reads under lock a: b is the process's descriptor directory, c the calls since the last count,
// d the uptime of the last count, e whether descriptors were below the limit then.
package r3;

import java.io.File;

public final class j_2 {
    public static final Object a = new Object();
    public static final File b = new File("/proc/self/fd");
    public static int c = 30;
    public static long d;
    public static boolean e = true;

    private j_2() {
    }
}
