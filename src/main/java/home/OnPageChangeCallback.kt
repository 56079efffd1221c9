/*
 * Registered on Home's ViewPager2, it checks the bottom navigation item whose index equals the
 * selected page position.
 */
package home

import androidx.viewpager2.widget.ViewPager2
import com.velrania.video.recovery.recover.deleted.video.files.ui.home.HomeFragment
import ui.binding.PagerNavBinding

/**
 * Keeps the bottom navigation on the page the user swiped to.
 */
class OnPageChangeCallback(
    private val binding: PagerNavBinding,
    private val fragment: HomeFragment
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        // Menu item i must match page i. A position past the menu's size throws.
        binding.bottomNav.menu.getItem(position).isChecked = true
    }
}
