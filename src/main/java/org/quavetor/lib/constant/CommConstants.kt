/*
 * Holds paging values; BaseListFragment compares its page index with PAGE_START to choose between
 * replacing and appending.
 */
package org.quavetor.lib.constant

object CommConstants {
    /** The first page of a paged list. */
    const val PAGE_START = 1

    /** Items per page; a shorter page is the last one. */
    const val PAGE_SIZE = 10
}
