/*
 * Binds ApplicationModel entries to MediaItemBinding rows, showing each app's icon, name and APK
 * size as formatted by UiUtils. Selection lives in the models themselves, so replacing appsList or
 * rebinding a row shows whatever itemChecked each model currently holds.
 */
package app.recovered

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.transfer.model.ApplicationModel
import app.ui.UiUtils
import com.velrania.video.recovery.recover.deleted.video.files.R
import ui.binding.MediaItemBinding

/**
 * Rows of the applications page: the app's icon, name and APK size, with the check state held in
 * each ApplicationModel's itemChecked, flipped in place on tap.
 */
class ApplicationsAdapter(
    var appsList: List<ApplicationModel>,
    private val clickListener: (ApplicationModel) -> Unit
) : RecyclerView.Adapter<ApplicationsAdapter.AppViewHolder>() {

    /**
     * Keeps the row binding so onBindViewHolder sets fields without view lookups.
     */
    inner class AppViewHolder(val binding: MediaItemBinding) :
        RecyclerView.ViewHolder(binding.rootCard)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        return AppViewHolder(MediaItemBinding.inflate(LayoutInflater.from(parent.context), parent))
    }

    override fun getItemCount() = appsList.size

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        val app = appsList[position]
        holder.binding.fileIcon.setImageDrawable(app.appIcon)
        holder.binding.fileNameText.text = app.appName
        holder.binding.sizeText.text = UiUtils.formatFileSize(app.apkSize)
        // The icon is chosen from itemChecked on every bind, so recycled rows never keep an
        // earlier row's state.
        holder.binding.checkIcon.setImageResource(
            if (app.itemChecked) R.drawable.ic_data_select else R.drawable.ic_data_unselect
        )
        // The flag flips before clickListener runs, so the callback sees the new state.
        holder.itemView.setOnClickListener {
            app.itemChecked = !app.itemChecked
            // bindingAdapterPosition is read at tap time, so the right row updates even if items
            // shifted after binding.
            notifyItemChanged(holder.bindingAdapterPosition)
            clickListener(app)
        }
    }
}
