/*
 * Connects a billing client, then after a successful setup queries subscription purchases and
 * subscription product details; afterwards it can launch a purchase flow for one stored product
 * and acknowledge purchases. initialize has to run first, because it fills the lateinit context,
 * viewModel and billingClient that the other two methods read. Each request passes through a chain
 * of checks on the client. The first check that fails passes a numeric code pair and a result to
 * client.f.a, and hands that result to the caller's listener instead of sending a request.
 * Requests that pass every check are scheduled through client.h with a task, a long value (30000
 * or 5000), a second task and a further argument, and a null return from h is reported the same
 * way. launchPurchaseFlow reads product details from ProductStore, builds BillingFlowParams for
 * the first offer, fills a Bundle, waits for a response and starts ProxyBillingActivity with the
 * returned PendingIntent.
 */
package billing

import android.app.Activity
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import app.actions.ActionCallback

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.a_2
import com.android.billingclient.api.f_2
import com.android.premium.viewmodels.PremiumViewModel
import com.velrania.video.recovery.recover.deleted.video.files.activities.App
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzm
import com.google.android.gms.internal.play_billing.zzu
import com.google.android.gms.internal.play_billing.zzz

import g4.l_2
import g4.m_2
import g4.n_2
import g4.o_2

import java.util.Arrays
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import store.ProductStore

/**
 * One instance holds one billing client at a time: initialize replaces billingClient on each call,
 * and launchPurchaseFlow and acknowledgePurchase use whichever client was stored last.
 */
class BillingManager(@JvmField val app: App) {
    /**
     * Set only by initialize; reading it, context or viewModel before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var billingClient: a_2
    /**
     * Cast to Activity when a purchase is launched, so launchPurchaseFlow works only if initialize
     * received an Activity.
     */
    lateinit var context: Context
    lateinit var viewModel: PremiumViewModel

    /**
     * Passed to the client constructor in initialize; the purchases query after setup uses a
     * separate, newly created PurchaseUpdateListener rather than this one.
     */
    val purchaseListener: PurchaseUpdateListener = PurchaseUpdateListener(this)

