/*
 * A predicate that matches entries whose image uri equals the given image's uri.
 */
package app.photos

import app.transfer.model.ImageModel
import app.transfer.model.SendingFileModel

class SameItemMatcher(val item: ImageModel) : (SendingFileModel) -> Boolean {
    override fun invoke(it: SendingFileModel): Boolean {
        return it.imageDataList?.uri == item.uri
    }
}
