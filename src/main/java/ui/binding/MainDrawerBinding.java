/*
 * Inflates activity_main and builds one binding that nests a ContentFrameBinding and a
 * ToolbarBinding under the DrawerLayout root. bind casts the root, then fetches each child through
 * required, which throws on the first absent ID, so no partly filled binding is returned. The same
 * DrawerLayout object is stored as both drawerLayout and navDrawer.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.velrania.video.recovery.recover.deleted.video.files.R;

import util.ViewBindings;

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

    public DrawerLayout getRoot()
    {
        return drawerLayout;
    }

    public static MainDrawerBinding inflate(LayoutInflater inflater)
    {
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }

    public static MainDrawerBinding bind(View view)
    {
        DrawerLayout root = (DrawerLayout) view;
        // Arguments are evaluated left to right, so lookups run adLoadingText, adContainer,
        // contentRoot, then the toolbar IDs, then navigationView, and the exception names the
        // first absent one in that order.
        ContentFrameBinding content = new ContentFrameBinding(required(view, R.id.adLoadingText), required(view, R.id.adContainer), required(view, R.id.contentRoot));
        ToolbarBinding toolbar = new ToolbarBinding(required(view, R.id.appBar), required(view, R.id.avatarImage), required(view, R.id.thumbnailImage), required(view, R.id.bannerImage), required(view, R.id.logoImage), required(view, R.id.toolbarTitle));
        return new MainDrawerBinding(root, content, toolbar, root, required(view, R.id.navigationView));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T required(View root, int id)
    {
        View found = ViewBindings.findChildViewById(id, root);
        if (found == null)
        {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return (T) found;
    }
}
