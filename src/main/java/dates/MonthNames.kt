/*
 * Maps a numeric month string to the full month name, using DateFormatSymbols for the first locale
 * of the context's configuration.
 */
package dates

import android.content.Context
import java.text.DateFormatSymbols

/**
 * The month name for a two-digit month ("01".."12") in the context's locale, e.g. "03" → "March";
 * any other text is returned unchanged.
 */
fun getMonthName(context: Context, month: String): String {
    val index = month.toIntOrNull() ?: return month
    val months = DateFormatSymbols.getInstance(context.resources.configuration.locales[0]).months
    // months is zero-based, so "03" parses to 3 and reads months[2]. An input of "3" gives the
    // same result.
    return if (index in 1..12) months[index - 1] else month
}
