/*
 * Room table AdModel, one row per string id.
 */
package com.evrabex.epaper.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class AdModel(
    @PrimaryKey
    var id: String = ""
)
