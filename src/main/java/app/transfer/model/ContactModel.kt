/*
 * Every field has a default, so ContactModel() builds an empty, mutable contact.
 */
package app.transfer.model

import android.net.Uri

data class ContactModel(
	var contactId: String? = null,
	var contactName: String? = null,
	var number: String? = null,
	var uri: Uri? = null,
	var itemChecked: Boolean = false
)
