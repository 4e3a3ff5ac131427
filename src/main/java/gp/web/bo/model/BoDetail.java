/*
 * Serializable bean adding the String properties type_name, bo_v_id and bo_v_class, each with a
 * plain getter and setter, to what it inherits from BussnessObject.
 */
package gp.web.bo.model;

import java.io.Serializable;

public class BoDetail extends BussnessObject implements Serializable {
	private static final long serialVersionUID = -4867270842911648447L;
	private String type_name;
	private String bo_v_id;
	private String bo_v_class;
	public String getType_name() {
		return type_name;
	}
	public void setType_name(String type_name) {
		this.type_name = type_name;
	}
	public String getBo_v_id() {
		return bo_v_id;
	}
	public void setBo_v_id(String bo_v_id) {
		this.bo_v_id = bo_v_id;
	}
	public String getBo_v_class() {
		return bo_v_class;
	}
	public void setBo_v_class(String bo_v_class) {
		this.bo_v_class = bo_v_class;
	}
}
