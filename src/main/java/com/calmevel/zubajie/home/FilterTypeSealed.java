package com.calmevel.zubajie.home;

import androidx.annotation.Keep;

/**
 * An entry of a dropdown filter (sort, plan, collect filters): its title and id. Entries are the
 * same choice when their ids are equal.
 */
@Keep
public class FilterTypeSealed {
    private final String name;
    private final int id;

    public FilterTypeSealed(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
