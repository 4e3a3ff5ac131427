/*
 * Links a recordid to a cate_id under its own rel_id, one object per link.
 */
package gp.web.goldgrid.model;

/**
 * 节点关联
 */
public class SCateRel {
	// 节点关联ID
	private int rel_id;
	/**
	 * recordid is a String while cate_id is an int, the same split as getTemplate(String recordid)
	 * in GoldGridMapper.
	 */
	private String recordid;
	private int cate_id;
	
	public int getRel_id() {
		return rel_id;
	}
	public void setRel_id(int rel_id) {
		this.rel_id = rel_id;
	}
	public String getRecordid() {
		return recordid;
	}
	public void setRecordid(String recordid) {
		this.recordid = recordid;
	}
	public int getCate_id() {
		return cate_id;
	}
	public void setCate_id(int cate_id) {
		this.cate_id = cate_id;
	}
		
}
