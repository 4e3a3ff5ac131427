/*
 * Service layer over the code, account-subject, business-unit, code-help, function, position and
 * code-object tables; most methods hand the caller's parameter map straight to CodeMapper,
 * OrgMapper or UsersMapper. The search methods share one pattern: in "allSearch" or "Screening"
 * mode they wrap the condition in LIKE wildcards and try one column after another, returning the
 * first non-empty result and writing its row count back into the same map under "total". The
 * caller's map is therefore changed in place, and the caller reads "total" from it after the call.
 * Batch writes loop over arrays inside @Transactional methods. The tree and parent-walk helpers
 * build nested lists or follow parent links through repeated mapper queries.
 */
package gp.web.main.service;

import gp.util.web.ObjectTypeUtil;
import gp.web.main.data.CodeMapper;
import gp.web.main.data.OrgMapper;
import gp.web.main.data.UsersMapper;
import gp.web.main.model.AccSubject;
import gp.web.main.model.BussnessUnit;
import gp.web.main.model.CashFlowRel;
import gp.web.main.model.Code;
import gp.web.main.model.CodeHelp;
import gp.web.main.model.CodeObject;
import gp.web.main.model.CodeType;
import gp.web.main.model.Ddlst;
import gp.web.main.model.Ddlstcol;
import gp.web.main.model.FuncP;
import gp.web.main.model.OrgUnit;
import gp.web.main.model.OrgrelDetail;
import gp.web.main.model.PositionRole;
import gp.web.main.model.Postion;
import gp.web.main.model.UnitTree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("CodeService")
public class CodeService {
	@Autowired
	private CodeMapper codeMapper;
	@Autowired
	private OrgMapper orgMapper;
	@Autowired
	private UsersMapper usersMapper;
	@Autowired
	private ObjectTypeUtil objectTypeUtil;
	/**
	 * Static logger shared by every instance; in this class it only writes debug output.
	 */
	protected static Logger logger = Logger.getLogger("service");

	/**
	 * The count is read from the same map after the list query, so "total" counts rows under
	 * whichever column pattern produced the returned list. Any other non-null mode, or no mode,
	 * takes the plain listing at the end.
	 */
	public List<Code> getCodeList(Map<String, Object> params) {
		int total = 0;
		if ((params.get("mode") != null) && params.get("mode").equals("allSearch")) {
			String condition = (String) params.get("condition");
			// '%' + condition is char plus String, which is string concatenation, so "ab" becomes
			// the pattern "%ab%"; a null condition becomes "%null%".
			params.put("name", '%' + condition + '%');
			List<Code> name = this.codeMapper.getCodeListBySearch(params);
			if (name.size() > 0) {
				total = this.codeMapper.getCodeCount(params);
				params.put("total", total);
				return name;
			}
			// Each pattern key is removed before the next column is tried; otherwise the next
			// query would filter on both columns at once.
			params.remove("name");
			params.put("value", '%' + condition + '%');
			List<Code> value = this.codeMapper.getCodeListBySearch(params);
			if (value.size() > 0) {
				total = this.codeMapper.getCodeCount(params);
				params.put("total", total);
				return value;
			}
			params.remove("value");
			params.put("code", '%' + condition + '%');
			List<Code> code = this.codeMapper.getCodeListBySearch(params);
			if (code.size() > 0) {
				total = this.codeMapper.getCodeCount(params);
				params.put("total", total);
				return code;
			}
			// When all three columns miss, control falls through to the plain listing below with
			// no column pattern, so the caller still gets every row.
			params.remove("code");
		} else if ((params.get("mode") != null) && params.get("mode").equals("Screening")) {
			String condition = (String) params.get("condition");
			if (condition != null) {
				params.put("name", '%' + condition + '%');
				List<Code> name = this.codeMapper.getCodeList(params);
				if (name.size() > 0) {
					total = this.codeMapper.getCodeCount(params);
					params.put("total", total);
					return name;
				}
				params.remove("name");
				params.put("value", '%' + condition + '%');
				List<Code> value = this.codeMapper.getCodeList(params);
				if (value.size() > 0) {
					total = this.codeMapper.getCodeCount(params);
					params.put("total", total);
					return value;
				}
				params.remove("value");
				total = this.codeMapper.getCodeCount(params);
				params.put("total", total);
				return this.codeMapper.getCodeList(params);
			}
			// A null condition in Screening mode skips the column tries and lists everything.
			total = this.codeMapper.getCodeCount(params);
			params.put("total", total);
			return this.codeMapper.getCodeList(params);
		}

		total = this.codeMapper.getCodeCount(params);
		params.put("total", total);
		return this.codeMapper.getCodeList(params);
	}
	public List<Code> getComboList(Map<String, Object> params) {
		return this.codeMapper.getCodeList(params);
	}
	/**
	 * The map key is built from the flag, so flag "3" stores the code under "f3". This matches the
	 * f1 to f20 fields that Code carries.
	 */
	public List<Code> getComboListByF(Map<String, Object> params){
		String code = (String)params.get("code");
		String flag = (String)params.get("flag");
		String dimension = "f" + flag;
		
		params.put(dimension, code);
		
		return this.codeMapper.getComboListByF(params);
	}
	public int getCodeCount(Map<String, Object> params) {
		return this.codeMapper.getCodeCount(params);
	}

