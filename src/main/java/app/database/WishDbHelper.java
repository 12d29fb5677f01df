/*
 * Manages the wish-list database "wish.sqlite", whose table table_wish uses the same column list
 * as table_recent. onCreate builds the table and onUpgrade drops and recreates it. isInWishlist
 * looks up a CampItem by contentId, then closes both the cursor and the database in a finally
 * block. Because the database handle is closed after each lookup, the next call to
 * getReadableDatabase on this helper opens a new one.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import app.model.CampItem;

public class WishDbHelper extends SQLiteOpenHelper {
    // wish 데이터 테이블 DB

    public final Context context;
    public SQLiteDatabase database;
    public Cursor cursor;
    public WishDbHelper(Context context) {
        super(context, "wish.sqlite", null, 1 );
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // There is no unique constraint on contentId, so a site can be stored more than once.
        // isInWishlist still answers true for any count above zero.
        String tableSql = "CREATE TABLE table_wish (" +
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

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Dropping the table discards every wish-list row. The CREATE string that follows must
        // match onCreate's exactly.
        String tableSql = "DROP TABLE IF EXISTS table_wish" ;
        sqLiteDatabase.execSQL(tableSql);

        tableSql = "CREATE TABLE table_wish (" +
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

    // 테이블에 해당 컨텐츠아이디가 있는지 확인
    public boolean isInWishlist(CampItem campItem) {
        // A SQLiteException or IllegalArgumentException is printed and the method falls through to
        // false, so a failed lookup reads the same as "not in the wish list".
        try {
            database = getReadableDatabase();
            String sql = "SELECT * FROM table_wish WHERE contentId =? ";
            // rawQuery binds only String arguments, so contentId is turned into text: 1234 becomes
            // "1234". The contentId column has INTEGER affinity, so SQLite converts the bound
            // "1234" back to a number before comparing, and it matches a stored 1234.
            String[] data = new String[]{"" + campItem.contentId};
            cursor = database.rawQuery(sql, data);
            // Returning from inside try still runs the finally block, so the cursor and database
            // are closed on this path too.
            if (cursor.getCount() != 0) {
                return true;
            }
        } catch (SQLiteException | IllegalArgumentException sqlException) {
            sqlException.printStackTrace();
        } finally {
            // The isClosed check matters when rawQuery throws: cursor then still refers to the
            // previous call's cursor, which was already closed.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (database != null && database.isOpen()) {
                database.close();
            }
        }
        return false;
    }

}
