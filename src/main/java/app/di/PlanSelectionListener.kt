/*
 * Callback that takes a plan index, stores it in premiumActivity.selectedPlan and sets the label
 * to the matching price from purchaseItems plus a period word. Indices 0, 1 and 2 read
 * purchaseItems at the same positions, with monthly, quarterly and yearly. Any other index is
 * stored but leaves the label unchanged.
 */
package app.di

import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.activities.PremiumActivity

/**
 * Stores the selected plan and shows its price.
 */
class PlanSelectionListener(private val premiumActivity: PremiumActivity) : (Int) -> Unit {
    override fun invoke(selectedPlan: Int) {

        premiumActivity.selectedPlan = selectedPlan

        // The value is read back through the nullable property, and since a non-null Int was just
        // stored, the let block runs.
        premiumActivity.selectedPlan?.let {
            if (it == 0) {
                if (premiumActivity.purchaseItems.isNotEmpty()) {
                    // Builds text such as just, price and monthly, joined by single spaces.
                    premiumActivity.premiumBinding?.labelText?.text =
                        premiumActivity.getString(R.string.just) + " " + premiumActivity.purchaseItems[0].price + " " + premiumActivity.getString(
                            R.string.monthly
                        )
                }
            } else if (it == 1) {
                // The size check guards the index. For example, with only two loaded items plan 1
                // passes (2 > 1), but plan 2 leaves the label as it was.
                if (premiumActivity.purchaseItems.isNotEmpty() && premiumActivity.purchaseItems.size > 1) {
                    premiumActivity.premiumBinding?.labelText?.text =
                        premiumActivity.getString(R.string.just) + " " + premiumActivity.purchaseItems[1].price + " " + premiumActivity.getString(
                            R.string.quarterly
                        )
                }
            } else if (it == 2) {
                if (premiumActivity.purchaseItems.isNotEmpty() && premiumActivity.purchaseItems.size > 2) {
                    premiumActivity.premiumBinding?.labelText?.text =
                        premiumActivity.getString(R.string.just) + " " + premiumActivity.purchaseItems[2].price + " " + premiumActivity.getString(
                            R.string.yearly
                        )
                }
            }
        }
    }
}