	/**
	 * Existence is decided by a count query with the same map, so it holds for any filter the
	 * caller supplies.
	 */
	public boolean isExistsCode(Map<String, Object> params) {
		if (this.codeMapper.getCodeCount(params) > 0) {
			return true;
		}
		return false;
	}

	@Transactional
	public void addCode(Code[] codes) {
		for (Code code : codes)
			this.codeMapper.addCode(code);
	}

	@Transactional
	public void updateCode(Code[] codes) {
		for (Code code : codes)
			this.codeMapper.updateCode(code);
	}

	@Transactional
	public void deleteCode(Code[] codes) {
		for (Code code : codes)
			this.codeMapper.deleteCode(code);
	}
	/**
	 * Reads the theme from the SYS_PARAMETERS code type, where the trailing % matches any code
	 * that begins with DEFAULT_THEME_CSS. The first row's value, trimmed, wins. When no row
	 * matches, "ext-all" is returned.
	 */
	public String getDefaultStyleCSS() {
		String styleCSS = "ext-all";
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("DB_TYPE", "MYSQL");
		paramsMap.put("type_code", "SYS_PARAMETERS");
		paramsMap.put("code", "DEFAULT_THEME_CSS%");
		List<Code> codeLst = this.codeMapper.getCodeList(paramsMap);
		if (codeLst.size() > 0)
			styleCSS = codeLst.get(0).getValue().trim();
		return styleCSS;
	}
	public List<CodeType> getCodeTypeList(Map<String, Object> params) {
		return this.codeMapper.getCodeTypeList(params);
	}
	public List<CodeType> getCodeTypeAsCodeType(Map<String, Object> params){
		List<CodeType> list = this.codeMapper.getCodeTypeAsCodeType(params);
		this.objectTypeUtil.setObjectType(list);
		return list;
	}
	/**
	 * "level" must be present and numeric, since toString and parseInt run on it directly. A
	 * missing "id" means the tree starts from parent 0. All rows are fetched once and the tree is
	 * built in memory.
	 */
	public List<Code> getTreeCodeListByParentIdAsLevel(Map<String, Object> params) {
		int level = Integer.parseInt(params.get("level").toString());

		int depth = 1;
		List<Code> codeList = this.codeMapper.getTreeCodeListByParentIdAsLevel(params);
		int pd_id = params.get("id") == null ? 0 : Integer.parseInt(params
				.get("id").toString());
		return makeCodeTree(depth, level, pd_id, codeList);
	}

	// Builds the children of pd_id, descending at most "level" levels.
	private List<Code> makeCodeTree(int depth, int level, int pd_id,
			List<Code> allCodeTree) {
		List<Code> mCodeTreeList = new ArrayList<Code>();
		// level is decremented before the children are built, so level 2 yields two tiers. At the
		// root, level becomes 1, so the children get subtrees. Inside those calls it becomes 0, so
		// grandchildren are listed without their own children.
		level--;
		// Every call scans the whole flat list for rows whose parentId equals pd_id. Each match is
		// copied into a new Code, so the returned nodes carry their tree depth and the fetched
		// rows stay untouched.
		for (Code codeTree : allCodeTree) {
			if (pd_id == codeTree.getParentId()) {
				Code mCodeTree = new Code();

				mCodeTree.setLevel(depth);
				mCodeTree.setCid(codeTree.getCid());
				mCodeTree.setType_code(codeTree.getType_code());
				mCodeTree.setCode(codeTree.getCode());
				mCodeTree.setName(codeTree.getName());
				mCodeTree.setValue(codeTree.getValue());
				mCodeTree.setOrder_seq(codeTree.getOrder_seq());
				mCodeTree.setAttrib(codeTree.getAttrib());
				mCodeTree.setDef_1(codeTree.getDef_1());
				mCodeTree.setDef_2(codeTree.getDef_2());
				mCodeTree.setDef_3(codeTree.getDef_3());
				mCodeTree.setParentId(codeTree.getParentId());
				mCodeTree.setF1(codeTree.getF1());
				mCodeTree.setF2(codeTree.getF2());
				mCodeTree.setF3(codeTree.getF3());
				mCodeTree.setF4(codeTree.getF4());
				mCodeTree.setF5(codeTree.getF5());
				mCodeTree.setF6(codeTree.getF6());
				mCodeTree.setF7(codeTree.getF7());
				mCodeTree.setF8(codeTree.getF8());
				mCodeTree.setF9(codeTree.getF9());
				mCodeTree.setF10(codeTree.getF10());
				mCodeTree.setF11(codeTree.getF11());
				mCodeTree.setF12(codeTree.getF12());
				mCodeTree.setF13(codeTree.getF13());
				mCodeTree.setF14(codeTree.getF14());
				mCodeTree.setF15(codeTree.getF15());
				mCodeTree.setF16(codeTree.getF16());
				mCodeTree.setF17(codeTree.getF17());
				mCodeTree.setF18(codeTree.getF18());
				mCodeTree.setF19(codeTree.getF19());
				mCodeTree.setF20(codeTree.getF20());
				mCodeTreeList.add(mCodeTree);
			}
		}

		// depth rises once per tier, so every node in one returned list shares the same level
		// value, starting at 1 for the top tier.
		depth++;
		for (Code mCodeNode : mCodeTreeList) {
			// The recursion stops when level reaches 0, which also bounds it if parentId links
			// ever form a loop. Nodes at the last tier keep whatever data value a new Code has.
			if (level > 0) {
				mCodeNode.setData(makeCodeTree(depth, level,
						mCodeNode.getCid(), allCodeTree));
			}
		}
		return mCodeTreeList;
	}
	public List<Code> getCodeComboxByParentId(Map<String, Object> params) {
		return this.codeMapper.getCodeComboxByParentId(params);
	}

