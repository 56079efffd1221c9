/*
 * Shows the audios held by backupDataViewModel and keeps dataViewModel.items, a shared list of
 * SendingFileModel entries, in step with the user's picks. onCreateView builds the binding by hand
 * from required views and hides the host activity's root layout. onViewCreated observes
 * audiosLiveData. A non-empty list shows the RecyclerView with a new AudioListAdapter, and an
 * empty or null list shows the no-data animation instead. Row taps add or remove single entries,
 * while the dataSelect checkbox selects or clears all loaded audios; both paths report the entry
 * count through setProgress.
 */
package app.audio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.transfer.model.SendingFileModel
import app.ui.UiUtils
import com.airbnb.lottie.LottieAnimationView
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.activities.PermissionActivity
import com.velrania.video.recovery.recover.deleted.video.files.activities.viewmodels.BackupDataViewModel
import com.velrania.video.recovery.recover.deleted.video.files.activities.viewmodels.DataViewModel
import ui.binding.FragmentAudiosBinding

class AudioListFragment : HiltAudioListFragment() {

    companion object {
        const val defaultIndex = 0
    }

    /**
     * Assigned anew each time a non-empty audio list arrives; the select-all handler then works on
     * this adapter's models.
     */
    lateinit var audioAdapter: AudioListAdapter
    lateinit var binding: FragmentAudiosBinding
    lateinit var backupDataViewModel: BackupDataViewModel
    /**
     * Audio entries in items are the ones whose audioDataList is non-null; entries of other kinds
     * are left alone by this screen.
     */
    lateinit var dataViewModel: DataViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false, so the fragment machinery attaches the returned view itself.
        val view = layoutInflater.inflate(R.layout.fragment_audios, container, false)
        // Builds an exception that names the resource of the missing id, so a layout lacking a
        // required view fails with a readable message.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        val dataSelect = view.findViewById<CheckBox>(R.id.dataSelect)
            ?: throw missingView(R.id.dataSelect)
        val lottieNoData = view.findViewById<LottieAnimationView>(R.id.lottie_no_data)
            ?: throw missingView(R.id.lottie_no_data)
        val rvAudio = view.findViewById<RecyclerView>(R.id.rv_audio)
            ?: throw missingView(R.id.rv_audio)
        val tvNoData = view.findViewById<TextView>(R.id.tv_noDataFound)
            ?: throw missingView(R.id.tv_noDataFound)
        val txtSelectAll = view.findViewById<TextView>(R.id.txtSelectAll)
            ?: throw missingView(R.id.txtSelectAll)
        // The arguments follow the binding's constructor order, and the layout root must be a
        // ConstraintLayout for the cast to succeed.
        binding = FragmentAudiosBinding(
            view as ConstraintLayout,
            dataSelect,
            lottieNoData,
            rvAudio,
            tvNoData,
            txtSelectAll
        )
        // The nullable cast gives null when no activity is attached. A null anywhere in the chain
        // returns the root early without hiding anything.
        UiUtils.hideView(
            (activity as PermissionActivity?)?.mainDrawerBinding?.contentBinding?.rootLayout
                ?: return binding.root
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            activity?.let {
                // Observing with viewLifecycleOwner stops updates once this fragment's view is
                // destroyed.
                backupDataViewModel.audiosLiveData.observe(viewLifecycleOwner) { audios ->
                    if (!audios.isNullOrEmpty()) {
                        // A list after an empty one shows again in place of the no-data views.
                        lottieNoData.visibility = View.GONE
                        rvAudio.visibility = View.VISIBLE
                        txtSelectAll.visibility = View.VISIBLE
                        dataSelect.visibility = View.VISIBLE
                        tvNoDataFound.visibility = View.GONE
                        activity?.let { activity ->
                            audioAdapter = AudioListAdapter(audios, activity) { item ->
                                val sendingFileModel = SendingFileModel(fileMimeType = 4, audioDataList = item)
                                // contains relies on SendingFileModel equality, so a second tap on
                                // the same checked state adds no duplicate entry.
                                if (item.itemChecked) {
                                    if (!dataViewModel.items.contains(sendingFileModel)) {
                                        dataViewModel.items.add(sendingFileModel)
                                        dataViewModel.setProgress(dataViewModel.items.size)
                                    }
                                    // Once the number of audio entries matches the number of
                                    // loaded audios, select-all turns on. For example, with 3
                                    // audios loaded, the third picked row checks dataSelect.
                                    val uriList = dataViewModel.items.mapNotNull { it.audioDataList }
                                    val allAudios = backupDataViewModel.audiosLiveData.value
                                    if (allAudios != null) {
                                        if (uriList.size == allAudios.size) {
                                            dataSelect.isChecked = true
                                        }
                                    }
                                }
                                // Entries are removed by uri, and select-all is cleared because at
                                // least one audio is now unpicked.
                                if (!item.itemChecked) {

                                    dataViewModel.items.removeAll { it.audioDataList?.uri == sendingFileModel.audioDataList?.uri }

                                    dataSelect.isChecked = false
                                    dataViewModel.setProgress(dataViewModel.items.size)
                                }
                            }
                        }
                        // Each emission replaces the RecyclerView's adapter with the one just
                        // built.
                        rvAudio.adapter = audioAdapter
                        val diffUtil = AudioListAdapter.AudioDiffCallback(audioAdapter.audioList, audios)
                        val diffToUpdate = DiffUtil.calculateDiff(diffUtil)
                        audioAdapter.audioList = audios
                        diffToUpdate.dispatchUpdatesTo(audioAdapter)
                    } else {
                        // An empty or null list hides the list and the select-all controls, and
                        // plays the no-data animation.
                        rvAudio.visibility = View.GONE
                        lottieNoData.visibility = View.VISIBLE
                        lottieNoData.playAnimation()
                        txtSelectAll.visibility = View.GONE
                        dataSelect.visibility = View.GONE
                        tvNoDataFound.visibility = View.VISIBLE
                    }

                }
            }

            // CheckBox toggles isChecked before click listeners run, so the handler reads the
            // state the tap produced.
            dataSelect.setOnClickListener{
                // Each tap applies the selection once to the audios loaded so far.
                backupDataViewModel.audiosLiveData.value?.let { audioList ->
                    dataViewModel.isReady = true
                    if (binding.dataSelect.isChecked) {

                        // Existing audio entries are cleared first so that adding every audio
                        // leaves no duplicates.
                        dataViewModel.items.removeAll { it.audioDataList != null }

                        audioList?.forEach { item ->

                            val sendingFileModel = SendingFileModel(fileMimeType = 4, audioDataList = item)
                            dataViewModel.items.addAll(listOf(sendingFileModel))
                            // Progress is reported after each addition. For example, with 2
                            // non-audio entries and 3 audios, it goes to 3, then 4, then 5.
                            dataViewModel.setProgress(dataViewModel.items.size)
                        }

                        // The flags are set on the adapter's models, and a full redraw refreshes
                        // every check icon.
                        audioAdapter.audioList.forEach { it.itemChecked = true }
                        audioAdapter.notifyDataSetChanged()
                        dataViewModel.isReady = false

                    } else {

                        audioList?.forEach { item ->
                            dataViewModel.items.removeAll { it.audioDataList?.uri == item.uri }
                        }

                        audioAdapter.audioList.forEach { it.itemChecked = false }
                        audioAdapter.notifyDataSetChanged()
                        // On clearing, progress is reported once, after all the audio entries have
                        // been removed.
                        dataViewModel.setProgress(dataViewModel.items.size)
                        dataViewModel.isReady = false
                    }
                }
            }
        }
    }
}
