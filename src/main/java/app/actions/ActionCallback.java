/*
 * Bundles four unrelated callbacks into one class, each reading its two captured objects from
 * `target` and `extra` with a cast that fits that callback. The billing callback records a
 * successful purchase in the view model and then marks the user premium. The tab callback labels
 * the scan tabs and gives them icons. The consent callback shows the consent form if one is
 * needed. The navigation callback navigates and then closes the drawer or bottom sheet. `execute`
 * is the one method shared by several callers, so `kind` picks the call it makes; a wrong argument
 * type for the chosen callback fails with a ClassCastException.
 */
package app.actions;

import app.theme.AttrHelper;

import android.app.Activity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;

import androidx.core.content.ContextCompat;
import androidx.customview.widget.Openable;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.ActivityNavigator;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavOptions;

import billing.BillingManager;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.premium.viewmodels.PremiumViewModel;
import com.velrania.video.recovery.recover.deleted.video.files.R;
import com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan.ScanningFragment;
import com.velrania.video.recovery.recover.deleted.video.files.ui.get_started.GetStartedFragment;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.google.gson.Gson;

import consent.ConsentDismissListener;

import java.util.ArrayList;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import lambdas.LibraryLambdas;

import purchases.PurchaseData;

/**
 * Shared implementation of several two-capture callbacks; {@code kind} picks the delegate where
 * one interface method serves several callers.
 */
public final class ActionCallback implements NavigationView.OnNavigationItemSelectedListener, TabLayoutMediator.TabConfigurationStrategy, ConsentInformation.OnConsentInfoUpdateSuccessListener, SynchronizationGuard.CriticalSection {
    /**
     * Only `execute` reads this value; 5 selects one call and every other value selects the other.
     */
    public final int kind;
    /** First captured object; its type depends on the callback. */
    public final Object target;
    /** Second captured object; its type depends on the callback. */
    public final Object extra;

