package com.velrania.video.recovery.recover.deleted.video.files.ui.data_backup_restore

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.activities.PermissionActivity
import com.velrania.video.recovery.recover.deleted.video.files.activities.viewmodels.BackupDataViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.ui.PermissionUtils
import app.ui.hide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.binding.DataZipDialogBinding
import ui.binding.EmptyListBinding

@AndroidEntryPoint
class MainBackUpAndRestoreFragment : Fragment() {
    private var binding: EmptyListBinding? = null
    lateinit var backupViewModel: BackupDataViewModel
    private var restoreDialog: Dialog? = null
    var dataZipBinding: DataZipDialogBinding? = null
    var pendingMessage = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val activity = activity
        if( activity != null ) {
            (activity as PermissionActivity).apply {
                // On the first call binding is still null, so this only acts on a binding kept
                // from an earlier view.
                binding?.contentBinding?.rootLayout?.let { hide(it) }
                setToolbarTitle(getString(R.string.back_up_restore_half_bold))
            }
        }
        val view = inflater.inflate(R.layout.fragment_main_back_up_and_restore, container, false)
        // viewId always holds the last id looked up, so the exception names the first view that
        // was not found.
        var viewId = R.id.lottie_no_data
        val lottieAnimationView = view.findViewById(viewId) as LottieAnimationView?
        if (lottieAnimationView != null) {
            viewId = R.id.rv_recover
            val recyclerView = view.findViewById(viewId) as RecyclerView?
            if (recyclerView != null) {
                viewId = R.id.tv_noDataFound
                val textView = view.findViewById(viewId) as TextView?
                if (textView != null) {
                    // The layout root must be a ConstraintLayout, or this cast throws.
                    val layout = view as ConstraintLayout
                    binding = EmptyListBinding(layout, lottieAnimationView, recyclerView, textView)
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
             // Without legacy permissions, only the dialog is shown and the list reset is skipped.
             // super.onResume still runs.
             if (!PermissionUtils.hasLegacyPermissions(this))
             {
                 PermissionUtils.showPermissionDialog(this@run, {}, {})
                 return@run
             }
            // Starts in the empty state, with the list hidden and the animation shown.
            binding?.apply {
                listView.visibility = View.GONE
                emptyAnimation.visibility = View.VISIBLE
            }
            lifecycleScope.launch(Dispatchers.IO) {
            }
        }
        super.onResume()
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
