/*
 * Carries one FrmRender record as a plain bean: an id, the owning freg_id, a code, a name and a
 * use type, plus table ids and XML strings paired as master and detail, and creation and
 * modification timestamps. Each private field is reached only through its own getter and setter,
 * and the class holds no other logic.
 */
package gp.web.frm.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.Date;

public class FrmRender extends Model implements Serializable {
	/**
	 * Fixed by hand so instances serialized earlier still deserialize after a recompile; changing
	 * it makes those streams unreadable.
	 */
	private static final long serialVersionUID = -6345788909530740259L;
	private int render_id;
	private int freg_id;
	private String code;
	private String name;
	private String use_type;
	/**
	 * The table ids are primitive ints, so an unset id reads as 0 rather than null.
	 */
	private int master_ftid;
	private int detail_ftid;
	private String master_xml;
	private String detail_xml;
	/**
	 * The setters keep the Date object they are given, so caller and bean share it and later
	 * changes to it show through the getters.
	 */
	private Date create_dtm;
	private Date modify_dtm;
	public int getRender_id() {
		return render_id;
	}
	public void setRender_id(int render_id) {
		this.render_id = render_id;
	}
	public int getFreg_id() {
		return freg_id;
	}
	public void setFreg_id(int freg_id) {
		this.freg_id = freg_id;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUse_type() {
		return use_type;
	}
	public void setUse_type(String use_type) {
		this.use_type = use_type;
	}
	public int getMaster_ftid() {
		return master_ftid;
	}
	public void setMaster_ftid(int master_ftid) {
		this.master_ftid = master_ftid;
	}
	public int getDetail_ftid() {
		return detail_ftid;
	}
	public void setDetail_ftid(int detail_ftid) {
		this.detail_ftid = detail_ftid;
	}
	public String getMaster_xml() {
		return master_xml;
	}
	public void setMaster_xml(String master_xml) {
		this.master_xml = master_xml;
	}
	public String getDetail_xml() {
		return detail_xml;
	}
	public void setDetail_xml(String detail_xml) {
		this.detail_xml = detail_xml;
	}
	public Date getCreate_dtm() {
		return create_dtm;
	}
	public void setCreate_dtm(Date create_dtm) {
		this.create_dtm = create_dtm;
	}
	public Date getModify_dtm() {
		return modify_dtm;
	}
	public void setModify_dtm(Date modify_dtm) {
		this.modify_dtm = modify_dtm;
	}
}
