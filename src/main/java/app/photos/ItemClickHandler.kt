/*
 * Keeps the fragment's selection list in step with single row taps. It runs after the adapter has
 * flipped itemChecked. A checked image is wrapped as SendingFileModel(1, item) and added if not
 * already present. An unchecked image has every entry with its uri removed. In both cases the
 * progress count is updated and the select-all box is set to match.
 */
package app.photos

import app.transfer.model.ImageModel
import app.transfer.model.SendingFileModel

class ItemClickHandler(val fragment: PhotosFragment) : (ImageModel) -> Unit {
    override fun invoke(item: ImageModel) {
        val sendingFileModel = SendingFileModel(1, item)
        if (item.itemChecked) {
            // contains relies on SendingFileModel equality; the progress count changes only when
            // an entry is really added.
            if (!fragment.dataViewModel.items.contains(sendingFileModel)) {
                fragment.dataViewModel.items.add(sendingFileModel)
                fragment.dataViewModel.setProgress(fragment.dataViewModel.items.size)
            }
            val selectedImages = fragment.dataViewModel.items.mapNotNull { s -> s.imageDataList }
            val img = fragment.backupDataViewModel.imagesLiveData.value

            if (img != null) {
                // For example, with 3 images loaded and 2 already selected, a tap on the third
                // makes 3 equal 3 and ticks select all.
                if (selectedImages.size == img.size) {
                    fragment.binding.dataSelect.isChecked = true
                }
            }
        }
        // This is a separate check rather than an else, but nothing between the two changes
        // itemChecked, so exactly one branch runs.
        if (!item.itemChecked) {
            val iterator = fragment.dataViewModel.items.iterator()
            while (iterator.hasNext()) {
                // Matching by uri removes every entry for this image, duplicates included.
                if (iterator.next().imageDataList?.uri == sendingFileModel.imageDataList?.uri) {
                    iterator.remove()
                }
            }
            // Any deselection means not every image is selected, so the select-all box is cleared.
            fragment.binding.dataSelect.isChecked = false
            fragment.dataViewModel.setProgress(fragment.dataViewModel.items.size)
        }
    }
}
