/*
 * Applies the select-all checkbox after its click has already toggled it. When the box is checked,
 * it drops every image entry, adds one entry per image, marks each adapter image checked and
 * redraws all rows. When the box is unchecked, it removes the entries for each image and unchecks
 * every row. For example, with 5 images and 2 selected, checking gives 5 entries and progress 5.
 */
package app.photos

import app.transfer.model.ImageModel
import app.transfer.model.SendingFileModel

/**
 * isReady stays true for the whole pass and is cleared at the end of either branch.
 */
class SelectAllHandler(val fragment: PhotosFragment) : (List<ImageModel>?) -> Unit {
    override fun invoke(images: List<ImageModel>?) {
        fragment.dataViewModel.isReady = true
        if (fragment.binding.dataSelect.isChecked) {
            // Clearing image entries first stops re-selection from creating duplicates; entries
            // without an image stay.
            fragment.dataViewModel.items.removeAll(SelectedPredicate)
            if (images != null) {
                for (image in images) {
                    // Each image adds exactly one entry.
                    fragment.dataViewModel.items.addAll(listOf(SendingFileModel(1, image)))
                }
            }
            val adapter = fragment.imageAdapter
            for (image in adapter.images) {
                image.itemChecked = true
            }
            adapter.notifyDataSetChanged()
            fragment.dataViewModel.setProgress(fragment.dataViewModel.items.size)
            fragment.dataViewModel.isReady = false
        } else {
            if (images != null) {
                for (image in images) {
                    // Every entry that shares the image's uri is removed.
                    fragment.dataViewModel.items.removeAll(SameItemMatcher(image))
                }
            }
            val adapter = fragment.imageAdapter
            for (image in adapter.images) {
                image.itemChecked = false
            }
            adapter.notifyDataSetChanged()
            fragment.dataViewModel.setProgress(fragment.dataViewModel.items.size)
            fragment.dataViewModel.isReady = false
        }
    }
}
