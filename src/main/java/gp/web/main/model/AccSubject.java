/*
 * Holds one accounting subject record as a mutable, serializable bean: each private field is
 * reached only through its own get/set pair, and no method checks, converts or derives a value.
 * Callers fill an instance through the setters and read it back through the getters, in any order,
 * since no field depends on another and setting one never changes the rest. Until set, every
 * String field reads null and the two int fields read 0, so callers must treat null and 0 as "not
 * given".
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

/**
 * Because the class is Serializable with a fixed serialVersionUID, instances serialized earlier
 * still deserialize as long as that constant stays the same. Adding fields keeps that working,
 * while removing a field or changing its type can break it.
 */
public class AccSubject extends Model implements Serializable{
	/**
	 * 用于存放会计科目表对象 
	 */
	private static final long serialVersionUID = 174287959264746484L;
	/**
	 * A primitive int, so an instance whose id was never set reads 0, and that cannot be told
	 * apart from a stored id of 0.
	 */
	private int id;
	private String ac_code;
	private String ac_name;
	private String ac_sico;
	private String ac_qu_unit;
	private String h_code;
	private String ac_proj;
	private String ac_con;
	private String ac_style;
	private String m_code;
	private String number;
	private String cash;
	private String au_work;
	private String subject;
	/**
	 * Also a primitive int that defaults to 0, unlike the String fields, which default to null.
	 */
	private int od_id;
	private String ou_code;
	private String ou_name;
	private String f_name;
	private String f_code;
	//科目介绍
	private String ac_desc;
	//科目规格型号
	private String ac_qu_spec;
	
	/**
	 * Plain text like its neighbours, with no check on its content or length.
	 */
	private String dept;
	//能否挂往来单位
	private String acc_oi;
	//能否大小合并核算
	private String acc_merge;
	//能否冻结
	private String acc_frozen;
	//方向
	private String ban_direct;
	//税务分类
	private String ac_category;

	//行业分类
	private String ac_material;

	/**
	 * Twenty spare text slots that the class gives no meaning to. Each has its own named pair and
	 * there is no indexed access, so code that picks a slot by number must call the matching named
	 * method, for example getDef_7 for slot 7.
	 */
	private String def_1;
	private String def_2;
	private String def_3;
	private String def_4;
	private String def_5;
	private String def_6;
	private String def_7;
	private String def_8;
	private String def_9;
	private String def_10;
	private String def_11;
	private String def_12;
	private String def_13;
	private String def_14;
	private String def_15;
	private String def_16;
	private String def_17;
	private String def_18;
	private String def_19;
	private String def_20;
	
