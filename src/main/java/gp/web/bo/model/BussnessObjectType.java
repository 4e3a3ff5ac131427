/*
 * Carries one type record as four strings (bo_type, bo_v_id, type_name and bo_class) with plain
 * accessors and no checks.
 */
package gp.web.bo.model;

import java.io.Serializable;

import org.springframework.stereotype.Repository;

@Repository("BussnessObjectType")
public class BussnessObjectType implements Serializable {

  private static final long serialVersionUID = 3953382741819620348L;
  private String bo_type;
  private String bo_v_id;
  private String type_name;
  private String bo_class;
  public String getBo_type() {
    return bo_type;
  }
  public void setBo_type(String bo_type) {
    this.bo_type = bo_type;
  }
  public String getBo_v_id() {
    return bo_v_id;
  }
  public void setBo_v_id(String bo_v_id) {
    this.bo_v_id = bo_v_id;
  }
  public String getType_name() {
    return type_name;
  }
  public void setType_name(String type_name) {
    this.type_name = type_name;
  }
  public String getBo_class() {
	return bo_class;
  }
  public void setBo_class(String bo_class) {
	this.bo_class = bo_class;
  }
}
