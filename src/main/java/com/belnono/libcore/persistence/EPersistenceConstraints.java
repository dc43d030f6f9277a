package com.belnono.libcore.persistence;

/**
 * Column constraint flags of a PersistenceField, joined with |.
 */
public class EPersistenceConstraints {

	public static final int NONE = 0;
	/**
	 * Not written after the column: createTable gathers these columns into one table-level
	 * PRIMARY KEY(...) clause.
	 */
	public static final int PRIMARY_KEY = 1;
	public static final int NOT_NULL = 2;

	/**
	 * SQL text written after the column type, e.g. "NOT NULL", or "" when there is none.
	 */
	public static String toString(int constraints) {
		return (constraints & NOT_NULL) == NOT_NULL ? "NOT NULL" : "";
	}
}
