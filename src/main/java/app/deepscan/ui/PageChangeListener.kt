/*
 * Page-change callback with no overrides, so its events do nothing.
 */
package app.deepscan.ui

import androidx.viewpager2.widget.ViewPager2

class PageChangeListener : ViewPager2.OnPageChangeCallback()
