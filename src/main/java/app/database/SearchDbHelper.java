package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SearchDbHelper extends SQLiteOpenHelper {
    // 검색기록 DB
    public SQLiteDatabase database;
    public Cursor cursor;

    public SearchDbHelper(Context context) {
        super(context, "search.sqlite", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        String tableSql = "CREATE TABLE search_code (search varchar(100) )";
        sqLiteDatabase.execSQL(tableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
