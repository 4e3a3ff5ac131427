/*
 * Holds one business partner record for initial data as a mutable, serializable bean. It has an
 * int key, many text fields for codes, type flags, bank details and contacts, and one get/set pair
 * per field. No method validates, formats or links fields, so each value is stored and returned
 * exactly as set. Until set, the String fields read null and bid reads 0.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

/**
 * With a fixed serialVersionUID, earlier serialized instances stay readable as long as the
 * constant is unchanged. Removing fields or changing their types can break that.
 */
public class BussnessUnit extends Model implements  Serializable{
	/**
	 * 往来单位初始用数据表
	 */
	private static final long serialVersionUID = 8792591304266373105L;
	/**
	 * A primitive int, so an unset key reads 0 rather than null.
	 */
	private int bid;
	/**
	 * Code and name are separate fields, so updating one does not update the other.
	 */
	private String unit_code;
	private String unit_name;
	private String h_code;
	private String sico;
	/**
	 * Kept as text, so leading zeros and letters in the number survive unchanged.
	 */
	private String tax_num;
	/**
	 * Customer and supplier markers, and their property and type fields, are Strings, so any text,
	 * including null, is accepted with no fixed set of values.
	 */
	private String customer;
	private String c_property;
	private String c_type;
	private String sales_mode;
	private String supplier;
	private String supplier_property;
	private String supplier_type;
	private String general_business;
	private String unit_type;
	private String internal_contacts;
	private String pu_code;
	private String pu_name;
	private String ou_code;
	private String ou_name;
	
	/**
	 * The bank fields are stored as text with no format check.
	 */
	private String pt_code;
	private String bank;
	private String open_bank;
	/**
	 * Its getter and setter expose a bean property named user.
	 */
	private String user;
	private String address;
	/**
	 * Contact fields, including phone numbers and message ids, are plain text, with no check on
	 * format or uniqueness.
	 */
	private String phone;
	private String qq;
	private String msn;
	private String apple_id;
	private String rtx_id;
	private String live_id;
	private String g_mail;
	private String contact_person;
	private String c_e_mail;
	private String c_mobile_phone;
	private String self_busman;
	private String s_e_mail;
	private String self_phone;
	/**
	 * The validity and scope markers are Strings, so what each value means is decided by the code
	 * that reads them.
	 */
	private String is_valid;
	private String pub_pri;
	
