package app.di

import android.webkit.WebView
import android.webkit.WebViewClient
import app.ui.UiUtils
import ui.binding.WebPreviewBinding

/**
 * Hides the progress bar once a page has finished loading.
 */
class ProgressHidingWebViewClient(private val webBinding: WebPreviewBinding) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        // The base call runs first. The bar is hidden after each finished page, and nothing here
        // shows it again.
        super.onPageFinished(view, url)
        UiUtils.hideView(webBinding.progressBar)
    }
}
