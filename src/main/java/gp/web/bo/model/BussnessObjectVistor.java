/*
 * Carries one record of three strings: bo_v_id, bo_v_name and bo_v_class. Its bo_v_id has the same
 * name and type as the field in BussnessObjectType.
 */
package gp.web.bo.model;

import java.io.Serializable;

import org.springframework.stereotype.Repository;

/**
 * Registered under the bean name BussnessObjectVistor if Spring scans this package.
 */
@Repository("BussnessObjectVistor")
public class BussnessObjectVistor implements Serializable {
	private static final long serialVersionUID = -4154085608962933204L;
	
    private String bo_v_id;
    private String bo_v_name;
    private String bo_v_class;
    public String getBo_v_id() {
        return bo_v_id;
    }
    public void setBo_v_id(String bo_v_id) {
        this.bo_v_id = bo_v_id;
    }
    public String getBo_v_name() {
        return bo_v_name;
    }
    public void setBo_v_name(String bo_v_name) {
        this.bo_v_name = bo_v_name;
    }
    public String getBo_v_class() {
      return bo_v_class;
    }
    public void setBo_v_class(String bo_v_class) {
      this.bo_v_class = bo_v_class;
    }
    
}
