/*
 * Holds one notice as shown to users: id, name, tab id, time, sender, send status, attachment
 * reference and contact fields. Setting the notice time also fills dateStr with a relative label
 * meaning today, yesterday, the day before yesterday or earlier. dateStr therefore depends on the
 * order of setter calls.
 */
package gp.web.main.model;

import gp.common.Model;

import java.util.Date;

public class CoreMsg extends Model{
	private int nt_id;	//id
	private String nt_name;	//通知名称
	private int pg_id; //页签
	private Date nt_date;	//通知时间
	private String dateStr;	//通知时间字符串
	private String create_user;	//创建人
	private String status;		//发送状态（E--发送异常N未发送Y已发送W等待发送）
	private int nt_att_id;	//是否有附件
	private String email;
	private String sm; //Short Message call number
	public String getDateStr() {
		return dateStr;
	}
	/**
	 * Calling this after setNt_date replaces the computed label, and a later non-null setNt_date
	 * replaces it again. A null date leaves it untouched.
	 */
	public void setDateStr(String dateStr) {
		this.dateStr = dateStr;
	}
	public int getNt_att_id() {
		return nt_att_id;
	}
	public void setNt_att_id(int nt_att_id) {
		this.nt_att_id = nt_att_id;
	}
	public int getNt_id() {
		return nt_id;
	}
	public void setNt_id(int nt_id) {
		this.nt_id = nt_id;
	}
	public String getNt_name() {
		return nt_name;
	}
	public void setNt_name(String nt_name) {
		this.nt_name = nt_name;
	}
	public int getPg_id() {
		return pg_id;
	}
	public void setPg_id(int pg_id) {
		this.pg_id = pg_id;
	}
	public Date getNt_date() {
		return nt_date;
	}
	/**
	 * The label is worked out from the local time zone's calendar fields.
	 */
	public void setNt_date(Date nt_date) {
		this.nt_date = nt_date;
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
				// Date's year is offset from 1900 and its month is zero-based, but the constructor
				// takes the same encoding, so the fields map back to local midnights. Rounding
				// absorbs a 23- or 25-hour day across a daylight-saving change. Example: now 1
				// March and notice 28 February of a non-leap year gives 1, labelled yesterday.
				long days = Math.round((new Date(nowYear, nowMonth, nowDate).getTime() - new Date(noticeYear, noticeMonth, noticeDate).getTime()) / 86400000.0);
				this.dateStr = days==1 ? "昨天" : days==2 ? "前天" : "更早";
			}else{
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
	public String getCreate_user() {
		return create_user;
	}
	public void setCreate_user(String create_user) {
		this.create_user = create_user;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getSm() {
		return sm;
	}
	public void setSm(String sm) {
		this.sm = sm;
	}
	
	

}
