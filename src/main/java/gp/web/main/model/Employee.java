/*
 * Holds one employee record: code, names, gender, dates of entry, exit, birth and start of work,
 * identity document, party, education, marital status, contact and emergency details, login id and
 * several integer fields. Coded attributes are single-letter Strings whose values are given by the
 * public constants, but the setters store any String as given and check nothing against those
 * constants. The fields are protected, so subclasses read and write them directly without going
 * through the accessors.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.Date;

public class Employee extends Model implements Serializable{
	
	/**
	 * A letter only has meaning together with the field it is stored in. "M" means male here,
	 * married in marry_status, military card in id_type and master's degree in edu_rank.
	 */
	public static final String GENDER_MALE = "M"; //男
	public static final String GENDER_FEMALE = "F"; //女
	public static final String GENDER_OTHER = "O"; //其他
	public static final String MARRY_MARRIED = "M"; //已婚
	public static final String MARRY_UNMARRIED = "U"; //未婚
	public static final String MARRY_DIVORCE = "D"; //离异
	public static final String MARRY_WIDOW_ER = "W"; //丧偶
	
	/**
	 * "P" means passport in id_type, the masses in party and primary school in edu_rank. "T" means
	 * the Taiwan pass, the youth league and technical school.
	 */
	public static final String IDTYPE_ID = "I";			//身份证号码
	public static final String IDTYPE_PASSPORT = "P";    //护照
	public static final String IDTYPE_MILITARY = "M";        //军官证
	public static final String IDTYPE_HONKONG = "K";        //港澳通行证
	public static final String IDTYPE_TAIWAN = "T";        //台湾通行证
	public static final String IDTYPE_OTHER = "O";             //其他
	
	public static final String PARTY_COMMUNIST = "C"; //中共党员
	public static final String PARTY_TEENAGER = "T"; //共青团员
	/**
	 * "O" stands for other in the gender, id-type, party and education sets alike, so a comparison
	 * against one set's OTHER constant also matches the others.
	 */
	public static final String PARTY_OTHER = "O"; //其他
	public static final String PARTY_PEOPLE = "P"; //群众
	
	public static final String EDU_DOCTOR = "D"; //博士研究生
	public static final String EDU_MASTER = "M"; //硕士研究生
	public static final String EDU_BACHELOR = "B"; //本科
	public static final String EDU_ASSOCIATE = "Z"; //专科
	public static final String EDU_HIGH = "H"; //高中
	public static final String EDU_TECH = "T"; //技校
	public static final String EDU_JUNIOR = "J"; //初中
	public static final String EDU_PRIMARY = "P"; //小学
	public static final String EDU_OTHER = "O"; //其他
	private static final long serialVersionUID = -1978009398324051628L;
	protected int eid;
	protected String emp_code;
	protected String lastname;
	protected String firstname;
	protected String e_name;
	protected String alias;
	protected String gender;
	/**
	 * The Date setters keep the caller's object itself, so mutating that Date afterwards also
	 * changes this record.
	 */
	protected Date in_date;
	protected Date out_date;
	protected Date born_date;
	protected String born_place;
	protected String id_type;
	protected String party;
	protected String edu_rank;
	/**
	 * id_num is free text; nothing here checks its format against id_type.
	 */
	protected String id_num;
	protected String marry_status;
	protected String address;
	protected String phone;
	protected String email;
	protected String em_person;
	protected String em_way;
	/**
	 * The int fields cv, portrait and signature default to 0 until set.
	 */
	protected int cv;
	/**
	 * onduty is a String with no constants defined for it above.
	 */
	protected String onduty;
	protected int portrait;
	protected Date work_date;
	protected String fund_num;
	protected int signature;
	protected String login_id;
	public String getLogin_id() {
		return login_id;
	}
	public void setLogin_id(String login_id) {
		this.login_id = login_id;
	}
	public String getE_name() {
		return e_name;
	}
	public void setE_name(String e_name) {
		this.e_name = e_name;
	}
	public String getAlias() {
		return alias;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public String getBorn_place() {
		return born_place;
	}
	public void setBorn_place(String born_place) {
		this.born_place = born_place;
	}
	public String getParty() {
		return party;
	}
	public void setParty(String party) {
		this.party = party;
	}
	public String getEdu_rank() {
		return edu_rank;
	}
	public void setEdu_rank(String edu_rank) {
		this.edu_rank = edu_rank;
	}
	public String getId_type() {
		return id_type;
	}
	public void setId_type(String id_type) {
		this.id_type = id_type;
	}
	public int getPortrait() {
		return portrait;
	}
	public void setPortrait(int portrait) {
		this.portrait = portrait;
	}
	public int getEid() {
		return eid;
	}
	public void setEid(int eid) {
		this.eid = eid;
	}
	public String getEmp_code() {
		return emp_code;
	}
	public void setEmp_code(String emp_code) {
		this.emp_code = emp_code;
	}
	public String getLastname() {
		return lastname;
	}
	public void setLastname(String lastname) {
		this.lastname = lastname;
	}
	public String getFirstname() {
		return firstname;
	}
	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public Date getIn_date() {
		return in_date;
	}
	public void setIn_date(Date in_date) {
		this.in_date = in_date;
	}
	public Date getOut_date() {
		return out_date;
	}
	public void setOut_date(Date out_date) {
		this.out_date = out_date;
	}
	public Date getBorn_date() {
		return born_date;
	}
	public void setBorn_date(Date born_date) {
		this.born_date = born_date;
	}
	public String getId_num() {
		return id_num;
	}
	public void setId_num(String id_num) {
		this.id_num = id_num;
	}
	public String getMarry_status() {
		return marry_status;
	}
	public void setMarry_status(String marry_status) {
		this.marry_status = marry_status;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getEm_person() {
		return em_person;
	}
	public void setEm_person(String em_person) {
		this.em_person = em_person;
	}
	public String getEm_way() {
		return em_way;
	}
	public void setEm_way(String em_way) {
		this.em_way = em_way;
	}
	public int getCv() {
		return cv;
	}
	public void setCv(int cv) {
		this.cv = cv;
	}
	public String getOnduty() {
		return onduty;
	}
	public void setOnduty(String onduty) {
		this.onduty = onduty;
	}
	public Date getWork_date() {
		return work_date;
	}
	public void setWork_date(Date work_date) {
		this.work_date = work_date;
	}
	public String getFund_num() {
		return fund_num;
	}
	public void setFund_num(String fund_num) {
		this.fund_num = fund_num;
	}
	public int getSignature() {
		return signature;
	}
	public void setSignature(int signature) {
		this.signature = signature;
	}

}