	public int getCodeTypeCount(Map<String, Object> params) {
		return this.codeMapper.getCodeTypeCount(params);
	}

	public boolean isExistsCodeType(Map<String, Object> params) {
		if (this.codeMapper.getCodeTypeCount(params) > 0) {
			return true;
		}
		return false;
	}

	@Transactional
	public void addCodeType(CodeType[] codeTypes) {
		for (CodeType codeType : codeTypes)
			this.codeMapper.addCodeType(codeType);
	}

	@Transactional
	public void updateCodeType(CodeType[] codeTypes) throws Exception {
		for (CodeType codeType : codeTypes)
			this.codeMapper.updateCodeType(codeType);
	}

	@Transactional
	public void deleteCodeType(CodeType[] codeTypes) {
		for (CodeType codeType : codeTypes)
			this.codeMapper.deleteCodeType(codeType);
	}

	/**
	 * Deletes through deleteCodeTypeByType for each item rather than deleteCodeType.
	 */
	@Transactional
	public void deleteCodeTypeByFreg(CodeType[] codeTypes) {
		for (CodeType item : codeTypes) {
			this.codeMapper.deleteCodeTypeByType(item);
		}
	}

	public List<Ddlst> getDdlstList(Map<String, Object> params) {
		return this.codeMapper.getDdlstList(params);
	}

	public List<Ddlstcol> getDdlstcolList(Map<String, Object> params) {
		return this.codeMapper.getDdlstcolList(params);
	}

	/**
	 * With any mode set, the count is stored and the work is handed to getAccSubjectHelp, which
	 * may overwrite "total". Without a mode, paging keys are dropped so every subject is returned.
	 * Subjects of ancestor organisation units are then appended when the relation row has a
	 * parent.
	 */
	public List<AccSubject> getAccSubjectList(Map<String, Object> paramMap) {
		String mode = (String) paramMap.get("mode");
		if (mode != null) {
			int total = this.codeMapper.getAccSubjectCount(paramMap);
			paramMap.put("total", total);
			return getAccSubjectHelp(paramMap);
		}
		paramMap.remove("limit");
		paramMap.remove("start");

		List<AccSubject> list = this.codeMapper.getAccSubjectList(paramMap);

		// ou_code is removed before the org-relation query, so that key is not passed to it.
		paramMap.remove("ou_code");
		List<OrgrelDetail> orgd = this.orgMapper.getOrgrelDetailList(paramMap);

		// The org-relation query must return at least one row; get(0) on an empty list throws
		// IndexOutOfBoundsException.
		if (orgd.get(0).getPod_id() != 0) {
			addParentAccSubjects(list, orgd.get(0), paramMap);
		}
		return list;
	}

	/**
	 * Returns true when no account subject matches the map, meaning the code is not yet taken.
	 */
	public boolean getAcCodeExist(Map<String, Object> paramMap) {
		List<AccSubject> list = this.codeMapper.getAccSubjectList(paramMap);
		if (list.size() > 0) {
			return false;
		}
		return true;
	}