    /**
     * Stores the context and view model, builds the client, then connects. The setup callback runs
     * synchronously inside this call when the client is already connected or binding cannot start;
     * after a successful bindService this method returns without a result.
     */
    fun initialize(ctx: Context, viewModel: PremiumViewModel) {

        this.context = ctx
        this.viewModel = viewModel

        // Initialize BillingClient
        val listener = purchaseListener
        if (listener == null) {
            throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
        }
        val client = a_2(ctx, listener)
        billingClient = client

        // a() receives the connection result and b() only logs. On success a() fires two
        // independent requests, purchases first and product details second.
        val setupListener = object : g4.e {
            override fun a(billingResult: BillingResult) {
                // Only a result whose field a is 0 starts the queries; any other value is logged
                // and nothing is retried.
                if (billingResult.a == 0) {
                    Log.i("InAppPurchaseTag", "OnBillingSetupFinish connected")

                    // Query current subscription purchases
                    val purchasesClient = billingClient
                    val purchasesListener = PurchaseUpdateListener(this@BillingManager)
                    // The purchases request has three outcomes. client.c() false reports f_2.j, a
                    // null from client.h reports client.f()'s result, and otherwise the scheduled
                    // task handles delivery to purchasesListener; in both failure cases the
                    // listener gets zzu.zzk() as its list argument.
                    if (!purchasesClient.c()) {
                        val result = f_2.j
                        // Across this class the second number passed to client.f.a stays fixed per
                        // operation: 6 for connecting, 9 for this purchases query, 7 for product
                        // details, 2 for launching and 3 for acknowledging. The first number
                        // varies by branch.
                        purchasesClient.f.a(c4.f_2.s(2, 9, result))
                        purchasesListener.b(result, zzu.zzk())
                    } else if (TextUtils.isEmpty("subs")) {
                        zzb.zzj("BillingClient", "Please provide a valid product type.")
                        val result = f_2.e
                        purchasesClient.f.a(c4.f_2.s(50, 9, result))
                        purchasesListener.b(result, zzu.zzk())
                    } else if (purchasesClient.h(
                            m_2(purchasesClient, "subs", purchasesListener, 3),
                            30000L,
                            n_2(2, purchasesClient, purchasesListener),
                            purchasesClient.d()
                        ) == null
                    ) {
                        val result = purchasesClient.f()
                        purchasesClient.f.a(c4.f_2.s(25, 9, result))
                        purchasesListener.b(result, zzu.zzk())
                    }

                    // Every id in SubscriptionIds.listOfIds is queried as "subs". An empty list
                    // makes the require below throw inside the setup callback.
                    val allProductIds: ArrayList<String> = SubscriptionIds.listOfIds

                    // Example: listOfIds ["monthly", "yearly"] becomes two Product entries in the
                    // same order, both typed "subs".
                    val params: List<QueryProductDetailsParams.Product> = allProductIds.map {
                        val productBuilder = QueryProductDetailsParams.Product.Builder()
                        productBuilder.a = it
                        productBuilder.b = "subs"
                        require(productBuilder.a != null) { "Product id must be provided." }
                        QueryProductDetailsParams.Product(productBuilder)
                    }
                    Log.i("InAppPurchaseTag", "query product details: $params")

                    val queryProductDetailsParams = QueryProductDetailsParams.Builder()
                    require(params.isNotEmpty()) { "Product list cannot be empty." }
                    // Collects the distinct product types, ignoring "play_pass_subs". The map
                    // above sets "subs" on every entry, so the set holds one element and the check
                    // passes; mixing "subs" with "inapp" would give size 2 and throw.
                    val productTypes = HashSet<String>()
                    for (product in params) {
                        if ("play_pass_subs" != product.b) {
                            productTypes.add(product.b)
                        }
                    }
                    require(productTypes.size <= 1) { "All products should be of the same product type." }
                    queryProductDetailsParams.a = zzu.zzj(params)
                    val productDetailsParams = QueryProductDetailsParams(queryProductDetailsParams)

                    val detailsClient = billingClient
                    val productDetailsListener = ProductDetailsResult(1)
                    // Every failure branch still delivers an empty list, so listeners on
                    // ProductDetailsResult receive a callback even when no query runs.
                    if (!detailsClient.c()) {
                        detailsClient.f.a(c4.f_2.s(2, 7, f_2.j))
                        ProductDetailsResult.deliver(ArrayList())
                    } else if (!detailsClient.p) {
                        zzb.zzj("BillingClient", "Querying product details is not supported.")
                        detailsClient.f.a(c4.f_2.s(20, 7, f_2.o))
                        ProductDetailsResult.deliver(ArrayList())
                    } else if (detailsClient.h(
                            m_2(detailsClient, productDetailsParams, productDetailsListener, 0),
                            30000L,
                            n_2(0, detailsClient, productDetailsListener),
                            detailsClient.d()
                        ) == null
                    ) {
                        val result = detailsClient.f()
                        detailsClient.f.a(c4.f_2.s(25, 7, result))
                        ProductDetailsResult.deliver(ArrayList())
                    }

                } else {
                    Log.i("InAppPurchaseTag", "OnBillingSetupFinish failed")
                }
            }

            override fun b() {
                Log.i("InAppPurchaseTag", "OnBillingSetupFinish connection lost")
            }
        }

        // Start connection
        if (client.c()) {
            zzb.zzi("BillingClient", "Service connection is valid. No need to re-initialize.")
            client.f.c(c4.f_2.t(6))
            setupListener.a(f_2.i)
        } else {
            // Failure reason reported when the billing service cannot be bound
            var reason = 1
            // client.a acts as a connection state here. Values 1 and 3 refuse with distinct
            // results and the codes 37 and 38; any other value proceeds, sets it to 1 while
            // binding, and resets it to 0 if binding cannot start.
            if (client.a == 1) {
                zzb.zzj("BillingClient", "Client is already in the process of connecting to billing service.")
                val result = f_2.d
                client.f.a(c4.f_2.s(37, 6, result))
                setupListener.a(result)
            } else if (client.a == 3) {
                zzb.zzj(
                    "BillingClient",
                    "Client was already closed and can't be reused. Please create another instance."
                )
                val result = f_2.j
                client.f.a(c4.f_2.s(38, 6, result))
                setupListener.a(result)
            } else {
                client.a = 1
                val broadcastManager = client.d
                val filter = IntentFilter("com.android.vending.billing.PURCHASES_UPDATED")
                filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING")
                // receiver.c is set after registration, so a later connect attempt through the
                // same client does not register the receiver a second time for the two actions in
                // the filter.
                val receiver = broadcastManager.f as l_2
                val receiverContext = broadcastManager.d as Context
                if (!receiver.c) {
                    // API level 33 and above go through e4.b_2.e; earlier versions call
                    // registerReceiver directly with the same receiver and filter.
                    if (Build.VERSION.SDK_INT >= 33) {
                        e4.b_2.e(receiverContext, receiver.d.f as l_2, filter)
                    } else {
                        receiverContext.registerReceiver(receiver.d.f as l_2, filter)
                    }
                    receiver.c = true
                }
                zzb.zzi("BillingClient", "Starting in-app billing setup.")
                // Stored in client.h before bindService, which receives it as the
                // ServiceConnection for this binding.
                client.h = g4.j_2(client, setupListener)
                val intent = Intent("com.android.vending.billing.InAppBillingService.BIND")
                intent.setPackage("com.android.vending")
                // Only the first resolved service is considered, and only if it belongs to
                // "com.android.vending" and has a class name.
                val services: List<ResolveInfo>? = client.e.packageManager.queryIntentServices(intent, 0)
                if (services != null && services.isNotEmpty()) {
                    val serviceInfo: ServiceInfo? = services[0].serviceInfo
                    if (serviceInfo != null) {
                        val packageName = serviceInfo.packageName
                        val name = serviceInfo.name
                        if ("com.android.vending" == packageName && name != null) {
                            val component = ComponentName(packageName, name)
                            val bindIntent = Intent(intent)
                            bindIntent.component = component
                            bindIntent.putExtra("playBillingLibraryVersion", client.b)
                            // Flag 1 is Context.BIND_AUTO_CREATE. On success this returns without
                            // calling setupListener, so initialize delivers no result itself on
                            // this path.
                            if (client.e.bindService(bindIntent, client.h, 1)) {
                                zzb.zzi("BillingClient", "Service was bonded successfully.")
                                return
                            }
                            zzb.zzj("BillingClient", "Connection to Billing service is blocked.")
                            reason = 39
                        } else {
                            zzb.zzj("BillingClient", "The device doesn't have valid Play Store.")
                            reason = 40
                        }
                    }
                } else {
                    reason = 41
                }
                // Resetting from 1 to 0 means the next connect attempt on this client reaches the
                // binding branch again instead of the already-connecting branch.
                client.a = 0
                zzb.zzi("BillingClient", "Billing service unavailable on device.")
                val result = f_2.c
                // The first number records why binding did not start: 41 when no service resolves,
                // 40 for a wrong package or a missing class name, 39 when bindService returns
                // false, and 1 when the first match has no serviceInfo.
                client.f.a(c4.f_2.s(reason, 6, result))
                setupListener.a(result)
            }
        }
    }

