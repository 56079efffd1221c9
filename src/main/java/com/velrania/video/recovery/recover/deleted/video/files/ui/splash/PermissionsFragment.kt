/*
 * Gets the user through the storage permission step before moving on to the get-started screen.
 * When its view is created it hides the host activity's content container, and it navigates
 * straight on if the permissions are already held. A permissions result with the matching request
 * code has three outcomes. It can navigate, open the all-files access settings on API 30 and
 * later, or show a dialog that leads to the app details settings. Returning from the all-files
 * settings screen always triggers navigation through the launcher callback.
 */
package com.velrania.video.recovery.recover.deleted.video.files.ui.splash

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenCreated
import androidx.navigation.fragment.findNavController
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.activities.PermissionActivity
import ui.binding.PermissionsFragmentBinding
import kotlinx.coroutines.launch
import listeners.PermissionClickListener
import app.navigation.NavigationHelper
import app.ui.PermissionUtils

class PermissionsFragment: Fragment() {
    companion object{
        const val DEFAULT_VALUE = 0
    }

    var navigationPending = false
    /**
     * Only permission results carrying this code are handled in onRequestPermissionsResult;
     * results with other codes are ignored.
     */
    val requestCode = 123
    @JvmField
    var binding: PermissionsFragmentBinding? = null
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created. The callback ignores the result and always attempts
     * navigation.
     */
    val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        checksAndMoveToNextActivity()
    }

    fun checksAndMoveToNextActivity() {
        lifecycleScope.launch {
            // whenCreated runs the block only once the lifecycle is at least CREATED, so calls
            // from onCreateView or result callbacks can safely use the NavController.
            lifecycle.whenCreated {
                NavigationHelper.navigate(
                    findNavController(),
                    R.id.action_permission_fragment_to_get_started
                )
            }
        }
    }

    fun requestAllFilesAccess() {
        // Does nothing below API 30; its only caller already sits inside an API 30 check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.addCategory(getString(R.string.android_intent_category_default))
                // The data URI is a format resource filled with this app's package name, so
                // settings opens on this app's entry.
                intent.data = Uri.parse(
                    String.format(
                        getString(R.string.package_s),
                        context?.packageName
                    )
                )
                settingsLauncher.launch(intent)
            } catch (e: Exception) {
                // If the app-specific screen cannot be launched, falls back to the general
                // all-files access list, which has no package URI.
                val intent = Intent()
                intent.action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                settingsLauncher.launch(intent)
            }
        }
    }

    fun openAppSettings() {
        // Started with startActivity rather than the launcher, so coming back from app details
        // does not navigate by itself.
        startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.parse(String.format(getString(R.string.package_s), context?.packageName)))
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = layoutInflater.inflate(R.layout.fragment_splash, container, false)
        binding = PermissionsFragmentBinding.bind(view)
        // The cast requires the host to be PermissionActivity; any other host throws
        // ClassCastException.
        activity?.let {
            (it as PermissionActivity).mainDrawerBinding?.contentBinding?.container?.visibility = View.GONE
            // Skips this screen when the required permissions (and all-files access on API 30+)
            // are already held.
            if (PermissionUtils.hasRequiredPermissions(it)) {
                checksAndMoveToNextActivity()
            }
        }

        return binding?.root
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        activity?.let { mActivity ->
            if (requestCode == this.requestCode) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (PermissionUtils.hasPermissions(
                            mActivity, permissions
                        )) {
                        // The runtime permissions are granted but all-files access is still
                        // missing, so its settings screen is opened next.
                        if (!Environment.isExternalStorageManager()) {
                            requestAllFilesAccess()
                        } else {
                            checksAndMoveToNextActivity()
                        }
                    } else {
                        // onCancel is empty, so cancelling leaves the user on this screen.
                        PermissionUtils.showPermissionDialog(mActivity, onOpenSettings = { openAppSettings() }, onCancel = {})
                    }
                } else {
                    if (PermissionUtils.hasPermissions(
                            mActivity, permissions
                        )) {
                        checksAndMoveToNextActivity()
                    } else {
                        PermissionUtils.showPermissionDialog(mActivity, onOpenSettings = { openAppSettings() }, onCancel = {})
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both views share one listener type, told apart only by the second argument.
        binding?.btnAllowPermission?.setOnClickListener(PermissionClickListener(this, 0))
        binding?.tvPrivacyPolicy?.setOnClickListener(PermissionClickListener(this, 1))

    }

}