	/**
	 * JavaBeans naming turns getUnit_code into a property named unit_code. The other accessors map
	 * the same way onto their field names, and code that binds by property name depends on that.
	 */
	public int getBid() {
		return bid;
	}
	public void setBid(int bid) {
		this.bid = bid;
	}
	public String getUnit_code() {
		return unit_code;
	}
	public void setUnit_code(String unitCode) {
		unit_code = unitCode;
	}
	public String getUnit_name() {
		return unit_name;
	}
	public void setUnit_name(String unitName) {
		unit_name = unitName;
	}
	public String getH_code() {
		return h_code;
	}
	public void setH_code(String hCode) {
		h_code = hCode;
	}
	public String getSico() {
		return sico;
	}
	public void setSico(String sico) {
		this.sico = sico;
	}
	public String getCustomer() {
		return customer;
	}
	public void setCustomer(String customer) {
		this.customer = customer;
	}
	public String getC_property() {
		return c_property;
	}
	public void setC_property(String cProperty) {
		c_property = cProperty;
	}
	public String getC_type() {
		return c_type;
	}
	public void setC_type(String cType) {
		c_type = cType;
	}
	public String getSales_mode() {
		return sales_mode;
	}
	public void setSales_mode(String salesMode) {
		sales_mode = salesMode;
	}
	public String getSupplier() {
		return supplier;
	}
	public void setSupplier(String supplier) {
		this.supplier = supplier;
	}
	public String getSupplier_property() {
		return supplier_property;
	}
	public void setSupplier_property(String supplierProperty) {
		supplier_property = supplierProperty;
	}
	public String getSupplier_type() {
		return supplier_type;
	}
	public void setSupplier_type(String supplierType) {
		supplier_type = supplierType;
	}
	public String getGeneral_business() {
		return general_business;
	}
	public void setGeneral_business(String generalBusiness) {
		general_business = generalBusiness;
	}
	public String getUnit_type() {
		return unit_type;
	}
	public void setUnit_type(String unitType) {
		unit_type = unitType;
	}
	public String getInternal_contacts() {
		return internal_contacts;
	}
	public void setInternal_contacts(String internalContacts) {
		internal_contacts = internalContacts;
	}
	/**
	 * The position of a pair in the class does not matter; only the method names decide which
	 * property it maps to.
	 */
	public void setPu_code(String puCode) {
		pu_code = puCode;
	}
	public String getPu_code() {
		return pu_code;
	}
	public void setPu_name(String puName) {
		pu_name = puName;
	}
	public String getPu_name() {
		return pu_name;
	}
	public void setOu_code(String ouCode) {
		ou_code = ouCode;
	}
	public String getOu_code() {
		return ou_code;
	}
	public void setOu_name(String ouName) {
		ou_name = ouName;
	}
	public String getOu_name() {
		return ou_name;
	}
	/**
	 * Stores the argument as given, with no trimming or checksum, so null and empty text are
	 * accepted.
	 */
	public void setTax_num(String taxNum) {
		tax_num = taxNum;
	}
	public String getTax_num() {
		return tax_num;
	}
	public String getPt_code() {
		return pt_code;
	}
	public void setPt_code(String ptCode) {
		pt_code = ptCode;
	}
	public String getBank() {
		return bank;
	}
	public void setBank(String bank) {
		this.bank = bank;
	}
	public String getOpen_bank() {
		return open_bank;
	}
	public void setOpen_bank(String openBank) {
		open_bank = openBank;
	}
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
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
	public String getQq() {
		return qq;
	}
	public void setQq(String qq) {
		this.qq = qq;
	}
	public String getMsn() {
		return msn;
	}
	public void setMsn(String msn) {
		this.msn = msn;
	}
	public String getContact_person() {
		return contact_person;
	}
	public void setContact_person(String contactPerson) {
		contact_person = contactPerson;
	}
	public String getC_e_mail() {
		return c_e_mail;
	}
	public void setC_e_mail(String cEMail) {
		c_e_mail = cEMail;
	}
	public String getC_mobile_phone() {
		return c_mobile_phone;
	}
	public void setC_mobile_phone(String cMobilePhone) {
		c_mobile_phone = cMobilePhone;
	}
	public String getSelf_busman() {
		return self_busman;
	}
	public void setSelf_busman(String selfBusman) {
		self_busman = selfBusman;
	}
	public String getS_e_mail() {
		return s_e_mail;
	}
	public void setS_e_mail(String sEMail) {
		s_e_mail = sEMail;
	}
	public String getSelf_phone() {
		return self_phone;
	}
	public void setSelf_phone(String selfPhone) {
		self_phone = selfPhone;
	}
	public String getIs_valid() {
		return is_valid;
	}
	public void setIs_valid(String isValid) {
		is_valid = isValid;
	}
	public String getPub_pri() {
		return pub_pri;
	}
	public void setPub_pri(String pubPri) {
		pub_pri = pubPri;
	}
	/**
	 * The account id fields added after the others follow the same plain pattern: they store the
	 * value and return it unchanged.
	 */
	public String getApple_id() {
		return apple_id;
	}
	public void setApple_id(String appleId) {
		apple_id = appleId;
	}
	public String getRtx_id() {
		return rtx_id;
	}
	public void setRtx_id(String rtxId) {
		rtx_id = rtxId;
	}
	public String getLive_id() {
		return live_id;
	}
	public void setLive_id(String liveId) {
		live_id = liveId;
	}
	public String getG_mail() {
		return g_mail;
	}
	public void setG_mail(String gMail) {
		g_mail = gMail;
	}
}
