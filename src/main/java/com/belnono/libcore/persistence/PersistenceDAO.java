package com.belnono.libcore.persistence;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belnono.libcore.io.LibCoreIO;
import com.belnono.libcore.logs.Log;

import java.util.ArrayList;
import java.util.List;

/**
* Android database native wrapper class. <br /><br />
* Provide the most common features for easy database usage. <br /><br />
* Features:<br />
*  - Open database.<br />
*  - Check for existance of a table.<br />
*  - Create a table.<br />
*  - Alter a table.<br />
*  - Drop a table.<br />
*  - Insert a row.<br />
*  - Update rows.<br />
*  - Delete rows.<br />
*  - Query rows into a cursor.<br />
*  - Count rows.<br />
*  - Min, max and scalar query<br />
*  <br />
*  Additionaly the original SQLiteDatabase could be handled also.
*/
public class PersistenceDAO {
		
	/**
	 * Only open, close and the transaction methods lock on this object. The table and record
	 * methods use the field without locking.
	 */
	private SQLiteDatabase mDatabase;
	
	/**
	 * Constructor for data access layer.
	 */
	public PersistenceDAO(String databaseFile) {
		// The result of openDatabase is not kept here, so callers check isDatabaseOpen after
		// construction.
		openDatabase(databaseFile);
	}
	
	/**
	 * Get the referenced database.
	 * 
	 * @return SQLiteDatabase
	 */
	public SQLiteDatabase getNativeDatabase() {
		return this.mDatabase;
	}
	
	/**
	 * Fetch the physical file name of the corresponding database.
	 * 
	 * @return java.lang.String Path and file of database.
	 */
	public String getDatabaseFilePath() {
		try {
			return this.mDatabase.getPath();			
		} catch (Exception e) {
			Log.e("PersistenceDAO::getDatabaseFilePath: ", e);
			return null;
		}
	}
	
	/**
	 * Determine if there is a database related to this object and if it is open.
	 * 
	 * @return Boolean state value.
	 */
	public boolean isDatabaseOpen() {
		return (this.mDatabase != null && this.mDatabase.isOpen());
	}
		 
