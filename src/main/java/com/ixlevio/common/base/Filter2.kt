package com.ixlevio.common.base

/**
 * Decides whether an item stays in a filtered list.
 */
interface Filter2<T> {
    fun matches(item: T): Boolean
}
