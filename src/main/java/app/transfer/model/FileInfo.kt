/*
 * Serializable but not a data class, so equals compares identity rather than fields.
 */
package app.transfer.model

import java.io.Serializable

class FileInfo @JvmOverloads constructor(
	val mFileName: String,
	val size: Long,
	val type: Int = 0,
	val optionalInt: Int? = null,
	val optionalLong: Long? = null
) : Serializable
