/*
 * Pairs a proc_id with a bo_def_id as plain ints; unset values read 0, so a zero id cannot be told
 * apart from a missing one.
 */
package gp.web.bo.model;

import org.springframework.stereotype.Repository;

@Repository("ProcBoRel")
public class ProcBoRel {

  private int proc_id;
  private int bo_def_id;
  public int getProc_id() {
    return proc_id;
  }
  public void setProc_id(int proc_id) {
    this.proc_id = proc_id;
  }
  public int getBo_def_id() {
    return bo_def_id;
  }
  public void setBo_def_id(int bo_def_id) {
    this.bo_def_id = bo_def_id;
  }
}
