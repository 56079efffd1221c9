package ui.binding;

import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Exposes only the icon, progress bar and web view. There is no field for the root layout given as
 * the first argument.
 */
public final class WebPreviewBinding
{
    public final ShapeableImageView iconImage;
    public final ProgressBar progressBar;
    public final WebView webView;

    public WebPreviewBinding(ConstraintLayout binding, ShapeableImageView iconImage, ProgressBar progressBar, WebView webView)
    {
        this.iconImage = iconImage;
        this.progressBar = progressBar;
        this.webView = webView;
    }
}
