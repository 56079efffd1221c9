package ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class PagerNavBinding
{
    public final ViewPager2 pager;
    public final BottomNavigationView bottomNav;

    /**
     * The bottom navigation comes before the pager in the arguments, the reverse of the field
     * order.
     */
    public PagerNavBinding(ConstraintLayout binding, BottomNavigationView bottomNav, ViewPager2 pager)
    {
        this.bottomNav = bottomNav;
        this.pager = pager;
    }
}
