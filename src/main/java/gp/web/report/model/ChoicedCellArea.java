/*
 * Mutable holder that pairs two cell-area strings, beginCellArea and afterCellArea, with a
 * relation string and an allow flag; it has no logic, so nothing checks how they relate.
 */
package gp.web.report.model;

public class ChoicedCellArea {
	private String relation;
	private String beginCellArea;
	private String afterCellArea;
	/**
	 * Starts false until setAllow is called.
	 */
	private boolean allow;
	public boolean isAllow() {
		return allow;
	}
	public void setAllow(boolean allow) {
		this.allow = allow;
	}
	public String getRelation() {
		return relation;
	}
	public void setRelation(String relation) {
		this.relation = relation;
	}
	public String getBeginCellArea() {
		return beginCellArea;
	}
	public void setBeginCellArea(String beginCellArea) {
		this.beginCellArea = beginCellArea;
	}
	public String getAfterCellArea() {
		return afterCellArea;
	}
	public void setAfterCellArea(String afterCellArea) {
		this.afterCellArea = afterCellArea;
	}
}
