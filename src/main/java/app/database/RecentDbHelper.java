/*
 * Defines the schema of the "recent.sqlite" database at version 1: one table, table_recent, whose
 * columns hold a camping-site record (names, descriptions, address parts, contact, image URL,
 * facility counts and coordinates). SQLiteOpenHelper calls onCreate the first time the file is
 * opened and onUpgrade when the stored version is lower than the one given to the constructor.
 * Nothing in this class reads or writes rows. The public database and cursor fields are never
 * assigned here, so they stay null until other code sets them.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RecentDbHelper extends SQLiteOpenHelper {
// 최근 항목 DB

    public SQLiteDatabase database;
    public Cursor cursor;
    public RecentDbHelper(Context context) {
        // The null argument selects the default cursor factory. Raising the version from 1 makes
        // onUpgrade run on existing installs, and onUpgrade discards every stored row.
        super(context, "recent.sqlite", null, 1 );
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The table has no primary key or unique constraint, so the same contentId can be inserted
        // more than once. Under SQLite type affinity, text that does not look numeric is stored as
        // text even in the INTEGER columns doName, sggName and address1.
        String tableSql = "CREATE TABLE table_recent (" +
                "facilityName TEXT, " +
                "lineIntro TEXT, " +
                "introduction TEXT, " +
                "doName INTEGER, " +
                "sggName INTEGER, " +
                "address1 INTEGER," +
                "address2 TEXT, " +
                "contact TEXT, " +
                "homepage TEXT, " +
                "reservationCl TEXT, " +
                "manageStatus TEXT," +
                "featureName TEXT, " +
                "induty TEXT," +
                "direction TEXT," +
                "firstImageUrl TEXT," +
                "prmisnDe TEXT," +
                "insrncAt TEXT," +
                "facltDivNm TEXT," +
                "mangeDivNm TEXT," +
                "operPdCl TEXT," +
                "operDeCl TEXT," +
                "animalCmgCl TEXT," +
                "sbrsCl TEXT," +
                "contentId INTEGER," +
                "toiletCo INTEGER," +
                "swrmCo INTEGER," +
                "wtrplCo INTEGER," +
                "latitude DOUBLE," +
                " longitude DOUBLE )";
        // This runs only when the database file does not yet exist, so later edits to the column
        // list reach existing users only through onUpgrade.
        sqLiteDatabase.execSQL(tableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // The upgrade is drop-and-recreate, so recent items are lost. The CREATE string below must
        // stay identical to the one in onCreate, or fresh and upgraded installs end up with
        // different tables.
        String tableSql = "DROP TABLE IF EXISTS table_recent" ;
        sqLiteDatabase.execSQL(tableSql);

        tableSql = "CREATE TABLE table_recent (" +
                "facilityName TEXT, " +
                "lineIntro TEXT, " +
                "introduction TEXT, " +
                "doName INTEGER, " +
                "sggName INTEGER, " +
                "address1 INTEGER," +
                "address2 TEXT, " +
                "contact TEXT, " +
                "homepage TEXT, " +
                "reservationCl TEXT, " +
                "manageStatus TEXT," +
                "featureName TEXT, " +
                "induty TEXT," +
                "direction TEXT," +
                "firstImageUrl TEXT," +
                "prmisnDe TEXT," +
                "insrncAt TEXT," +
                "facltDivNm TEXT," +
                "mangeDivNm TEXT," +
                "operPdCl TEXT," +
                "operDeCl TEXT," +
                "animalCmgCl TEXT," +
                "sbrsCl TEXT," +
                "contentId INTEGER," +
                "toiletCo INTEGER," +
                "swrmCo INTEGER," +
                "wtrplCo INTEGER," +
                "latitude DOUBLE," +
                " longitude DOUBLE )";
        sqLiteDatabase.execSQL(tableSql);
    }
}
