/*
 * Plain serializable bean pairing a period_code with a period_name, both Strings, through getters
 * and setters only; neither is checked or defaulted.
 */
package gp.web.report.model;

import gp.common.Model;

import java.io.Serializable;

public class ReportPeriodDef extends Model implements Serializable {
	private static final long serialVersionUID = 62813492822345301L;
	private String period_code;
	private String period_name;
	public String getPeriod_code() {
		return period_code;
	}
	public void setPeriod_code(String period_code) {
		this.period_code = period_code;
	}
	public String getPeriod_name() {
		return period_name;
	}
	public void setPeriod_name(String period_name) {
		this.period_name = period_name;
	}
}