	/**
	 * Open a file of the type db sqlite and store it in memory for further usage.<br />
	 * If the given file already exists then open this file. <br />
	 * If the given file does not exist then create it and then open it.
	 * 
	 * @param databaseFile Physic name of database.
	 * @return Boolean State value.
	 */	
	public boolean openDatabase(String databaseFile) {
		synchronized (this) {
			try {
				this.closeDatabase();
				// Any database this object already holds is closed first, so reopening does not
				// leave the previous handle open. The file lives under the app directory and is
				// created if missing.
				this.mDatabase = SQLiteDatabase.openOrCreateDatabase(LibCoreIO.getAppDirectory() + "/" + databaseFile, null);			
			} catch (Exception e) {
				Log.e("PersistenceDAO::openDatabase: ", e);
				// On failure the field still references the earlier, now closed database, or null,
				// so isDatabaseOpen reports false.
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Close an opened database.
	 * 
	 * @return Boolean State value.
	 */
	public boolean closeDatabase() {
		synchronized (this) {
			try {
				if (this.mDatabase != null && this.mDatabase.isOpen()) {					
    				// Closing only an open database makes repeated calls return true without
    				// effect.
    				this.mDatabase.close();
				}
			} catch (Exception e) {
				Log.e("PersistenceDAO::closeDatabase: ", e);
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Start a transaction/operation with the database.<br />
	 * Preference is to add successive operations on the database between begin and commit in order to ameliore performance.
	 */
	public void beginTransaction() {
		synchronized (this) {
			try {
				// Unlike the query methods, transaction failures are rethrown so that a caller
				// cannot continue as if the transaction were active.
				this.mDatabase.beginTransaction();				
			} catch (Exception e) {
				Log.e("PersistenceDAO::beginTransaction: ", e);
				throw new RuntimeException("PersistenceDAO::beginTransaction: " + e.getMessage());
			}
		}
	}
	
	/**
	 * Indicates whether there is a transaction pending.
	 * 
	 * @return Boolean State.
	 */
	public boolean inTransaction() {
		boolean result = false;
		synchronized (this) {
			// This call is not inside a try block, so any error from the database reaches the
			// caller directly.
			result = this.mDatabase.inTransaction();
		}
		return result;
	}
	
	/**
	 * Commit the content of a transaction.
	 */
	public void commitTransaction() {
		synchronized (this) {
			try {
				// Marking the transaction successful before ending it is what commits it.
				// rollbackTransaction ends it without this mark, so its changes are discarded.
				this.mDatabase.setTransactionSuccessful();
				this.mDatabase.endTransaction();
			} catch (Exception e) {
				Log.e("PersistenceDAO::commitTransaction: ", e);
				throw new RuntimeException("PersistenceDAO::commitTransaction: " + e.getMessage());
			}
		}
	}
	
	/**
	 * Rollback the content of a transaction.
	 */
	public void rollbackTransaction() {
		synchronized (this) {
			try {
				this.mDatabase.endTransaction();
			} catch (Exception e) {
				Log.e("PersistenceDAO::rollbackTransaction: ", e);
				throw new RuntimeException("PersistenceDAO::rollbackTransaction: " + e.getMessage());
			}
		}
	}
	
	/**
	 * Read the column names of the given table out of its CREATE statement in sqlite_master.
	 * 
	 * @param table Name of table.
	 * @return List of column names, or null on error.
	 */
	public List<String> getColumns(String table) {
		List<String> arColumns = null;
    	Cursor c = null;
    	try {
			StringBuffer strbSql = new StringBuffer("SELECT sql FROM sqlite_master WHERE type=\"table\" AND name=\"").append(table).append('"');
    		c = this.mDatabase.rawQuery(strbSql.toString(), null);
    		// If the table is not found there is no row, getString throws, and the method returns
    		// null rather than an empty list.
    		c.moveToNext();
            String s = c.getString(0);
            // The column list is read back from the stored CREATE text, so it only works for
            // tables whose column names are in double quotes, as createTable writes them. Text
            // from "PRIMARY KEY" on is dropped so the table-level key clause added by createTable
            // is not read as a column.
            String name = s.substring(s.indexOf("(") + 1, s.lastIndexOf(")") - 1);
            int indexEnd = name.indexOf("PRIMARY KEY");
            if(indexEnd  > 0 ) {
            	name = name.substring(0, indexEnd);
            }
            name = name.replace("\\s" , "");
            String sArray[] = name.split(",");            
            arColumns = new ArrayList<String>();
            for(int i = 0 ; i < sArray.length ; i++) {
            	try {
            		int begin = sArray[i].indexOf("\"");
					int end = sArray[i].lastIndexOf("\"");
					// Each comma piece yields the text between its first and last double quote,
					// e.g. "name" TEXT gives name. A piece with no quote or only one quote makes
					// substring throw, and that piece is skipped.
					String columnName = sArray[i].substring(begin + 1, end);
	            	if(columnName.length() > 0) {
	            		arColumns.add(columnName);
	            	}
            	}catch ( StringIndexOutOfBoundsException e ) {
            		e.printStackTrace();
            	}
            }
		} catch (Exception e) {
			Log.e("PersistenceDAO::getColumns: ", e);
		} finally {
			if(c != null) {
				try {
					c.close();	
				} catch (Exception e2) {}
			}
		}
		return arColumns;
	}
	
	/**
	 * Determine if a table exists related to this object.
	 * 
	 * @param table Name of table to check.
	 * @return Boolean State value.
	 */
	public boolean checkIfTableExists(String table) {
    	Cursor c = null;
    	boolean result = false;
    	try {
			StringBuffer strbSql = new StringBuffer("SELECT name FROM sqlite_master WHERE type=\"table\" AND name=\"").append(table).append('"');
    		c = this.mDatabase.rawQuery(strbSql.toString(), null);
    		// The table exists if sqlite_master returns at least one row for it.
    		result = c.moveToNext();
		} catch (Exception e) {
			Log.e("PersistenceDAO::checkIfTableExists: ", e);
			return false;
		} finally {
			if(c != null) {
				try {
					c.close();	
				} catch (Exception e2) {}
			}
		}
		return result;
	}
	
	/**
	 * Create a table with the given fields.
	 * 
	 * @param table Name of table to create.
	 * @param fields List with data-fields for the columns.
	 * @return Boolean State value.
	 */
	public boolean createTable(String table, List<PersistenceField> fields) {
    	boolean result = false;
    	try {
			StringBuffer strCreateSql = new StringBuffer("CREATE TABLE \"");
			strCreateSql.append(table).append("\" (");
			PersistenceField pf = null;
			StringBuffer keys = new StringBuffer();
			for (int i = 0; i < fields.size(); i++) {
				pf = fields.get(i);
				int constraints = pf.getConstraints();
				strCreateSql.append('"').append(pf.getField()).append("\" ").append(EPersistenceFieldType.toString(pf.getType())).append(' ').append(EPersistenceConstraints.toString(constraints)).append(',');
				// bit 1 marks a primary key column
				if((constraints & 1) == 1) {
					keys.append('"').append(pf.getField()).append("\",");
				}
			}
			// Removes the trailing comma after the last column. With an empty field list it
			// removes the opening parenthesis instead, execSQL throws, and false is returned.
			strCreateSql.deleteCharAt(strCreateSql.length() - 1);
			if(keys.length() > 0) {
				keys.deleteCharAt(keys.length() - 1);
				// Flagged columns are gathered into one table-level clause so that several of them
				// form a composite key, e.g. PRIMARY KEY("id","code").
				strCreateSql.append(',').append("PRIMARY KEY").append('(').append(keys).append(')');
			}
			strCreateSql.append(')');
			this.mDatabase.execSQL(strCreateSql.toString());
			result = true;
		} catch (Exception e) {
			Log.e("PersistenceDAO::createTable: ", e);
		}
		return result;
	}
	
	/**
	 * Alters the given table and add the new columns to it.
	 * 
	 * @param table Name of table to be altered.
	 * @param fields List with data-fields add to new columns.
	 * @return Boolean State value.
	 */
	public boolean alterTable(String table, List<PersistenceField> fields) {
    	boolean result = false;
    	try {
			for (int i = 0; i < fields.size(); i++) {
				// One ALTER statement is issued per field. If one fails, the columns added before
				// it stay added and false is returned, unless the caller wrapped the call in a
				// transaction.
				StringBuffer strCreateSql = new StringBuffer("ALTER TABLE \"").append(table).append("\" ADD ");
				PersistenceField pf = fields.get(i);
				int constraints = pf.getConstraints();
				strCreateSql.append('"').append(pf.getField()).append("\" ").append(EPersistenceFieldType.toString(pf.getType())).append(' ').append(EPersistenceConstraints.toString(constraints));
				this.mDatabase.execSQL(strCreateSql.toString());
			}						
			result = true;
		} catch (Exception e) {
			Log.e("PersistenceDAO::alterTable: ", e);
		}
		return result;
	}
	
	/**
	 * Drop the given table for this object.
	 * 
	 * @param table Name of table to drop.
	 * @return Boolean State value.
	 */
	public boolean dropTable(String table) {
    	boolean result = false;
    	try {
			StringBuffer strCreateSql = new StringBuffer("DROP TABLE \"").append(table).append('"');
			this.mDatabase.execSQL(strCreateSql.toString());
			result = true;
		} catch (Exception e) {
			Log.e("PersistenceDAO::dropTable: ", e);			
		}
		return result;
	}
	
	/**
	 * Insert a row in the table for this object. <br />
	 * Exceptions shall be handled individually in order to eliminate the problem. <br />
	 * If the SQL-Code, respectively parameter value is wrong, it is possible that an runtime exception is thrown.
	 * 
	 * @param table Name of table.
	 * @param list Collection with parameter data for the row that must be inserted.
	 */
	public void insertRecord(String table, List<PersistenceParameter> list) {
		try {
			// insertOrThrow is used so constraint failures arrive as exceptions, which are then
			// rethrown to the caller.
			this.mDatabase.insertOrThrow(table, null, this.generateContentValues(list));
		} catch (Exception e) {
			Log.e("PersistenceDAO::insertRecord: ", e);
			throw new RuntimeException("PersistenceDAO::insertRecord: " + e.getMessage());
		}
	}
	
	/**
	 * Update a row of a table related to this object.
	 * 
	 * @param table Name of table to update.
	 * @param list Data parameter to update in column.
	 * @param listWhere Where statement collection.
	 */
	public void updateRecord(String table, List<PersistenceParameter> list, List<PersistenceWhereParameter> listWhere) {
		try {
			this.mDatabase.update(table, this.generateContentValues(list), this.generateWhereClause(listWhere), this.getWhereParameters(listWhere));
		} catch (Exception e) {
			Log.e("PersistenceDAO::updateRecord: ", e);
			throw new RuntimeException("PersistenceDAO::updateRecord: " + e.getMessage());
		}
	}
	
	/**
	 * Delete all rows of a table related to this object.
	 * 
	 * @param table Name of table.
	 */
	public void deleteRecords(String table) {
		// A null list gives an empty where clause and null arguments, so every row of the table is
		// deleted.
		this.deleteRecord(table, null);
	}
	
	/**
	 * Delete rows of a table related to this object.
	 * 
	 * @param table Name of table.
	 * @param listWhere Where statement collection.
	 */
	public void deleteRecord(String table, List<PersistenceWhereParameter> listWhere) {
		try {
			this.mDatabase.delete(table, this.generateWhereClause(listWhere), this.getWhereParameters(listWhere));
		} catch (Exception e) {
			Log.e("PersistenceDAO::deleteRecord/s: ", e);
			throw new RuntimeException("PersistenceDAO::deleteRecord/s: " + e.getMessage());
		}
	}
	
	/**
	 * Execute the given sql statement directly on the database kernel and query the database to fetch data.<br />
	 * The resulted cursor must be closed on the outside with end procedure in order to free memory and prevent leaks.
	 * 
	 * @param sql SQL statement for selection
	 * @param args String array for arguments. If defined, the keyword '?' must be used in the SQL statement and replaced by the aruments.
	 * @return Cursor with query result
	 */
	public Cursor queryNativeRecords(String sql, String[] args) {
		Cursor c = null;
		try {
			// On failure null is returned. On success the caller owns the cursor and must close
			// it.
			c = this.mDatabase.rawQuery(sql, args);
		} catch (Exception e) {
			Log.e("PersistenceDAO::queryNativeRecords: ", e);
		}
		return c;
	}
	/**
	 * Execute the given sql statement directly on the database kernel and query the database to fetch data.<br />
	 * The cursor is closed after all rows have been read.
	 * 
	 * @param sql SQL statement for selection
	 * @param args String array for arguments. If defined, the keyword '?' must be used in the SQL statement and replaced by the aruments.
	 * @param listener Listener delegate to notify an success event on reading every row.
	 */
	public boolean queryNativeRecords(String sql, String[] args, PersistenceQueryListener listener) {
		boolean result = false;
		Cursor c = null;
		try {
			c = this.mDatabase.rawQuery(sql, args);
			while (c.moveToNext()) {
				// The listener gets the same cursor moved to each row. The cursor is closed after
				// the loop, so the listener must not keep it.
				listener.didReadRow(c, c.getPosition());
			}
			result = true;
		} catch (Exception e) {
			Log.e("PersistenceDAO::queryNativeRecords: ", e);			
		} finally {
			if(c != null) {
				try {
					c.close();
				} catch (Exception e2) {}
			}
		}
		return result;
	}
	
	/**
	 * Query a table of the database to fetch data.<br />
	 * 
	 * @param table Name of table to query.
	 * @param listener Listener delegate to notify an successful event every read of row.
	 */
	public boolean queryRecords(String table, PersistenceQueryListener listener) {
		return this.queryRecords(table, null, listener);
	}
	/**
	 * Query a table of the database to fetch data.<br />
	 * 
	 * @param table Name of table to query.
	 * @param orderColumn Column name for order by.
	 * @param orderDirection ASC or DESC.
	 * @param listener Listener delegate to notify an successful event every read of row.
	 */
	public boolean queryRecords(String table, String orderColumn, String orderDirection, PersistenceQueryListener listener) {
		return this.queryRecords(table, null, orderColumn, orderDirection, listener);
	}
	/**
	 * Query a table of the database to fetch data.<br />
	 * 
	 * @param table Name of table to query.
	 * @param listWhere SQL where clause.
	 * @param listener Listener delegate to notify an successful event every read of row.
	 */
	public boolean queryRecords(String table, List<PersistenceWhereParameter> listWhere, PersistenceQueryListener listener) {
		return this.queryRecords(table, listWhere, null, null, listener);
	}
	/**
	 * Query a table of the database to fetch data.<br />
	 * 
	 * @param table Name of table to query.
	 * @param listWhere SQL where clause.
	 * @param orderColumn Column name for order by.
	 * @param orderDirection ASC or DESC.
	 * @param listener Listener delegate to notify an successful event every read of row.
	 */
	public boolean queryRecords(String table, List<PersistenceWhereParameter> listWhere, String orderColumn, String orderDirection, PersistenceQueryListener listener) {
		return this.queryRecords(table, null, listWhere, orderColumn, orderDirection, listener);
	}
	/**
	 * Query a table of the database to fetch data.<br />
	 * 
	 * @param table Name of table to query.
	 * @param columns Columns projection name.
	 * @param listWhere SQL where clause.
	 * @param orderColumn Column name for order by.
	 * @param orderDirection ASC or DESC.
	 * @param listener Listener delegate to notify an successful event every read of row.
	 */
	public boolean queryRecords(String table, String[] columns, List<PersistenceWhereParameter> listWhere, String orderColumn, String orderDirection, PersistenceQueryListener listener) {
		boolean result = true;
		Cursor c = null;
		try {
			String strColumns = " *"; 
			if(columns != null) {
				strColumns = "";
				for(int i = 0 ; i < columns.length ; i++) {
					// Column names are added without quotes, e.g. {"a","b"} gives SELECT a, b. A
					// null array selects every column with *.
					strColumns += " " + columns[i] + ","; 
				}
				strColumns = strColumns.substring(0, strColumns.length() - 1);
			}
			StringBuffer strbSql = new StringBuffer("SELECT" + strColumns + " FROM \"");
			strbSql.append(table).append('"');	
			if((listWhere != null) && (listWhere.size() > 0)) {			
				strbSql.append(" WHERE ").append(this.generateWhereClause(listWhere));
			}
			if((orderColumn != null) && (orderDirection != null)) {			
				strbSql.append("ORDER BY " + orderColumn + " " + orderDirection); 
			}
			// The arguments are built from listWhere in the same order as the ? placeholders from
			// generateWhereClause. When there is no where list, they are null.
			c = this.mDatabase.rawQuery(strbSql.toString(), this.getWhereParameters(listWhere));
			while (c.moveToNext()) {
				listener.didReadRow(c, c.getPosition());
			}
		} catch (Exception e) {
			Log.e("PersistenceDAO::queryRecords: ", e);
			return false;
		} finally {
			if(c != null) {
				try {
					c.close();	
				} catch (Exception e2) {}
			}
		}
		return result;
	}
	
	/**
	 * Retrieve the number of rows within the given table and where clause.
	 * 
	 * @param table Name of table to use for query
	 * @return Number of rows (Integer)
	 */
	public int countRecords(String table) {
		return this.countRecords(table, null);
	}
		
	/**
	 * Retrieve the number of rows within the given table and where clause.
	 * 
	 * @param table Name of table to use for query
	 * @param listWhere Where clause
	 * @return Number of rows (Integer)
	 */
	public int countRecords(String table, List<PersistenceWhereParameter> listWhere) {
		Cursor c = null;
		// -1 marks a failed query, which is distinct from a real count of 0.
		int result = -1;
		try {
			StringBuffer strbSql = new StringBuffer("SELECT COUNT(*) counter FROM \"");
			strbSql.append(table).append('"');
			if((listWhere != null) && (listWhere.size() > 0)) {			
				strbSql.append(" WHERE ").append(this.generateWhereClause(listWhere));
			}
			c = this.mDatabase.rawQuery(strbSql.toString(), this.getWhereParameters(listWhere));
			c.moveToNext();
			// The count is read through the alias counter given in the SELECT.
			result = c.getInt(c.getColumnIndex("counter"));
		} catch (Exception e) {
			Log.e("PersistenceDAO::countRecords: ", e);
		} finally {
			if(c != null) {
				try {
					c.close();	
				} catch (Exception e2) {}
			}
		}
		return result;
	}
	
	/**
	 * Execute a SQL selection with a scalar result.
	 * 
	 * @param table Name of table to use for query
	 * @param field Name of field to use for query using a function like: MAX(field), MIN(field)
	 * @param listWhere Where clause
	 * @return Number result (Integer)
	 */
	public int queryScalar(String table, String field, List<PersistenceWhereParameter> listWhere) {
		Cursor c = null;
		// -1 is also returned on failure, so a real result of -1 cannot be told apart from an
		// error.
		int result = -1;
		try {
			StringBuffer strbSql = new StringBuffer("SELECT ");
			strbSql.append(field).append(" FROM \"");
			strbSql.append(table).append('"');
			if((listWhere != null) && (listWhere.size() > 0)) {			
				strbSql.append(" WHERE ").append(this.generateWhereClause(listWhere));
			}
			c = this.mDatabase.rawQuery(strbSql.toString(), this.getWhereParameters(listWhere));
			c.moveToNext();
			result = c.getInt(0);
		} catch (Exception e) {
			Log.e("PersistenceDAO::queryScalar: ", e);
		} finally {
			if(c != null) {
				try {
					c.close();	
				} catch (Exception e2) {}
			}
		}
		return result;
	}
	
	/**
	 * Execute a SQL selection for maximum field value.
	 * 
	 * @param table Name of table to use for query
	 * @param field Name of field to use for query using a function like: MAX(field), MIN(field)
	 * @param listWhere Where clause
	 * @return Number result (Integer)
	 */
	public int max(String table, String field, List<PersistenceWhereParameter> listWhere) {
		// The field is quoted so it is taken as a column name inside MAX.
		return this.queryScalar(table, "MAX(\"" + field + "\")", listWhere);
	}
	
	/**
	 * Execute a SQL selection for minimum field value.
	 * 
	 * @param table Name of table to use for query
	 * @param field Name of field to use for query using a function like: MAX(field), MIN(field)
	 * @param listWhere Where clause
	 * @return Number result (Integer)
	 */
	public int min(String table, String field, List<PersistenceWhereParameter> listWhere) {
		return this.queryScalar(table, "MIN(\"" + field + "\")", listWhere);
	}
	
	/**
	 * Generates ContentValues.
	 * 
	 * @param list ArrayList
	 * @return ContentValues
	 */
	protected ContentValues generateContentValues(List<PersistenceParameter> list) {
		ContentValues cvParam = new ContentValues();
		int dim = list.size();
		for (int i = 0; i < dim; i++) {
			PersistenceParameter param = list.get(i);
			String field = param.getField();
			Object valor = param.getValue();
			if(valor instanceof String) {
		      cvParam.put(field, (String) valor);
			} else if (valor instanceof java.lang.Integer) {
		      cvParam.put(field, (Integer) valor);
			} else if (valor instanceof java.lang.Long) {
		      cvParam.put(field, (Long) valor);
			} else if (valor instanceof java.lang.Boolean) {
		      cvParam.put(field, (Boolean) valor);
			} else if (valor instanceof java.lang.Float) {
		      cvParam.put(field, (Float) valor);
			} else if (valor instanceof java.lang.Double) {
		      cvParam.put(field, (Double) valor);
			} else if (valor instanceof byte[]) {
		      cvParam.put(field, (byte[]) valor);
			} else if (valor instanceof java.lang.Byte) {
		      cvParam.put(field, (Byte) valor);
			} else if (valor instanceof java.lang.Short) {
		      cvParam.put(field, (Short) valor);
			} else {
		      // A null value is stored as an empty string, not SQL NULL. Any other type not
		      // matched above is stored through toString. The typed puts above keep the number,
		      // boolean and blob types.
		      cvParam.put(field, valor != null ? valor.toString() : "");
		    }
		}
		return cvParam;
	}
	
	/**
	 * Return sql where clause parameters as string array.<br />
	 * The parameters for the where clause must be defined into a list collection of PersistenceWhereParameter objects.
	 * 
	 * @param list Where parameters Collection (ArrayList).
	 * @return String array with where parameters.
	 */
	protected String[] getWhereParameters(List<PersistenceWhereParameter> list) {	
		// A null or empty list gives a null array, not an empty one, which is the form rawQuery,
		// update and delete accept for no arguments.
		int dim = (list == null ? 0 : list.size());
		String[] result = null;
		if(dim > 0) {
			List<String> params = new ArrayList<String>();
			for (int i = 0; i < dim; i++) {								
				// The operator must be exactly "LIKE" (case-sensitive) for the value to be wrapped
				// for a substring match, e.g. ab becomes %ab%. Every value must be non-null
				// because toString is called on it.
				if(list.get(i).getOperator().equals("LIKE")) {
					params.add("%" + list.get(i).getValue().toString() + "%");
				} else {
					params.add(list.get(i).getValue().toString());
				}
			}
			result = params.toArray(new String[params.size()]);
		}
		return result;
	}
	
	/**
	 * Create a SQL where clause out of a list with where parameters.
	 *  
	 * @param list Where parameters Collection (ArrayList).
	 * @return SQL where clause (String)
	 */
	protected String generateWhereClause(List<PersistenceWhereParameter> list) {	
		StringBuffer result = new StringBuffer();
		int dim = (list == null ? 0 : list.size());
		if(dim > 0) {
			for (int i = 0; i < dim; i++) {
				PersistenceWhereParameter param = list.get(i);
				result.append('\"').append(param.getField()).append('\"');
				result.append(' ').append(param.getOperator()).append(' ');
				result.append('?');
				// The join operator of parameter i links it to parameter i + 1, so the last
				// parameter's join operator is never used. For example, a with =, AND followed by
				// b with LIKE gives "a" = ? AND "b" LIKE ?.
				if ((i + 1) < dim) {
					result.append(' ').append(param.getJoinOperator()).append(' ');
				}
			}
		}
		return result.toString();
	}
}
