/*
 * A callback with one method that takes no arguments and returns nothing.
 */
package app.acknowledge

/**
 * Told when a purchase has been acknowledged.
 */
interface AcknowledgeListener {
    fun onAcknowledge()
}
