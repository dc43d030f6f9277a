package com.belnono.libcore.persistence;

import android.database.Cursor;

/**
 * Receives each row of a query. The cursor is positioned on the row and closed after the last one.
 */
public interface PersistenceQueryListener {

	void didReadRow(Cursor cursor, int position);
}
