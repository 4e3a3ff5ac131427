/*
 * Serializable holder for one visitor parameter, keyed by the string bo_v_id and giving a
 * parameter code and name. BOMapper returns lists of it from getBussnessObjectVistorPara.
 */
package gp.web.bo.model;

import java.io.Serializable;

import org.springframework.stereotype.Repository;

@Repository("BussnessObjectPara")
public class BussnessObjectPara implements Serializable {
	
	private static final long serialVersionUID = -2102654708232916826L;
	/**
	 * bo_v_id is a String, the same type BoInst uses for its own bo_v_id field.
	 */
	private String bo_v_id;
	private String bo_para_code;
	private String bo_para_name;
	
	public String getBo_v_id() {
		return bo_v_id;
	}
	public void setBo_v_id(String bo_v_id) {
		this.bo_v_id = bo_v_id;
	}
	public String getBo_para_code() {
		return bo_para_code;
	}
	public void setBo_para_code(String bo_para_code) {
		this.bo_para_code = bo_para_code;
	}
	public String getBo_para_name() {
		return bo_para_name;
	}
	public void setBo_para_name(String bo_para_name) {
		this.bo_para_name = bo_para_name;
	}
	
	
}
