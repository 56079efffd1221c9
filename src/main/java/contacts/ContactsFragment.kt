/*
 * Shows the contacts from backupDataViewModel.contactsLiveData and keeps dataViewModel.items in
 * step with the rows and a select-all box. Each non-empty list emission rebuilds the adapter. The
 * adapter's click callback adds or removes SendingFileModel entries for a contact, then reports
 * the new count through setProgress. Taps on the select-all box swap in or remove the contact
 * entries in one pass. Entries without contactDataList are only dropped by a single-contact
 * removal that matches them on a null number.
 */
package contacts

import app.transfer.model.SendingFileModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.velrania.video.recovery.recover.deleted.video.files.activities.PermissionActivity
import com.velrania.video.recovery.recover.deleted.video.files.activities.viewmodels.BackupDataViewModel
import com.velrania.video.recovery.recover.deleted.video.files.activities.viewmodels.DataViewModel
import app.ui.UiUtils
import ui.binding.FragmentContactsBinding

class ContactsFragment : HiltContactsFragment() {

    lateinit var binding: FragmentContactsBinding
    /**
     * Both view models are read in onViewCreated, so they must be assigned before it runs, or the
     * lateinit access throws.
     */
    lateinit var backupDataViewModel: BackupDataViewModel
    lateinit var dataViewModel: DataViewModel
    lateinit var contactsAdapter: ContactsAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {

            // The view is the lifecycle owner, so this observer goes with the fragment's view.
            activity?.let { act ->
                backupDataViewModel.contactsLiveData.observe(viewLifecycleOwner) { list ->
                    if (list.isNullOrEmpty()) {
                        // A null or empty list hides the list and select-all controls and plays
                        // the no-data animation.
                        lottieNoData.visibility = View.VISIBLE
                        lottieNoData.playAnimation()
                        tvNoDataFound.visibility = View.VISIBLE
                        rvContact.visibility = View.GONE
                        txtSelectAll.visibility = View.GONE
                        dataSelect.visibility = View.GONE
                    } else {
                        // A list after an empty one shows again in place of the no-data views.
                        lottieNoData.visibility = View.GONE
                        rvContact.visibility = View.VISIBLE
                        txtSelectAll.visibility = View.VISIBLE
                        dataSelect.visibility = View.VISIBLE
                        tvNoDataFound.visibility = View.GONE
                        // A new adapter is built for every non-empty emission, so each row's check
                        // flag comes from the models in the emitted list.
                        activity?.let { context ->
                            contactsAdapter = ContactsAdapter(
                                list, context,
                                onContactClick = { contact ->
                                    val sendingItem =
                                        SendingFileModel(
                                            contactDataList = contact,
                                            fileMimeType = 6
                                        )

                                    if (contact.itemChecked) {
                                        // The adapter has already flipped itemChecked, so true
                                        // here means the contact was just selected. An equal entry
                                        // already in items is not added again, which keeps the
                                        // progress count from growing twice for it.
                                        if (!dataViewModel.items.contains(
                                                sendingItem
                                            )
                                        ) {
                                            dataViewModel.items.add(sendingItem)
                                            dataViewModel.setProgress(
                                                dataViewModel.items.size
                                            )
                                        }
                                        // Only entries carrying a contact are counted here. When
                                        // that count equals the full list, for example 5 selected
                                        // out of 5, the select-all box is ticked.
                                        val items =
                                            dataViewModel.items.mapNotNull { it.contactDataList } // Extract sub-items
                                        val totalContacts =
                                            backupDataViewModel.contactsLiveData.value

                                        if (totalContacts != null && items.size == totalContacts.size) {
                                            binding.dataSelect.isChecked = true
                                        }
                                    }

                                    if (!contact.itemChecked) {
                                        // Removal matches by number, so every entry with that
                                        // number is removed. Any deselection also clears the
                                        // select-all box.
                                        dataViewModel.items.removeIf {
                                            it.contactDataList?.number == sendingItem.contactDataList?.number
                                        }
                                        binding.dataSelect.isChecked = false
                                        dataViewModel.setProgress(dataViewModel.items.size)
                                    }
                                }
                            )
                        }

                        binding.rvContact.adapter = contactsAdapter
                        // The adapter was just built from list, so the old and new lists passed to
                        // the diff are the same list.
                        val diffResult = DiffUtil.calculateDiff(
                            ContactsAdapter.ContactsDiffCallback(
                                contactsAdapter.contactList,
                                list
                            )
                        )
                        contactsAdapter.contactList = list
                        diffResult.dispatchUpdatesTo(contactsAdapter)
                    }
                }
            }

            dataSelect.setOnClickListener {
                // Each tap applies the selection once to the contacts loaded so far.
                backupDataViewModel.contactsLiveData.value?.let {
                    // A CompoundButton has already toggled isChecked when its click listener runs,
                    // so true means the user has just ticked the box.
                    if (binding.dataSelect.isChecked) {
                        // Clearing all contact entries first means a repeated select-all leaves no
                        // duplicates, while entries of other kinds stay.
                        dataViewModel.items.removeAll { item -> item.contactDataList != null }
                        it?.forEach { list ->
                            dataViewModel.items.addAll(
                                listOf(
                                    SendingFileModel(
                                        6, contactDataList = list
                                    )
                                )
                            )
                        }
                        dataViewModel.setProgress(dataViewModel.items.size)
                        // Flags are set on the adapter's models and every row is redrawn, so the
                        // icons match the new selection.
                        contactsAdapter.contactList.forEach { model ->
                            model.itemChecked = true
                        }
                        contactsAdapter.notifyDataSetChanged()
                        // Both branches reset isReady after changing the selection.
                        dataViewModel.isReady = false
                    } else {
                        // Unticking removes entries by number for each loaded contact.
                        it?.forEach { list ->
                            dataViewModel.items.removeAll { item ->
                                item.contactDataList?.number == list.number
                            }
                        }
                        contactsAdapter.contactList.forEach { model ->
                            model.itemChecked = false
                        }
                        contactsAdapter.notifyDataSetChanged()

                        dataViewModel.setProgress(dataViewModel.items.size)
                        dataViewModel.isReady = false
                    }
                }

            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The binding is created here, before onViewCreated reads it.
        binding = FragmentContactsBinding.inflate(layoutInflater, container, false)

        (activity as PermissionActivity?)?.mainDrawerBinding?.contentBinding?.rootLayout?.let {
            // The cast throws if the host is any activity other than PermissionActivity; with that
            // host, its root layout is hidden when this view is created.
            UiUtils.hideView(it)
        }
        return binding.root
    }
}
