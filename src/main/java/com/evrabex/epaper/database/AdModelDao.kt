/*
 * Room access that reads every row of AdModel.
 */
package com.evrabex.epaper.database

import androidx.room.Dao
import androidx.room.Query

@Dao
interface AdModelDao {

    @Query("SELECT * FROM AdModel")
    fun getAll(): List<AdModel>
}
