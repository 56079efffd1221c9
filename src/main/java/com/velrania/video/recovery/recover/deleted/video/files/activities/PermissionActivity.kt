/*
 * Sets up the single host screen: injects the activity, inflates the drawer layout, finds the
 * NavController and keeps the app bar in step with navigation. On each destination change, screens
 * other than Home get a debounced NavigateUpClickListener on the thumbnail, and
 * AppBarVisibilityUpdater refreshes the bar. The avatar and logo get PremiumOpenClickListener and
 * GdprMenuClickListener. Fragments reach the layout through mainDrawerBinding and set the title
 * through setToolbarTitle.
 */
package com.velrania.video.recovery.recover.deleted.video.files.activities

import android.os.Bundle
import android.text.Html
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.di.ActivityInjector
import app.di.AppBarVisibilityUpdater
import app.di.GdprMenuClickListener
import app.di.NavigateUpClickListener
import app.di.PremiumOpenClickListener
import app.ui.setDebouncedClickListener
import com.velrania.video.recovery.recover.deleted.video.files.R
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import ui.binding.MainDrawerBinding

/**
 * Launcher and only activity of the app: hosts the navigation graph under the app bar, with the
 * banner slot below it. Its component is the parent of every fragment's component.
 */
class PermissionActivity : AppCompatActivity(), GeneratedComponentManager<Any> {

    @JvmField
    var mainDrawerBinding: MainDrawerBinding? = null

    /**
     * Set in onCreate; reading it before that throws.
     */
    lateinit var navController: NavController

    /** Set once the banner has loaded, so Home asks for it only once. */
    var isAdLoaded = false

    /**
     * lazy, so the manager is built on first use, which is the injection at the start of onCreate.
     */
    private val componentManager by lazy { ActivityComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * Hilt's activity factory wraps the default one, so view models Hilt knows resolve through
     * this component.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        (generatedComponent() as ActivityInjector).injectActivity()
        super.onCreate(savedInstanceState)
        val binding = MainDrawerBinding.inflate(layoutInflater)
        mainDrawerBinding = binding
        setContentView(binding.root)
        // The cast throws if the view with id navHostFragment is not a NavHostFragment.
        navController = (supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController
        navController.addOnDestinationChangedListener { _, destination, _ ->
            // Home sets its own listener on the same view (the exit dialog) once its view exists.
            if (destination.id != R.id.homeFragment) {
                binding.appBarBinding.thumbnailImage.setDebouncedClickListener(NavigateUpClickListener(this))
            }
            // Runs on every destination, Home included, after the listener choice above.
            AppBarVisibilityUpdater(this, binding).update()
        }
        binding.appBarBinding.avatarImage.setDebouncedClickListener(PremiumOpenClickListener(this))
        binding.appBarBinding.logoImage.setDebouncedClickListener(GdprMenuClickListener(this))
    }

    fun setToolbarTitle(title: String) {
        // The title is parsed as HTML, so "<b>Videos</b>" shows as bold Videos; before onCreate
        // the safe calls skip it.
        mainDrawerBinding?.appBarBinding?.titleText?.text = Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY)
    }
}
