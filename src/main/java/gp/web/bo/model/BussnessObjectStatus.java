/*
 * Carries one status entry as four strings (bo_type, status name, status code and data_type)
 * through plain get/set pairs. Nothing is validated, and unset fields stay null.
 */
package gp.web.bo.model;

import java.io.Serializable;

public class BussnessObjectStatus implements Serializable{
  /**
   * Fixed version id: changing it makes instances serialized earlier fail to deserialize.
   */
  private static final long serialVersionUID = -4634588444689829423L;
  private String bo_type;
  private String bo_status_name;
  private String bo_status_code;
  private String data_type;


public String getBo_type() {
  return bo_type;
}
public void setBo_type(String bo_type) {
  this.bo_type = bo_type;
}
public String getBo_status_name() {
  return bo_status_name;
}
public void setBo_status_name(String bo_status_name) {
  this.bo_status_name = bo_status_name;
}
public String getBo_status_code() {
  return bo_status_code;
}
public void setBo_status_code(String bo_status_code) {
  this.bo_status_code = bo_status_code;
}
public String getData_type() {
  return data_type;
}
public void setData_type(String data_type) {
  this.data_type = data_type;
};

}
