/*
 * Feeds the deep-scan ViewPager2 pages. The page count is the size of the fragments list, and each
 * page's stable ID is the hash code of the fragment at that index, as captured at construction.
 * FragmentStateAdapter calls containsItem to decide whether a saved page may be restored. The
 * pages shown are fresh instances from createFragment, not the list's own fragments.
 */
package app.deepscan.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class ScanPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    val fragments: ArrayList<Fragment>
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * IDs are hash codes of the given fragments. containsItem and getItemId must agree, so a page
     * is kept only while its ID stays in this list.
     */
    var itemIds: ArrayList<Long> = ArrayList(fragments.map { it.hashCode().toLong() })

    override fun containsItem(itemId: Long): Boolean {
        return itemIds.contains(itemId)
    }

    /**
     * Builds a new fragment by position, independent of the fragments list. Positions past 3 fall
     * back to images.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> ScannedImagesFragment()
            1 -> ScannedVideosFragment()
            2 -> ScannedAudiosFragment()
            3 -> DocumentsScanFragment()
            else -> ScannedImagesFragment()
        }
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun getItemId(position: Int): Long {
        return itemIds[position]
    }
}
