/*
 * Keeps a NavigationView's checked menu items in step with the current destination. The view is
 * held weakly, so once it is gone the listener removes itself from the controller it was built
 * with.
 */
package app.actions

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.theme.AttrHelper
import com.google.android.material.navigation.NavigationView
import java.lang.ref.WeakReference

class NavigationMenuUpdater(
    val navViewRef: WeakReference<NavigationView>,
    val controller: NavController
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        val view = navViewRef.get()
        if (view == null) {
            this.controller.removeOnDestinationChangedListener(this)  // auto-remove if dead
            return
        }

        val menu = view.menu
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            // Each item is checked only when AttrHelper.containsNodeWithId matches the destination
            // and the item id; all others are unchecked.
            item.isChecked = AttrHelper.containsNodeWithId(destination, item.itemId)
        }
    }
}
