package com.ixlevio.common.base

/** Marks a Room DAO over the table that stores [T]. */
interface BaseDao<T>
