package com.belnono.libcore.persistence;

/**
 * One condition of a where clause: "field" operator ?, with the value bound to the placeholder.
 * The join operator (AND, OR) links it to the next condition of the list.
 */
public class PersistenceWhereParameter {

	private String mField;
	private String mOperator;
	private Object mValue;
	private String mJoinOperator;

	public PersistenceWhereParameter(String field, String operator, Object value, String joinOperator) {
		mField = field;
		mOperator = operator;
		mValue = value;
		mJoinOperator = joinOperator;
	}

	public String getField() {
		return mField;
	}

	public String getOperator() {
		return mOperator;
	}

	public Object getValue() {
		return mValue;
	}

	public String getJoinOperator() {
		return mJoinOperator;
	}
}
