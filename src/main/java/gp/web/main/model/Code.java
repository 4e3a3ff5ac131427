/*
 * Bean for one code entry. It holds type, code, name, value, sort-order and attribute fields,
 * three def_ strings, twenty free string slots f1 through f20, a parentId, a level and a list of
 * child Code objects. The data list lets one entry hold others of the same type, so a set of
 * entries can be passed as a nested tree. Nothing in the class builds that tree or sets level, so
 * callers fill both.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.List;

/**
 * 代码
 *
 */
public class Code extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * cid, order_seq, parentId and level are primitive ints that read 0 until set, so a parentId
	 * of 0 cannot be told from a missing parent.
	 */
	private int cid;
	private String type_code;
	private String code;
	private String name;
	private String value;
	private int order_seq;
	/**
	 * attrib and def_1 to def_3 are free strings; the class neither parses nor checks them.
	 */
	private String attrib;
	private String def_1;
	private String def_2;
	private String def_3;
	private int parentId;
	/**
	 * f1 to f20 are twenty string slots with no meaning fixed in this class. Adding a slot means
	 * adding the field plus its getter and setter, since nothing reads them by index.
	 */
	private String f1;
	private String f2;
	private String f3;
	private String f4;
	private String f5;
	private String f6;
	private String f7;
	private String f8;
	private String f9;
	private String f10;
	private String f11;
	private String f12;
	private String f13;
	private String f14;
	private String f15;
	private String f16;
	private String f17;
	private String f18;
	private String f19;
	private String f20;
	/**
	 * level is stored as given; nothing here computes it from parentId or from nesting in data.
	 */
	private int level;
	/**
	 * The children of this entry. The list stays null until setData is called, so a leaf may carry
	 * null rather than an empty list.
	 */
	private List<Code> data;

	public int getCid() {
		return cid;
	}
	public void setCid(int cid) {
		this.cid = cid;
	}
	public String getType_code() {
		return type_code;
	}
	public void setType_code(String type_code) {
		this.type_code = type_code;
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
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public int getOrder_seq() {
		return order_seq;
	}
	public void setOrder_seq(int order_seq) {
		this.order_seq = order_seq;
	}
	public String getAttrib() {
		return attrib;
	}
	public void setAttrib(String attrib) {
		this.attrib = attrib;
	}
	public String getDef_1() {
		return def_1;
	}
	public void setDef_1(String def_1) {
		this.def_1 = def_1;
	}
	public String getDef_2() {
		return def_2;
	}
	public void setDef_2(String def_2) {
		this.def_2 = def_2;
	}
	public String getDef_3() {
		return def_3;
	}
	public void setDef_3(String def_3) {
		this.def_3 = def_3;
	}
	public int getParentId() {
		return parentId;
	}
	public void setParentId(int parentId) {
		this.parentId = parentId;
	}
	public String getF1() {
		return f1;
	}
	public void setF1(String f1) {
		this.f1 = f1;
	}
	public String getF2() {
		return f2;
	}
	public void setF2(String f2) {
		this.f2 = f2;
	}
	public String getF3() {
		return f3;
	}
	public void setF3(String f3) {
		this.f3 = f3;
	}
	public String getF4() {
		return f4;
	}
	public void setF4(String f4) {
		this.f4 = f4;
	}
	public String getF5() {
		return f5;
	}
	public void setF5(String f5) {
		this.f5 = f5;
	}
	public String getF6() {
		return f6;
	}
	public void setF6(String f6) {
		this.f6 = f6;
	}
	public String getF7() {
		return f7;
	}
	public void setF7(String f7) {
		this.f7 = f7;
	}
	public String getF8() {
		return f8;
	}
	public void setF8(String f8) {
		this.f8 = f8;
	}
	public String getF9() {
		return f9;
	}
	public void setF9(String f9) {
		this.f9 = f9;
	}
	public String getF10() {
		return f10;
	}
	public void setF10(String f10) {
		this.f10 = f10;
	}
	public String getF11() {
		return f11;
	}
	public void setF11(String f11) {
		this.f11 = f11;
	}
	public String getF12() {
		return f12;
	}
	public void setF12(String f12) {
		this.f12 = f12;
	}
	public String getF13() {
		return f13;
	}
	public void setF13(String f13) {
		this.f13 = f13;
	}
	public String getF14() {
		return f14;
	}
	public void setF14(String f14) {
		this.f14 = f14;
	}
	public String getF15() {
		return f15;
	}
	public void setF15(String f15) {
		this.f15 = f15;
	}
	public String getF16() {
		return f16;
	}
	public void setF16(String f16) {
		this.f16 = f16;
	}
	public String getF17() {
		return f17;
	}
	public void setF17(String f17) {
		this.f17 = f17;
	}
	public String getF18() {
		return f18;
	}
	public void setF18(String f18) {
		this.f18 = f18;
	}
	public String getF19() {
		return f19;
	}
	public void setF19(String f19) {
		this.f19 = f19;
	}
	public String getF20() {
		return f20;
	}
	public void setF20(String f20) {
		this.f20 = f20;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	/**
	 * Returns the stored list itself, so adding to it changes this entry's children.
	 */
	public List<Code> getData() {
		return data;
	}
	public void setData(List<Code> data) {
		this.data = data;
	}
}
