/*
 * Holds an immutable pair of two nullable values, first and second.
 */
package app.util

class Pair<ItemKey, ItemValue>(val first: ItemKey?, val second: ItemValue?)
