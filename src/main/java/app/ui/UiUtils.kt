/*
 * Collects small view and formatting helpers: listing installed packages that pass a flag filter,
 * toggling visibility, formatting byte counts, sizing dialogs and showing snackbars. The helpers
 * keep no state and can be called in any order.
 */
package app.ui

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper

internal object UiUtils {

    fun isSystemApp(pInfo: PackageInfo): Boolean {

        return pInfo.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }

    fun getUserPackages(context: FragmentContextWrapper): ArrayList<PackageInfo> {

        val packages = ArrayList<PackageInfo>()

        val pm = context.packageManager

        // Flag 0 requests basic package info only, without activities, permissions or other extra
        // sections.
        val installedPackages = pm.getInstalledPackages(0)

        val userPackages = installedPackages.filter {
            val isSystemPackage = it.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0
            val isUpdatedSystemApp = isSystemApp(it)
            // Exclude system apps and debuggable apps
            !isSystemPackage && !isUpdatedSystemApp
        }

        val list = ArrayList<PackageInfo>().apply {
            userPackages.forEach(::add)
        }

        // Each call returns a new list, so a caller can change it without affecting the package
        // manager's result.
        packages.addAll(list)

        return packages
    }

    // Function to hide a view
    fun hideView(view: View) {
        view.visibility = View.GONE
    }

    // Function to show a view
    fun showView(view: View) {
        view.visibility = View.VISIBLE
    }

    /**
     * Format file size in B (Bytes), KB (Kilobytes), MB (Megabytes), GB (Gigabytes), TB (Terabytes)
     */
    fun formatFileSize(sizeInBytes: Long): String {
        // Zero and negative sizes both short-circuit to 0 B.
        if (sizeInBytes <= 0) return "0 B"

        return try {
            // Constants for size calculation
            val units = arrayOf("B", "KB", "MB", "GB", "TB")
            var size = sizeInBytes.toDouble()
            var digitGroups = 0
            // Divides by 1024 until the value is under 1024 or the unit reaches TB, e.g. 1536
            // gives 1.5 KB, while 2^50 bytes stops at TB and prints 1024.0 TB.
            while (size >= 1024.0 && digitGroups < 4) {
                size /= 1024
                digitGroups++
            }
            // Uses the default locale, so the decimal separator may be a comma.
            String.format("%.1f %s", size, units[digitGroups])
        } catch (e: NumberFormatException) {
            "${sizeInBytes.toDouble()} B"
        }
    }

    fun getDialogWidth(activity: FragmentActivity): Int {
        val metrics = activity.resources.displayMetrics
        val percentage = 0.9f // 90% of screen width
        // Truncates toward zero, e.g. a screen 1080 px wide gives 972.
        return (metrics.widthPixels * percentage).toInt()
    }

    fun showSnackbarWithAction(layout: DrawerLayout, message: String, actionText: String, duration: Int, onClickListener: View.OnClickListener) {
        val snackbar = Snackbar.make(layout, message, duration)
        snackbar.setAction(actionText, onClickListener)

        // The color is resolved through the layout's own context.
        snackbar.setActionTextColor(
            ContextCompat.getColor(
                layout.context,
                R.color.colorPrimary
            )
        )

        snackbar.show()
    }

    fun showSnackbar(layout: ViewGroup, message: String) {
        val snackbar = Snackbar.make(layout, message, Snackbar.LENGTH_SHORT)
        snackbar.show()
    }
}
