/*
 * Runs a deep-scan screen: when the view is created it starts a file scan in a separate IO
 * coroutine scope kept on the view model, then observes the view model's LiveData to update the
 * counters, the restore button, a per-file recovery dialog, the media scan after a recovery and a
 * backup progress dialog. Four result pages sit in a ViewPager2 under a tab bar. While the scan
 * isn't complete, back presses ask for confirmation, and both ExitScanAction and onDestroyView
 * cancel the job and scope. Dialog bindings are nullable fields cleared on teardown, so every
 * handler reaches views through safe calls.
 */
package com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.TooltipCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.actions.ActionCallback
import coil.ImageLoader
import coil.decode.VideoFrameDecoder
import coil.load
import coil.request.ImageRequest
import coil.request.videoFrameMillis
import coil.size.Scale
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.activities.PermissionActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayoutMediator
import databinding.BottomSheetFiltersBinding
import databinding.RecoveryDialogBinding
import ui.binding.ScanningFragmentBinding
import ui.binding.StatsCardBinding
import dates.getMonthName
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.transfer.model.Filter
import app.deepscan.ui.ApplyFilterClick
import app.deepscan.ui.BackupCancelClick
import app.deepscan.ui.BackupDoneClick
import app.deepscan.ui.FilterAdapter
import app.deepscan.ui.ScanPagerAdapter
import app.deepscan.ui.FilterSelectionHandler
import app.deepscan.ui.GetAllFilesContinuation
import app.deepscan.ui.HiltScanFragment
import app.deepscan.ui.PageChangeListener
import app.deepscan.ui.RecoveryCancelClick
import app.deepscan.ui.ScanDismissListener
import app.deepscan.ui.ResetScanStateContinuation
import app.deepscan.ui.RestoreFileClick
import app.deepscan.ui.ScannedAudiosFragment
import app.deepscan.ui.DocumentsScanFragment
import app.deepscan.ui.ScannedImagesFragment
import app.deepscan.ui.ScannedVideosFragment
import app.deepscan.ui.showProgressAfterDelay
import app.deepscan.ui.SortFinishedHandler
import app.analytics.logEvent
import app.ui.DebouncedClickListener
import app.ui.FileUtils
import app.ui.UiUtils
import app.ui.setDebouncedClickListener
import kotlinx.coroutines.CoroutineStart

class ScanningFragment : HiltScanFragment() {

