/*
 * Entry point the generated component uses to inject the backup-and-restore screen;
 * HiltBackUpAndRestoreFragment calls it on attach.
 */
package app.backup;

import com.velrania.video.recovery.recover.deleted.video.files.ui.data_backup_restore.MainBackUpAndRestoreFragment;

public interface BackUpRestoreFragmentInjector {
    void injectMainBackUpAndRestoreFragment(MainBackUpAndRestoreFragment fragment);
}
