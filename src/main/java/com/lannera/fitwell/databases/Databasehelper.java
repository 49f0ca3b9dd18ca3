/*
 * Provides the app's SQLite database by copying the bundled asset "chest-sports-db" into the app's
 * database folder when no file exists there yet. Every constructor call resets the static DB_PATH
 * and replaces the instance returned by getInstance. Callers build the helper, call
 * createDataBase, then openDataBase. close shuts both that handle and the helper's own. onCreate
 * and onUpgrade are empty, so the schema comes only from the copied file.
 */
package com.lannera.fitwell.databases;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Databasehelper extends SQLiteOpenHelper {
    private static String DB_PATH;
    private final Context myContext;
    private static String DB_NAME = "chest-sports-db";
    private SQLiteDatabase myDataBase;

    public Databasehelper(Context context) {
        // The database is opened at version 1.
        super(context, DB_NAME, null, 1);
        this.myContext = context;
        // This holds the folder of the database file with a trailing slash, so DB_PATH + DB_NAME
        // forms the full file path.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
        instance = this;
    }

    public static Databasehelper getInstance() {
        return instance;
    }

    private static Databasehelper instance;
    public void createDataBase() {


        if (!isDbExist()) {
            // Opening the database through the helper first creates the database folder and an
            // empty file. The copy below then writes over that file.
            this.getReadableDatabase();
            try {
                // A failed copy is only printed.
                coppyDataBase();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void coppyDataBase() throws IOException {
        InputStream inputStream = myContext.getAssets().open(DB_NAME);
        String outputFileName = DB_PATH + DB_NAME;
        OutputStream outputStream = new FileOutputStream(outputFileName);
        // Copies in 1024-byte chunks until read returns no more bytes.
        byte[] buffer = new byte[1024];
        int length;
        while ((length = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, length);
        }
        outputStream.flush();
        outputStream.close();
        inputStream.close();
    }

    private boolean isDbExist() {
        File dbFile = new File(DB_PATH + DB_NAME);
        return dbFile.exists();
    }

    public void openDataBase() throws SQLException {
        String myPath = DB_PATH + DB_NAME;
        // Opens the copied file read-write by its path, separately from the helper's own
        // getReadableDatabase handle.
        myDataBase = SQLiteDatabase.openDatabase(myPath, null,

                SQLiteDatabase.OPEN_READWRITE);

    }

    @Override
    public synchronized void close() {

        // The check covers callers that never reached openDataBase.
        if (myDataBase != null)
            myDataBase.close();

        super.close();

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
