/*
 * Index matters: PremiumActivity builds its plan rows by walking this list in order.
 */
package billing

/**
 * The subscription products, in plan order: 0 monthly, 1 quarterly, 2 yearly.
 */
object SubscriptionIds {
    val listOfIds: ArrayList<String> =
        arrayListOf("com.videorecovery.monthly", "com.videorecovery.quarterly", "com.videorecovery.yearly")
}
