/*
 * Holds one notice as delivered to one user: notice and detail ids, tab id, user code, read flag,
 * name, sender, time and attachment reference. setNt_date fills dateStr with a relative label, and
 * setDateStr can overwrite it afterwards, so whichever of the two is called last wins.
 */
package gp.web.main.model;

import gp.common.Model;

import java.util.Date;

public class Message  extends Model{
	private int nt_id;	//id
	private int nt_detail_id;	//通知明细id
	private int pg_id;	//页签id
	
	private String user_code;	
	private String readFlag;
	private String nt_name;	
	private String create_user;
	private Date nt_date;
	private String dateStr;
	private int nt_att_id;	//是否有附件
	

	public int getNt_att_id() {
		return nt_att_id;
	}
	public void setNt_att_id(int nt_att_id) {
		this.nt_att_id = nt_att_id;
	}
	public String getDateStr() {
		return dateStr;
	}
	public void setDateStr(String dateStr) {
		this.dateStr = dateStr;
	}
	public int getPg_id() {
		return pg_id;
	}
	public void setPg_id(int pg_id) {
		this.pg_id = pg_id;
	}
	public int getNt_id() {
		return nt_id;
	}
	public void setNt_id(int nt_id) {
		this.nt_id = nt_id;
	}
	public int getNt_detail_id() {
		return nt_detail_id;
	}
	public void setNt_detail_id(int nt_detail_id) {
		this.nt_detail_id = nt_detail_id;
	}
	public String getUser_code() {
		return user_code;
	}
	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}
	public String getReadFlag() {
		return readFlag;
	}
	public void setReadFlag(String readFlag) {
		this.readFlag = readFlag;
	}
	public String getNt_name() {
		return nt_name;
	}
	public void setNt_name(String nt_name) {
		this.nt_name = nt_name;
	}
	public String getCreate_user() {
		return create_user;
	}
	public void setCreate_user(String create_user) {
		this.create_user = create_user;
	}
	public Date getNt_date() {
		return nt_date;
	}
	/**
	 * The label is worked out from the local time zone's calendar fields.
	 */
	public void setNt_date(Date nt_date) {
		this.nt_date = nt_date;
		// A null date leaves dateStr as it was.
		if(nt_date!=null){
			Date now = new Date();
			int nowYear = now.getYear();
			int nowMonth = now.getMonth();
			int nowDate = now.getDate();
			
			int noticeYear = nt_date.getYear();
			int noticeMonth = nt_date.getMonth();
			int noticeDate = nt_date.getDate();
			
			// In another month or year the days between the two midnights give the label.
			if(nowYear!=noticeYear||nowMonth!=noticeMonth){
				// The midnights are rebuilt from local calendar fields. Dividing by the
				// milliseconds in a day and then rounding yields whole days, even when a
				// daylight-saving shift makes the gap 23 or 25 hours. Example: now 2 May and
				// notice 30 April gives 2, labelled the day before yesterday. A notice in a later
				// month gives a negative count, labelled earlier.
				long days = Math.round((new Date(nowYear, nowMonth, nowDate).getTime() - new Date(noticeYear, noticeMonth, noticeDate).getTime()) / 86400000.0);
				this.dateStr = days==1 ? "昨天" : days==2 ? "前天" : "更早";
			}else{
				// In the same month the day-of-month difference alone picks the label. For
				// example, now the 15th and notice the 14th gives yesterday.
				if(nowDate==noticeDate){
					this.dateStr="今天";
				}else if(nowDate==(noticeDate+1)){
					this.dateStr="昨天";
				}else if(nowDate==(noticeDate+2)){
					this.dateStr="前天";
				}else{
					this.dateStr="更早";
				}
			}
		}
	}

	
	
	
	
}
