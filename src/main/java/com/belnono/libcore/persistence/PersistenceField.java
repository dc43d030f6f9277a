package com.belnono.libcore.persistence;

/**
 * Column definition for PersistenceDAO.createTable and alterTable.
 */
public class PersistenceField {

	private String mField;
	/**
	 * One of the EPersistenceFieldType constants.
	 */
	private int mType;
	/**
	 * EPersistenceConstraints flags joined with |, e.g. PRIMARY_KEY | NOT_NULL.
	 */
	private int mConstraints;

	public PersistenceField(String field, int type, int constraints) {
		mField = field;
		mType = type;
		mConstraints = constraints;
	}

	public String getField() {
		return mField;
	}

	public int getType() {
		return mType;
	}

	public int getConstraints() {
		return mConstraints;
	}
}
