/*
 * Binds the data-load screen layout, fragment_main_data_load, to typed final fields: a tab strip,
 * a ViewPager2, an action button and a count label. inflate creates the view tree and forwards it
 * to bind. bind resolves the four children in order and throws for the first one absent, so a
 * returned binding never holds null children. The per-category page bindings in this package
 * describe what the pager shows, but nothing here links the tabs to the pager; that is left to the
 * caller.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import com.velrania.video.recovery.recover.deleted.video.files.R;

import util.ViewBindings;

/**
 * Views of the data-load screen: the category tabs over their pages, the selected-count badge and
 * the backup (or send) button.
 */
public final class FragmentMainDataLoadBinding
{
    public final ConstraintLayout root;
    public final TabLayout selectDataTabLayout;
    /**
     * This is a ViewPager2, not a ViewPager. A layout declaring the older pager under this ID
     * fails the cast in bind.
     */
    public final ViewPager2 selectDataViewPager;
    public final AppCompatButton backupClick;
    public final TextView tvTotalSelectedFile;

    public FragmentMainDataLoadBinding(ConstraintLayout root, TabLayout selectDataTabLayout, ViewPager2 selectDataViewPager, AppCompatButton backupClick, TextView tvTotalSelectedFile)
    {
        this.root = root;
        this.selectDataTabLayout = selectDataTabLayout;
        this.selectDataViewPager = selectDataViewPager;
        this.backupClick = backupClick;
        this.tvTotalSelectedFile = tvTotalSelectedFile;
    }

    /**
     * parent only provides layout parameters unless attachToParent is true, in which case the root
     * is added with addView. parent must then be non-null.
     */
    public static FragmentMainDataLoadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
    {
        View root = inflater.inflate(R.layout.fragment_main_data_load, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        // The root reaches bind regardless of attachment, so a missing child surfaces as a
        // NullPointerException from this call.
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first missing child, checked in the order below.
     */
    public static FragmentMainDataLoadBinding bind(View view)
    {
        // id tracks the lookup in progress, so the exception after a break names the first absent
        // view.
        int id;
        missing:
        {
            // The tab strip is checked first. If both the tabs and the pager are missing, the
            // message names selectDataTabLayout.
            id = R.id.selectDataTabLayout;
            TabLayout selectDataTabLayout = (TabLayout) ViewBindings.findChildViewById(id, view);
            if (selectDataTabLayout == null)
            {
                break missing;
            }

            id = R.id.selectDataViewPager;
            ViewPager2 selectDataViewPager = (ViewPager2) ViewBindings.findChildViewById(id, view);
            if (selectDataViewPager == null)
            {
                break missing;
            }

            id = R.id.backupClick;
            AppCompatButton backupClick = (AppCompatButton) ViewBindings.findChildViewById(id, view);
            if (backupClick == null)
            {
                break missing;
            }

            id = R.id.tvTotalSelectedFile;
            TextView tvTotalSelectedFile = (TextView) ViewBindings.findChildViewById(id, view);
            if (tvTotalSelectedFile == null)
            {
                break missing;
            }


            // This runs only once all four children exist. The cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new FragmentMainDataLoadBinding((ConstraintLayout) view, selectDataTabLayout, selectDataViewPager, backupClick, tvTotalSelectedFile);
        }
        // getResourceName gives the ID's full resource name for the message, or throws
        // Resources.NotFoundException if the ID is undefined.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
