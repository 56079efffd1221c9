/*
 * A ViewPager2 page-change callback whose page selection only calls the base handler.
 */
package app.backup

import androidx.viewpager2.widget.ViewPager2

class ViewPagerPageListener : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
    }
}