	/**
	 * mode must be non-null, because mode.equals runs before any null check. An empty mode, or
	 * allSearch with an empty condition, gives the plain filtered list. Otherwise columns are
	 * tried in turn: ac_code, ac_name, h_code and ac_sico for allSearch, and ac_code and ac_name
	 * for Screening.
	 */
	public List<AccSubject> getAccSubjectHelp(Map<String, Object> paramMap) {
		String mode = (String) paramMap.get("mode");
		List<AccSubject> list = null;
		String condition = (String) paramMap.get("condition");
		int total = 0;
		if (mode.equals("")) {
			list = this.codeMapper.getAccSubjectList(paramMap);
			total = this.codeMapper.getAccSubjectCount(paramMap);
			paramMap.put("total", total);
			return list;
		}

		if (mode.equals("allSearch")) {
			if (condition.equals("")) {
				total = this.codeMapper.getAccSubjectCount(paramMap);
				paramMap.put("total", total);
				return this.codeMapper.getAccSubjectList(paramMap);
			}
			paramMap.put("ac_code", "%" + condition + "%");
			list = this.codeMapper.getAccSubjectList(paramMap);
			if (list.size() > 0) {
				total = this.codeMapper.getAccSubjectCount(paramMap);
				paramMap.put("total", total);
				return list;
			}
			paramMap.remove("ac_code");

			paramMap.put("ac_name", "%" + condition + "%");
			list = this.codeMapper.getAccSubjectList(paramMap);
			if (list.size() > 0) {
				total = this.codeMapper.getAccSubjectCount(paramMap);
				paramMap.put("total", total);
				return list;
			}
			paramMap.remove("ac_name");

			paramMap.put("h_code", "%" + condition + "%");
			list = this.codeMapper.getAccSubjectList(paramMap);
			if (list.size() > 0) {
				total = this.codeMapper.getAccSubjectCount(paramMap);
				paramMap.put("total", total);
				return list;
			}
			// On a miss here, the ac_sico key stays in the caller's map, unlike the earlier
			// pattern keys.
			paramMap.remove("h_code");

			paramMap.put("ac_sico", "%" + condition + "%");
			list = this.codeMapper.getAccSubjectList(paramMap);
			if (list.size() > 0) {
				total = this.codeMapper.getAccSubjectCount(paramMap);
				paramMap.put("total", total);
				return list;
			}
		} else if ((mode != null) && (mode.equals("Screening"))) {
			paramMap.put("ac_code", "%" + condition + "%");
			list = this.codeMapper.getAccSubjectList(paramMap);
			if (list.size() > 0) {
				total = this.codeMapper.getAccSubjectCount(paramMap);
				paramMap.put("total", total);
				return list;
			}
			paramMap.remove("ac_code");

			paramMap.put("ac_name", "%" + condition + "%");
			list = this.codeMapper.getAccSubjectList(paramMap);
			if (list.size() > 0) {
				total = this.codeMapper.getAccSubjectCount(paramMap);
				paramMap.put("total", total);
				return list;
			}
			paramMap.remove("ac_name");
		}
		// Reached when no column matched or the mode is unrecognised. "total" is set to 0 and the
		// caller receives null, not an empty list.
		paramMap.put("total", total);

		return null;
	}

	/**
	 * Walks up the organisation relation chain, one parent per pass. At each pass it loads the
	 * parent relation row, then that row's org unit, then the unit's account subjects, and appends
	 * them to list. The loop's only exit is the break when pod_id is 0, so the parent links must
	 * end in 0.
	 */
	private void addParentAccSubjects(List<AccSubject> list,
			OrgrelDetail orgdetail, Map<String, Object> paramMap) {
		boolean flag = false;
		paramMap.remove("limit");
		paramMap.remove("start");
		List<OrgrelDetail> orgd = new ArrayList<OrgrelDetail>();
		orgd.add(orgdetail);
		List<AccSubject> acc = null;
		while (!flag) {

			// od_id is set before the check, so on the final pass it remains in the caller's map.
			paramMap.put("od_id",  orgd.get(0).getPod_id());
			if (orgd.get(0).getPod_id() == 0)
				break;
			orgd = this.orgMapper.getOrgrelDetailList(paramMap);

			// Keys are swapped between queries so each query sees only the key it needs, besides
			// whatever the caller left in the map.
			paramMap.remove("od_id");
			paramMap.put("ou_id", orgd.get(0).getOu_id());
			List<OrgUnit> ou = this.orgMapper.getOrgUnitList(paramMap);

			paramMap.remove("ou_id");

			// A unit with a null or empty ou_code contributes no subjects, but the walk still
			// continues to its parent.
			if ((ou.get(0).getOu_code() == null)
					|| (ou.get(0).getOu_code().equals(""))) {
				acc = new ArrayList<AccSubject>();
			} else {
				paramMap.put("ou_code", ou.get(0).getOu_code());
				acc = this.codeMapper.getAccSubjectList(paramMap);
			}

			if (acc.size() > 0) {
				list.addAll(acc);
			}
			paramMap.remove("ou_code");
		}
	}
	@Transactional
	public void addAccSubject(AccSubject acsub) {
		this.codeMapper.addAccSubject(acsub);
	}