    /**
     * Set in onCreateView and nulled both in onDestroyView and in ExitScanAction, so observers
     * that are still attached must reach views through ?. and do nothing once it is gone.
     */
    var binding: ScanningFragmentBinding? = null
    /**
     * Inflated again on each showRecoveryDialog call, so it always belongs to the latest recovery
     * dialog.
     */
    var recoveryBinding: RecoveryDialogBinding? = null
    /**
     * Kept so that the completion observer and onDestroyView can dismiss the stop-scan
     * confirmation if it is open.
     */
    var exitDialog: Dialog? = null
    var recoveryDialog: Dialog? = null
    /**
     * Created enabled (true is passed to OnBackPressedCallback), but it only takes effect once
     * onViewCreated registers it with the view lifecycle owner.
     */
    val backPressCallback = BackPressCallback(this)
    /**
     * Must be assigned before onViewCreated and onDestroyView run, because both read it without a
     * check; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ScanningViewModel
    /**
     * Set by showBackupProgressDialog; the progressUpdate observer only touches views while it is
     * non-null.
     */
    var backupBinding: StatsCardBinding? = null
    var filterBinding: BottomSheetFiltersBinding? = null
    var filterSheet: BottomSheetDialog? = null
    /**
     * Position in the four-entry sort list built by the filter sheet (0 date ascending, 1 date
     * descending, 2 size ascending, 3 size descending); -1 means no sort is chosen, and Clear
     * filters sets it back to -1.
     */
    var selectedFilterIndex = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = ScanningFragmentBinding.inflate(inflater, container, false)
        activity?.let {
            // The host must be a PermissionActivity; any other activity makes this cast throw
            // ClassCastException.
            val permissionActivity = it as PermissionActivity
            permissionActivity.mainDrawerBinding?.contentBinding?.rootLayout?.let { UiUtils.hideView(it) }
            permissionActivity.setToolbarTitle(getString(R.string.deep_scan_half_bold))
        }
        return binding?.root
    }

    /**
     * This teardown matches ExitScanAction. The scan runs in a standalone CoroutineScope that no
     * lifecycle cancels, so the job and the scope are cancelled here. Clearing the activity's
     * viewModelStore clears every ViewModel the activity holds, so the next visit starts with
     * fresh state; it is skipped on a configuration change, which the activity's ViewModels
     * outlive. The open dialogs are dismissed with the view.
     */
    override fun onDestroyView() {
        // bannerImage is also the filter button, shown by the completion observer, so it is hidden
        // again when this view goes.
        activity?.let { (it as PermissionActivity).mainDrawerBinding?.appBarBinding?.bannerImage?.visibility = View.GONE }
        binding = null
        viewModel.reset()
        viewModel.scanJob?.cancel()
        viewModel.scanScope?.let { it.cancel() }
        backupBinding = null
        // Closed without its dismiss listener, so clickedFile keeps the file and the next view
        // (after a configuration change) shows the dialog again.
        recoveryDialog?.apply { setOnDismissListener(null); dismiss() }
        recoveryDialog = null
        recoveryBinding = null
        filterBinding = null
        exitDialog?.dismiss()
        if (activity?.isChangingConfigurations == false) activity?.viewModelStore?.clear()
        super.onDestroyView()
    }

    @SuppressLint("StringFormatInvalid")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Dispatchers.Main (not Main.immediate) posts this block, so it runs after onViewCreated
        // returns, when the observers below are already registered.
        lifecycleScope.launch(Dispatchers.Main) {
            activity?.apply {
                val permissionActivity = this as PermissionActivity
                // The app bar's thumbnail goes through the same callback as the system back
                // button, so it also asks for confirmation while the scan is running.
                permissionActivity.mainDrawerBinding?.appBarBinding?.thumbnailImage?.setDebouncedClickListener {
                    backPressCallback.handleOnBackPressed()
                }
                // The scan runs in its own IO scope so it can be cancelled when leaving the screen
                val model = viewModel
                // This list goes to GetAllFilesContinuation along with the model and the host
                // activity, and nothing else in this class reads it.
                val files = ArrayList<File>()
                // The reset runs here on Main before the scan is launched on IO.
                ResetScanStateContinuation(model).reset()
                // Every view creation makes a new scope, and onDestroyView cancels the previous
                // one.
                val scanScope = CoroutineScope(Dispatchers.IO)
                // The scope and job are stored on the ViewModel so onDestroyView and
                // ExitScanAction can cancel the scan; the job starts only once it is stored.
                model.scanScope = scanScope
                model.scanJob = scanScope.launch(start = CoroutineStart.LAZY) { GetAllFilesContinuation(model, this@apply, files).getAllFiles() }
                model.scanJob?.start()
                // Tied to viewLifecycleOwner, so the callback is removed with the view. It is
                // added only after the scan has started, so a back press before this block runs
                // gets the default handling.
                onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressCallback)
            }
        }

        // Every observer below uses viewLifecycleOwner, so it stops receiving values when the view
        // is destroyed and is attached again for a new view.
        activity?.let { hostActivity ->
            //Scan finished
            viewModel.isScanCompleted.observe(viewLifecycleOwner) { completed ->
                if (completed) {
                    // A confirmation opened just before the scan finished is closed, so the user
                    // isn't asked to stop a scan that is already done.
                    exitDialog?.apply { if (isShowing) dismiss() }
                    (hostActivity as PermissionActivity).mainDrawerBinding?.appBarBinding?.bannerImage?.let { UiUtils.showView(it) }
                    binding?.lottieScanning?.let { UiUtils.hideView(it) }
                    // The label and the count are joined with one space, so 12 scanned directories
                    // show as the directories_found text, a space, then 12.
                    binding?.tvSearchingFile?.text = "${getString(R.string.directories_found)} ${viewModel.scannedDirs.size}"
                    binding?.tvCount?.text = "${getString(R.string.files_found)} ${viewModel.foundCount}"
                }
            }

            //Show/Hide Restore Button
            viewModel.selectedFiles.observe(viewLifecycleOwner) {
                // An empty map hides the restore button and puts back the plain recover label.
                if (it.keys.isEmpty()) {
                    binding?.tvRestore?.text = getString(R.string.recover)
                    binding?.btnRestore?.let { UiUtils.hideView(it) }
                } else {
                    // The count is read again from the LiveData value. For example, 1 selected
                    // file uses R.string.file and 3 selected files use R.string.files.
                    val fileCount = viewModel.selectedFiles.value?.size ?: 0
                    if (fileCount > 1) {
                        binding?.tvRestore?.text = "$fileCount ${getString(R.string.files)} ${getString(R.string.selected)}"
                    } else {
                        binding?.tvRestore?.text = "$fileCount ${getString(R.string.file)} ${getString(R.string.selected)}"
                    }
                    // Full opacity, clickability and focus are set again on every non-empty update
                    // before the button is shown.
                    binding?.btnRestore?.apply {
                        alpha = 1f
                        isClickable = true
                        isFocusable = true
                        UiUtils.showView(this)
                    }
                }
            }

            //Hide scan details when there are no folders
            viewModel.scanResults.observe(viewLifecycleOwner) {
                // This only hides the details view; nothing in this class shows it again.
                if (it.isNullOrEmpty()) binding?.scanDetailsView?.let { view -> UiUtils.hideView(view) }
            }

            viewModel.lastScannedFile.observe(viewLifecycleOwner) {
                // Each non-null value starts a new ScanProgressCoroutine in the fragment's
                // lifecycleScope, which is tied to the fragment and not to its view.
                it?.apply { lifecycleScope.launch { ScanProgressCoroutine(this@ScanningFragment, it).invokeSuspend() } }
            }

            //Dialog on card Click a file
            viewModel.clickedFile.observe(viewLifecycleOwner) {
                it?.apply {
                    // LiveData delivers the retained value again to a new view's observer, which
                    // is how the dialog comes back after a configuration change.
                    showRecoveryDialog(it)
                }
            }

            val filterButton = (hostActivity as PermissionActivity).mainDrawerBinding?.appBarBinding?.bannerImage
            filterButton?.setDebouncedClickListener {
                // The sheet opens only when no scan is running; a click during the scan does
                // nothing.
                if (!viewModel.isScanning) {
                    activity?.let { sheetActivity ->
                        filterSheet = BottomSheetDialog(sheetActivity, R.style.SheetDialog)
                        filterBinding = BottomSheetFiltersBinding.inflate(
                            layoutInflater,
                            null,
                            false
                        )

                        // filterBinding was assigned just above, so its root is non-null at this
                        // point.
                        filterSheet?.setContentView(filterBinding?.root!!)
                        // This order fixes the indices that selectedFilterIndex refers to.
                        val filters = listOf(
                            Filter(getString(R.string.date_ascending)),
                            Filter(getString(R.string.date_descending)),
                            Filter(getString(R.string.size_ascending)),
                            Filter(getString(R.string.size_descending))
                        )
                        // The adapter, the selection handler and the Apply and Clear handlers all
                        // share this one mutable list and change the isSelected flags in place.
                        val newFilter = ArrayList(filters)
                        // The holder lets FilterSelectionHandler take the adapter before it
                        // exists; element is filled in right away, so the handler finds the
                        // adapter by the time it is used.
                        val filterAdapter = Ref.ObjectRef<FilterAdapter>()
                        filterAdapter.element = FilterAdapter(
                            sheetActivity, FilterSelectionHandler(newFilter, filterAdapter)
                        )
                        // design_bottom_sheet is the container id inside Material's
                        // BottomSheetDialog. Setting STATE_EXPANDED opens the whole sheet instead
                        // of its peek height. The cast throws if the view is not found.
                        val bottomSheet = filterSheet?.findViewById<FrameLayout>(R.id.design_bottom_sheet) as FrameLayout
                        BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED

                        filterBinding?.let { binding ->
                            binding.rvFilters.adapter = filterAdapter.element
                            // The Filter objects are new on each opening, so the earlier choice is
                            // marked again from the index. For example, an index of 2 marks size
                            // ascending before the list is submitted.
                            if (selectedFilterIndex != -1) {
                                newFilter[selectedFilterIndex].isSelected = true
                                filterAdapter.element.differ.submitList(newFilter)
                            } else {
                                filterAdapter.element.differ.submitList(newFilter)
                            }
                            binding.imgClose.setDebouncedClickListener {
                                filterSheet?.dismiss()
                            }
                            // Clearing resets every flag and the index, sends the list again and
                            // closes the sheet without running a sort.
                            binding.btnClearFilters.setDebouncedClickListener {
                                newFilter.forEach { it.isSelected = false }
                                selectedFilterIndex = -1
                                filterAdapter.element.differ.submitList(newFilter)
                                filterSheet?.dismiss()
                            }
                            // ApplyFilterClick receives the fragment and the shared list, so it
                            // sees whatever the user selected in the sheet.
                            binding.btnApply.setDebouncedClickListener(ApplyFilterClick(this@ScanningFragment, newFilter))
                        }
                        filterSheet?.show()
                    }
                }
            }

            //Result of a single file recovery
            lifecycleScope.launch {
                // lifecycleScope uses Dispatchers.Main.immediate by default, so this registration
                // runs at once on the main thread; the coroutine only wraps the call to observe.
                viewModel.recoveryResult.observe(viewLifecycleOwner) { result ->
                    if (result != null) {
                        // first is the success flag and second carries the recovered file's path.
                        if (result.first) {
                            binding?.progressBarMain?.let { UiUtils.hideView(it) }
                            val recoveredFile = result.second?.path?.let { File(it) }
                            // On API 29 and above the file is passed to MediaScannerConnection; on
                            // API 28 (P) and below the media-scan broadcast intent is sent
                            // instead.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                                MediaScannerConnection.scanFile(hostActivity, arrayOf(recoveredFile.toString()), null, null)
                            } else {
                                hostActivity.sendBroadcast(
                                    Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(recoveredFile))
                                )
                            }
                            // Setting the value back to null makes the observer skip it if it is
                            // delivered again to a new view, so the media scan isn't repeated.
                            viewModel.recoveryResult.value = null
                        } else {
                            binding?.progressBarMain?.let { UiUtils.hideView(it) }
                            viewModel.recoveryResult.value = null
                        }
                    }
                }
            }

            //Progress of the backup dialog
            lifecycleScope.launch {
                viewModel.progressUpdate.observe(viewLifecycleOwner) { progress ->
                    backupBinding?.let { backup ->
                        backup.backupProgress.setProgress(progress.first.toFloat(), false, 1000)
                        backup.tvProgress.text = "${progress.first}%"
                        backup.tvFileName.text = progress.second
                        // Each emission of 100 adds one to restoredCount and replaces Cancel with
                        // Done, so the dialog can only be closed from Done.
                        if (progress.first == 100) {
                            viewModel.restoredCount++
                            backup.tvFileName.text = getString(R.string.restore_successful)
                            backup.btnCancel.visibility = View.GONE
                            backup.btnDone.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }

        binding?.btnRestore?.setDebouncedClickListener {
            val bundle = Bundle()
            bundle.putString("button_pressed", "restore")
            // An analytics event named deep_scan is logged with button_pressed set to restore
            // before the results coroutine starts.
            context?.logEvent("deep_scan", bundle)
            // Launched in the fragment's lifecycleScope, which is not cancelled when only the view
            // is destroyed.
            lifecycleScope.launch { ScanResultsCoroutine(this@ScanningFragment).invokeSuspend() }
        }

        activity?.let { hostActivity ->
            val fragments = ArrayList<Fragment>()
            // The order in which pages are added sets the tab positions: 0 images, 1 videos, 2
            // audios, 3 documents.
            fragments.add(ScannedImagesFragment())
            fragments.add(ScannedVideosFragment())
            fragments.add(ScannedAudiosFragment())
            fragments.add(DocumentsScanFragment())

            // Adapter for the ViewPager2
            val pagerAdapter = ScanPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle, fragments)
            binding?.let {
                it.selectDataViewPager.adapter = pagerAdapter
                // ViewPager2 keeps up to two pages on each side of the current one. With four
                // pages, page 0 keeps 1 and 2 loaded, and page 1 keeps every other page loaded.
                it.selectDataViewPager.offscreenPageLimit = 2
            }
            binding?.let { binding ->
                TabLayoutMediator(binding.selectDataTabLayout, binding.selectDataViewPager, ActionCallback(3, this, hostActivity)).attach()
                for (i in 0 until binding.selectDataTabLayout.tabCount) {
                    val tab = binding.selectDataTabLayout.getTabAt(i)
                    if (tab != null) {
                        // Clearing the tooltip stops the long-press tooltip on every tab.
                        tab.view?.let { TooltipCompat.setTooltipText(it, null) }
                    }
                }
                val onPageChangeCallback = PageChangeListener()
                binding?.selectDataViewPager?.registerOnPageChangeCallback(onPageChangeCallback)
            }
            // Passing false jumps straight to the default page without a scroll animation.
            binding?.selectDataViewPager?.setCurrentItem(DEFAULT_INDEX, false)
        }
    }

    /** Shows the progress bar while the filter sheet's sort runs. */
    suspend fun onScanStarted() = showProgressAfterDelay(this)

    /** Hides the progress bar and flags the four tabs to show the sorted lists. */
    fun onScanFinished() = SortFinishedHandler(this).invoke(null)

    /**
     * Does nothing if the fragment is detached. Otherwise it builds a new dialog and binding on
     * each call and replaces the previous references.
     */
    private fun showRecoveryDialog(file: File) {
        val hostActivity = activity ?: return
        recoveryDialog = Dialog(hostActivity)
        recoveryBinding = RecoveryDialogBinding.inflate(LayoutInflater.from(context))
        recoveryDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable, so only the Cancel and Restore buttons close it.
        recoveryDialog?.setCancelable(false)
        recoveryBinding?.root?.let { recoveryDialog?.setContentView(it) }
        // 90 percent of the screen width: on a 1080-pixel-wide screen the dialog is 972 pixels
        // wide, and the height fills the window.
        val dialogWidth = hostActivity.resources.displayMetrics.widthPixels * 0.9
        recoveryDialog?.window?.setLayout(dialogWidth.toInt(), ViewGroup.LayoutParams.MATCH_PARENT)
        recoveryDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Cancel is debounced with a 1000 ms interval.
        recoveryBinding?.btnCancel?.setOnClickListener(DebouncedClickListener(RecoveryCancelClick(this)).apply { intervalMs = 1000 })
        recoveryBinding?.btnRestore?.setDebouncedClickListener(RestoreFileClick(this, file))
        recoveryBinding?.tvFileNameDialog?.text = file.name

        // Show the date with a localized month name
        val formattedDate = SimpleDateFormat("dd-MM-yyyy").format(file.lastModified())
        // The formatted date splits into day, month and year parts. The two-digit month part goes
        // to getMonthName, and the parts are joined again with the month name in the middle.
        val dateParts = formattedDate.split("-")
        context?.let { ctx ->
            val month = getMonthName(ctx, dateParts[1])
            recoveryBinding?.tvFileDate?.text = dateParts[0] + "-" + month + "-" + dateParts[2]
        }

        // Types other than these four strings leave the preview without an image.
        when (FileUtils.getFileType(file)) {
            "audio" -> recoveryBinding?.preview?.let { preview ->
                if (context != null) {
                    // Audio and document files show a fixed drawable and not the file's content.
                    preview.load(R.drawable.ic_audio_backup) {
                        placeholder(R.drawable.ic_tab_audios_unselected)
                        scale(Scale.FIT)
                    }
                }
            }
            "image" -> recoveryBinding?.preview?.let { preview ->
                if (context != null) {
                    // Images are loaded straight from the file path.
                    preview.load(file.path) {
                        placeholder(R.drawable.ic_tab_images_unselected)
                        scale(Scale.FIT)
                    }
                }
            }
            "video" -> recoveryBinding?.preview?.let { preview ->
                context?.let { ctx ->
                    val imageLoader = ImageLoader.Builder(ctx)
                        .components { add(VideoFrameDecoder.Factory()) }
                        .build()
                    // For a video, a dedicated ImageLoader with VideoFrameDecoder takes the frame
                    // at 5000 ms (5 seconds) into the file.
                    val request = ImageRequest.Builder(ctx)
                        .data(file.path)
                        .videoFrameMillis(5000)
                        .placeholder(R.drawable.ic_tab_video_unselected)
                        .scale(Scale.FIT)
                        .target(preview)
                        .build()
                    // execute suspends until the request finishes, so it runs in the fragment's
                    // lifecycleScope on the main thread.
                    lifecycleScope.launch(Dispatchers.Main) { imageLoader.execute(request) }
                }
            }
            "document" -> recoveryBinding?.preview?.let { preview ->
                if (context != null) {
                    preview.load(R.drawable.ic_docs_list_image) {
                        placeholder(R.drawable.ic_tab_documents_unselected)
                        scale(Scale.FIT)
                    }
                }
            }
        }
        // The dismiss listener is attached last; onDestroyView removes it before dismissing the
        // dialog.
        recoveryDialog?.setOnDismissListener(ScanDismissListener(this))
        recoveryDialog?.show()
    }

    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun showBackupProgressDialog(fragment: ScanningFragment) {
            val hostActivity = fragment.activity ?: return
            val dialog = Dialog(hostActivity)
            fragment.backupBinding = StatsCardBinding.inflate(LayoutInflater.from(fragment.context))
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(false)
            fragment.backupBinding?.root?.let { dialog.setContentView(it) }
            val dialogWidth = hostActivity.resources.displayMetrics.widthPixels * 0.9
            // Unlike the recovery dialog, the height wraps the content.
            dialog.window?.setLayout(dialogWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The Cancel and Done handlers receive the dialog so they can close it.
            fragment.backupBinding?.btnCancel?.setDebouncedClickListener(BackupCancelClick(dialog, fragment))
            fragment.backupBinding?.btnDone?.setDebouncedClickListener(BackupDoneClick(fragment, hostActivity, dialog))
            dialog.show()
        }
    }

    class BackPressCallback(private val scanningFragment: ScanningFragment) : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // A null value (no result yet) counts as not completed, so a back press before the
            // first result still asks for confirmation.
            if (scanningFragment.viewModel.isScanCompleted.value != true) {
                val context = scanningFragment.activity ?: return
                val exitScanDialog = Dialog(context).apply {
                    setCancelable(false)
                    val dialogView = LayoutInflater.from(context).inflate(R.layout.scanning_dialog, null)
                    setContentView(dialogView)

                    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    window?.setLayout(UiUtils.getDialogWidth(context), ConstraintLayout.LayoutParams.WRAP_CONTENT)

                    val btnStopScanning = dialogView.findViewById<Button>(R.id.stopScanning)
                    val ivKeepScanning = dialogView.findViewById<Button>(R.id.keepScanning)
                    // Keep scanning only closes the dialog, and the scan goes on.
                    ivKeepScanning.setOnClickListener { dismiss() }
                    btnStopScanning.setOnClickListener {
                        // The exit action runs, and navigates up, before this dialog is dismissed.
                        ExitScanAction(scanningFragment).invoke()
                        dismiss()
                    }
                    create()
                }
                // Stored on the fragment so the completion observer and onDestroyView can close
                // it.
                scanningFragment.exitDialog = exitScanDialog
                exitScanDialog.show()
            } else {
                // Once the scan is complete, back just navigates up, and onDestroyView runs the
                // teardown.
                scanningFragment.findNavController().navigateUp()
            }
        }

        /**
         * Tears down the scan when the user stops it from the confirmation dialog.
         */
        private class ExitScanAction(private val scanningFragment: ScanningFragment) {
            operator fun invoke() {
                with(scanningFragment) {
                    // The binding is cleared first so observers still attached until the view goes
                    // stop touching views. Then the scan is cancelled and the screen navigates up.
                    binding = null
                    viewModel.reset()
                    viewModel.scanJob?.cancel()
                    viewModel.scanScope?.let { it.cancel() }
                    backupBinding = null
                    recoveryDialog = null
                    recoveryBinding = null
                    filterBinding = null
                    // Cleared even during a configuration change, unlike onDestroyView.
                    // onDestroyView runs the same cancel steps again when the view is destroyed
                    // after navigateUp.
                    activity?.viewModelStore?.clear()
                    findNavController().navigateUp()
                }
            }
        }
    }

}
