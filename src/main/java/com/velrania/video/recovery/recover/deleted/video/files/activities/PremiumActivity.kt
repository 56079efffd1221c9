/*
 * Builds the plan list from ProductStore.productDetails in SubscriptionIds order and shows it
 * through PurchaseListAdapter, whose taps go to PlanSelectionListener. The buttons get purchase,
 * cancel-subscription and close listeners, and viewModel.isPremium is observed by
 * PurchaseUpdateHandler. Billing starts last in onCreate, with BillingManager.initialize receiving
 * this activity and its view model. openSubscriptionManagement sends the user to the store's
 * subscription page for one product.
 */
package com.velrania.video.recovery.recover.deleted.video.files.activities

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.CancelSubscriptionClickListener
import app.di.CloseScreenClickListener
import app.di.PlanSelectionListener
import app.di.PremiumPurchaseClickListener
import app.di.PurchaseUpdateHandler
import billing.BillingManager
import billing.SubscriptionIds
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import com.android.premium.adapters.PurchaseListAdapter
import com.android.premium.models.PurchaseItem
import com.android.premium.viewmodels.PremiumViewModel
import store.ProductStore
import ui.binding.ResultsPanelBinding

/**
 * The premium screen: the plans billing lists with their prices, buying the selected one, and
 * managing a subscription the user has.
 */
class PremiumActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    /** The selected plan: 0 monthly, 1 quarterly, 2 yearly; null for none. */
    var selectedPlan: Int? = null
    /**
     * Set at the end of onCreate; reading it earlier throws.
     */
    lateinit var billingManager: BillingManager
    /**
     * Null until onCreate inflates the layout.
     */
    var premiumBinding: ResultsPanelBinding? = null

    /** The plans billing listed, in SubscriptionIds order. */
    val purchaseItems = ArrayList<PurchaseItem>()

    /** Product ids of the user's purchases. */
    val listOfPurchases = ArrayList<String>()
    var purchaseListAdapter: PurchaseListAdapter? = null

    /** Built by the view model map of the app's components (ViewModelFactoryMap). */
    val viewModel: PremiumViewModel by viewModels()

    private val componentManager by lazy { ActivityComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ResultsPanelBinding.inflate(layoutInflater)
        premiumBinding = binding
        setContentView(binding.root)

        // The adapter keeps purchaseItems itself, so the observer below refills that same list in
        // place.
        val adapter = PurchaseListAdapter(purchaseItems, PlanSelectionListener(this))
        purchaseListAdapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        binding.iconImage.setOnClickListener(CloseScreenClickListener(this))
        binding.secondaryButton.setOnClickListener(PremiumPurchaseClickListener(this))
        binding.primaryButton.setOnClickListener(CancelSubscriptionClickListener(binding, this))

        // The handler runs on each premium change, and the plans observer also calls it by hand.
        viewModel.isPremium.observe(this, PurchaseUpdateHandler(this))
        // Each answer rebuilds the rows from scratch, so a shorter answer leaves no stale plans.
        ProductStore.productDetails.observe(this) { productDetails ->
            purchaseItems.clear()
            for (productId in SubscriptionIds.listOfIds) {
                // A product missing from the answer, or one without a first offer's first pricing
                // phase, gets no row.
                val details = productDetails.firstOrNull { it.productId == productId } ?: continue
                val price = details.subscriptionOfferDetails?.firstOrNull()
                    ?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice ?: continue
                purchaseItems.add(PurchaseItem(productId, price))
            }
            // Redraws every row after the in-place refill.
            adapter.notifyDataSetChanged()
            // The price label and the buttons follow the plans too.
            viewModel.isPremium.value?.let(PurchaseUpdateHandler(this))
        }

        // The cast throws if the application is not App.
        billingManager = BillingManager(application as App)
        // Comes after the observers are in place, so results it posts reach them.
        billingManager.initialize(this, viewModel)
    }

    companion object {
        /** Opens the store's page where the user manages the subscription productId. */
        fun openSubscriptionManagement(context: Context, activity: Activity, productId: String) {
            // Built from the product id and this app's package name, taken from context.
            val uri = Uri.parse(
                "https://play.google.com/store/account/subscriptions?sku=$productId&package=${context.packageName}"
            )
            try {
                // When no app can view the link, the exception is logged and nothing is shown to
                // the user.
                activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: ActivityNotFoundException) {
                Log.w("InAppPurchaseTag", "No app opens $uri", e)
            }
        }
    }
}
