/*
 * Joins four strings in order and maps the cache source codes 1 to 4 to their names.
 */
package app.cachestr;

public final class CacheStrings {
    public static String concat(String str, String str2, String str3, String str4) {
        return str + str2 + str3 + str4;
    }

    public static String cacheSourceName(int i) {
        if (i == 1) {
            return "MEMORY_CACHE";
        }
        if (i == 2) {
            return "MEMORY";
        }
        if (i == 3) {
            return "DISK";
        }
        if (i != 4) {
            // Any code outside 1 to 4 throws a NullPointerException.
            throw null;
        }
        return "NETWORK";
    }
}
