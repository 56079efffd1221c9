package ui.binding;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

/**
 * Holds the views of the drawer screen. drawerLayout and navDrawer are both DrawerLayout, so
 * passing them in swapped order still compiles.
 */
public final class MainDrawerBinding
{
    public final DrawerLayout drawerLayout;
    public final ContentFrameBinding contentBinding;
    public final ToolbarBinding appBarBinding;
    public final DrawerLayout navDrawer;
    public final NavigationView navigationView;

    public MainDrawerBinding(DrawerLayout drawerLayout, ContentFrameBinding contentBinding, ToolbarBinding appBarBinding, DrawerLayout navDrawer, NavigationView navigationView)
    {
        this.drawerLayout = drawerLayout;
        this.contentBinding = contentBinding;
        this.appBarBinding = appBarBinding;
        this.navDrawer = navDrawer;
        this.navigationView = navigationView;
    }
}