	public void updateAccSubject(AccSubject acsub) {
		this.codeMapper.updateAccSubject(acsub);
	}

	public void deleteAccSubject(AccSubject[] acsub) {
		for (AccSubject item : acsub)
			this.codeMapper.deleteAccSubject(item);
	}

	public List<CashFlowRel> getCashFlowRelList(Map<String, Object> paramMap) {
		return this.codeMapper.getCashFlowRelList(paramMap);
	}

	/**
	 * After the insert, the code rows whose code equals the subject code are looked up and
	 * attached to the same object, so the caller can return the saved relation with its code
	 * details.
	 */
	public void addCashFlowRel(CashFlowRel cashflow) {
		this.codeMapper.addCashFlowRel(cashflow);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("code", cashflow.getSubject_code());
		List<Code> code = this.codeMapper.getCodeList(params);
		cashflow.setCode(code);
	}

	public void updateCashFlowRel(CashFlowRel cashflow) {
		this.codeMapper.updateCashFlowRel(cashflow);
	}

	public void deleteCashFlowRel(CashFlowRel cashflow) {
		this.codeMapper.deleteCashFlowRelById(cashflow.getCf_rel_id());
	}

	/**
	 * Both modes try columns in order through getBussUnitBySearch. A null condition in either mode
	 * skips the column tries and lists with the map as given.
	 */
	public List<BussnessUnit> getBussnessUnitList(Map<String, Object> paramMap) {
		String mode = (String) paramMap.get("mode");
		int total = 0;
		if ((mode != null) && (mode.equals("allSearch"))) {
			String condition = (String) paramMap.get("condition");
			if (condition != null) {
				paramMap.put("unit_name", '%' + condition + '%');
				List<BussnessUnit> name = this.codeMapper
						.getBussUnitBySearch(paramMap);
				if (name.size() > 0) {
					total = this.codeMapper.getBussnessUnitCount(paramMap);
					paramMap.put("total", total);
					return name;
				}
				paramMap.remove("unit_name");

				paramMap.put("unit_code", '%' + condition + '%');
				List<BussnessUnit> code = this.codeMapper
						.getBussUnitBySearch(paramMap);
				if (code.size() > 0) {
					total = this.codeMapper.getBussnessUnitCount(paramMap);
					paramMap.put("total", total);
					return code;
				}
				paramMap.remove("unit_code");

				paramMap.put("h_code", '%' + condition + '%');
				List<BussnessUnit> h_code = this.codeMapper
						.getBussUnitBySearch(paramMap);
				if (h_code.size() > 0) {
					total = this.codeMapper.getBussnessUnitCount(paramMap);
					paramMap.put("total", total);
					return h_code;
				}
				paramMap.remove("h_code");

				paramMap.put("sico", '%' + condition + '%');
				List<BussnessUnit> sico = this.codeMapper
						.getBussUnitBySearch(paramMap);
				if (sico.size() > 0) {
					total = this.codeMapper.getBussnessUnitCount(paramMap);
					paramMap.put("total", total);
					return sico;
				}
				// All four columns missed in allSearch, so null is returned rather than the
				// unfiltered list.
				return null;
			}
		} else if ((mode != null) && (mode.equals("Screening"))) {
			String condition = (String) paramMap.get("condition");
			if (condition != null) {
				paramMap.put("unit_name", '%' + condition + '%');
				List<BussnessUnit> name = this.codeMapper
						.getBussUnitBySearch(paramMap);
				if (name.size() > 0) {
					total = this.codeMapper.getBussnessUnitCount(paramMap);
					paramMap.put("total", total);
					return name;
				}
				// clear() removes every key the caller sent, including any paging or filter keys.
				// The unit_code query and its count then see only that one pattern. If that query
				// also misses, the final listing runs with only unit_code in the map.
				paramMap.clear();

				paramMap.put("unit_code", '%' + condition + '%');
				List<BussnessUnit> code = this.codeMapper
						.getBussUnitBySearch(paramMap);
				if (code.size() > 0) {
					total = this.codeMapper.getBussnessUnitCount(paramMap);
					paramMap.put("total", total);
					return code;
				}
			}
		}
		return this.codeMapper.getBussnessUnitList(paramMap);
	}

	public int getBussnessUnit(Map<String, Object> paramMap) {
		return 0;
	}

