/*
 * Shows the installed apps from backupDataViewModel.appsLiveData as a checkable list and keeps
 * dataViewModel.items, the shared selection, in step with the ticks. Each new list builds a fresh
 * ApplicationsAdapter whose row clicks come back through onAppClicked, while the select-all box
 * goes through selectAll. Both paths end by passing the selection size to
 * dataViewModel.setProgress. The view model fields must be set before onViewCreated runs, as it
 * reads them at once.
 */
package app.recovered

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.transfer.model.ApplicationModel
import app.transfer.model.SendingFileModel
import app.ui.UiUtils
import com.velrania.video.recovery.recover.deleted.video.files.activities.PermissionActivity
import com.velrania.video.recovery.recover.deleted.video.files.activities.viewmodels.BackupDataViewModel
import com.velrania.video.recovery.recover.deleted.video.files.activities.viewmodels.DataViewModel
import ui.binding.FragmentApplicationsBinding

/**
 * The applications page of the data-load screen: lists the user-installed apps and keeps
 * dataViewModel.items in step with the checked ones, as type 3 entries (saved as APKs).
 */
class ApplicationsFragment : HiltApplicationsFragment() {
    lateinit var binding: FragmentApplicationsBinding
    lateinit var backupDataViewModel: BackupDataViewModel
    lateinit var dataViewModel: DataViewModel
    lateinit var appsAdapter: ApplicationsAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (activity as PermissionActivity?)?.mainDrawerBinding?.contentBinding?.rootLayout?.let {
            UiUtils.hideView(it)
        }
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = FragmentApplicationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // Observed with viewLifecycleOwner, so updates stop when the view is destroyed and a
            // recreated view subscribes afresh.
            backupDataViewModel.appsLiveData.observe(viewLifecycleOwner) { list ->
                if (list.isNullOrEmpty()) {
                    lottieNoData.visibility = View.VISIBLE
                    lottieNoData.playAnimation()
                    rvApps.visibility = View.GONE
                    txtSelectAll.visibility = View.GONE
                    dataSelect.visibility = View.GONE
                    tvNoDataFound.visibility = View.VISIBLE
                } else {
                    lottieNoData.visibility = View.GONE
                    tvNoDataFound.visibility = View.GONE
                    rvApps.visibility = View.VISIBLE
                    txtSelectAll.visibility = View.VISIBLE
                    dataSelect.visibility = View.VISIBLE
                    // A new adapter per emission, so appsAdapter always refers to the latest list,
                    // which selectAll then ticks or clears.
                    appsAdapter = ApplicationsAdapter(list) { app -> onAppClicked(app) }
                    rvApps.adapter = appsAdapter
                }
            }
            // The box has already toggled when this runs, so selectAll reads its new state.
            dataSelect.setOnClickListener {
                selectAll(backupDataViewModel.appsLiveData.value)
            }
        }
    }

    /**
     * Mirrors one row's itemChecked, already flipped by the adapter, into dataViewModel.items.
     */
    private fun onAppClicked(app: ApplicationModel) {
        if (app.itemChecked) {
            val model = SendingFileModel(fileMimeType = 3, appDataList = app)
            // contains uses SendingFileModel's equals, so ticking an app that already has an equal
            // entry adds nothing and leaves the progress as it was.
            if (!dataViewModel.items.contains(model)) {
                dataViewModel.items.add(model)
                dataViewModel.setProgress(dataViewModel.items.size)
            }
            // Select-all ticks once every listed app has an entry.
            val selectedApps = dataViewModel.items.mapNotNull { it.appDataList }
            // Example: five apps listed and four already in items; ticking the fifth gives 5 == 5
            // and checks the box. A null list value never matches.
            if (selectedApps.size == backupDataViewModel.appsLiveData.value?.size) {
                binding.dataSelect.isChecked = true
            }
        } else {
            // Matched by APK path, as the entry holds the model with its flag as it was then.
            dataViewModel.items.removeAll { it.appDataList?.apkPath == app.apkPath }
            // Unticking any one row unchecks select-all, since the selection is no longer
            // complete.
            binding.dataSelect.isChecked = false
            dataViewModel.setProgress(dataViewModel.items.size)
        }
    }

    /**
     * Follows the select-all box: checked puts one entry per app in the selection, unchecked takes
     * the listed apps out again. Entries of other pages stay.
     */
    private fun selectAll(apps: List<ApplicationModel>?) {
        // isReady is true only while this method edits items.
        dataViewModel.isReady = true
        if (binding.dataSelect.isChecked) {
            // All app entries go first, so re-adding leaves exactly one per listed app: with 2 of
            // 5 already picked, items ends with 5 app entries, not 7.
            dataViewModel.items.removeAll { it.appDataList != null }
            apps?.forEach { dataViewModel.items.add(SendingFileModel(fileMimeType = 3, appDataList = it)) }
            // Row flags change in place, and notifyDataSetChanged below redraws every row at once.
            appsAdapter.appsList.forEach { it.itemChecked = true }
        } else {
            // Only paths of the listed apps are removed, so entries from other pages stay.
            apps?.forEach { app -> dataViewModel.items.removeAll { it.appDataList?.apkPath == app.apkPath } }
            appsAdapter.appsList.forEach { it.itemChecked = false }
        }
        appsAdapter.notifyDataSetChanged()
        // Progress is the total count over all pages, e.g. 5 apps plus 3 videos gives 8.
        dataViewModel.setProgress(dataViewModel.items.size)
        dataViewModel.isReady = false
    }
}