    /**
     * Finds the product whose field c equals skuId, takes its first subscription offer and starts
     * the purchase screen. Nothing is returned to the caller: a missing product or a null offer
     * list returns silently, and the result is only logged.
     */
    fun launchPurchaseFlow(skuId: String?) {
        // The cast accepts a null value, which leads to the return below, but throws
        // ClassCastException if the stored value is a list type other than ArrayList.
        val prodDetailsList =
            ProductStore.productDetails.value as ArrayList<ProductDetails>?

        val skuDetails = prodDetailsList?.firstOrNull { it.c == skuId } ?: return

        val offerDetailsList = skuDetails.j ?: return
        // Only the first offer is used; an empty offer list throws IndexOutOfBoundsException here.
        val capturedPhaseData = offerDetailsList[0] as ProductDetails.SubscriptionOfferDetails?

        val phaseOfferToken = capturedPhaseData?.a

        val productDetailsParamsList: List<BillingFlowParams.ProductDetailsParams>? =
            if (phaseOfferToken != null) {
                val paramsBuilder = BillingFlowParams.ProductDetailsParams.Builder()
                paramsBuilder.a = skuDetails
                if (skuDetails.a() != null) {
                    paramsBuilder.b = skuDetails.a().a
                }
                // After this line b holds the first offer's token field a, whatever was assigned
                // to b just above.
                paramsBuilder.b = phaseOfferToken
                zzm.zzc(paramsBuilder.a, "ProductDetails is required for constructing ProductDetailsParams.")
                zzm.zzc(paramsBuilder.b, "offerToken is required for constructing ProductDetailsParams.")
                listOf(BillingFlowParams.ProductDetailsParams(paramsBuilder))
            } else {
                null
            }

        // With the single-item list built above, the type loop only checks for null, because its
        // comparison starts at index 1, and the package-name loop compares the item with itself.
        val billingFlowParams: BillingFlowParams? = if (productDetailsParamsList != null) {
            val paramsList = ArrayList(productDetailsParamsList)
            val hasProducts = paramsList.isNotEmpty()
            require(hasProducts) { "Details of the products must be provided." }
            val firstParams = paramsList[0]
            for (i in paramsList.indices) {
                val item = paramsList[i] ?: throw IllegalArgumentException("ProductDetailsParams cannot be null.")
                if (i != 0 && item.a.d != firstParams.a.d && item.a.d != "play_pass_subs") {
                    throw IllegalArgumentException("All products should have same ProductType.")
                }
            }
            val packageName = firstParams.a.b.optString("packageName")
            for (item in paramsList) {
                if (firstParams.a.d != "play_pass_subs" && item.a.d != "play_pass_subs"
                    && packageName != item.a.b.optString("packageName")
                ) {
                    throw IllegalArgumentException("All products must have the same package name.")
                }
            }
            val flowParams = BillingFlowParams()
            // a becomes true when the product's JSON has a non-empty packageName. That alone later
            // makes hasExtraParams true, which then requires client.k.
            flowParams.a = hasProducts && paramsList[0].a.b.optString("packageName").isNotEmpty()
            flowParams.b = null
            flowParams.c = null
            // TextUtils.isEmpty(null) is true, so both flags are false and the check below does
            // not throw.
            val hasOldPurchase = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null))
            val hasExternalTransactionId = !TextUtils.isEmpty(null)
            if (hasOldPurchase && hasExternalTransactionId) {
                throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
            }
            // Every update field is null or 0, so the Bundle later gets no prorationMode,
            // oldSkuPurchaseToken or originalExternalTransactionId key.
            val updateParams = BillingFlowParams.SubscriptionUpdateParams()
            updateParams.a = null
            updateParams.c = 0
            updateParams.d = 0
            updateParams.b = null
            flowParams.d = updateParams
            // f is an empty list, so skuDetailsList stays empty during the launch and the
            // product-details branch of the Bundle code is taken.
            flowParams.f = ArrayList()
            flowParams.g = false
            flowParams.e = zzu.zzj(paramsList)
            flowParams
        } else {
            null
        }

        // Yields null when no flow params were built, f_2.i on success, or the result of the first
        // failing check. Each failure is also passed to client.f.a and client.e before returning.
        val billingResult: BillingResult? = run launch@{
            if (billingFlowParams == null) {
                return@launch null
            }
            val client = billingClient
            // Throws ClassCastException when initialize received a context that is not an
            // Activity.
            val activity = context as Activity
            if (!client.c()) {
                val result = f_2.j
                client.f.a(c4.f_2.s(2, 2, result))
                client.e(result)
                return@launch result
            }
            val skuDetailsList = ArrayList<SkuDetails>()
            skuDetailsList.addAll(billingFlowParams.f)
            val productParamsList = billingFlowParams.e
            val details = zzz.zza(skuDetailsList, null) as SkuDetails?
            val firstProductParams =
                zzz.zza(productParamsList, null) as BillingFlowParams.ProductDetailsParams
            if (details != null) {
                throw NullPointerException()
            }
            val productDetails = firstProductParams.a
            val productId = productDetails.c
            val productType = productDetails.d
            // A "subs" product also needs client.i to be true; otherwise the launch is refused
            // with code 9.
            if (productType == "subs" && !client.i) {
                zzb.zzj("BillingClient", "Current client doesn't support subscriptions.")
                val result = f_2.l
                client.f.a(c4.f_2.s(9, 2, result))
                client.e(result)
                return@launch result
            }
            val subscriptionUpdate = billingFlowParams.d
            // Example with the values set above: b, c and the update fields b, c and d are null or
            // 0, and g is false. hasExtraParams therefore equals flowParams.a, that is, whether a
            // packageName is present.
            val hasExtraParams = !(billingFlowParams.b == null && billingFlowParams.c == null
                    && subscriptionUpdate.b == null && subscriptionUpdate.c == 0 && subscriptionUpdate.d == 0
                    && !billingFlowParams.a && !billingFlowParams.g)
            if (hasExtraParams && !client.k) {
                zzb.zzj("BillingClient", "Current client doesn't support extra params for buy intent.")
                val result = f_2.f
                client.f.a(c4.f_2.s(18, 2, result))
                client.e(result)
                return@launch result
            }
            if (skuDetailsList.size > 1 && !client.o) {
                zzb.zzj("BillingClient", "Current client doesn't support multi-item purchases.")
                val result = f_2.m
                client.f.a(c4.f_2.s(19, 2, result))
                client.e(result)
                return@launch result
            }
            if (productParamsList.isNotEmpty() && !client.p) {
                zzb.zzj("BillingClient", "Current client doesn't support purchases with ProductDetails.")
                val result = f_2.o
                client.f.a(c4.f_2.s(20, 2, result))
                client.e(result)
                return@launch result
            }

            val future: Future<*>?
            if (client.k) {
                val pendingPurchasesEnabled = client.l
                val alternativeBillingEnabled = client.s
                val libraryVersion = client.b
                val bundle = Bundle()
                bundle.putString("playBillingLibraryVersion", libraryVersion)
                val updateParams = billingFlowParams.d
                // d takes precedence over c when both are non-zero; with both 0 no prorationMode
                // key is put.
                if (updateParams.d != 0) {
                    bundle.putInt("prorationMode", updateParams.d)
                } else if (updateParams.c != 0) {
                    bundle.putInt("prorationMode", updateParams.c)
                }
                if (!TextUtils.isEmpty(billingFlowParams.b)) {
                    bundle.putString("accountId", billingFlowParams.b)
                }
                if (!TextUtils.isEmpty(billingFlowParams.c)) {
                    bundle.putString("obfuscatedProfileId", billingFlowParams.c)
                }
                if (billingFlowParams.g) {
                    bundle.putBoolean("isOfferPersonalizedByDeveloper", true)
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putStringArrayList(
                        "skusToReplace",
                        ArrayList(Arrays.asList(*arrayOf<String?>(null)))
                    )
                }
                if (!TextUtils.isEmpty(billingFlowParams.d.a)) {
                    bundle.putString("oldSkuPurchaseToken", billingFlowParams.d.a)
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("oldSkuPurchaseId", null)
                }
                if (!TextUtils.isEmpty(billingFlowParams.d.b)) {
                    bundle.putString("originalExternalTransactionId", billingFlowParams.d.b)
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("paymentsPurchaseParams", null)
                }
                if (pendingPurchasesEnabled) {
                    bundle.putBoolean("enablePendingPurchases", true)
                }
                if (alternativeBillingEnabled) {
                    bundle.putBoolean("enableAlternativeBilling", true)
                }
                if (skuDetailsList.isNotEmpty()) {
                    val skuDetailsTokens = ArrayList<String>()
                    ArrayList<String>()
                    ArrayList<String>()
                    ArrayList<String>()
                    ArrayList<String>()
                    val iterator = skuDetailsList.iterator()
                    if (iterator.hasNext()) {
                        iterator.next()
                        throw NullPointerException()
                    }
                    if (skuDetailsTokens.isNotEmpty()) {
                        bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                    }
                    if (skuDetailsList.size > 1) {
                        val additionalSkus = ArrayList<String>(skuDetailsList.size - 1)
                        val additionalSkuTypes = ArrayList<String>(skuDetailsList.size - 1)
                        if (1 < skuDetailsList.size) {
                            skuDetailsList[1]
                            throw NullPointerException()
                        }
                        bundle.putStringArrayList("additionalSkus", additionalSkus)
                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                    }
                } else {
                    // Example with one product: the additional lists get capacity 0 and stay
                    // empty, offerTokens holds one token, and only SKU_OFFER_ID_TOKEN_LIST plus
                    // any non-empty token or doc-id list are added. With two products, the second
                    // product's c and d go into additionalSkus and additionalSkuTypes.
                    val additionalSkus = ArrayList<String>(productParamsList.size - 1)
                    val additionalSkuTypes = ArrayList<String>(productParamsList.size - 1)
                    val skuDetailsTokens = ArrayList<String>()
                    val offerTokens = ArrayList<String>()
                    val serializedDocIds = ArrayList<String>()
                    for (i in 0 until productParamsList.size) {
                        val itemParams = productParamsList[i] as BillingFlowParams.ProductDetailsParams
                        val itemDetails = itemParams.a
                        // An empty h is skipped; i is added only when TextUtils reports it
                        // non-empty, so a null i is skipped too.
                        if (itemDetails.h.isNotEmpty()) {
                            skuDetailsTokens.add(itemDetails.h)
                        }
                        offerTokens.add(itemParams.b)
                        if (!TextUtils.isEmpty(itemDetails.i)) {
                            serializedDocIds.add(itemDetails.i)
                        }
                        if (i > 0) {
                            additionalSkus.add((productParamsList[i] as BillingFlowParams.ProductDetailsParams).a.c)
                            additionalSkuTypes.add((productParamsList[i] as BillingFlowParams.ProductDetailsParams).a.d)
                        }
                    }
                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens)
                    if (skuDetailsTokens.isNotEmpty()) {
                        bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                    }
                    if (serializedDocIds.isNotEmpty()) {
                        bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds)
                    }
                    if (additionalSkus.isNotEmpty()) {
                        bundle.putStringArrayList("additionalSkus", additionalSkus)
                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                    }
                }
                // The product branch puts SKU_OFFER_ID_TOKEN_LIST unconditionally, so when
                // client.m is false every launch through that branch fails with code 21.
                if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.m) {
                    val result = f_2.n
                    client.f.a(c4.f_2.s(21, 2, result))
                    client.e(result)
                    return@launch result
                }
                if (details != null) {
                    throw NullPointerException()
                }
                val hasPackageName: Boolean
                // A non-empty packageName is copied as skuPackageName and also raises the API
                // version chosen below.
                if (!TextUtils.isEmpty(firstProductParams.a.b.optString("packageName"))) {
                    bundle.putString("skuPackageName", firstProductParams.a.b.optString("packageName"))
                    hasPackageName = true
                } else {
                    hasPackageName = false
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("accountName", null)
                }
                // A PROXY_PACKAGE extra on the launching activity's intent is forwarded together
                // with that package's versionName, or with "package not found" when the package
                // manager cannot find it.
                val activityIntent = activity.intent
                if (activityIntent == null) {
                    zzb.zzj("BillingClient", "Activity's intent is null.")
                } else if (!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                    val proxyPackage = activityIntent.getStringExtra("PROXY_PACKAGE")
                    bundle.putString("proxyPackage", proxyPackage)
                    try {
                        bundle.putString(
                            "proxyPackageVersion",
                            client.e.packageManager.getPackageInfo(proxyPackage!!, 0).versionName
                        )
                    } catch (notFound: PackageManager.NameNotFoundException) {
                        bundle.putString("proxyPackageVersion", "package not found")
                    }
                }
                // Billing API version used for the buy intent request
                val apiVersion = if (client.p && productParamsList.isNotEmpty()) 17
                else if (client.n && hasPackageName) 15
                else if (client.l) 9
                else 6
                // Example: client.p true with one product gives version 17; p false, n true and a
                // packageName give 15; failing those, client.l true gives 9, and otherwise 6.
                future = client.h(
                    o_2(client, apiVersion, productId, productType, billingFlowParams, bundle),
                    5000L,
                    null,
                    client.c
                )
            } else {
                future = client.h(m_2(client, productId, productType, 2), 5000L, null, client.c)
            }

            try {
                // The get waits up to 5000 ms. future!! throws NullPointerException when client.h
                // returned null, and the generic catch below reports that as f_2.j with code 5.
                val response = future!!.get(5000L, TimeUnit.MILLISECONDS) as Bundle?
                val responseCode = zzb.zzb(response, "BillingClient")
                val debugMessage = zzb.zzf(response, "BillingClient")
                // A non-zero response code becomes a new BillingResult carrying that code and the
                // Bundle's debug message, reported with code 3.
                if (responseCode != 0) {
                    zzb.zzj("BillingClient", "Unable to buy item, Error response code: $responseCode")
                    val result = BillingResult()
                    result.a = responseCode
                    result.b = debugMessage
                    client.f.a(c4.f_2.s(3, 2, result))
                    client.e(result)
                    return@launch result
                }
                // The PendingIntent under BUY_INTENT is handed to ProxyBillingActivity, which the
                // current activity starts; this method does not wait for the purchase outcome.
                val intent = Intent(activity, ProxyBillingActivity::class.java)
                intent.putExtra("BUY_INTENT", response!!.getParcelable<PendingIntent>("BUY_INTENT"))
                activity.startActivity(intent)
            } catch (error: Exception) {
                // Timeouts and cancellations report f_2.k with code 4; any other exception,
                // including a null future, reports f_2.j with code 5.
                if (error is TimeoutException || error is CancellationException) {
                    zzb.zzk("BillingClient", "Time out while launching billing flow. Try to reconnect", error)
                    val result = f_2.k
                    client.f.a(c4.f_2.s(4, 2, result))
                    client.e(result)
                    return@launch result
                }
                zzb.zzk("BillingClient", "Exception while launching billing flow. Try to reconnect", error)
                val result = f_2.j
                client.f.a(c4.f_2.s(5, 2, result))
                client.e(result)
                return@launch result
            }
            // The success value is the same one passed to setupListener when initialize finds the
            // client already connected.
            f_2.i
        }

        // Logs field b of the result, or null when no params were built; the silent returns for a
        // missing product or offer list skip this log.
        Log.i("InAppPurchaseTag", "launchPurchaseFlow: ${billingResult?.b}")
    }

    /**
     * Acknowledges one purchase and reports the outcome of every branch to an ActionCallback built
     * from the purchase and this manager. The token comes from the "token" key of purchase.c,
     * falling back to "purchaseToken".
     */
    fun acknowledgePurchase(purchase: Purchase) {
        // Example: JSON with neither key gives "" from optString, so requireNotNull passes and the
        // empty token reaches the isEmpty branch, which reports f_2.g with code 26.
        val purchaseToken =
            purchase.c.optString("token", purchase.c.optString("purchaseToken"))
        requireNotNull(purchaseToken) { "Purchase token must be set" }

        val acknowledgePurchaseParams = g4.a_2()
        acknowledgePurchaseParams.a = purchaseToken

        val client = billingClient
        // Failure branches call onBillingResult synchronously. On the scheduled path, two separate
        // AcknowledgePurchaseResponseListener wrappers around the same method go to the m_2 and
        // n_2 tasks.
        val callback = ActionCallback(2, purchase, this)
        if (!client.c()) {
            val result = f_2.j
            client.f.a(c4.f_2.s(2, 3, result))
            callback.onBillingResult(result)
        } else if (TextUtils.isEmpty(acknowledgePurchaseParams.a)) {
            zzb.zzj("BillingClient", "Please provide a valid purchase token.")
            val result = f_2.g
            client.f.a(c4.f_2.s(26, 3, result))
            callback.onBillingResult(result)
        } else if (!client.l) {
            val result = f_2.b
            client.f.a(c4.f_2.s(27, 3, result))
            callback.onBillingResult(result)
        } else if (client.h(
                m_2(client, acknowledgePurchaseParams, AcknowledgePurchaseResponseListener(callback::onBillingResult), 1),
                30000L,
                n_2(1, client, AcknowledgePurchaseResponseListener(callback::onBillingResult)),
                client.d()
            ) == null
        ) {
            // client.h returned null, so client.f()'s result is reported with code 25, the same
            // first number both setup queries use for this case.
            val result = client.f()
            client.f.a(c4.f_2.s(25, 3, result))
            callback.onBillingResult(result)
        }
    }
}
