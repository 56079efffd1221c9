/*
 * Inflates fragment_scanned_media against parent without attaching and binds its check box, Lottie
 * animation, media RecyclerView and text. The four lookups run in order with id tracking the
 * current one, so the throw after the labeled block names the first absent view; the root is cast
 * to ConstraintLayout only once all four exist.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.velrania.video.recovery.recover.deleted.video.files.R;

import util.ViewBindings;

public final class ScannedMediaBinding
{
    public final LottieAnimationView noDataAnimation;
    public final AppCompatCheckBox selectAllCheckBox;
    public final TextView noDataText;
    public final ConstraintLayout rootLayout;
    public final RecyclerView mediaList;

    public ScannedMediaBinding(ConstraintLayout rootLayout, AppCompatCheckBox selectAllCheckBox, LottieAnimationView noDataAnimation, RecyclerView mediaList, TextView noDataText)
    {
        this.rootLayout = rootLayout;
        this.selectAllCheckBox = selectAllCheckBox;
        this.noDataAnimation = noDataAnimation;
        this.mediaList = mediaList;
        this.noDataText = noDataText;
    }

    public static ScannedMediaBinding inflate(LayoutInflater layoutInflater, ViewGroup parent)
    {
        // parent supplies LayoutParams only; the returned root is not added to parent, so whoever
        // uses it must attach it.
        View root = layoutInflater.inflate(R.layout.fragment_scanned_media, parent, false);


        int id = R.id.dataSelect;
        missing:
        {
            AppCompatCheckBox dataSelect = (AppCompatCheckBox) ViewBindings.findChildViewById(id, root);
            if (dataSelect == null)
            {
                break missing;
            }

            id = R.id.lottie_no_data;
            LottieAnimationView lottieNoData = (LottieAnimationView) ViewBindings.findChildViewById(id, root);
            if (lottieNoData == null)
            {
                break missing;
            }

            id = R.id.rvMedia;
            RecyclerView rvMedia = (RecyclerView) ViewBindings.findChildViewById(id, root);
            if (rvMedia == null)
            {
                break missing;
            }

            id = R.id.tv_noDataFound;
            TextView tvNoDataFound = (TextView) ViewBindings.findChildViewById(id, root);
            if (tvNoDataFound == null)
            {
                break missing;
            }

            // The constructor takes views in lookup order, check box, animation, list, then text,
            // which differs from the field declaration order.
            return new ScannedMediaBinding((ConstraintLayout) root, dataSelect, lottieNoData, rvMedia, tvNoDataFound);
        }
        // Example: if rvMedia is absent, id is R.id.rvMedia and tv_noDataFound is never looked up.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
