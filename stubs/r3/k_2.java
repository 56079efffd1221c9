// Stand-in for Coil's hardware-bitmap check (internal in Coil), implemented by AttrHelper:
// d() tells whether hardware bitmaps may be used off the main thread, e(size) whether one of
// that size may be used.
package r3;

import viewsize.Size;

public interface k_2 {
    boolean d();

    boolean e(Size size);
}
