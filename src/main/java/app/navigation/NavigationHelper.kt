/*
 * Wraps NavController.navigate with a lookup of the action on the current destination; a null
 * current destination also skips navigation.
 */
package app.navigation

import androidx.annotation.IdRes
import androidx.navigation.NavController

/**
 * Navigates only when the current destination has the action, so a repeated tap or a late
 * callback after the screen changed does nothing instead of throwing.
 */
object NavigationHelper {
    @JvmStatic
    fun navigate(navController: NavController, @IdRes actionId: Int) {
        if (navController.currentDestination?.getAction(actionId) != null) {
            navController.navigate(actionId)
        }
    }
}
