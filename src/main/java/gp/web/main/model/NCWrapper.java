/*
 * Presents an NC for display by copying all its fields and adding date_ch, a label that reads 今天
 * ("today") when notify_date falls on the current calendar day and otherwise the date formatted as
 * yyyy-MM-dd. The label is computed once in the constructor, so it does not change if the wrapper
 * outlives that day or setNotify_date is called later. The no-argument constructor leaves date_ch
 * null for callers that fill fields through setters.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class NCWrapper extends Model  implements Serializable{
	
	private static final long serialVersionUID = -5671136254382573969L;
	private int nc_id;
	private String user_code;
	private Date notify_date;
	/**
	 * Derived display label; only the NC constructor computes it, and setDate_ch overwrites it
	 * with any string.
	 */
	private String date_ch;
	private String title;
	private String name;
	private String description;
	private String app_code;
	private String app_inst_id;
	private String notified;
	
	
	public String getDate_ch() {
		return date_ch;
	}
	public void setDate_ch(String date_ch) {
		this.date_ch = date_ch;
	}
	public int getNc_id() {
		return nc_id;
	}
	public void setNc_id(int nc_id) {
		this.nc_id = nc_id;
	}
	public String getUser_code() {
		return user_code;
	}
	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}
	public Date getNotify_date() {
		return notify_date;
	}
	public void setNotify_date(Date notify_date) {
		this.notify_date = notify_date;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getApp_code() {
		return app_code;
	}
	public void setApp_code(String app_code) {
		this.app_code = app_code;
	}
	public String getApp_inst_id() {
		return app_inst_id;
	}
	public void setApp_inst_id(String app_inst_id) {
		this.app_inst_id = app_inst_id;
	}
	public String getNotified() {
		return notified;
	}
	public void setNotified(String notified) {
		this.notified = notified;
	}

	public NCWrapper(){
		
	}
	
	/**
	 * The Date reference is copied, not cloned, so the wrapper and the source NC share one Date
	 * object. A null nc throws NullPointerException on the first getter call, and a null notify
	 * date throws from Calendar.setTime.
	 */
	public NCWrapper(NC nc){
		this.app_code=nc.getApp_code();
		this.app_inst_id=nc.getApp_inst_id();
		this.description=nc.getDescription();
		this.name=nc.getName();
		this.nc_id=nc.getNc_id();
		this.notified=nc.getNotified();
		this.notify_date=nc.getNotify_date();
		this.user_code=nc.getUser_code();
		this.title=nc.getTitle();
		
		Calendar today = Calendar.getInstance(); //当前日期  
		Calendar notifyDay = Calendar.getInstance(); 
		notifyDay.setTime(this.notify_date); 
		// Day-of-year repeats every year, so the year test is needed too: notify day 40 with today
		// day 40 of the same year gives interval 0 and 今天, while day 40 of the previous year also
		// gives interval 0 but fails the year test and gets the formatted date. Both calendars use
		// the default time zone.
		int interval=today.get(Calendar.DAY_OF_YEAR) - notifyDay.get(Calendar.DAY_OF_YEAR);
		if (interval==0 && today.get(Calendar.YEAR)==notifyDay.get(Calendar.YEAR))//说明是今天
			this.date_ch="今天";
		else
			this.date_ch=new SimpleDateFormat("yyyy-MM-dd").format(this.notify_date);
	  
	}
}
