package persistence;

import android.database.sqlite.SQLiteDatabase;

/**
 * Stand-in for the document store, which is not part of this library: transactions are real
 * SQLite transactions, and its overlay build is a plain step that records the transaction it ran in.
 */
public class SqlStore {
    public final SQLiteDatabase db;
    private String label;

    public SqlStore(SQLiteDatabase db) {
        this.db = db;
        db.execSQL("CREATE TABLE IF NOT EXISTS overlays (label TEXT)");
    }

    /**
     * Runs the work in one transaction, rolled back when it throws.
     */
    public void runTransaction(String label, Runnable work) {
        db.beginTransaction();
        try {
            this.label = label;
            work.run();
            db.setTransactionSuccessful();
        } finally {
            this.label = null;
            db.endTransaction();
        }
    }

    public void buildOverlays() {
        db.execSQL("INSERT INTO overlays (label) VALUES (?)", new Object[] {label});
    }
}
