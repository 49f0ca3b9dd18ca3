/*
 * Reads rows from the app's SQLite database into model objects. The static handle is taken from
 * Databasehelper.getInstance() when the class is first loaded, so a Databasehelper must already
 * have been built at that point. Every instance then shares that one handle.
 */
package com.lannera.fitwell.databases;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lannera.fitwell.model.InfoItem;
import com.lannera.fitwell.model.ListAccesDay;

import java.util.ArrayList;

public class DataBaseSouce {
    /**
     * This is set once per class load, so later Databasehelper instances do not change it.
     */
    private static SQLiteDatabase sqLiteDatabase = Databasehelper.getInstance().getReadableDatabase();

    public DataBaseSouce() {
    }

    /**
     * Columns are read by position: id, calories, exercise, course time and course type.
     * Difficulty is set to 1 for every row. An empty result gives an empty list.
     */
    public ArrayList<ListAccesDay> getIDListDayAcees(String query) {
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        ArrayList<ListAccesDay> listAccesDays = new ArrayList<>();
        if (cursor.getCount() == 0) {
            cursor.close();
            return listAccesDays;
        } else {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ListAccesDay listAccesDay = new ListAccesDay();
                listAccesDay.setDifficulty(1);
                listAccesDay.setId(cursor.getInt(0));
                listAccesDay.setCalories(cursor.getInt(1));
                listAccesDay.setExercise(cursor.getString(2));
                listAccesDay.setCourse_time(cursor.getInt(3));
                listAccesDay.setCoursetype(cursor.getInt(4));
                listAccesDays.add(listAccesDay);
                cursor.moveToNext();
            }
            cursor.close();
            return listAccesDays;
        }
    }

    /**
     * The id is joined straight into the SQL. If no row matches, the loop never runs and the
     * returned item keeps its default fields, including the action id. If several rows match, the
     * last one wins. Column 0 is not read; the action id comes from the argument.
     */
    public InfoItem getinfoitem(int ID_ACTION) {
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT ACTION_ID," +
                "NAME,IMAGE_PATH FROM SPORTS_ACTION WHERE ACTION_ID = " + ID_ACTION, null);
        InfoItem infoItem = new InfoItem();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Log.e("ss", "ss");
            infoItem.setAction_id(ID_ACTION);
            infoItem.setName(cursor.getString(1));
            infoItem.setImage(cursor.getString(2));
            cursor.moveToNext();
        }
        cursor.close();
        return infoItem;

    }
}