	/**
	 * Recursively climbs from a unit to its parent unit and appends each parent's business units.
	 * It stops when the unit has no relation row or its pod_id is 0. ou.get(0) assumes the parent
	 * lookup returns a row.
	 */
	private void getParentBussness(List<BussnessUnit> list, String ou_code) {
		Map<String, Object> paramMap = new HashMap<String, Object>();

		List<OrgrelDetail> od = this.orgMapper
				.getOrgrelDetailByUnit(ou_code);
		if ((od.size() > 0) && (od.get(0).getPod_id() != 0)) {
			paramMap.put("od_id", od.get(0).getPod_id());
			List<UnitTree> ou = this.orgMapper
					.getOrgUnitListByOrgRelDetail(paramMap);

			String code = ou.get(0).getCode();

			paramMap.put("ou_code", ou.get(0).getCode());
			List<BussnessUnit> bu = this.codeMapper
					.getBussnessUnitList(paramMap);
			if (bu.size() > 0) {
				list.addAll(bu);
			}
			getParentBussness(list, code);
		}
	}

	/**
	 * Depth-first descent: for each child unit under this unit's relation row, it appends that
	 * child's business units and then recurses into the child. Each call owns a fresh map. ou_code
	 * is replaced per child while pod_id stays set for the whole loop.
	 */
	private void getChildBussness(List<BussnessUnit> list, String ou_code) {
		Map<String, Object> paramMap = new HashMap<String, Object>();

		List<OrgrelDetail> od = this.orgMapper
				.getOrgrelDetailByUnit(ou_code);
		if (od.size() > 0) {
			logger.debug(od.get(0).getOd_id());
			paramMap.put("pod_id", od.get(0).getOd_id());
			List<UnitTree> ut = this.orgMapper
					.getOrgUnitListByOrgRelDetail(paramMap);

			logger.debug(ut.size());
			if (ut.size() > 0) {
				for (UnitTree item : ut) {
					logger.debug(item.getCode());
					paramMap.remove("ou_code");

					paramMap.put("ou_code", item.getCode());
					List<BussnessUnit> bu = this.codeMapper
							.getBussnessUnitList(paramMap);
					logger.debug(bu.size());
					if (bu.size() > 0) {
						list.addAll(bu);
					}
					getChildBussness(list, item.getCode());
				}
			}
		}
	}

	/**
	 * Empties the caller's map first, so only the pub_pri filter applies to this query.
	 */
	private void getPublicBussness(List<BussnessUnit> list,
			Map<String, Object> paramMap) {
		paramMap.clear();
		paramMap.put("pub_pri", "001");
		List<BussnessUnit> bu = this.codeMapper.getBussnessUnitList(paramMap);
		if (bu.size() > 0)
			list.addAll(bu);
	}

	public void addBussnessUnit(BussnessUnit buss) {
		this.codeMapper.addBussnessUnit(buss);
	}

	public void updateBussnessUnit(BussnessUnit buss) {
		this.codeMapper.updateBussnessUnit(buss);
	}

	public void deleteBussnessUnit(BussnessUnit buss) {
		this.codeMapper.deleteBussnessUnit(buss);
	}

	public List<FuncP> getFuncP(Map<String, Object> paramMap) {
		return this.codeMapper.getFuncP(paramMap);
	}

	/**
	 * Returns true when no function row matches, meaning the code is free.
	 */
	public boolean getFcodeExist(Map<String, Object> paramMap) {
		List<FuncP> list = this.codeMapper.getFuncP(paramMap);

		if (list.size() > 0) {
			return false;
		}
		return true;
	}

	public void addFuncP(FuncP funcp) {
		this.codeMapper.addFuncP(funcp);
	}

	public void updateFuncP(FuncP funcp) {
		logger.debug(funcp.getLeaf());
		this.codeMapper.updateFuncP(funcp);
	}

	/**
	 * Rows whose parent is this id are deleted before the row itself. Both deletes share one
	 * transaction, so a runtime failure in the second undoes the first.
	 */
	@Transactional
	public void deleteFuncP(FuncP funcp) {
		this.codeMapper.deleteFuncPByParent(funcp.getId());

		this.codeMapper.deleteFuncPById(funcp.getId());
	}

	/**
	 * Takes the window type of the first match; an empty result throws IndexOutOfBoundsException.
	 */
	public String getSelectCodeObject(Map<String, Object> paramMap) {
		List<CodeHelp> list = this.codeMapper.getCodeHelpList(paramMap);
		return list.get(0).getWindow_type();
	}

