package com.belnono.libcore.persistence;

/**
 * Column name and value of an inserted or updated row.
 */
public class PersistenceParameter {

	private String mField;
	private Object mValue;

	public PersistenceParameter(String field, Object value) {
		mField = field;
		mValue = value;
	}

	public String getField() {
		return mField;
	}

	public Object getValue() {
		return mValue;
	}
}
