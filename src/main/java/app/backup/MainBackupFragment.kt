/*
 * Shows a list of backup categories and how full the primary external storage is, and routes taps
 * to further screens. When the view is created, the view model starts loading media and its
 * categoryRows LiveData is observed. Each emission passes through ObserverWrapper to
 * BackupItemCountObserver, which drops duplicates and submits the rows to the adapter. Tapping a
 * row logs an event, stores the row's first index as the view model's currentStep and then
 * navigates. The backupDataViewModel property must be assigned before onViewCreated runs.
 */
package app.backup

import android.content.Context
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import app.analytics.logEvent
import app.transfer.model.ItemCountModel
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.activities.viewmodels.BackupDataViewModel
import java.text.DecimalFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.PermissionUtils
import app.navigation.NavigationHelper
import ui.binding.FragmentMainBackupBinding

class MainBackupFragment : HiltHomeFragment() {

    /**
     * Read in onViewCreated and by the row click listener; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var backupDataViewModel: BackupDataViewModel
    /**
     * Replaced with a new adapter for every new view, and BackupItemCountObserver always writes to
     * the current one.
     */
    lateinit var backupItemsAdapter: BackupItemsAdapter
    /**
     * Set in onCreateView; the rest of the fragment reaches it only through safe calls.
     */
    var binding: FragmentMainBackupBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_main_backup, container, false)
        binding = FragmentMainBackupBinding.bind(view)
        // Assigned on the line above, so it is non-null at this point.
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        val ctx = context ?: return
        // The context is cast to FragmentContextWrapper, so a context of any other type throws
        // ClassCastException here.
        if (!PermissionUtils.hasLegacyPermissions(ctx as FragmentContextWrapper)) {
            activity?.let {
                // Both callbacks passed here have empty bodies, so nothing in this fragment
                // responds to the user's choice.
                PermissionUtils.showPermissionDialog(
                    it, PermissionGrantedCallback, PermissionDeniedCallback
                )
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // lifecycleScope runs this block on the main thread and ties it to the fragment's
        // lifecycle, not the view's.
        lifecycleScope.launch {
            // If the fragment is detached, list setup is skipped but the storage readout and
            // button wiring below still run.
            context?.let {
                // Clear the items of an adapter left from an earlier view
                if (::backupItemsAdapter.isInitialized) {
                    backupItemsAdapter.submitList(emptyList())
                }
                // Loading starts before the adapter and observer exist; results arrive through
                // categoryRows once observed below.
                backupDataViewModel.loadAllMedia()
                backupItemsAdapter = BackupItemsAdapter(it, BackupItemsAdapterClickListener(it, this@MainBackupFragment))
                binding?.let {
                    it.rvBackupItems.adapter = backupItemsAdapter
                    it.rvBackupItems.setHasFixedSize(true)
                }
                // The view is the lifecycle owner, so each new view has one observer and it goes
                // with the view.
                backupDataViewModel.categoryRows.observe(viewLifecycleOwner, ObserverWrapper(BackupItemCountObserver(this@MainBackupFragment)))
            }

            // Total and used bytes of the primary external storage, with the used share in percent
            val getPrimary = Environment.getExternalStorageDirectory()
            // Holds total bytes, used bytes and the used percentage; it stays null when there is
            // no storage directory.
            var storage: Triple<Long, Long, Float>? = null
            if (getPrimary != null) {
                val statFs = StatFs(getPrimary.path)
                val blockSize = statFs.blockSizeLong
                val totalBlocks = statFs.blockCountLong
                val availableBlocks = statFs.availableBlocksLong
                val totalSize = blockSize * totalBlocks
                // For example, 4096-byte blocks with 1000 total and 250 available give a total of
                // 4,096,000 and 3,072,000 used, so status is 75.0.
                val allocatedSize = blockSize * (totalBlocks - availableBlocks)
                // A zero total would divide by zero, so in that case the percentage is reported as
                // 0.
                val status = if (totalSize > 0L) allocatedSize.toFloat() / totalSize.toFloat() * 100 else 0F
                storage = Triple(totalSize, allocatedSize, status)
            }
            storage?.let { (total, used, percent) ->
                val formattedPercent = DecimalFormat("#").format(percent)
                withContext(Dispatchers.Main) {
                    // Used bytes are passed before total bytes.
                    updateStorageInfo(this@MainBackupFragment, used, total, formattedPercent)
                }
            }

            // The second argument, 0 here and 1 for restore, is what distinguishes the two
            // buttons.
            binding?.btnBackup?.setOnClickListener(HomeFragmentClickListener(this@MainBackupFragment, 0))
            binding?.btnRestoreBackup?.setOnClickListener(HomeFragmentClickListener(this@MainBackupFragment, 1))
        }
    }

    private class BackupItemsAdapterClickListener(
        private val context: Context,
        private val fragment: MainBackupFragment
    ) : (Pair<Int, Int>) -> Unit {
        /**
         * Only the first value of the pair is used; the second is ignored.
         */
        override fun invoke(position: Pair<Int, Int>) {
            val fromBundle = Bundle()
            fromBundle.putString("button_pressed", "media_button")
            context.logEvent("data_backup", fromBundle)
            // Stored before navigation starts, so it is already set when the navigation call runs.
            fragment.backupDataViewModel.currentStep = position.first
            val actionId = R.id.action_homeFragment_to_mainDataLoadFragment
            NavigationHelper.navigate(fragment.findNavController(), actionId)
        }
    }
    private class BackupItemCountObserver(private val fragment: MainBackupFragment) :
        (ArrayList<ItemCountModel>) -> Unit {
        override fun invoke(itemCountList: ArrayList<ItemCountModel>) {
            // distinct() relies on ItemCountModel equality and keeps the first of each duplicate
            // in its original order; the adapter then gets a fresh mutable copy.
            fragment.backupItemsAdapter.submitList(
                itemCountList.distinct().toMutableList()
            )
        }
    }

    /**
     * Adapts a plain function to the LiveData Observer interface.
     */
    private class ObserverWrapper(private val function: (ArrayList<ItemCountModel>) -> Unit) :
        Observer<ArrayList<ItemCountModel>> {
        override fun onChanged(arrayList: ArrayList<ItemCountModel>) {
            function(arrayList)
        }
    }

    companion object {
        /**
         * Not referenced anywhere in this fragment.
         */
        const val defaultCode = 0
    }

    object PermissionGrantedCallback : () -> Unit {
        override fun invoke() {
        }
    }
    object PermissionDeniedCallback : () -> Unit {
        override fun invoke() {
        }
    }
}
