/*
 * Holds the settings of one field within a code-generation rule: the owning rule, fixed text, date
 * format, length, substring bounds, fill character, counter seed and steps, value limits, the
 * daily-reset flag and the field's position in the rule. The class only stores these through
 * getter and setter pairs and applies none of them itself.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

import org.springframework.stereotype.Repository;

/**
 * Marked as a Spring repository named CgrDetail, so component scanning that covers this package
 * registers an instance under that bean name.
 */
@Repository("CgrDetail")
public class CgrDetail extends Model implements Serializable{
	private static final long serialVersionUID = 5783668607550168330L;
	private int id;                           //编码字段ID
	private int cgr_id;                       //编码规则ID
	private String code;                      //编码字段
	private String fixed_text;                //固定字符
	private String date_format;               //日期格式
	private int len;                          //流水/随机数字长度
	/**
	 * The yes/no settings here and below are Strings, not booleans. No value is checked on set, so
	 * any string, including null, is stored as given.
	 */
	private String is_substr;                 //是否截取原始数据
	/**
	 * The substring bounds are plain ints that default to 0. Nothing here checks that start lies
	 * below end or within any length.
	 */
	private int sub_start;                    //截取索引左起始
	private int sub_end;                      //截取索引右结束
	private String fill_char;                 //填充字符 (默认为0)
	private String is_fillafter;              //截取后执行是否补全
	/**
	 * The counter values are longs that default to 0. Nothing here keeps min_value at or below
	 * max_value, or keeps seed inside that range.
	 */
	private long seed;                        //初始值
	private long step;                        //流水字段步长
	private long step_jmp;                          //步长2（不需要就填0）
	private long min_value;				//最小值
	private long max_value;				//最大值
	private String is_everyday;           //每天重置
	private int order_seq;                    //顺序

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCgr_id() {
		return cgr_id;
	}

	public void setCgr_id(int cgr_id) {
		this.cgr_id = cgr_id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	

	public String getDate_format() {
		return date_format;
	}

	public void setDate_format(String date_format) {
		this.date_format = date_format;
	}

	

	public String getIs_substr() {
		return is_substr;
	}

	public void setIs_substr(String is_substr) {
		this.is_substr = is_substr;
	}

	public int getSub_start() {
		return sub_start;
	}

	public void setSub_start(int sub_start) {
		this.sub_start = sub_start;
	}

	public int getSub_end() {
		return sub_end;
	}

	public void setSub_end(int sub_end) {
		this.sub_end = sub_end;
	}

	public String getFill_char() {
		return fill_char;
	}

	public void setFill_char(String fill_char) {
		this.fill_char = fill_char;
	}

	

	public String getIs_fillafter() {
		return is_fillafter;
	}

	public void setIs_fillafter(String is_fillafter) {
		this.is_fillafter = is_fillafter;
	}

	public long getSeed() {
		return seed;
	}

	public void setSeed(long seed) {
		this.seed = seed;
	}

	public long getStep() {
		return step;
	}

	public void setStep(long step) {
		this.step = step;
	}

	public long getStep_jmp() {
		return step_jmp;
	}

	public void setStep_jmp(long step_jmp) {
		this.step_jmp = step_jmp;
	}

	public int getOrder_seq() {
		return order_seq;
	}

	public void setOrder_seq(int order_seq) {
		this.order_seq = order_seq;
	}

	/**
	 * Static accessor for the serialization constant; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public void setFixed_text(String fixed_text) {
		this.fixed_text = fixed_text;
	}

	public String getFixed_text() {
		return fixed_text;
	}

	public void setIs_everyday(String is_everyday) {
		this.is_everyday = is_everyday;
	}

	public String getIs_everyday() {
		return is_everyday;
	}

	public void setMin_value(long min_value) {
		this.min_value = min_value;
	}

	public long getMin_value() {
		return min_value;
	}

	public void setMax_value(long max_value) {
		this.max_value = max_value;
	}

	public long getMax_value() {
		return max_value;
	}

	public void setLen(int len) {
		this.len = len;
	}

	public int getLen() {
		return len;
	}

}
