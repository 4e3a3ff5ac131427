/*
 * Plain holder for one column's description: its schema, catalog and table, its name and label, an
 * int type value plus a type name, length, scale, default value, and nullable and auto-increment
 * flags. Only setters are declared here, and each just stores its argument.
 */
package gp.platform.db;

/** 数据表列的元数据 */
public class ResultMetaData {
	private String schemaName;
	private String catalogName;
	private String tableName;
	private String columnName;
	private String columnLabel;
	/**
	 * The type is kept twice, as an int and as a text name; nothing here keeps the two consistent.
	 */
	private int columnDataType;
	private String columnTypeName;
	private int columnLen;
	private int scale;
	private String defaultValue;
	private boolean nullable;
	private boolean autoincrement;

	public void setSchemaName(String schemaName) {
		this.schemaName = schemaName;
	}
	public void setCatalogName(String catalogName) {
		this.catalogName = catalogName;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}
	public void setColumnLabel(String columnLabel) {
		this.columnLabel = columnLabel;
	}
	public void setColumnDataType(int columnDataType) {
		this.columnDataType = columnDataType;
	}
	public void setColumnTypeName(String columnTypeName) {
		this.columnTypeName = columnTypeName;
	}
	public void setColumnLen(int columnLen) {
		this.columnLen = columnLen;
	}
	public void setScale(int scale) {
		this.scale = scale;
	}
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
	public void setNullable(boolean nullable) {
		this.nullable = nullable;
	}
	public void setAutoincrement(boolean autoincrement) {
		this.autoincrement = autoincrement;
	}
}