    /**
     * @param kind   discriminator selecting which delegate a shared interface method uses
     * @param target first captured object (usage depends on the callback)
     * @param extra  second captured object (usage depends on the callback)
     */
    public ActionCallback(@SuppressWarnings("hiding") int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    public final void onBillingResult(@SuppressWarnings("hiding") BillingResult billingResult) {
        Purchase purchase = (Purchase) this.target;
        BillingManager billingManager = (BillingManager) this.extra;
        Intrinsics.checkNotNullParameter(purchase, "$purchase");
        Intrinsics.checkNotNullParameter(billingManager, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // Response code 0 is the billing library's OK code; any other result is ignored, so
        // nothing is posted and the premium flag stays as it was.
        if (billingResult.getResponseCode() == 0) {
            // Wraps the single purchase in a fresh list so that observers of `purchases` receive a
            // list value.
            ArrayList<Purchase> purchaseList = new ArrayList<>();
            purchaseList.add(purchase);
            PremiumViewModel premiumViewModel = billingManager.viewModel;
            if (premiumViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            premiumViewModel.purchases.postValue(purchaseList);
            try {
                // Parses the purchase's original JSON from the store into PurchaseData using Gson;
                // a parse failure lands in the catch block below.
                PurchaseData purchaseData = new Gson().fromJson(purchaseList.get(0).getOriginalJson(), PurchaseData.class);
                if (billingManager.context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                purchaseData.getClass();
                Intrinsics.checkNotNullParameter(null, "value");
            } catch (Exception exception) {
                exception.printStackTrace();
                PremiumViewModel premiumViewModel2 = billingManager.viewModel;
                if (premiumViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                premiumViewModel2.isPremium.postValue(Boolean.TRUE);
                // The acknowledge call is made only when the manager's context is set; the premium
                // flag has already been posted either way.
                if (billingManager.context != null) {
                    billingManager.app.onAcknowledge();
                }
                Log.i("InAppPurchaseTag", "handlePurchase: acknowledge");
                return;
            }
            throw null;
        }
    }

    @Override
    public final void onConfigureTab(@SuppressWarnings("hiding") TabLayout.Tab tab, int i) {
        ScanningFragment scanningFragment = (ScanningFragment) this.target;
        FragmentActivity activity = (FragmentActivity) this.extra;
        Intrinsics.checkNotNullParameter(scanningFragment, "this$0");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(tab, "tab");
        // The text and icon switches use the same positions, so position 2 gets the audios label
        // and the audios icon; positions outside 0–3 fall back to images.
        switch (i) {
            case 0:
                tab.setText(scanningFragment.getString(R.string.images));
                break;
            case 1:
                tab.setText(scanningFragment.getString(R.string.videos));
                break;
            case 2:
                tab.setText(scanningFragment.getString(R.string.audios));
                break;
            case 3:
                tab.setText(scanningFragment.getString(R.string.documents));
                break;
            default:
                tab.setText(scanningFragment.getString(R.string.images));
                break;
        }
        switch (i) {
            case 0:
                // The icons are loaded through the activity rather than the fragment, so they
                // resolve against the activity's theme; all four are the unselected variants.
                tab.setIcon(ContextCompat.getDrawable(activity, R.drawable.ic_tab_images_unselected));
                break;
            case 1:
                tab.setIcon(ContextCompat.getDrawable(activity, R.drawable.ic_tab_video_unselected));
                break;
            case 2:
                tab.setIcon(ContextCompat.getDrawable(activity, R.drawable.ic_tab_audios_unselected));
                break;
            case 3:
                tab.setIcon(ContextCompat.getDrawable(activity, R.drawable.ic_tab_documents_unselected));
                break;
            default:
                tab.setIcon(ContextCompat.getDrawable(activity, R.drawable.ic_tab_images_unselected));
                break;
        }
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        final Activity activity = (Activity) this.target;
        final GetStartedFragment getStartedFragment = (GetStartedFragment) this.extra;
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(getStartedFragment, "this$0");
        // This runs only after the consent info has been updated; the listener receives both the
        // activity and the fragment, so the dismissal is handled with that pair.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
            activity,
            new ConsentDismissListener(activity, getStartedFragment)
        );
    }

    @Override
    public final boolean onNavigationItemSelected(@SuppressWarnings("hiding") MenuItem menuItem) {
        NavController navController = (NavController) this.target;
        View navigationView = (NavigationView) this.extra;
        Intrinsics.checkNotNullParameter(navController, "$navController");
        Intrinsics.checkNotNullParameter(navigationView, "$navigationView");
        Intrinsics.checkNotNullParameter(menuItem, "item");
        NavDestination currentDestination = navController.getCurrentDestination();
        // Navigation needs a current destination and its parent graph; if either is null, these
        // checks throw instead of navigating.
        Intrinsics.checkNotNull(currentDestination);
        NavGraph graph = currentDestination.getParent();
        Intrinsics.checkNotNull(graph);
        int enterAnim = R.animator.nav_default_enter_anim;
        int exitAnim = R.animator.nav_default_exit_anim;
        int popEnterAnim = R.animator.nav_default_pop_enter_anim;
        int popExitAnim = R.animator.nav_default_pop_exit_anim;
        // Activity destinations swap the animator resources for view-animation resources of the
        // same names, because an activity transition cannot use animators.
        if (graph.findNode(menuItem.getItemId(), true) instanceof ActivityNavigator.Destination) {
            enterAnim = R.anim.nav_default_enter_anim;
            exitAnim = R.anim.nav_default_exit_anim;
            popEnterAnim = R.anim.nav_default_pop_enter_anim;
            popExitAnim = R.anim.nav_default_pop_exit_anim;
        }
        // Items outside the secondary menu category give 0 here; for those items the back stack
        // pops up to the graph's start destination with state saved, and secondary items pop
        // nothing.
        int order = menuItem.getOrder() & Menu.CATEGORY_SECONDARY;
        // The options launch single-top and restore state, so a reselected item reuses its saved
        // back-stack state instead of stacking a copy.
        NavOptions navigationOptions = new NavOptions(true, true, order == 0 ? NavGraph.findStartDestination(navController.getGraph()).getId() : -1, false, order == 0, enterAnim, exitAnim, popEnterAnim, popExitAnim);
        boolean handled = false;
        try {
            navController.navigate(menuItem.getItemId(), null, navigationOptions, null);
            NavDestination destination = navController.getCurrentDestination();
            // The item counts as handled only if the destination actually reached matches the item
            // id according to AttrHelper; an unknown id makes navigate throw, which leaves
            // `handled` false.
            handled = destination != null && AttrHelper.containsNodeWithId(destination, menuItem.getItemId());
        } catch (IllegalArgumentException exception) {
        }
        if (!handled) {
            // Returning false tells NavigationView not to mark the item selected, and the drawer
            // or sheet stays open.
            return false;
        }
        ViewParent parent = navigationView.getParent();
        // A drawer parent is closed; if the parent is not a drawer, an enclosing bottom sheet, if
        // there is one, is hidden.
        if (parent instanceof Openable) {
            ((Openable) parent).close();
        } else {
            BottomSheetBehavior behavior = AttrHelper.findBottomSheetBehavior(navigationView);
            if (behavior != null) {
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        }
        return true;
    }

    @Override
    @SuppressWarnings("hiding")
    public final Object execute() {
        // Both branches pass the Uploader and the second capture to LibraryLambdas.call; the Map
        // or Iterable cast must match the kind, or it throws a ClassCastException.
        return this.kind != 5
            ? LibraryLambdas.call(Uploader.class, "lambda$logAndUpdateState$7", (Uploader) this.target, (Map) this.extra)
            : LibraryLambdas.call(Uploader.class, "lambda$logAndUpdateState$5", (Uploader) this.target, (Iterable) this.extra);
    }
}
