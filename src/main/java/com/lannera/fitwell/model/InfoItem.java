/*
 * Plain mutable bean, filled through the no-argument constructor and setters. Fields stay null or
 * zero until set, and Serializable lets a whole instance be passed in an Intent extra.
 */
package com.lannera.fitwell.model;

import java.io.Serializable;

/**
 * One row of SPORTS_ACTION: the action id, its name and the asset folder of its images.
 */
public class InfoItem implements Serializable {
    int action_id;
    String name;
    String image;

    public InfoItem() {
    }

    public int getAction_id() {
        return action_id;
    }

    public void setAction_id(int action_id) {
        this.action_id = action_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
