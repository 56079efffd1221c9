/*
 * Lists contacts with a check icon and flips each contact's checked flag when its row is tapped.
 * The fragment supplies the list and a click callback, and uses the nested diff callback to
 * compare an old list of contacts with a new one.
 */
package contacts

import app.transfer.model.ContactModel
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.velrania.video.recovery.recover.deleted.video.files.R
import ui.binding.MediaItemBinding

class ContactsAdapter(
    var contactList: List<ContactModel>,
    context: FragmentActivity,
    private val onContactClick: (ContactModel) -> Unit
) : RecyclerView.Adapter<ContactsAdapter.ContactViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        return ContactViewHolder(
            MediaItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent
            )
        )
    }

    override fun getItemCount(): Int = contactList.size
    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        val contact = contactList[position]

        (holder.binding.fileIcon.load(R.drawable.ic_contact_backup))

        holder.binding.fileNameText.text = contact.contactName
        holder.binding.sizeText.text = contact.number
        // The icon only mirrors itemChecked; the selection itself lives on the model, not in the
        // view.
        if (contact.itemChecked) {
            holder.binding.checkIcon.setImageResource(R.drawable.ic_data_select)
        } else {
            holder.binding.checkIcon.setImageResource(R.drawable.ic_data_unselect)
        }

        holder.itemView.setOnClickListener {
            // The flag is flipped on the shared model before the callback runs, so the callback
            // sees the new state. The row is then rebound so it shows the matching icon.
            contact.itemChecked = !contact.itemChecked
            notifyItemChanged(holder.bindingAdapterPosition)
            onContactClick(contact)
        }
    }

    /**
     * Compares two contact lists by number and contact name only. Because itemChecked is not
     * compared, a change in selection alone produces no update from this diff.
     */
    class ContactsDiffCallback(
        private val oldList: List<ContactModel>,
        private val newList: List<ContactModel>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].number == newList[newItemPosition].number &&
                    oldList[oldItemPosition].contactName == newList[newItemPosition].contactName
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            return oldItem.number == newItem.number &&
                    oldItem.contactName == newItem.contactName
        }
    }

    /**
     * Rows are built from MediaItemBinding, whose rootCard is the item view that receives the
     * click listener.
     */
    inner class ContactViewHolder(val binding: MediaItemBinding) :
        RecyclerView.ViewHolder(binding.rootCard)
}
