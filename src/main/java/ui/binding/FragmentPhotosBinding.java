/*
 * Binds the photo page layout, fragment_photos, to typed final fields. inflate creates the tree
 * and gives it to bind. bind looks up the select-all check box, the empty-state animation and
 * text, the image list and the select-all label in that order, and builds the instance only when
 * all are present. Callers holding an inflated view can call bind directly, and the fields keep
 * pointing at that one tree.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import com.velrania.video.recovery.recover.deleted.video.files.R;

import util.ViewBindings;

/**
 * Views of one page of the data-load screen: the list, its select-all box and the empty state.
 */
public final class FragmentPhotosBinding
{
    /**
     * This is the root handed to bind, kept as the same object.
     */
    public final ConstraintLayout root;
    public final CheckBox dataSelect;
    public final LottieAnimationView lottieNoData;
    public final RecyclerView rvImage;
    public final TextView tvNoDataFound;
    public final TextView txtSelectAll;

    public FragmentPhotosBinding(ConstraintLayout root, CheckBox dataSelect, LottieAnimationView lottieNoData, RecyclerView rvImage, TextView tvNoDataFound, TextView txtSelectAll)
    {
        this.root = root;
        this.dataSelect = dataSelect;
        this.lottieNoData = lottieNoData;
        this.rvImage = rvImage;
        this.tvNoDataFound = tvNoDataFound;
        this.txtSelectAll = txtSelectAll;
    }

    /**
     * parent still shapes the root's layout parameters when it is not attached. With
     * attachToParent true, a null parent throws at addView.
     */
    public static FragmentPhotosBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
    {
        View root = inflater.inflate(R.layout.fragment_photos, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        // Attachment happens before bind, so a failing bind can leave the root inside parent.
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first missing child, checked in the order below.
     */
    public static FragmentPhotosBinding bind(View view)
    {
        // id tracks the lookup in progress, so the exception after a break names the first absent
        // view.
        int id;
        missing:
        {
            id = R.id.dataSelect;
            CheckBox dataSelect = (CheckBox) ViewBindings.findChildViewById(id, view);
            if (dataSelect == null)
            {
                break missing;
            }

            id = R.id.lottie_no_data;
            LottieAnimationView lottieNoData = (LottieAnimationView) ViewBindings.findChildViewById(id, view);
            if (lottieNoData == null)
            {
                break missing;
            }

            // The image list is the only child whose ID, rv_image, differs from the other list
            // pages.
            id = R.id.rv_image;
            RecyclerView rvImage = (RecyclerView) ViewBindings.findChildViewById(id, view);
            if (rvImage == null)
            {
                break missing;
            }

            id = R.id.tv_noDataFound;
            TextView tvNoDataFound = (TextView) ViewBindings.findChildViewById(id, view);
            if (tvNoDataFound == null)
            {
                break missing;
            }

            id = R.id.txtSelectAll;
            TextView txtSelectAll = (TextView) ViewBindings.findChildViewById(id, view);
            if (txtSelectAll == null)
            {
                break missing;
            }


            // Every lookup succeeded. A root that is not a ConstraintLayout makes this cast throw
            // ClassCastException.
            return new FragmentPhotosBinding((ConstraintLayout) view, dataSelect, lottieNoData, rvImage, tvNoDataFound, txtSelectAll);
        }
        // id still holds the failed lookup, and getResourceName turns it into a readable name or
        // throws Resources.NotFoundException for an unknown ID.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
