/*
 * Counts the distinct peers in the shared groupMembers list, folding all entries of one type into
 * a single peer.
 */
package app.wifi

import app.transfer.model.SendingFileModel

object PeerCounter {
    @JvmField
    var groupMembers: MutableList<SendingFileModel>? = null

    // All entries of type 6 together count as a single peer.
    fun countPeers(): Int {
        // A null list yields 0, and for types 6, 6 and 2 the count is 1 + 1 = 2.
        groupMembers?.let {
            var privateCount = 0
            var superCount = 0
            it.forEach { device ->
                if (device.fileMimeType == 6) {
                    ++privateCount
                } else {
                    ++superCount
                }
            }

            return if (privateCount > 0) {
                superCount + 1
            } else {
                superCount
            }
        }
        return 0
    }
}
