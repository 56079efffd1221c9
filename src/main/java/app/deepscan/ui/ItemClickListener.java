package app.deepscan.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.HashMap;

import ui.binding.FileItemBinding;
import ui.binding.FolderItemBinding;

/**
 * Click handler for one file row in FileListAdapter. It either reports the click or toggles the
 * file's entry in owner.selectedFiles.
 */
public final class ItemClickListener implements View.OnClickListener {


    public final int mode;
    public final Object holder;
    public final File item;
    public final FileListAdapter owner;

    /**
     * The type of holder must match mode as onClick casts it: MediaItemViewHolder for 0,
     * FileItemBinding for 1, FileListViewHolder for 2, and FolderItemBinding for any other value.
     * A mismatch throws ClassCastException on click.
     */
    public ItemClickListener(Object holder, File item, FileListAdapter owner, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.item = item;
        this.owner = owner;
    }

    public ItemClickListener(File item, FileListAdapter owner, RecyclerView.ViewHolder holder, int mode) {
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
                FileListAdapter.MediaItemViewHolder holderMedia = (FileListAdapter.MediaItemViewHolder) holder;
                s7.j_2.e(item, "$item");
                s7.j_2.e(owner, "this$0");
                s7.j_2.e(holderMedia, "this$1");
                // Sends the file together with the holder's position at click time.
                owner.onSelectionToggle.e(new e7.e<>(item, holderMedia.getPosition()));

            }
            break;

            case 1: {
                ui.binding.FileItemBinding binding = (FileItemBinding) holder;
                s7.j_2.e(binding, "$this_apply");
                s7.j_2.e(item, "$item");
                s7.j_2.e(owner, "this$0");
                // The box is flipped first, and its new state then decides whether the file is
                // added or removed.
                binding.checkBox.setChecked(!binding.checkBox.isChecked());
                if (binding.checkBox.isChecked()) {
                    // Selection is keyed by path, so a second file with an equal path replaces the
                    // earlier entry.
                    HashMap<String, File> hashMap = owner.selectedFiles;
                    String path = item.getPath();
                    s7.j_2.d(path, "file.path");
                    hashMap.put(path, item);
                    owner.onFileLongPress.e(new e7.e(item.getPath(), item));
                } else {
                    // onFileOpen fires on every uncheck, whether or not the path was in the map.
                    if (owner.selectedFiles.keySet().contains(item.getPath())) {
                        owner.selectedFiles.remove(item.getPath());
                    }
                    owner.onFileOpen.e(new e7.e(item.getPath(), item));
                }

            }
            break;

            case 2: {
                FileListAdapter.FileListViewHolder holderFile = (FileListAdapter.FileListViewHolder) holder;
                int viewType = FileListAdapter.FileListViewHolder.viewType;
                s7.j_2.e(item, "$item");
                s7.j_2.e(owner, "this$0");
                s7.j_2.e(holderFile, "this$1");
                owner.onSelectionToggle.e(new e7.e<>(item, holderFile.getPosition()));

            }
            break;

            default: {
                ui.binding.FolderItemBinding binding = (FolderItemBinding) holder;
                int viewType = FileListAdapter.FileListViewHolder.viewType;
                s7.j_2.e(binding, "$this_apply");
                s7.j_2.e(item, "$item");
                s7.j_2.e(owner, "this$0");
                // Same toggle and callbacks as mode 1, applied to a folder row's check box.
                binding.checkBox.setChecked(!binding.checkBox.isChecked());
                if (binding.checkBox.isChecked()) {
                    HashMap<String, File> hashMap = owner.selectedFiles;
                    String path = item.getPath();
                    s7.j_2.d(path, "file.path");
                    hashMap.put(path, item);
                    owner.onFileLongPress.e(new e7.e(item.getPath(), item));
                } else {
                    if (owner.selectedFiles.keySet().contains(item.getPath())) {
                        owner.selectedFiles.remove(item.getPath());
                    }
                    owner.onFileOpen.e(new e7.e(item.getPath(), item));
                }


            }
            break;

        }


    }

}
