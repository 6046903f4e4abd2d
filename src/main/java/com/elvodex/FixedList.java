package com.elvodex;

import com.badlogic.gdx.utils.Array;

/**
 * An ordered Array that holds at most its capacity: inserting into a full list drops the oldest
 * item.
 */
public class FixedList<T> extends Array<T> {

    public FixedList(int capacity, Class<T> type) {
        super(true, capacity, type);
    }

    /**
     * Adds t as the newest item, at the end.
     */
    public void insert(T t) {
        if (size == items.length)
            removeIndex(0);
        add(t);
    }
}
