/*
 * Names the two cache file kinds and maps each to the file extension that toString returns.
 */
package app.belvavik;

public enum CacheFileType {
    JSON(".json"),
    ZIP(".zip");

    public final String extension;

    CacheFileType(String extension) {
        this.extension = extension;
    }

    @Override
    public final String toString() {
        return extension;
    }

}
