package app.actions

import app.theme.AttrHelper
import com.google.android.material.navigation.NavigationView
import java.lang.ref.WeakReference
import navigation.Destination
import navigation.NavigationController

class NavigationMenuUpdater(
    val navViewRef: WeakReference<NavigationView>,
    val controller: NavigationController
) : NavigationController.DestinationListener {
    override fun onDestinationChanged(controller: NavigationController, destination: Destination) {
        // The view is held weakly. Once it has been collected, this listener removes itself and
        // does nothing more.
        val view = navViewRef.get()
        if (view == null) {
            this.controller.destinationListeners.remove(this)  // auto-remove if dead
            return
        }

        val menu = view.menu
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            // Every item is set, so only the items matching the new destination stay checked.
            item.isChecked = AttrHelper.containsNodeWithId(destination, item.itemId)
        }
    }
}
