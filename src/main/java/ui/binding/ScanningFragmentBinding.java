/*
 * Binds the scanning screen's layout to typed fields. inflate builds the tree from
 * fragment_scanning and passes it to bind, which finds each required view with
 * ViewBindings.findChildViewById. bind either returns a binding holding all ten views or throws,
 * naming the first one absent. The root is not looked up but cast, and every field is final, so a
 * binding never changes once built.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;

import com.velrania.video.recovery.recover.deleted.video.files.R;

import util.ViewBindings;

/**
 * Views of the scanning screen: the scan animation and path/count panel, the four result tabs, the sort progress bar and the Recover button.
 */
public final class ScanningFragmentBinding
{
    public final ConstraintLayout root;
    public final LottieAnimationView lottieScanning;
    public final View scanDetailsView;
    public final TextView tvSearchingFile;
    public final TextView tvCount;
    public final TabLayout selectDataTabLayout;
    public final ViewPager2 selectDataViewPager;
    public final ProgressBar progressBarMain;
    public final View btnRestore;
    public final TextView tvRestore;

    public ScanningFragmentBinding(ConstraintLayout root, LottieAnimationView lottieScanning, View scanDetailsView, TextView tvSearchingFile, TextView tvCount, TabLayout selectDataTabLayout, ViewPager2 selectDataViewPager, ProgressBar progressBarMain, View btnRestore, TextView tvRestore)
    {
        this.root = root;
        this.lottieScanning = lottieScanning;
        this.scanDetailsView = scanDetailsView;
        this.tvSearchingFile = tvSearchingFile;
        this.tvCount = tvCount;
        this.selectDataTabLayout = selectDataTabLayout;
        this.selectDataViewPager = selectDataViewPager;
        this.progressBarMain = progressBarMain;
        this.btnRestore = btnRestore;
        this.tvRestore = tvRestore;
    }

    /**
     * Callers receive a binding whose root is the inflated layout, whether or not it was added to
     * parent.
     */
    public static ScanningFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
    {
        // Inflating with attachToParent false returns the layout's own root rather than parent,
        // which bind must cast to ConstraintLayout, so attaching is done by hand afterwards; with
        // attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_scanning, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The exception after a break names the first view missing under view.
     */
    public static ScanningFragmentBinding bind(View view)
    {
        // id is set before every lookup so that, when a break leaves the block, it still holds the
        // id of the view just found missing.
        int id = R.id.lottieScanning;
        // Falling out of this block can only happen through a break, because the only other exit
        // is the return at its end; reaching the code after it therefore always means one view was
        // absent.
        missing:
        {
            LottieAnimationView lottieScanning = (LottieAnimationView) ViewBindings.findChildViewById(id, view);
            if (lottieScanning == null)
            {
                break missing;
            }

            id = R.id.scanDetailsView;
            // Lookups run in a fixed order, so when several views are missing only the earliest of
            // them is reported.
            View scanDetailsView = (View) ViewBindings.findChildViewById(id, view);
            if (scanDetailsView == null)
            {
                break missing;
            }

            id = R.id.tvSearchingFile;
            TextView tvSearchingFile = (TextView) ViewBindings.findChildViewById(id, view);
            if (tvSearchingFile == null)
            {
                break missing;
            }

            id = R.id.tvCount;
            TextView tvCount = (TextView) ViewBindings.findChildViewById(id, view);
            if (tvCount == null)
            {
                break missing;
            }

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

            id = R.id.progressBarMain;
            ProgressBar progressBarMain = (ProgressBar) ViewBindings.findChildViewById(id, view);
            if (progressBarMain == null)
            {
                break missing;
            }

            id = R.id.btnRestore;
            View btnRestore = (View) ViewBindings.findChildViewById(id, view);
            if (btnRestore == null)
            {
                break missing;
            }

            id = R.id.tvRestore;
            TextView tvRestore = (TextView) ViewBindings.findChildViewById(id, view);
            if (tvRestore == null)
            {
                break missing;
            }

            // Only the children are searched, so the root is taken by cast; a layout whose root is
            // not a ConstraintLayout fails here with ClassCastException.
            return new ScanningFragmentBinding((ConstraintLayout) view, lottieScanning, scanDetailsView, tvSearchingFile, tvCount, selectDataTabLayout, selectDataViewPager, progressBarMain, btnRestore, tvRestore);
        }
        // getResourceName gives the package:id/name form, so a missing tvCount is reported with
        // the app package followed by :id/tvCount.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