	/**
	 * Any incoming type_code is dropped first, so it never filters the plain listing. The
	 * allSearch and Screening branches behave the same: type_code, then name, then null. An empty
	 * or null condition, or any other mode, gives the counted plain list.
	 */
	public List<CodeHelp> getCodeHelpList(Map<String, Object> paramMap) {
		String mode = (String) paramMap.get("mode");
		String condition = (String) paramMap.get("condition");
		int total = 0;
		paramMap.remove("type_code");
		if ((condition != null) && (!condition.equals(""))) {
			if ((mode != null) && (mode.equals("allSearch"))) {
				paramMap.put("type_code", "%" + condition + "%");
				List<CodeHelp> type_code = this.codeMapper
						.getCodeHelpList(paramMap);
				if (type_code.size() > 0) {
					total = this.codeMapper.getCodeHelpCount(paramMap);
					paramMap.put("total", total);
					return type_code;
				}
				paramMap.remove("type_code");

				paramMap.put("name", "%" + condition + "%");
				List<CodeHelp> name = this.codeMapper
						.getCodeHelpList(paramMap);
				if (name.size() > 0) {
					total = this.codeMapper.getCodeHelpCount(paramMap);
					paramMap.put("total", total);
					return name;
				}
				return null;
			} else if ((mode != null) && (mode.equals("Screening"))) {
				paramMap.put("type_code", "%" + condition + "%");
				List<CodeHelp> type_code = this.codeMapper
						.getCodeHelpList(paramMap);
				if (type_code.size() > 0) {
					total = this.codeMapper.getCodeHelpCount(paramMap);
					paramMap.put("total", total);
					return type_code;
				}
				paramMap.remove("type_code");

				paramMap.put("name", "%" + condition + "%");
				List<CodeHelp> name = this.codeMapper
						.getCodeHelpList(paramMap);
				if (name.size() > 0) {
					total = this.codeMapper.getCodeHelpCount(paramMap);
					paramMap.put("total", total);
					return name;
				}
				return null;
			}
		}
		total = this.codeMapper.getCodeHelpCount(paramMap);
		paramMap.put("total", total);
		return this.codeMapper.getCodeHelpList(paramMap);
	}

	@Transactional
	public void addCodeHelp(CodeHelp[] codeHelp) {
		for (CodeHelp item : codeHelp)
			this.codeMapper.addCodeHelp(item);
	}

	@Transactional
	public void updateCodeHelp(CodeHelp[] codeHelp) {
		for (CodeHelp item : codeHelp)
			this.codeMapper.updateCodeHelp(item);
	}

	@Transactional
	public void deleteCodeHelp(CodeHelp[] codehelp) {
		for (CodeHelp item : codehelp)
			this.codeMapper.deleteCodeHelp(item);
	}

	/**
	 * "node" must be a numeric String, since it is cast and parsed. The result is the rows of the
	 * first query, which still carries node, followed by the rows found by id with node removed.
	 */
	public List<Postion> getPostionList(Map<String, Object> paramMap) {
		List<Postion> list = this.codeMapper.getPostionList(paramMap);
		String ids = (String) paramMap.get("node");
		int id = Integer.parseInt(ids);
		paramMap.put("id", id);
		paramMap.remove("node");
		List<Postion> parent = this.codeMapper.getPostionList(paramMap);
		list.addAll(parent);
		return list;
	}
	public List<Postion> getComboPositionList(Map<String, Object> params){
		return this.codeMapper.getPostionList(params);
	}
	/**
	 * "node" must be present and numeric; String.valueOf(null) gives "null", which parseInt
	 * rejects. For example, node 0 with pst_id 12 queries by id 12 alone. Any other combination
	 * drops id and queries by the remaining keys.
	 */
	public List<Postion> getSelectedPostionWithParent(Map<String, Object> params) {
		List<Postion> positionList = new ArrayList<Postion>();
		int pst_id = 0;
		if (params.get("pst_id") != null) {
			 pst_id = Integer.parseInt(String.valueOf(params.get("pst_id")));
		}
		int node = Integer.parseInt(String.valueOf(params.get("node")));
		if ((node == 0) && (pst_id != 0)){
			params.put("id", pst_id);
			params.remove("node");
			positionList = this.codeMapper.getPostionList(params);
		}else{
			params.remove("id");
			positionList = this.codeMapper.getPostionList(params);
		}
		return positionList;
	}
	/**
	 * The allSearch and Screening branches behave the same: pst_code, then pst_name, with no
	 * "total" written, and null when both miss. "main" queries with the map as given. Any other or
	 * missing mode counts into "total" and lists.
	 */
	public List<Postion> getPositionUpdatedList(Map<String, Object> paramsMap) {
		String mode = (String) paramsMap.get("mode");
		String condition = (String) paramsMap.get("condition");
		int total = 0;
		if ((mode != null) && (mode.equals("allSearch"))) {
			paramsMap.put("pst_code", "%" + condition + "%");

			List<Postion> pst_code = this.codeMapper
					.getPositionUpdatedList(paramsMap);
			if (pst_code.size() > 0) {
				return pst_code;
			}
			paramsMap.remove("pst_code");

			paramsMap.put("pst_name", "%" + condition + "%");

			List<Postion> pst_name = this.codeMapper
					.getPositionUpdatedList(paramsMap);
			if (pst_name.size() > 0) {
				return pst_name;
			}
			paramsMap.remove("pst_name");
		}else if ((mode != null) && (mode.equals("main"))) {
			List<Postion> pst_name = this.codeMapper
					.getPositionUpdatedList(paramsMap);
			
			if (pst_name.size() > 0) {
				return pst_name;
			}			
		}else if ((mode != null) && (mode.equals("Screening"))) {
			paramsMap.put("pst_code", "%" + condition + "%");

			List<Postion> pst_code = this.codeMapper
					.getPositionUpdatedList(paramsMap);
			if (pst_code.size() > 0) {
				return pst_code;
			}
			paramsMap.remove("pst_code");

			paramsMap.put("pst_name", "%" + condition + "%");

			List<Postion> pst_name = this.codeMapper
					.getPositionUpdatedList(paramsMap);
			if (pst_name.size() > 0) {
				return pst_name;
			}
			paramsMap.remove("pst_name");
		} else {
			total = this.codeMapper.getPositionCount(paramsMap);
			paramsMap.put("total", total);

			return this.codeMapper
					.getPositionUpdatedList(paramsMap);
		}

		return null;
	}
	public List<Postion> getPstListByFuncCode(Map<String, Object> paramMap){
		return this.codeMapper.getPstListByFuncCode(paramMap);
	}
	@Transactional
	public void addPostion(Postion[] postion) {
		for (Postion item : postion)
			this.codeMapper.addPostion(item);
	}

