package com.ixlevio.common.base;

/**
 * A list item with a stable id that can be matched against a search text. Written in Java so that
 * Kotlin callers read the id as the property uniqueId.
 */
public interface BaseItem {
    String getUniqueId();

    boolean doesSearchPresent(String searchText);
}
