/*
 * Holds one audio entry; mutable itemChecked takes part in equals.
 */
package app.transfer.model

data class AudioModel(
	val uri: String,
	val audioName: String,
	val duration: Int,
	val size: Int,
	var itemChecked: Boolean = false
)
