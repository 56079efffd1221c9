/*
 * Shows the backup-and-restore screen inside PermissionActivity. onCreateView retitles the host,
 * hides its content frame and binds the empty-list layout by hand. onResume checks the legacy
 * storage permissions. When they are held, it switches the screen to its loading animation and
 * runs displayZipFiles on the IO dispatcher.
 */
package com.velrania.video.recovery.recover.deleted.video.files.ui.data_backup_restore

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.activities.PermissionActivity
import com.velrania.video.recovery.recover.deleted.video.files.activities.viewmodels.BackupDataViewModel
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import app.ui.PermissionUtils
import app.ui.UiUtils
import app.backup.HiltBackUpAndRestoreFragment
import app.backup.displayZipFiles
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.binding.DataZipDialogBinding
import ui.binding.EmptyListBinding

@AndroidEntryPoint
class MainBackUpAndRestoreFragment : HiltBackUpAndRestoreFragment() {
    /**
     * Set only once all three child views are found; onResume uses a safe call, so it skips the
     * visibility reset while this is null.
     */
    var listBinding: EmptyListBinding? = null
    lateinit var backupViewModel: BackupDataViewModel
    @JvmField
    var dialog: Dialog? = null
    var dialogBinding: DataZipDialogBinding? = null
    var pendingMessage = ""
    /** The backup picked for restoring. */
    var selectedZipPath = ""
    /** The folder the picked backup is extracted into: the one holding the zip. */
    var destinationPath = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val activity = activity
        // The cast is unchecked, so hosting this fragment in any other activity throws
        // ClassCastException.
        if( activity != null ) {
            (activity as PermissionActivity).apply {
                // Hides the activity's content frame below the navigation host.
                mainDrawerBinding?.contentBinding?.rootLayout?.let { UiUtils.hideView(it) }
                setToolbarTitle(getString(R.string.back_up_restore_half_bold))
            }
        }
        val view = inflater.inflate(R.layout.fragment_main_back_up_and_restore, container, false)
        // viewId always holds the id being looked up, so the thrown error names the first missing
        // view. For example, if the animation is present but rv_recover is absent, the message
        // ends with rv_recover's resource name.
        var viewId = R.id.lottie_no_data
        val lottieAnimationView = view.findViewById(viewId) as LottieAnimationView?
        if (lottieAnimationView != null) {
            viewId = R.id.rv_recover
            val recyclerView = view.findViewById(viewId) as RecyclerView?
            if (recyclerView != null) {
                viewId = R.id.tv_noDataFound
                val textView = view.findViewById(viewId) as TextView?
                if (textView != null) {
                    // The inflated root must be a ConstraintLayout, or this cast throws.
                    val layout = view as ConstraintLayout
                    listBinding = EmptyListBinding(layout, lottieAnimationView, recyclerView, textView)
                    return layout
                }
            }
        }
        val missingId = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }

    override fun onResume() {
        val context = context
        context?.run {
             // The cast relies on Hilt wrapping the fragment's context in a
             // FragmentContextWrapper. Without the permissions, the dialog gets no-op callbacks
             // and no backups are loaded.
             if (!PermissionUtils.hasLegacyPermissions(this as FragmentContextWrapper))
             {
                 PermissionUtils.showPermissionDialog(this@run, {}, {})
                 return@run
             }
            // Reset to the loading state before each scan, so a list from an earlier resume stays
            // hidden while the new scan runs.
            listBinding?.apply {
                listView.visibility = View.GONE
                emptyAnimation.visibility = View.VISIBLE
            }
            // The storage walk for backups runs off the main thread, the list is shown on it.
            lifecycleScope.launch(Dispatchers.IO) {
                // Launched in the fragment's lifecycleScope, so the scan is cancelled if the
                // fragment is destroyed.
                displayZipFiles(this@MainBackUpAndRestoreFragment)
            }
        }
        // Reached on every path, because return@run leaves only the run block.
        super.onResume()
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
