/*
 * Builds codes from stored code-generation rules. A rule code maps to a rule id and an ordered
 * list of detail parts; each part becomes formatted current-time text, a zero-padded sequence
 * number or fixed text, and the parts are joined in order. Rule details are cached in cgrMap by
 * code, and sequence blocks are cached in bsMap by rule id. A block is refilled through the
 * transactional getBaseSeqByIdB and then handed out in memory. The clear methods drop both cache
 * entries so the next call reloads them, and the map-based wrappers report through the call_result
 * and call_error_msg keys.
 */
package gp.web.main.service;

import gp.util.WebUtil;
import gp.web.main.data.BaseSeqMapper;
import gp.web.main.model.BaseSeq;
import gp.web.main.model.CgrDetail;
import gp.web.main.model.CodeGenRule;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class BaseSeqService {	
	@Autowired
	private BaseSeqMapper baseSeqMapper;
	
	/**
	 * Pairs a rule's id with its detail list so a cached rule needs no further queries.
	 */
	class CgrClass {
		private int cgrId;
		private List<CgrDetail> cgrdList;

		public void setCgrId(int cgrId) {
			this.cgrId = cgrId;
		}

		public int getCgrId() {
			return cgrId;
		}

		public void setCgrdList(List<CgrDetail> cgrdList) {
			this.cgrdList = cgrdList;
		}

		public List<CgrDetail> getCgrdList() {
			return cgrdList;
		}
	}	
	
	/**
	 * Holds the in-memory sequence block per rule id; entries are changed in place and only
	 * touched while holding the lock on this map.
	 */
	private Map<Integer,BaseSeq> bsMap = new HashMap<Integer,BaseSeq>();
	/**
	 * Rule code to cached rule; guarded by its own lock, always taken before the bsMap lock in
	 * every method that holds both, and that order must be kept.
	 */
	private Map<String, CgrClass> cgrMap = new HashMap<String, CgrClass>(); 
	
	
	protected static Logger logger = Logger.getLogger("service");
			
	public List<BaseSeq> getBaseSeqList(Map<String, Object> params) {
		return baseSeqMapper.getBaseSeqList(params);
	}

	public void addBaseSeq(BaseSeq baseSeq) {
		baseSeqMapper.addBaseSeq(baseSeq);
	}

	public void updateBaseSeq(BaseSeq baseSeq) {
		baseSeqMapper.updateBaseSeq(baseSeq);
	}

	public void deleteBaseSeq(BaseSeq baseSeq) {
		baseSeqMapper.deleteBaseSeq(baseSeq);
	}
		
	/**
	 * Bumps the stored sequence and reads the row back in one transaction; returns the first row,
	 * or null if none exists.
	 */
	@Transactional
	public BaseSeq getBaseSeqByIdB(int cgrId)
	{
		Map<String, Object> params= new HashMap<String, Object>();
		params.put("cgr_id", cgrId);

		baseSeqMapper.incSeq(params);	
		
		List<BaseSeq> bsList = baseSeqMapper.getBaseSeqList(params);
		
		return (bsList.size() > 0 )?bsList.get(0):null;
	}
	
	/**
	 * Example: after a reload with jmp_value 100, step 1 and jmp_len 2, calls return 100, 101 and
	 * 102 (jmp_len falling to 1, 0, -1), and the fourth call reloads.
	 */
	private Long getBaseSeqBycgrId( int cgrId){
		synchronized (bsMap){
			BaseSeq curBS =  bsMap.get(cgrId);		
			// A reload happens on the first use and once jmp_len has gone below zero, so each
			// block serves jmp_len + 1 values.
			if ( curBS == null || curBS.getJmp_len() < 0 ){
				// go through the Spring bean so the transactional proxy applies
				BaseSeqService proxy= WebUtil.getAppCtx().getBean(this.getClass());			
				curBS = proxy.getBaseSeqByIdB(cgrId);
				// Nothing is cached for a rule without a sequence row, so the lookup repeats on
				// every call.
				if (curBS == null)
					return null;

				bsMap.put(cgrId, curBS);
			}
				
			// The current value is returned and the block advances by step for the next caller.
			long seqValue = curBS.getJmp_value();			
			curBS.setJmp_value( seqValue + curBS.getStep());
			curBS.setJmp_len( curBS.getJmp_len() - 1 );		
			return seqValue;
		}
	}

	/**
	 * Runs entirely under the cgrMap lock, taking the bsMap lock inside it for sequence parts.
	 * Returns "" when the rule, its details or its sequence row is missing.
	 */
	public String getSeqCodeBycgrCode(String cgrCode)
	{
		synchronized (cgrMap){
			StringBuilder retCode = new StringBuilder();
			
			List<CgrDetail> cgrdList = null;
			CgrClass cgrClass = cgrMap.get(cgrCode);		
			int cgrId = 0;

			if (cgrClass == null){
				Map<String, Object> paramsMap = new HashMap<String, Object>();
				paramsMap.put("code", cgrCode);			
				List<CodeGenRule> cgrList = baseSeqMapper.getCodeGenRuleList(paramsMap);
				// A missing rule is not cached, so each call queries again.
				if (cgrList.size() <= 0){
					return "";
				}
						
				cgrId = cgrList.get(0).getCgr_id();
							
				paramsMap.clear();
				paramsMap.put("cgr_id", cgrId);
				
				cgrdList = baseSeqMapper.getCgrDetailList(paramsMap);
				
				if (cgrdList.size() <= 0)
					return "";

				cgrClass = new CgrClass();			
				cgrClass.setCgrId(cgrId);
				cgrClass.setCgrdList(cgrdList);
			
				cgrMap.put(cgrCode, cgrClass );			
			}else{			
				cgrId = cgrClass.getCgrId();
				cgrdList = cgrClass.getCgrdList();				
			}
						
			for (CgrDetail cgrDetail : cgrdList){
				String strCode = "";
				String codePart = cgrDetail.getCode();
				int codeLen = cgrDetail.getLen();
				// sub_start is 1-based and applies only when is_substr is exactly "true";
				// otherwise the cut starts at 0. Example: a date_format of yyyyMMdd gives 8
				// characters, and sub_start 3 with len 6 keeps characters 3 to 8.
				int subS = (cgrDetail.getIs_substr().equals("true")? cgrDetail.getSub_start()-1: 0);
				
				if (codePart.equals("_sysdate_")){
					Date curDt = new Date();
					DateFormat dateFormat = new SimpleDateFormat(cgrDetail.getDate_format());
					strCode = dateFormat.format(curDt);
					strCode = strCode.substring(subS, subS+codeLen);
				}else if (codePart.equals("_incrseq_")){
					Long seq = getBaseSeqBycgrId(cgrId);
					if (seq == null)
						return "";
					// Pads with zeros to len digits: len 5 and seq 42 give "00042". A longer value
					// is not cut.
					strCode = String.format("%1$0" + codeLen + "d", seq );	
				}else if (codePart.equals("_fixedtext_")){
					strCode = cgrDetail.getFixed_text();
					strCode = strCode.substring(subS, subS+codeLen);
				}else{
					strCode = "";
				}
				retCode.append(strCode);
			}		
			return retCode.toString();
		}
	}		
	
	/**
	 * Looks up the rule by id only to learn its code; if no rule matches, neither cache is
	 * touched.
	 */
	public void clearCgrById(int cgrId) throws Exception
	{		
		Map<String, Object> paramsMap = new HashMap<String, Object>();		
		paramsMap.put("cgr_id", cgrId);			
		List<CodeGenRule> cgrList = baseSeqMapper.getCodeGenRuleList(paramsMap);
		if (cgrList.size() > 0){
			synchronized (cgrMap){
				synchronized (bsMap){
					bsMap.remove(cgrId);
					cgrMap.remove(cgrList.get(0).getCode());
				}
			}
		}
	}
	
	/**
	 * Looks up the rule by code to learn its id for the bsMap entry; if no rule matches, nothing
	 * is cleared.
	 */
	public void clearCgrByCode(String cgrCode) throws Exception
	{		
		Map<String, Object> paramsMap = new HashMap<String, Object>();		
		paramsMap.put("code", cgrCode);			
		List<CodeGenRule> cgrList = baseSeqMapper.getCodeGenRuleList(paramsMap);
		if (cgrList.size() > 0){
			synchronized (cgrMap){
				synchronized (bsMap){
					bsMap.remove(cgrList.get(0).getCgr_id());
					cgrMap.remove(cgrCode);
				}
			}
		}
	}
	
	/**
	 * Expects an integer in "id"; a parse failure is caught, and its message goes to
	 * call_error_msg with false returned.
	 */
	public boolean clearCgrCasheById(Map<String, Object> paramsMap) throws Exception {
		String callErrMsg = "";

		paramsMap.put("call_error_msg", callErrMsg);
		paramsMap.put("call_result", "");
		try {
			Object dataObj = paramsMap.get("id");
			if (WebUtil.isEmpty(dataObj)){
				paramsMap.put("call_error_msg", "未指定调用参数[id]");
				return false;
			}
			
			int cgrId = Integer.parseInt(dataObj.toString());			
			clearCgrById(cgrId);
			callErrMsg = "清理完成!";				
			paramsMap.put("call_result", true);		
			paramsMap.put("call_error_msg", callErrMsg);
			return true;
		} catch (Exception e) {			
			paramsMap.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	public boolean clearCgrCasheByCode(Map<String, Object> paramsMap) throws Exception {
		String callErrMsg = "";

		paramsMap.put("call_error_msg", callErrMsg);
		paramsMap.put("call_result", "");
		try {
			Object dataObj = paramsMap.get("code");
			if (WebUtil.isEmpty(dataObj)){
				paramsMap.put("call_error_msg", "未指定调用参数[code]");
				return false;
			}
			
			String cgrCode = dataObj.toString();
			clearCgrByCode(cgrCode);
			paramsMap.put("call_result", true);		
			paramsMap.put("call_error_msg", "清理完成!");
			return true;
		} catch (Exception e) {			
			paramsMap.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	/**
	 * On success call_result holds the generated code; an empty code is reported as a missing or
	 * badly defined rule.
	 */
	public boolean getSimpleCgrByCode(Map<String, Object> paramsMap) throws Exception {
		String callErrMsg = "";

		paramsMap.put("call_error_msg", callErrMsg);
		paramsMap.put("call_result", "");
		try {
			Object dataObj = paramsMap.get("code");
			if (WebUtil.isEmpty(dataObj)){
				paramsMap.put("call_error_msg", "未指定调用参数[code]");
				return false;
			}
			String cgrCode = dataObj.toString();						
			logger.debug( "1111111111");
			String retCode = getSeqCodeBycgrCode(cgrCode);
			logger.debug( "22222222222");
			if ( WebUtil.isEmpty(retCode)){				
				paramsMap.put("call_error_msg", "不存在的编码规则或未正确定义!");
				return false;
			}else{
				paramsMap.put("call_error_msg", "执行完成!");
			}
			paramsMap.put("call_result", retCode );			
			return true;
		} catch (Exception e) {
			paramsMap.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	public List<CodeGenRule> getCodeGenRuleList(Map<String, Object> params) {
		return baseSeqMapper.getCodeGenRuleList(params);
	}

	public void addCodeGenRule(CodeGenRule codeGenRule) {
		baseSeqMapper.addCodeGenRule(codeGenRule);
	}

	public void updateCodeGenRule(CodeGenRule codeGenRule) { 
		baseSeqMapper.updateCodeGenRule(codeGenRule);
	}

	@Transactional
	public void deleteCodeGenRule(CodeGenRule codeGenRule) {
		baseSeqMapper.deleteCgrDetailByCgrId(codeGenRule.getCgr_id());		
		baseSeqMapper.deleteBaseSeqByCgrId(codeGenRule.getCgr_id());
		
		baseSeqMapper.deleteCodeGenRule(codeGenRule);
	}

	public List<CgrDetail> getCgrDetailList(Map<String, Object> params) {
		return baseSeqMapper.getCgrDetailList(params);
	}

	@Transactional
	public void addCgrDetail(CgrDetail cgrDetail) {
		if (cgrDetail.getCode().equals("_incrseq_")){
			BaseSeq baseSeq = new BaseSeq();
			BeanUtils.copyProperties(cgrDetail, baseSeq);					
			baseSeqMapper.addBaseSeq(baseSeq);
		}
		
		baseSeqMapper.addCgrDetail(cgrDetail);
		
	}

	@Transactional
	public void updateCgrDetail(CgrDetail cgrDetail) {
		if (cgrDetail.getCode().equals("_incrseq_")){
			BaseSeq baseSeq = new BaseSeq();
			BeanUtils.copyProperties(cgrDetail, baseSeq);		
			baseSeqMapper.updateBaseSeqNoValue(baseSeq);			
		}
							
		baseSeqMapper.updateCgrDetail(cgrDetail);
	}
	
	@Transactional
	public void deleteCgrDetail(CgrDetail cgrDetail) {
		if (cgrDetail.getCode().equals("_incrseq_")){			
			BaseSeq baseSeq = new BaseSeq();
			BeanUtils.copyProperties(cgrDetail, baseSeq);		
			baseSeqMapper.deleteBaseSeq(baseSeq);
		}
		
		baseSeqMapper.deleteCgrDetail(cgrDetail);
	}
}
