/*
 * Entry point the generated component uses to inject the data-load screen, called from
 * HiltDataLoadFragment.
 */
package app.backup;

import com.velrania.video.recovery.recover.deleted.video.files.ui.data_backup_restore.MainDataLoadFragment;

public interface DataLoadFragmentInjector {
    void injectMainDataLoadFragment(MainDataLoadFragment fragment);
}
