/*
 * Holds one day's course row: id, calories, exercise text, course time, difficulty and course
 * type. It implements Serializable, so it can be passed along in serialized form. DataBaseSouce
 * fills it through the no-argument constructor and setters. Adapter_list_option shows the id plus
 * one as the day number and greys out days whose course time is 0.
 */
package com.lannera.fitwell.model;

import java.io.Serializable;

public class ListAccesDay implements Serializable{
    int id;
    int calories;
    String exercise;
    int course_time;
    /**
     * DataBaseSouce sets this to 1 for every row it reads.
     */
    int difficulty;
    int coursetype;

    public int getCoursetype() {
        return coursetype;
    }

    public void setCoursetype(int coursetype) {
        this.coursetype = coursetype;
    }

    public ListAccesDay(int id, int calories, String exercise, int course_time, int difficulty, int coursetype) {
        this.id = id;
        this.calories = calories;
        this.exercise = exercise;
        this.course_time = course_time;
        this.difficulty = difficulty;
        this.coursetype = coursetype;
    }

    /**
     * The course type is left at 0.
     */
    public ListAccesDay(int id, int calories, String exercise, int course_time, int difficulty) {
        this.id = id;
        this.calories = calories;
        this.exercise = exercise;
        this.course_time = course_time;
        this.difficulty = difficulty;
    }

    /**
     * All other fields keep their defaults: 0 for numbers and null for the exercise.
     */
    public ListAccesDay(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Used by DataBaseSouce, which then sets each field from the cursor.
     */
    public ListAccesDay() {
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public String getExercise() {
        return exercise;
    }

    public void setExercise(String exercise) {
        this.exercise = exercise;
    }

    public int getCourse_time() {
        return course_time;
    }

    public void setCourse_time(int course_time) {
        this.course_time = course_time;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }
}
