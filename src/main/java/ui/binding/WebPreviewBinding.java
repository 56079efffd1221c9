/*
 * Inflates web_preview with no parent, or binds an existing view, into a holder for an icon, a
 * progress bar and a WebView under a ConstraintLayout root. bind checks the three IDs in order and
 * throws naming the first absent one; getRoot returns the same root that bind cast.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.velrania.video.recovery.recover.deleted.video.files.R;

import util.ViewBindings;

/**
 * Exposes the root layout, icon, progress bar and web view.
 */
public final class WebPreviewBinding
{
    public final ConstraintLayout rootLayout;
    public final ShapeableImageView iconImage;
    public final ProgressBar progressBar;
    public final WebView webView;

    public WebPreviewBinding(ConstraintLayout binding, ShapeableImageView iconImage, ProgressBar progressBar, WebView webView)
    {
        this.rootLayout = binding;
        this.iconImage = iconImage;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    public ConstraintLayout getRoot()
    {
        return rootLayout;
    }

    public static WebPreviewBinding inflate(LayoutInflater inflater)
    {
        // Delegates to bind so inflate and bind share one set of checks; the root is returned
        // unattached.
        return bind(inflater.inflate(R.layout.web_preview, null, false));
    }

    /**
     * Requires iconImage, progressBar and webView under view, which must be a ConstraintLayout.
     */
    public static WebPreviewBinding bind(View view)
    {
        int id = R.id.iconImage;
        missing:
        {
            ShapeableImageView iconImage = (ShapeableImageView) ViewBindings.findChildViewById(id, view);
            if (iconImage == null)
            {
                break missing;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(id, view);
            if (progressBar == null)
            {
                break missing;
            }

            id = R.id.webView;
            WebView webView = (WebView) ViewBindings.findChildViewById(id, view);
            if (webView == null)
            {
                break missing;
            }

            // The cast runs after all three lookups succeed, so a root that is not a
            // ConstraintLayout surfaces as ClassCastException rather than a missing-view message.
            return new WebPreviewBinding((ConstraintLayout) view, iconImage, progressBar, webView);
        }
        // Example: if progressBar is absent, id holds R.id.progressBar and webView is never looked
        // up.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
