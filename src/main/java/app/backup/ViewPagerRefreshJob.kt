/*
 * Sets the fragment's view pager, if it is bound, to the page at its mode, with no animation.
 */
package app.backup

import com.velrania.video.recovery.recover.deleted.video.files.ui.data_backup_restore.MainDataLoadFragment

class ViewPagerRefreshJob(private val fragment: MainDataLoadFragment) {
    suspend fun run() {
        fragment.binding?.selectDataViewPager?.setCurrentItem(fragment.mode, false)
    }
}
