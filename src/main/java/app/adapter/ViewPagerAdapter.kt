/*
 * Gives ViewPager2 one fragment per page position, and FragmentStateAdapter keeps each page's
 * state while the pager recreates it.
 */
package app.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.audio.AudioListFragment
import app.photos.PhotosFragment
import app.recovered.ApplicationsFragment
import app.videolist.VideoListFragment
import contacts.ContactsFragment
import files.ui.FilesFragment

/**
 * The data-load screen's six pages, in the order of its tabs: images, videos, audio, files,
 * contacts and applications.
 */
class ViewPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Fixed at six. It must match the branches in createFragment and the number of tabs, or pages
     * are missing or repeated.
     */
    override fun getItemCount(): Int = 6

    override fun createFragment(position: Int): Fragment {
        // Each call builds a new instance. Position 5, and any index outside 0 to 4, falls to else
        // and gets ApplicationsFragment.
        return when (position) {
            0 -> PhotosFragment()
            1 -> VideoListFragment()
            2 -> AudioListFragment()
            3 -> FilesFragment()
            4 -> ContactsFragment()
            else -> ApplicationsFragment()
        }
    }
}