	/**
	 * By JavaBeans naming, getAc_code and setAc_code expose a property named ac_code, the same as
	 * the field. Tools that bind by property name therefore rely on these method names, and
	 * renaming a method changes the property even if the field keeps its name.
	 */
	public String getAc_code() {
		return ac_code;
	}
	/**
	 * Setters store the argument as given. Null, empty or untrimmed text is accepted without any
	 * length or format check, so validation has to happen before the call.
	 */
	public void setAc_code(String acCode) {
		ac_code = acCode;
	}
	public String getAc_name() {
		return ac_name;
	}
	public void setAc_name(String acName) {
		ac_name = acName;
	}
	public String getAc_qu_unit() {
		return ac_qu_unit;
	}
	public void setAc_qu_unit(String acQuUnit) {
		ac_qu_unit = acQuUnit;
	}
	public String getAc_proj() {
		return ac_proj;
	}
	public void setAc_proj(String acProj) {
		ac_proj = acProj;
	}
	public String getAc_con() {
		return ac_con;
	}
	public void setAc_con(String acCon) {
		ac_con = acCon;
	}
	public String getAc_style() {
		return ac_style;
	}
	public void setAc_style(String acStyle) {
		ac_style = acStyle;
	}
	public String getM_code() {
		return m_code;
	}
	public void setM_code(String mCode) {
		m_code = mCode;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getCash() {
		return cash;
	}
	public void setCash(String cash) {
		this.cash = cash;
	}
	public String getAu_work() {
		return au_work;
	}
	public void setAu_work(String auWork) {
		au_work = auWork;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getDef_1() {
		return def_1;
	}
	public void setDef_1(String def1) {
		def_1 = def1;
	}
	public String getDef_2() {
		return def_2;
	}
	public void setDef_2(String def2) {
		def_2 = def2;
	}
	public String getDef_3() {
		return def_3;
	}
	public void setDef_3(String def3) {
		def_3 = def3;
	}
	public String getDef_4() {
		return def_4;
	}
	public void setDef_4(String def4) {
		def_4 = def4;
	}
	public String getDef_5() {
		return def_5;
	}
	public void setDef_5(String def5) {
		def_5 = def5;
	}
	public String getDef_6() {
		return def_6;
	}
	public void setDef_6(String def6) {
		def_6 = def6;
	}
	public String getDef_7() {
		return def_7;
	}
	public void setDef_7(String def7) {
		def_7 = def7;
	}
	public String getDef_8() {
		return def_8;
	}
	public void setDef_8(String def8) {
		def_8 = def8;
	}
	public String getDef_9() {
		return def_9;
	}
	public void setDef_9(String def9) {
		def_9 = def9;
	}
	public String getDef_10() {
		return def_10;
	}
	public void setDef_10(String def10) {
		def_10 = def10;
	}
	public String getDef_11() {
		return def_11;
	}
	public void setDef_11(String def11) {
		def_11 = def11;
	}
	public String getDef_12() {
		return def_12;
	}
	public void setDef_12(String def12) {
		def_12 = def12;
	}
	public String getDef_13() {
		return def_13;
	}
	public void setDef_13(String def13) {
		def_13 = def13;
	}
	public String getDef_14() {
		return def_14;
	}
	public void setDef_14(String def14) {
		def_14 = def14;
	}
	public String getDef_15() {
		return def_15;
	}
	public void setDef_15(String def15) {
		def_15 = def15;
	}
	public String getDef_16() {
		return def_16;
	}
	public void setDef_16(String def16) {
		def_16 = def16;
	}
	public String getDef_17() {
		return def_17;
	}
	public void setDef_17(String def17) {
		def_17 = def17;
	}
	public String getDef_18() {
		return def_18;
	}
	public void setDef_18(String def18) {
		def_18 = def18;
	}
	public String getDef_19() {
		return def_19;
	}
	public void setDef_19(String def19) {
		def_19 = def19;
	}
	public String getDef_20() {
		return def_20;
	}
	public void setDef_20(String def20) {
		def_20 = def20;
	}
	/**
	 * The id pairs come after the def slots, but declaration order has no effect on behaviour or
	 * on which property a method maps to.
	 */
	public void setOd_id(int odId) {
		od_id = odId;
	}
	public int getOd_id() {
		return od_id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getId() {
		return id;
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
	public String getAc_desc() {
		return ac_desc;
	}
	public void setAc_desc(String acDesc) {
		ac_desc = acDesc;
	}
	
	
	public String getAc_qu_spec() {
		return ac_qu_spec;
	}
	public void setAc_qu_spec(String acQuSpec) {
		ac_qu_spec = acQuSpec;
	}
	public String getDept() {
		return dept;
	}
	public void setDept(String dept) {
		this.dept = dept;
	}
	/**
	 * The three ability flags below are Strings, not booleans. Any text, including null, is
	 * accepted, and what each value means is left to the code that reads it.
	 */
	public String getAcc_oi() {
		return acc_oi;
	}
	public void setAcc_oi(String accOi) {
		acc_oi = accOi;
	}
	public String getAcc_merge() {
		return acc_merge;
	}
	public void setAcc_merge(String accMerge) {
		acc_merge = accMerge;
	}
	public String getAcc_frozen() {
		return acc_frozen;
	}
	public void setAcc_frozen(String accFrozen) {
		acc_frozen = accFrozen;
	}
	public void setH_code(String hCode) {
		h_code = hCode;
	}
	public String getH_code() {
		return h_code;
	}
	/**
	 * The direction value is free text, so nothing here limits it to a fixed set of values.
	 */
	public void setBan_direct(String banDirect) {
		ban_direct = banDirect;
	}
	public String getBan_direct() {
		return ban_direct;
	}
	public void setF_name(String fName) {
		f_name = fName;
	}
	public String getF_name() {
		return f_name;
	}
	public void setF_code(String fCode) {
		f_code = fCode;
	}
	public String getF_code() {
		return f_code;
	}
	public void setAc_sico(String acSico) {
		ac_sico = acSico;
	}
	public String getAc_sico() {
		return ac_sico;
	}
	/**
	 * The tax and industry classifications are stored as free text with no lookup or check.
	 */
	public void setAc_category(String acCategory) {
		ac_category = acCategory;
	}
	public String getAc_category() {
		return ac_category;
	}
	public void setAc_material(String acMaterial) {
		ac_material = acMaterial;
	}
	public String getAc_material() {
		return ac_material;
	}
}
