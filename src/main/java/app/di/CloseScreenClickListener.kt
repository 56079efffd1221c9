/*
 * Click handler that finishes the premium activity it was given, whichever view was clicked.
 */
package app.di

import android.view.View
import com.velrania.video.recovery.recover.deleted.video.files.activities.PremiumActivity

/**
 * Closes the premium screen.
 */
class CloseScreenClickListener(private val premiumActivity: PremiumActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        premiumActivity.finish()
    }
}
