/*
 * One listener type serves several unrelated buttons. At click time it casts target to the type
 * that kind requires and acts on it.
 */
package app.common;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import app.datatransfer.send.ResultFragmentReloadAction;
import app.videolist.VideoListFragment;
import app.videolist.VideoSelectionUpdater;

import com.velrania.video.recovery.recover.deleted.video.files.ui.data_transfer.DataTransferResultFragment;

/**
 * Shared click listener for small actions; kind picks what is done with target: 5 selects or clears
 * all videos of a VideoListFragment, 6 clears an EditText, 7 dismisses a Dialog, 8 finishes the
 * transfer on a DataTransferResultFragment.
 */
public final class ClickActionListener implements View.OnClickListener {
    /**
     * Its runtime type must match kind, or onClick throws ClassCastException.
     */
    public final Object target;
    /**
     * Any value other than 5 to 8 reaches default, and the click does nothing.
     */
    public final int kind;

    public ClickActionListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 5:
                // The videos value is read at click time and, like any LiveData value, may be
                // null.
                VideoListFragment videoListFragment = (VideoListFragment) target;
                // The select-all box has already flipped; the updater reads it to select or clear.
                new VideoSelectionUpdater(videoListFragment).invoke(videoListFragment.backupDataViewModel.getVideosLiveData().getValue());
                break;
            case 6:
                ((EditText) target).setText("");
                break;
            case 7:
                ((Dialog) target).dismiss();
                break;
            case 8:
                // A new reload action is built around the result fragment on every click.
                new ResultFragmentReloadAction((DataTransferResultFragment) target).invoke();
                break;
            default:
                break;
        }
    }
}
