/*
 * Room table of bookmarked pages keyed by `id`; Room builds rows through the empty constructor and
 * then fills the mutable fields.
 */
package com.evrabex.epaper.database

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity
class Bookmark @Ignore constructor(
    @PrimaryKey
    var id: String,

    var name: String? = "",
    var categoryId: String? = "",
    var pageNo: Int? = 0,
    var url: String? = "",
    var date: String? = ""
) {
    // Room uses this constructor
    constructor() : this("")
}
