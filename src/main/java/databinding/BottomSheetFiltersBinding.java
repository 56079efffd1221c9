package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velrania.video.recovery.recover.deleted.video.files.R;

import util.ViewBindings;

/**
 * Views of the sort sheet: the option list, close, clear and apply.
 */
public final class BottomSheetFiltersBinding
{
    public final LinearLayout root;
    public final View imgClose;
    public final RecyclerView rvFilters;
    public final View btnClearFilters;
    public final View btnApply;

    public BottomSheetFiltersBinding(LinearLayout root, View imgClose, RecyclerView rvFilters, View btnClearFilters, View btnApply)
    {
        this.root = root;
        this.imgClose = imgClose;
        this.rvFilters = rvFilters;
        this.btnClearFilters = btnClearFilters;
        this.btnApply = btnApply;
    }

    public static BottomSheetFiltersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
    {
        View root = inflater.inflate(R.layout.bottom_sheet_filters, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The exception after a break names the first view missing under view.
     */
    public static BottomSheetFiltersBinding bind(View view)
    {
        int id = R.id.imgClose;
        missing:
        {
            View imgClose = (View) ViewBindings.findChildViewById(id, view);
            if (imgClose == null)
            {
                break missing;
            }

            id = R.id.rvFilters;
            RecyclerView rvFilters = (RecyclerView) ViewBindings.findChildViewById(id, view);
            if (rvFilters == null)
            {
                break missing;
            }

            id = R.id.btnClearFilters;
            View btnClearFilters = (View) ViewBindings.findChildViewById(id, view);
            if (btnClearFilters == null)
            {
                break missing;
            }

            id = R.id.btnApply;
            View btnApply = (View) ViewBindings.findChildViewById(id, view);
            if (btnApply == null)
            {
                break missing;
            }

            return new BottomSheetFiltersBinding((LinearLayout) view, imgClose, rvFilters, btnClearFilters, btnApply);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
