/*
 * Serializable holder for one attribute of a business-object definition: the definition id, the
 * attribute code and name, a readonly string and a data_type string. BOMapper reads it through
 * getBussnessAttr and adds, updates and deletes it as a whole object.
 */
package gp.web.bo.model;

import gp.common.Model;

import java.io.Serializable;

import org.springframework.stereotype.Repository;

@Repository("BussnessAttr")
public class BussnessAttr extends Model implements Serializable {
    private static final long serialVersionUID = -3021741652784975979L;
    private int bo_def_id;
	private String bo_attr_code;
	private String bo_attr_name;
	/**
	 * readonly is a String, not a boolean, and this class gives its values no meaning.
	 */
	private String readonly;
	private String data_type;
	
	public int getBo_def_id() {
		return bo_def_id;
	}
	public void setBo_def_id(int bo_def_id) {
		this.bo_def_id = bo_def_id;
	}
	public String getBo_attr_code() {
		return bo_attr_code;
	}
	public void setBo_attr_code(String bo_attr_code) {
		this.bo_attr_code = bo_attr_code;
	}
	public String getBo_attr_name() {
		return bo_attr_name;
	}
	public void setBo_attr_name(String bo_attr_name) {
		this.bo_attr_name = bo_attr_name;
	}
	public String getReadonly() {
		return readonly;
	}
	public void setReadonly(String readonly) {
		this.readonly = readonly;
	}
	public String getData_type() {
		return data_type;
	}
	public void setData_type(String data_type) {
		this.data_type = data_type;
	}
	
}
