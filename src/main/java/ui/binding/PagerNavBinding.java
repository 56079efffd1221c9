/*
 * Inflates fragment_home and wraps its root with the bottom navigation view and the ViewPager2.
 * Both children are looked up before one combined null check, and the root is cast to
 * ConstraintLayout only once both exist.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velrania.video.recovery.recover.deleted.video.files.R;

import util.ViewBindings;

public final class PagerNavBinding
{
    public final ViewPager2 pager;
    public final BottomNavigationView bottomNav;
    public final ConstraintLayout root;

    public PagerNavBinding(ConstraintLayout binding, BottomNavigationView bottomNav, ViewPager2 pager)
    {
        this.root = binding;
        this.bottomNav = bottomNav;
        this.pager = pager;
    }

    public static PagerNavBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
    {
        View view = inflater.inflate(R.layout.fragment_home, parent, attachToParent);
        BottomNavigationView bottomNav = (BottomNavigationView) ViewBindings.findChildViewById(R.id.bottomNav, view);
        ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(R.id.pager, view);
        if (bottomNav == null || pager == null)
        {
            // If both are absent the message names bottomNav; pager is named only when bottomNav
            // was found.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(bottomNav == null ? R.id.bottomNav : R.id.pager)));
        }
        // Arguments go bottomNav before pager, matching the constructor rather than the field
        // declarations.
        return new PagerNavBinding((ConstraintLayout) view, bottomNav, pager);
    }
}
