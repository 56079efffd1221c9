/*
 * Drives the screen where the user picks data to back up or send. On view creation it loads media,
 * resets the shared selection, progress and peer-group state, and copies the current step and
 * sender flag into mode and isSendMode. It then attaches a tabbed ViewPager and wires the backup
 * or send button to listeners that receive this fragment. On resume it mirrors DataViewModel's
 * progress into the selected-file label, but only once legacy storage permission is held;
 * otherwise it shows a permission dialog whose callback navigates back up. Contacts are exported
 * to a vCard temp file, and a returned storage tree URI is turned into a file path shown in
 * pathView.
 */
package com.velrania.video.recovery.recover.deleted.video.files.ui.data_backup_restore

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.adapter.ViewPagerAdapter
import app.backup.DataLoadClickListener
import app.backup.HiltDataLoadFragment
import app.backup.ViewPagerPageListener
import app.backup.ViewPagerRefreshJob
import app.callbacks.ForwardingCallback
import app.transfer.model.BackupItem
import app.ui.PermissionUtils
import app.ui.UiUtils
import app.wifi.PeerCounter
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.activities.PermissionActivity
import com.velrania.video.recovery.recover.deleted.video.files.activities.viewmodels.BackupDataViewModel
import com.velrania.video.recovery.recover.deleted.video.files.activities.viewmodels.DataViewModel
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.binding.DataZipDialogBinding
import ui.binding.FragmentMainDataLoadBinding
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter

@AndroidEntryPoint
class MainDataLoadFragment : HiltDataLoadFragment() {

    /**
     * Set in onCreateView and reached only through safe calls, so code that runs before inflation
     * does nothing.
     */
    var binding: FragmentMainDataLoadBinding? = null
    lateinit var backupDataViewModel: BackupDataViewModel
    lateinit var dataViewModel: DataViewModel
    /**
     * Copied from the view model's currentStep after loadAllMedia returns, in the first coroutine
     * of onViewCreated.
     */
    var mode: Int = 0
    @JvmField
    var isSendMode = false
    @JvmField
    var dialog: Dialog? = null
    @JvmField
    var progressBinding: DataZipDialogBinding? = null

    /**
     * A no-op function object, passed to showPermissionDialog where a callback argument is
     * required.
     */
    object EmptyCallback : () -> Unit {
        override fun invoke() {}
    }

