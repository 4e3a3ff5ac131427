/*
 * Pairs a business_key string with a proc_inst_id string; both are held as text, not numbers, and
 * stay null until set.
 */
package gp.web.bo.model;

import org.springframework.stereotype.Repository;

@Repository("ProcInstBo")
public class ProcInstBo {
  private String business_key;
  private String proc_inst_id;

  public String getBusiness_key() {
    return business_key;
  }

  public void setBusiness_key(String business_key) {
    this.business_key = business_key;
  }



  public String getProc_inst_id() {
    return proc_inst_id;
  }

  public void setProc_inst_id(String proc_inst_id) {
    this.proc_inst_id = proc_inst_id;
  }
}