	@Transactional
	public void updatePostion(Postion[] postion) {
		for (Postion item : postion)
			this.codeMapper.updatePostion(item);
	}

	/**
	 * For each position, its role links are deleted before the position row, and then its children
	 * are found by parentId and removed recursively. The recursive call is a plain this-call, so
	 * Spring's proxy is bypassed and the whole tree is deleted inside this method's single
	 * transaction.
	 */
	@Transactional
	public void deletePostion(Postion[] postion) {
		for (Postion item : postion) {
			this.usersMapper.deletePositionRoleByPst_id(item.getId());
			this.codeMapper.deletePosition(item);
			Map<String, Object> paramMap = new HashMap<String, Object>();
			int id = item.getId();
			paramMap.put("parentId", id);
			List<Postion> list = this.codeMapper.getPostionList(paramMap);
			deletePostionByParent(list);
		}
	}

	@Transactional
	public void deletePostionByParent(List<Postion> list) {
		// Recursion ends at positions that have no children. Each level repeats the same
		// role-link, row, then children order as the caller.
		for (Postion postion : list) {
			int id = postion.getId();
			this.usersMapper.deletePositionRoleByPst_id(id);
			this.codeMapper.deletePosition(postion);

			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("parentId", id);
			List<Postion> postions = this.codeMapper.getPostionList(paramMap);
			deletePostionByParent(postions);
		}
	}

	/**
	 * Returns true when no position matches the map, meaning the code is unused.
	 */
	public boolean exsitCode(Map<String, Object> paramMap) {
		List<Postion> list = this.codeMapper.getPostionList(paramMap);
		if (list.size() > 0) {
			return false;
		}
		return true;
	}

	/**
	 * Drops "id" so the query runs on the remaining keys only.
	 */
	public List<Postion> getPostionWithParent(Map<String, Object> paramMap) {
		paramMap.remove("id");
		return this.codeMapper.getPostionList(paramMap);
	}

	public List<PositionRole> getPositionRoleList(Map<String, Object> paramMap) {
		return this.usersMapper
				.getPositionRoleList(paramMap);
	}

	@Transactional
	public void addPositionRole(PositionRole[] positionrole) {
		for (PositionRole item : positionrole)
			this.usersMapper.addPositionRole(item);
	}

	@Transactional
	public void deletePositionRoleById(PositionRole[] positionrole) {
		for (PositionRole item : positionrole) {
			int id = item.getId();
			this.usersMapper.deletePositionRoleById(id);
		}
	}
	public List<CodeObject> getCodeObjectList(Map<String,Object> paramsMap){
		return this.codeMapper.getCodeObjectList(paramsMap);
	}
	@Transactional 
	public void addCodeObject(CodeObject[] codeObj){
		for(CodeObject item : codeObj)
			this.codeMapper.addCodeObject(item);
	}
	@Transactional 
	public void updateCodeObject(CodeObject[] codeObj){
		for(CodeObject item : codeObj){
			this.codeMapper.updateCodeObject(item);
		}
	}
	public void deleteCodeObject(CodeObject[] codeObj){
		for(CodeObject item : codeObj) {
			this.codeMapper.deleteCodeObject(item);
		}
	}
}
