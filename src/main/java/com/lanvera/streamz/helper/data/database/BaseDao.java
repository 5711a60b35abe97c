package com.lanvera.streamz.helper.data.database;

import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Update;

import java.util.List;

/**
 * The writes every dao shares. Inserts replace a row with the same primary key.
 */
public interface BaseDao<T> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insert(T... entity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insertBulk(List<T> entity);

    @Delete
    void delete(T... entity);

    @Delete
    int delete(T entity);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    int update(T... entity);
}
