/*
 * Mutable holder for one index's values, keyed by cell_name and report_index_id, that carries the
 * index, original, control and difference values as strings.
 */
package gp.web.report.model;

public class IndexValue {
	/**
	 * Every String field starts as an empty string rather than null, so a fresh IndexValue can be
	 * concatenated or compared without null checks; report_index_id starts at 0.
	 */
	private String cell_name = "";
	private int report_index_id;
	private String dif_value = "";
	private String original_value = "";
	private String control_value = "";
	private String index_value = "";
	public String getIndex_value() {
		return index_value;
	}
	public void setIndex_value(String index_value) {
		this.index_value = index_value;
	}
	public String getDif_value() {
		return dif_value;
	}
	public void setDif_value(String dif_value) {
		this.dif_value = dif_value;
	}
	public String getCell_name() {
		return cell_name;
	}
	public void setCell_name(String cell_name) {
		this.cell_name = cell_name;
	}
	public int getReport_index_id() {
		return report_index_id;
	}
	public void setReport_index_id(int report_index_id) {
		this.report_index_id = report_index_id;
	}
	public String getOriginal_value() {
		return original_value;
	}
	public void setOriginal_value(String original_value) {
		this.original_value = original_value;
	}
	public String getControl_value() {
		return control_value;
	}
	public void setControl_value(String control_value) {
		this.control_value = control_value;
	}
}
