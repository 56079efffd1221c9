/*
 * Hosts a pager with bottom navigation, an exit confirmation dialog and a background service
 * start. In onCreateView, a coroutine waits 100 ms, then restyles the host activity's app bar and
 * either shows a banner ad or hides the content root, depending on AttrHelper.initialized and the
 * activity's isAdLoaded. onViewCreated builds the pager adapter and may open the premium screen
 * once, gated by a stored flag. It then wires the pager and bottom navigation from the binding.
 * Both the system back press and a click on the app bar image open the same exit dialog.
 */
package com.velrania.video.recovery.recover.deleted.video.files.ui.home

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope

import app.belvavik.TypedHolder
import app.callbacks.ForwardingCallback
import home.BaseFragment
import home.HomePagerAdapter
import home.OnPageChangeCallback
import prefs.PrefsStore
import app.theme.AttrHelper
import app.di.ContentVisibilityAction
import ads.AdManager
import ui.DialogDismissListener
import ui.ExitClickListener
import app.ui.UiUtils
import app.ui.setDebouncedClickListener
import databinding.ExitDialogBinding
import ui.binding.PagerNavBinding

import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.activities.PermissionActivity
import com.velrania.video.recovery.recover.deleted.video.files.activities.PremiumActivity
import com.velrania.video.recovery.recover.deleted.video.files.services.BackgroundService

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeFragment : BaseFragment() {


    /**
     * Created in onViewCreated only when an activity is attached; otherwise the pager receives
     * null.
     */
    private var pagerAdapter: HomePagerAdapter ?= null


    /**
     * Created in onViewCreated and used here only as a non-null guard around the premium check.
     */
    private var helper: TypedHolder ?= null
    private var binding: PagerNavBinding ?= null



    /**
     * Enabled from construction and registered with the view lifecycle owner, so it is removed
     * when the view is destroyed.
     */
    private val exitCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {


            activity?.let { activity ->

                val dialog = Dialog(activity)
                // Not cancelable, so back or an outside tap cannot close it, only the two buttons
                // can.
                dialog.setCancelable(false)
                val dialogBinding = ExitDialogBinding.inflate(LayoutInflater.from(activity))
                dialog.setContentView(dialogBinding.root)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Width comes from UiUtils and height wraps the content.
                dialog.window?.setLayout(UiUtils.getDialogWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT)
                // finishAffinity closes this activity and those below it in the task that share
                // its affinity.
                dialogBinding.exit.setOnClickListener(ExitClickListener(dialog, { activity.finishAffinity() }, 1))
                dialogBinding.no.setOnClickListener(DialogDismissListener(dialog, 1))

                dialog.create()
                dialog.show()
            }

        }
    }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // The coroutine starts at once but suspends at the delay, so its view changes run after
        // this method has returned the inflated root.
        lifecycleScope.launch {

            delay(100)


            (activity as PermissionActivity?)?.also { homeActivity ->

                homeActivity.mainDrawerBinding?.appBarBinding?.thumbnailImage?.setImageResource(R.drawable.ic_back)

                homeActivity.mainDrawerBinding?.contentBinding?.rootLayout?.visibility = View.VISIBLE

                // If not initialized and no ad is loaded, a banner goes into the container. If not
                // initialized and an ad is loaded, the root just stays visible. If initialized,
                // the root is hidden again.
                if (!AttrHelper.initialized){
                    if(!homeActivity.isAdLoaded) {

                        homeActivity.mainDrawerBinding?.contentBinding?.container?.let {
                            AdManager.showBannerAd(homeActivity,ContentVisibilityAction(homeActivity),it)
                        }

                    }
                }else{
                    homeActivity.mainDrawerBinding?.contentBinding?.rootLayout?.visibility = View.GONE
                }

            }

        }

        return PagerNavBinding.inflate(layoutInflater, container, false).also {
            binding = it
        }.root
    }


    override fun onDestroy() {
        super.onDestroy()

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Unchecked cast: a host that is not a PermissionActivity throws ClassCastException here.
        activity?.let { activity ->

            val mainActivity = activity as PermissionActivity

            mainActivity.mainDrawerBinding?.appBarBinding?.thumbnailImage?.let {

                // Calls the back handler directly, so this click opens the same exit dialog.
                it.setDebouncedClickListener{
                    exitCallback.handleOnBackPressed()
                }

            }

            helper = TypedHolder(activity,10)


            pagerAdapter = HomePagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)


            if (!AttrHelper.initialized) {

                helper?.let {
                    // Show the premium screen only on the first launch
                    val openPremium = PrefsStore.get(true) as Boolean
                    // Writing false right after starting the activity keeps this branch from
                    // running on later creations.
                    if (openPremium){
                        startActivity(Intent(activity,PremiumActivity::class.java))
                        PrefsStore.set(false)
                    }
                }
            }

        }

        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, exitCallback)

        binding?.let {


            it.pager.adapter = pagerAdapter


            // The listener is attached before the initial selection below, so setting
            // selectedItemId already goes through it.
            it.bottomNav.setOnItemSelectedListener(ForwardingCallback(it, 2))

            it.bottomNav.selectedItemId = R.id.nav_deep_scan

            // Registered after the initial selection, so that selection does not report through
            // this callback.
            it.pager.registerOnPageChangeCallback(OnPageChangeCallback(it, this@HomeFragment))

        }


        activity?.apply {
            try {
                // From API 30 the service is started as a foreground service, and below that with
                // startService. Any exception, such as a start refused by the platform, is printed
                // and ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    startForegroundService(Intent(this, BackgroundService::class.java))
                } else {
                    startService(Intent(this, BackgroundService::class.java))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }


        }



    }

}
