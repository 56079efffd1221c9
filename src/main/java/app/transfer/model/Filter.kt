/*
 * @JvmOverloads gives Java a name-only constructor that starts with isSelected false.
 */
package app.transfer.model

data class Filter @JvmOverloads constructor(var name: String, var isSelected: Boolean = false)
