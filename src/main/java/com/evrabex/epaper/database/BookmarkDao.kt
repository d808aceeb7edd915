/*
 * Room data-access interface for the Bookmark table, offering a live list of all rows,
 * insert-or-overwrite, lookup by id and deletion.
 */
package com.evrabex.epaper.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface BookmarkDao {

    @Query("SELECT * FROM Bookmark ")
    fun getAll(): LiveData<List<Bookmark>>

    /**
     * REPLACE means inserting a bookmark whose id already exists overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(favorite: Bookmark)

    @Query("DELETE FROM Bookmark WHERE id = :id")
    fun delete(id: String)

    @Query("SELECT * FROM Bookmark WHERE id = :id")
    fun getFavorite(id: String?) : Bookmark

    @Query("DELETE FROM Bookmark")
    fun deleteAll()
}
