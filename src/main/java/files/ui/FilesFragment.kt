/*
 * Drives a document-selection screen. It observes the file list in backupDataViewModel and
 * switches between an empty-state animation and the list. It keeps dataViewModel.items in step
 * with the rows the user checks. Row taps go from the adapter to FileClickHandler, which adds or
 * removes a SendingFileModel and updates progress and the select-all box; the select-all control
 * runs SelectAllHandler over the current LiveData value. Both view models must be assigned before
 * onViewCreated, which reads backupDataViewModel at once. filesAdapter is only set once a
 * non-empty list arrives.
 */
package files.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.transfer.model.DocumentModel
import app.transfer.model.SendingFileModel
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.activities.PermissionActivity
import com.velrania.video.recovery.recover.deleted.video.files.activities.viewmodels.BackupDataViewModel
import com.velrania.video.recovery.recover.deleted.video.files.activities.viewmodels.DataViewModel
import app.ui.UiUtils
import ui.binding.FragmentFilesBinding

class FilesFragment: HiltFilesFragment() {
    lateinit var binding: FragmentFilesBinding
    lateinit var backupDataViewModel: BackupDataViewModel
    lateinit var dataViewModel: DataViewModel
    lateinit var filesAdapter: FilesAdapter

    /**
     * Hides the host's content root layout when the host is a PermissionActivity; the nullable
     * chain skips this for any other host or missing binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (activity as PermissionActivity?)?.mainDrawerBinding?.contentBinding?.rootLayout?.let { view ->
            UiUtils.hideView(view)
        }
        // binding is set from the inflated view before it is returned, so onViewCreated can use
        // it.
        return layoutInflater.inflate(R.layout.fragment_files, container, false).also {
            binding = FragmentFilesBinding.bind(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // The observer is registered only while an activity is attached, but the select-all
            // listener below is registered either way.
            activity?.let { it ->
                backupDataViewModel.filesLiveData.observe(viewLifecycleOwner) { list ->
                    if (list.isNullOrEmpty()) {
                        lottieNoData.visibility = View.VISIBLE
                        lottieNoData.playAnimation()
                        rvDoc.visibility = View.GONE
                        txtSelectAll.visibility = View.GONE
                        dataSelect.visibility = View.GONE
                        tvNoDataFound.visibility = View.VISIBLE
                    } else {
                        DEFAULT_VALUE
                        // A list after an empty one shows again in place of the no-data views.
                        lottieNoData.visibility = View.GONE
                        rvDoc.visibility = View.VISIBLE
                        txtSelectAll.visibility = View.VISIBLE
                        dataSelect.visibility = View.VISIBLE
                        tvNoDataFound.visibility = View.GONE
                        // Each non-empty emission builds a new adapter around the emitted list
                        // itself, so row checks write into those same DocumentModel objects.
                        activity?.let { currentActivity ->
                            filesAdapter = FilesAdapter(list, currentActivity, FileClickHandler(this@FilesFragment))
                        }
                        binding.rvDoc.adapter = filesAdapter
                        val diffCallback = FilesAdapter.FileDiffCallback(filesAdapter.filesList, list)
                        val diffResult = DiffUtil.calculateDiff(diffCallback)
                        filesAdapter.filesList = list
                        diffResult.dispatchUpdatesTo(filesAdapter)

                    }

                }
            }
            // Apply select-all to the currently loaded files
            dataSelect.setOnClickListener {
                // The LiveData value may be null here; SelectAllHandler casts it and skips the
                // file loops when it is.
                SelectAllHandler(this@FilesFragment)(backupDataViewModel.filesLiveData.value)
            }
        }


    }

    private class FileClickHandler(val filesFragment: FilesFragment) : (DocumentModel) -> Unit {
        override fun invoke(file: DocumentModel) {
            // fileMimeType 5 is used in both handlers; the contains check depends on
            // SendingFileModel equality to skip an entry already added.
            val model = SendingFileModel(fileMimeType = 5, docDataList = file)
            if (file.itemChecked)
            {
                if(!filesFragment.dataViewModel.items.contains(model)){
                    filesFragment.dataViewModel.items.add(model)
                    filesFragment.dataViewModel.setProgress(filesFragment.dataViewModel.items.size)
                }
                // Entries without a document are dropped before counting. For example, two
                // document entries plus one with a null docDataList against two loaded files gives
                // 2 == 2, which ticks select-all.
                val selectedFiles = filesFragment.dataViewModel.items.mapNotNull { it.docDataList }
                val tempMyList =  filesFragment.backupDataViewModel.filesLiveData.value
                if (tempMyList != null) {
                    if(selectedFiles.size == tempMyList.size){
                        filesFragment.binding.dataSelect.isChecked = true
                    }
                }
            }
            if (!file.itemChecked){
                // Removal matches by uri rather than equality, and the iterator lets it drop every
                // matching entry during the loop.
                val iterator = filesFragment.dataViewModel.items.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (item.docDataList?.uri ==  model.docDataList?.uri) {
                        iterator.remove()
                    }
                }
                // Any uncheck clears select-all, whatever else is still selected.
                filesFragment.binding.dataSelect.isChecked = false
                filesFragment.dataViewModel.setProgress(filesFragment.dataViewModel.items.size)
            }

        }
    }
    /**
     * Takes Any? so it can be called with the raw LiveData value.
     */
    private class SelectAllHandler(val filesFragment: FilesFragment) : (Any?) -> Unit {
        override fun invoke(value: Any?) {
            @Suppress("UNCHECKED_CAST")
            val files = value as List<DocumentModel>?
            filesFragment.dataViewModel.isReady = true
            with(filesFragment.binding) {
                if (dataSelect.isChecked) {
                    // Clears every entry that has a document before adding one per file, so
                    // repeating select-all does not duplicate entries. For example, 2 selected and
                    // 5 loaded gives 2 removed, 5 added, and progress 5.
                    filesFragment.dataViewModel.items.removeAll(selectionPredicate)
                    files?.forEach {
                        filesFragment.dataViewModel.items.addAll(listOf(SendingFileModel(fileMimeType = 5, docDataList = it)))
                    }
                    filesFragment.dataViewModel.setProgress(filesFragment.dataViewModel.items.size)
                    // The check flags are set on the adapter's list while items come from the
                    // LiveData value; these are the same objects when the adapter was built from
                    // the latest emission.
                    filesFragment.filesAdapter.filesList.forEach { docData ->
                        docData.itemChecked = true
                    }
                    filesFragment.filesAdapter.notifyDataSetChanged()
                    filesFragment.dataViewModel.isReady = false

                } else {
                    // Only entries whose uri belongs to a loaded file are removed; any other
                    // entries in items stay.
                    files?.forEach {
                        filesFragment.dataViewModel.items.removeAll {item ->
                            item.docDataList?.uri == it.uri
                        }
                    }
                    filesFragment.filesAdapter.filesList.forEach { docData ->
                        docData.itemChecked = false
                    }
                    filesFragment.filesAdapter.notifyDataSetChanged()
                    filesFragment.dataViewModel.setProgress(filesFragment.dataViewModel.items.size)
                    filesFragment.dataViewModel.isReady = false
                }
            }
        }
    }
    companion object {
        /**
         * Exposed to Java as a static field.
         */
        @JvmField
        val DEFAULT_VALUE: Int = 0

        /**
         * Matches any entry that carries a document, whatever its fileMimeType.
         */
        private val selectionPredicate: (SendingFileModel) -> Boolean = {
            it.docDataList != null
        }

    }


}
