/*
 * Comparator for sorting file lists, taking its field and direction from option.
 */
package sorting

import java.io.File

/**
 * Order of the filter sheet's options: 0 date ascending, 1 date descending, 2 size ascending,
 * 3 size descending (date is the last-modified time, size the length in bytes).
 */
class FileComparator(private val option: Int) : Comparator<File> {
    /**
     * Descending orders swap the operands instead of negating the result. Any option above 2 sorts
     * by size descending. Ties give 0; for example, two 10-byte files compare equal.
     */
    override fun compare(first: File, second: File): Int = when (option) {
        0 -> first.lastModified().compareTo(second.lastModified())
        1 -> second.lastModified().compareTo(first.lastModified())
        2 -> first.length().compareTo(second.length())
        else -> second.length().compareTo(first.length())
    }
}
