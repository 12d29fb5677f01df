/*
 * Keeps search keywords as one-column rows in table search_code of "search.sqlite". Each method
 * gets a database from the helper and stores it, and any cursor, in the public fields, so those
 * fields hold whatever the last call used. insert does not check for duplicates, so contains must
 * be called first if a keyword should appear once. delete removes every row equal to the keyword.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class SearchDbHelper extends SQLiteOpenHelper {
    // 검색기록 DB
    public SQLiteDatabase database;
    public Cursor cursor;

    public SearchDbHelper(Context context) {
        super(context, "search.sqlite", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // varchar(100) is only a type name to SQLite and does not cut longer strings to 100
        // characters.
        String tableSql = "CREATE TABLE search_code (search varchar(100) )";
        sqLiteDatabase.execSQL(tableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    public ArrayList<String> load() {
        ArrayList<String> keywords = new ArrayList<>();
        database = getReadableDatabase();
        // There is no ORDER BY, so keywords come back in SQLite's default row order. An empty
        // table gives an empty list.
        cursor = database.rawQuery("SELECT search FROM search_code", null);
        while (cursor.moveToNext()) keywords.add(cursor.getString(0));
        cursor.close();
        return keywords;
    }

    public boolean contains(String keyword) {
        database = getReadableDatabase();
        // The keyword is bound as a parameter, and the match uses SQLite's default case-sensitive
        // BINARY collation.
        cursor = database.rawQuery("SELECT search FROM search_code WHERE search = ?", new String[]{keyword});
        boolean exist = cursor.getCount() != 0;
        cursor.close();
        return exist;
    }

    public void delete(String keyword) {
        database = getWritableDatabase();
        database.delete("search_code", "search = ?", new String[]{keyword});
    }

    public void insert(String keyword) {
        database = getWritableDatabase();
        database.execSQL("INSERT INTO search_code (search) VALUES (?)", new Object[]{keyword});
    }
}
