/*
 * Single-method contract for components that can be told to let go of what they hold.
 */
package app.di;

public interface Releasable {
    void release();
}
