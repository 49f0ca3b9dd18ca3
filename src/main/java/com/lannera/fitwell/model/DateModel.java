/*
 * Carries an action id and a time count, and only the id can be read outside the package.
 */
package com.lannera.fitwell.model;

import java.io.Serializable;

/**
 * One {"actionId","time"} pair of a day's EXERCISE array.
 */
public class DateModel implements Serializable {
    int id;
    int time;

    public DateModel(int id, int time) {
        this.id = id;
        this.time = time;
    }

    public int getId() {
        return id;
    }
}
