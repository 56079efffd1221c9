/*
 * Decides which runtime permissions the app needs on the running Android version and checks
 * whether they are granted. The permission arrays are computed once, when the object is first
 * used. The check functions compare each entry against the granted state and, on Android 11 and
 * later, also require all-files access, since the storage permissions are left out of the arrays
 * there. showPermissionDialog only offers the choice and leaves acting on it to the caller's
 * callbacks.
 */
package app.ui

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import androidx.core.content.ContextCompat
import com.velrania.video.recovery.recover.deleted.video.files.R
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper

internal object PermissionUtils {

    @JvmField
    val requiredPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arrayOf(
            android.Manifest.permission.READ_CONTACTS,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.NEARBY_WIFI_DEVICES,
            Manifest.permission.POST_NOTIFICATIONS
        )
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        arrayOf(
            android.Manifest.permission.READ_CONTACTS,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    } else {
        arrayOf(
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_CONTACTS,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    val contactsPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        arrayOf(
            android.Manifest.permission.READ_CONTACTS
        )
    } else {
        arrayOf(
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_CONTACTS
        )
    }

    /**
     * Returns at the first denied permission; an empty array yields true.
     */
    fun hasPermissions(context: Context, permissions: Array<String>): Boolean {
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    fun hasRequiredPermissions(context: Context): Boolean {
        return if (requiredPermissions.all { permission ->
                    ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
                }
        ) {
            // Granted runtime permissions are not enough here, because Android 11 and later also
            // need the all-files access special permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Environment.isExternalStorageManager()
            } else {
                true
            }
        } else {
            false
        }
    }

    /**
     * Same rule as hasRequiredPermissions, applied to the contacts array only.
     */
    fun hasLegacyPermissions(context: FragmentContextWrapper): Boolean {
        return if (contactsPermissions.all { permission ->
                ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
            }
        ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Environment.isExternalStorageManager()
            } else {
                true
            }
        } else {
            false
        }
    }

    fun showPermissionDialog(context: Context, onOpenSettings: () -> Unit, onCancel: () -> Unit) {
        val dialogBuilder = AlertDialog.Builder(context)
        dialogBuilder.setTitle(context.getString(R.string.permission_required))
        dialogBuilder.setMessage(context.getString(R.string.this_app_requires_a_certain_permission_to_function_properly_please_grant_the_permission_in_settings))
        dialogBuilder.setPositiveButton(context.getString(R.string.open_settings)) { _, _ ->
            onOpenSettings.invoke()
        }
        dialogBuilder.setNegativeButton(context.getString(R.string.cancel)) { _, _ ->
            onCancel.invoke()
        }
        val dialog = dialogBuilder.create()
        // Back presses and outside taps cannot dismiss the dialog, so the user leaves it only
        // through a button, which runs one of the two callbacks.
        dialog.setCancelable(false)
        dialog.show()
    }
}
