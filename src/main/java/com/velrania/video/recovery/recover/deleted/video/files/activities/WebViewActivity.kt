package com.velrania.video.recovery.recover.deleted.video.files.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.di.ProgressHidingWebViewClient
import app.di.WebViewCloseClickListener
import ui.binding.WebPreviewBinding

/**
 * Shows the privacy policy page that ships with the app, with a progress bar until it has loaded.
 */
class WebViewActivity : AppCompatActivity() {
    var webBinding: WebPreviewBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = WebPreviewBinding.inflate(layoutInflater)
        webBinding = binding
        setContentView(binding.root)

        binding.iconImage.setOnClickListener(WebViewCloseClickListener(this))
        binding.webView.webViewClient = ProgressHidingWebViewClient(binding)
        binding.webView.loadUrl(PRIVACY_POLICY_URL)
    }

    companion object {
        const val PRIVACY_POLICY_URL = "file:///android_asset/privacy_policy.html"
    }
}
