/*
 * Hands the progress panel's views to callers as public final fields. The constructor sets each
 * field once, and the class never looks a view up itself, so whoever builds it must pass views
 * already found in the panel.
 */
package ui.binding;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.guilhe.views.CircularProgressView;

/**
 * The transfer progress panel (layout_progress_transfer): totals, the circular progress, the file
 * list and the cancel button. Shared by the send and receive screens.
 */
public final class ProgressLayoutBinding
{
    public final ConstraintLayout rootLayout;
    public final AppCompatButton cancelButton;
    public final RecyclerView fileRecycler;
    public final CircularProgressView sendProgress;
    public final TextView filesSentText;
    public final TextView percentText;
    public final TextView totalFilesText;

    /**
     * Arguments bind by position, not by name: btnCancel becomes cancelButton, rvFiles
     * fileRecycler, tvFilesSend filesSentText, tvProgress percentText and tvTotalFiles
     * totalFilesText.
     */
    public ProgressLayoutBinding(ConstraintLayout rootLayout, AppCompatButton btnCancel, RecyclerView rvFiles, CircularProgressView sendProgress, TextView tvFilesSend, TextView tvProgress, TextView tvTotalFiles)
    {
        this.rootLayout = rootLayout;
        this.cancelButton = btnCancel;
        this.fileRecycler = rvFiles;
        this.sendProgress = sendProgress;
        this.filesSentText = tvFilesSend;
        this.percentText = tvProgress;
        this.totalFilesText = tvTotalFiles;
    }
}
