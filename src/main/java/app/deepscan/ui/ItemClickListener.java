/*
 * Handles a click on one row of MediaListAdapter, choosing behaviour by mode. Some modes forward
 * the clicked file and the row's adapter position to owner.onFileClick. The rest flip the row's
 * check box, keep owner.selectedFiles (keyed by file path) in step with it, and notify
 * onFileSelected or onFileDeselected. The two constructors set the same four fields and differ
 * only in argument order.
 */
package app.deepscan.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.HashMap;

import ui.binding.FileItemBinding;
import ui.binding.FolderItemBinding;

/**
 * Click handler for one file row in MediaListAdapter. It either reports the click or toggles the
 * file's entry in owner.selectedFiles.
 */
public final class ItemClickListener implements View.OnClickListener {


    /**
     * Chooses the branch in onClick and fixes which type holder must be; a mismatch makes the cast
     * throw ClassCastException.
     */
    public final int mode;
    /**
     * A view holder for modes 0 and 2, a row binding for the others.
     */
    public final Object holder;
    public final File item;
    public final MediaListAdapter owner;

    public ItemClickListener(Object holder, File item, MediaListAdapter owner, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.item = item;
        this.owner = owner;
    }

    /**
     * Sets the same fields as the other constructor; holder is typed as a view holder here, but
     * mode still decides its cast.
     */
    public ItemClickListener(File item, MediaListAdapter owner, RecyclerView.ViewHolder holder, int mode) {
        this.mode = mode;
        this.item = item;
        this.owner = owner;
        this.holder = holder;
    }

    // Modes 0 and 2 report a row click; 1 and any other mode toggle the row's check box selection.
    @Override
    public final void onClick(View it) {
        switch (mode) {
            case 0: {
                // Each mode casts holder to its expected type; the checks that follow throw if
                // item, owner or the holder is null.
                MediaListAdapter.MediaItemViewHolder holderMedia = (MediaListAdapter.MediaItemViewHolder) holder;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$item");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holderMedia, "this$1");
                // Reports the file with the holder's current position, e.g. the third row gives
                // Pair(item, 2).
                owner.onFileClick.invoke(new kotlin.Pair<>(item, holderMedia.getPosition()));

            }
            break;

            case 1: {
                ui.binding.FileItemBinding binding = (FileItemBinding) holder;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(binding, "$this_apply");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$item");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                // The box is flipped first, so the branch below reads the new state: an unchecked
                // box becomes checked and the file is added.
                binding.dataSelect.setChecked(!binding.dataSelect.isChecked());
                if (binding.dataSelect.isChecked()) {
                    HashMap<String, File> hashMap = owner.selectedFiles;
                    String path = item.getPath();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(path, "file.path");
                    // Keyed by path, so selecting the same path twice keeps one entry, the latest
                    // File.
                    hashMap.put(path, item);
                    owner.onFileSelected.invoke(new kotlin.Pair<>(item.getPath(), item));
                } else {
                    // onFileDeselected fires on every uncheck, whether or not the path was in the map.
                    if (owner.selectedFiles.keySet().contains(item.getPath())) {
                        owner.selectedFiles.remove(item.getPath());
                    }
                    owner.onFileDeselected.invoke(new kotlin.Pair<>(item.getPath(), item));
                }

            }
            break;

            case 2: {
                MediaListAdapter.FileListViewHolder holderFile = (MediaListAdapter.FileListViewHolder) holder;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$item");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holderFile, "this$1");
                owner.onFileClick.invoke(new kotlin.Pair<>(item, holderFile.getPosition()));

            }
            break;

            default: {
                // Same toggle as mode 1, but holder must be a FolderItemBinding; any mode other
                // than 0, 1 or 2 lands here.
                ui.binding.FolderItemBinding binding = (FolderItemBinding) holder;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(binding, "$this_apply");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$item");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                binding.dataSelect.setChecked(!binding.dataSelect.isChecked());
                if (binding.dataSelect.isChecked()) {
                    HashMap<String, File> hashMap = owner.selectedFiles;
                    String path = item.getPath();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(path, "file.path");
                    hashMap.put(path, item);
                    owner.onFileSelected.invoke(new kotlin.Pair<>(item.getPath(), item));
                } else {
                    if (owner.selectedFiles.keySet().contains(item.getPath())) {
                        owner.selectedFiles.remove(item.getPath());
                    }
                    // Listeners receive the same path and File that serve as the map key and
                    // value.
                    owner.onFileDeselected.invoke(new kotlin.Pair<>(item.getPath(), item));
                }


            }
            break;

        }


    }

}
