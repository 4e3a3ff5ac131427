/*
 * Holds one database-type string behind a plain getter and setter.
 */
package gp.common;

public class Model {
	private String DB_TYPE;

	public void setDB_TYPE(String dB_TYPE) {
		this.DB_TYPE = dB_TYPE;
	}

	public String getDB_TYPE() {
		return DB_TYPE;
	}
}
