package com.belnono.libcore.persistence;

/**
 * Column types of a PersistenceField and their SQLite type names.
 */
public class EPersistenceFieldType {

	public static final int INTEGER = 0;
	public static final int REAL = 1;
	public static final int TEXT = 2;
	public static final int BLOB = 3;

	private static final String[] SQL_TYPES = {"INTEGER", "REAL", "TEXT", "BLOB"};

	/**
	 * An unknown type throws, so createTable and alterTable return false.
	 */
	public static String toString(int type) {
		return SQL_TYPES[type];
	}
}
