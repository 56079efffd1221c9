/*
 * Supplies ViewPager2 with Home's pages as fragments, which FragmentStateAdapter creates on demand
 * and whose state it saves.
 */
package home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.backup.MainBackupFragment
import app.deepscan.ui.DeepScanFragment
import com.velrania.video.recovery.recover.deleted.video.files.ui.data_transfer.DataTransferLandingFragment

/**
 * Home's three pages, in the order of the bottom navigation: deep scan, data backup, data transfer.
 */
class HomePagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Fixed at three, so positions 0 to 2 are the only ones requested.
     */
    override fun getItemCount(): Int = 3

    /**
     * Each call returns a fresh instance. Any position above 1, not only 2, gives the data
     * transfer page.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> DeepScanFragment()
        1 -> MainBackupFragment()
        else -> DataTransferLandingFragment()
    }
}
