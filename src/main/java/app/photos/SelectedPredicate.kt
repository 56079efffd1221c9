/*
 * Matches entries that hold an image; entries with a null imageDataList are left alone.
 */
package app.photos

import app.transfer.model.SendingFileModel

object SelectedPredicate : (SendingFileModel) -> Boolean {
    override fun invoke(it: SendingFileModel): Boolean {
        return it.imageDataList != null
    }
}