    /**
     * Writes one vCard 3.0 entry per item, with FN from fileName and TEL from number, into a new
     * temp file and posts progress after each entry. totalSize is the byte total that progress is
     * measured against. Returns the file, or null if a write or close throws. An empty list posts
     * nothing and yields an empty file, so the division by size never runs with size 0.
     */
    fun writeContactsVcard(
        list: ArrayList<BackupItem>, totalSize: Long,
    ): File? {
        val vcfFile = File.createTempFile("contacts_", ".vcf")
        val fout = FileOutputStream(vcfFile)
        val writer = OutputStreamWriter(fout)
        try {
            val size = list.size
            var processedBytes = 0L
            list.forEachIndexed { index, contact ->
                val vCard = buildString {
                    appendLine("BEGIN:VCARD")
                    appendLine("VERSION:3.0")
                    appendLine("FN:${contact.fileName}")
                    append("TEL:${contact.number}")
                    appendLine("\nEND:VCARD")
                }
                writer.write(vCard)
                // Counts the entry's encoded length. With totalSize 1000 and 250 bytes written so
                // far, 25 is posted.
                processedBytes += vCard.toByteArray().size
                // With no file bytes to measure against (only contacts selected), the share of
                // contacts written so far is the progress instead.
                backupDataViewModel.postSelectedFile(
                    if (totalSize > 0) (processedBytes.toDouble() / totalSize.toDouble() * 100).toInt()
                    else (index + 1) * 100 / size,
                    contact.fileName
                )
                // The byte ratio reaches 100 only when totalSize equals the vCard bytes, so the
                // last entry always posts 100 as well.
                if (index == size - 1) backupDataViewModel.postSelectedFile(
                    100,
                    contact.fileName
                )
            }
            writer.flush()
            writer.close()
            fout.close()
            return vcfFile
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 123 is handled, and only when it carries a data URI.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            data?.data?.apply {
                val docUri = this.toString()
                // The shared storage root, which replaces the primary-volume tree prefix.
                val replace = Environment.getExternalStorageDirectory().path
                val prefixToReplace =
                    "content://com.android.externalstorage.documents/tree/primary"
                val volumePrefix = "content://com.android.externalstorage.documents/tree/"

                // Turn a storage tree URI into a plain file path
                val path = if (docUri.startsWith(prefixToReplace)) {
                    // "…/tree/primary%3ADCIM%2FCamera" becomes "<shared storage>/DCIM/Camera".
                    replace + Uri.decode(docUri.removePrefix(prefixToReplace)).replaceFirst(":", "/")
                } else if (docUri.startsWith(volumePrefix)) {
                    // Another volume (an SD card, "…/tree/1A2B-3C4D%3ABackups") is mounted at
                    // /storage/<volume id>.
                    "/storage/" + Uri.decode(docUri.removePrefix(volumePrefix)).replaceFirst(":", "/")
                } else {
                    // Other providers' URIs are shown unchanged; no file can be written there, so
                    // the backup ends with its failure message.
                    docUri
                }
                // pathView is not assigned in this class; if it is null, the converted path is
                // dropped.
                pathView?.setText(path)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        (activity as PermissionActivity?)?.apply {
            mainDrawerBinding?.apply {
                contentBinding?.rootLayout?.visibility = View.GONE
            }
            // The header title follows isSender: transfer title when set, backup and restore
            // title otherwise.
            if (backupDataViewModel.isSender)
                setToolbarTitle(this@MainDataLoadFragment.getString(R.string.data_transfer_half_bold))
            else setToolbarTitle(this@MainDataLoadFragment.getString(R.string.back_up_restore_half_bold))
        }
        val viewBinding = FragmentMainDataLoadBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the shared progress to 0, so the next observer of it starts by hiding the
        // counter.
        dataViewModel.setProgress(0)
    }

    override fun onResume() {
        context?.apply {
            // Hilt hands a fragment a FragmentContextWrapper as its context, and the permission
            // check relies on that cast.
            if (PermissionUtils.hasLegacyPermissions(this as FragmentContextWrapper)) {
                // The progress counter is only observed once legacy storage permissions are
                // granted, by one observer however often the screen resumes.
                dataViewModel.progress.removeObservers(this@MainDataLoadFragment)
                dataViewModel.progress.observe(this@MainDataLoadFragment) { progress ->
                    lifecycleScope.launch {
                        // Each emission starts its own coroutine in the fragment's lifecycleScope,
                        // which updates the label.
                        ProgressUpdateCoroutine(progress, this@MainDataLoadFragment)
                    }
                }
            } else PermissionUtils.showPermissionDialog(this, EmptyCallback) {
                findNavController().navigateUp()
            }
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { fragmentActivity ->
            // In send mode onCreateView has already titled the screen for the transfer.
            if (!backupDataViewModel.isSender) (activity as PermissionActivity).setToolbarTitle(getString(R.string.back_up_restore_half_bold))
            // Media loading (itself off the main thread) and the reset of items, progress and group
            // members are queued on the main thread ahead of the pager set-up below, so mode and
            // isSendMode are copied from the view model before the pager and button read them.
            lifecycleScope.launch(Dispatchers.Main) {
                backupDataViewModel.loadAllMedia()
                backupDataViewModel.let { vm ->
                    dataViewModel.items.clear()
                    dataViewModel.setProgress(0)
                    PeerCounter.groupMembers?.clear()
                    mode = vm.currentStep
                    isSendMode = vm.isSender
                }
            }
            lifecycleScope.launch(Dispatchers.Main) {
                // The adapter is tied to the view's lifecycle, so its pages are torn down with the
                // view rather than with the fragment.
                val adapter = ViewPagerAdapter(
                    childFragmentManager,
                    viewLifecycleOwner.lifecycle
                )
                var currentPosition: Int = DEFAULT_POSITION
                binding?.let {
                    it.selectDataViewPager.adapter = adapter
                    // Pages within this distance of the current one stay created, so switching
                    // tabs keeps their state.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        it.selectDataViewPager.offscreenPageLimit = 3
                    } else it.selectDataViewPager.offscreenPageLimit = 4
                }
                val pageChangeCallback = ViewPagerPageListener()
                binding?.selectDataViewPager?.registerOnPageChangeCallback(pageChangeCallback)
                binding?.run {
                    // ForwardingCallback receives this fragment and 1, and is used to configure
                    // each tab as the mediator attaches.
                    TabLayoutMediator(
                        selectDataTabLayout, selectDataViewPager,
                        ForwardingCallback(this@MainDataLoadFragment, 1)
                    ).attach()
                }
                // Runs in its own coroutine, so the button set-up below is not held up by it.
                lifecycleScope.launch { ViewPagerRefreshJob(this@MainDataLoadFragment).run() }
                binding?.backupClick?.text =
                    if (isSendMode) getString(R.string.send)
                    else getString(R.string.backup)
                binding?.let {
                    // A single DataLoadClickListener, given this fragment and 0, handles the
                    // button in both backup and send mode.
                    it.backupClick.setOnClickListener(
                        DataLoadClickListener(this@MainDataLoadFragment, 0)
                    )
                }
            }
        }
    }


    var totalItemsText = ""

    @JvmField
    var pathView: EditText? = null

    /**
     * Adapts a plain function into an Observer of Int and String pairs and passes each value
     * straight through.
     */
    class ObserverFunctionWrapper(private val function: (Pair<Int, String>) -> Unit) :
        Observer<Pair<Int, String>> {
        override fun onChanged(value: Pair<Int, String>) {
            function(value)
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
        /**
         * Hides the progress dialog's cancel icon (INVISIBLE keeps its space in the layout) and
         * shows a success snackbar on the activity's nav drawer. It does nothing further if the
         * drawer binding is null.
         */
        fun showZipCreatedMessage(
            mainDataLoadFragment: MainDataLoadFragment,
            activity: FragmentActivity,
        ) {
            mainDataLoadFragment.progressBinding?.cancelIcon?.visibility = View.INVISIBLE
            (activity as PermissionActivity).mainDrawerBinding?.navDrawer?.let {
                UiUtils.showSnackbar(it, mainDataLoadFragment.getString(R.string.zip_file_created_successfully))
            }
        }
    }

}
