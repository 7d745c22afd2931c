/*
 * Stores crossword puzzles in one SQLite table and turns a stored row into a Board. Each row holds
 * a rows and cols size and a tts_data text of clue entries. countPuzzles and findNextId let
 * callers step through rows by id, and loadPuzzle parses one row's entries into across and down
 * words. An upgrade drops and recreates the table, so stored puzzles are lost.
 */
package app.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.crossword.Board;

import java.util.StringTokenizer;

public class TtsDatabase extends SQLiteOpenHelper {
    public TtsDatabase(Context context) {
        super(context, "tts.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
       // id autoincrements, so findNextId can walk rows by rising id; rows and cols are TEXT
       // columns, which are read back with getInt.
       String query="CREATE TABLE tts(id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE," +
                "tts_id INTEGER,rows TEXT,cols TEXT,tts_data TEXT)";
       sqLiteDatabase.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion,
                          int newVersion) {
        String query = "DROP TABLE IF EXISTS tts";
        sqLiteDatabase.execSQL(query);
        this.onCreate(sqLiteDatabase);
    }

    public int countPuzzles() {
        String countQuery = "SELECT COUNT(id) AS N FROM tts";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        cursor.moveToFirst();

        int N=0;

        // COUNT returns one row even on an empty table, so N is 0 in that case.
        if (cursor.getCount() > 0) {
            N = cursor.getInt(cursor.getColumnIndex("N"));
        }
        cursor.close();

        return N;
    }

    /**
     * Returns the id of a row whose id is above lastId, or 0 when there is none; passing 0 yields
     * a first puzzle.
     */
    public int findNextId(int lastId) {
        String countQuery = "SELECT id FROM tts WHERE id>" + lastId + " LIMIT 1";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        cursor.moveToFirst();

        int N=0;

        if (cursor.getCount() > 0) {
            N = cursor.getInt(cursor.getColumnIndex("id"));
        }
        cursor.close();
        db.close();

        return N;
    }

    public Board loadPuzzle(int cluesId) {
        // If no row has cluesId, this empty 13 by 13 board is returned as is; otherwise the stored
        // rows and cols replace the size.
        Board board = new Board(13,13);

        String query;
        query = "SELECT * FROM tts WHERE id=" + cluesId;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        while(cursor.moveToNext()) {
            int rows = cursor.getInt(cursor.getColumnIndex("rows"));
            int cols = cursor.getInt(cursor.getColumnIndex("cols"));
            String line = cursor.getString(cursor.getColumnIndex("tts_data"));



            board.rows = rows;
            board.cols = cols;


            // tts_data is a list of entries separated by '|', each shaped as
            // "direction:X,Y,answer,clue".
            StringTokenizer tokens = new StringTokenizer(line, "|");

            while (tokens.hasMoreElements()) {
                String entry = (String) tokens.nextElement();

                entry = entry.trim();

                Log.e("TEXT1", entry);

                int colonIndex = entry.indexOf(":");

                // Example: "H: 2, 3, WORD, a, b" gives direction H, X 2, Y 3, answer WORD and clue
                // "a, b", because the clue is everything after the third comma. An entry missing
                // the colon or one of the first three commas makes indexOf return -1, and
                // substring then throws.
                String direction = entry.substring(0, colonIndex).trim();

                Log.e("Direction", direction + " -> " + entry);


                String rest = entry.substring(colonIndex+1).trim();

                colonIndex = rest.indexOf(",");

                String field = rest.substring(0, colonIndex).trim();
                rest = rest.substring(colonIndex+1).trim();

                int X = Integer.parseInt(field);

                colonIndex = rest.indexOf(",");
                field = rest.substring(0, colonIndex).trim();
                rest = rest.substring(colonIndex+1).trim();
                int Y = Integer.parseInt(field);

                colonIndex = rest.indexOf(",");
                field = rest.substring(0, colonIndex).trim();
                rest = rest.substring(colonIndex+1).trim();

                String answer = field;


                field = rest.trim();
                String clues = field;

                // H in either case means across; any other direction is added as down.
                if(direction.equalsIgnoreCase("H")) {
                    Log.e("Format", " tts.accross("+X+","+Y+","+answer+","+clues+");");

                    board.addAcross(X, Y, answer, clues);
                } else {
                    Log.e("Format", " tts.down("+X+","+Y+","+answer+","+clues+");");
                    board.addDown(X, Y, answer, clues);
                }
            }
        }


        cursor.close();
        db.close();
        return board;
    }
}
