/*
 * Mutable title with a nullable itemCount, so a category can exist without a count.
 */
package app.transfer.model

data class MediaType(
	var title: String,
	var itemCount: Int?
)
