/*
 * Reads and writes one value under a fixed Hawk key. get returns default when nothing has been
 * stored.
 */
package prefs

import com.orhanobut.hawk.Hawk

/**
 * The "open the premium screen on the first Home visit" flag, kept in Hawk storage (initialised
 * by TypedHolder on Home).
 */
object PrefsStore {
    private const val KEY = "open_premium_on_launch"

    fun get(default: Any): Any = Hawk.get(KEY, default)

    fun set(value: Any) {
        Hawk.put(KEY, value)
    }
}
