/*
 * Declares the data-access calls for FrmReg records and the records tied to them: FrmTbl, FrmFld,
 * ChooseFrmFld, FrmRender, FldTpl, FrmSubject, FrmAtt, FrmCtl, FrmRelDef and FrmRelTrans. It also
 * covers chart storage and the department, org, year and month lookups. The interface holds no
 * state. Each call passes either a model object or a key map, and the keys a map must carry are
 * fixed by the implementation, not by these signatures.
 */
package gp.web.frm.data;

import gp.web.bo.model.BussnessObjectStatus;
import gp.web.frm.model.ChooseFrmFld;
import gp.web.frm.model.FldTpl;
import gp.web.frm.model.FrmAtt;
import gp.web.frm.model.FrmCtl;
import gp.web.frm.model.FrmFld;
import gp.web.frm.model.FrmReg;
import gp.web.frm.model.FrmRelDef;
import gp.web.frm.model.FrmRelTrans;
import gp.web.frm.model.FrmRender;
import gp.web.frm.model.FrmSubject;
import gp.web.frm.model.FrmTbl;

import java.util.List;
import java.util.Map;

public interface FormsMapper{
		/**
		 * The map carries the filter keys, and getCountFrmReg takes the same kind of map, so a
		 * list call and its count can share one set of filters.
		 */
		public List<FrmReg> getFrmRegList(Map<String, Object> map);
		public int getCountFrmReg(Map<String,Object> keyName);
		public void addFrmReg(FrmReg model);
		public void updateFrmReg(FrmReg model);
		public  void deleteFrmReg(FrmReg model);
		
		public List<FrmTbl> getFrmTblList(Map<String, Object> map);
		/**
		 * Counts FrmTbl rows under one FrmReg id; with getFrmRenderCountByFregId it lets a caller
		 * see what still hangs off a FrmReg before removing it.
		 */
		public int getFrmTblCountByFregId(int fregId);
		public String getFrmTblCodeByBoDefId(int boDefId);
		public void addFrmTbl(FrmTbl model);
		public void updateFrmTbl(FrmTbl model);
		public  void deleteFrmTbl(FrmTbl model);
		/**
		 * Keyed by a FrmReg id rather than by a FrmTbl model, unlike deleteFrmTbl above.
		 */
		public  void deleteFrmTblByFregId(int fregId);
		
		public List<FrmFld> getFrmFldList(Map<String, Object> map);
		/**
		 * Has the same signature as getFrmFldList, so which query each runs is set only by the
		 * implementation; check it before swapping one call for the other.
		 */
		public List<FrmFld> getFrmFldLists(Map<String, Object> map);
		public int getCountFrmFld(Map<String,Object> keyName);
		/**
		 * Returns an int keyed by FrmTbl id, kept apart from getFrmFldCountByFtblId, which takes
		 * the same parameter.
		 */
		public int getPKFrmFldCountByFtblId(int ftblId); 
		public int getFrmFldCountByFtblId(int ftblId);
		public void addFrmFld(FrmFld model);
		public void updateFrmFld(FrmFld model);
		public  void deleteFrmFld(FrmFld model);
		/**
		 * The parameter is a FrmTbl id, following the same one-id style as deleteFrmTblByFregId.
		 */
		public  void deleteFrmFldByFtId(int FrmTblId);
		public List<FrmFld> getFrmFldsByTblName(Map<String, Object> map);
		
		public List<ChooseFrmFld> getChooseFrmFldList(Map<String, Object> map);
		public void addChooseFrmFld(ChooseFrmFld model);
		public void updateChooseFrmFld(ChooseFrmFld model);
		public void deleteChooseFrmFld(ChooseFrmFld model);
		
		public List<FrmRender> getFrmRenderList(Map<String, Object> map);
		public void addFrmRender(FrmRender model);
		public void updateFrmRender(FrmRender model);
		public void deleteFrmRender(FrmRender model);
		public int getFrmRenderCountByFregId(int fregId);
		
		public List<FldTpl> getFldTplList(Map<String, Object> map);
		public void addFldTpl(FldTpl model);
		public void updateFldTpl(FldTpl model);
		public void deleteFldTpl(FldTpl model);
		
		/**
		 * Bound by the exact name getFrmSubejct. FrmSubject rows are written one at a time by
		 * addFrmSubject and cleared per FrmReg id by deleteFrmSubjectByFreg_id.
		 */
		public List<FrmSubject> getFrmSubejct(Map<String,Object> keyName);
		public void addFrmSubject(FrmSubject model);
		public void deleteFrmSubjectByFreg_id(int freg_id);
		
		/**
		 * Unlike the other list calls, this takes a Map<String, String>, so every filter value
		 * must be passed as a string.
		 */
		public List<FrmAtt> getFrmAttList(Map<String, String> map);
		public void addFrmAtt(FrmAtt model);
		public void updateFrmAtt(FrmAtt model);
		public void deleteFrmAtt(FrmAtt model);

		/**
		 * FrmCtl reads return models but writes take a key map, so a caller must copy each value
		 * into the map itself; the script has its own write in updateFrmCtlScript.
		 */
		public List<FrmCtl> getFrmCtlList(Map<String, Object> map);
		public void addFrmCtl(Map<String, Object> map);
		public void updateFrmCtl(Map<String, Object> map);
		public void updateFrmCtlScript(Map<String, Object> map);
		public void deleteFrmCtl(Map<String, Object> map);
		
		public List<BussnessObjectStatus> getStatusListByTblCode(Map<String,Object> map);
		/**
		 * Returns a primitive int, so no null result can come back through this signature.
		 */
		public int getActRuTaskId(Map<String,Object> map);
		public void addChartStore(Map<String,Object> map);
		/**
		 * addChartStore returns nothing, so any id a caller needs after a write must come from a
		 * separate read such as this one.
		 */
		public int getMaxId(Map<String,Object> map);
		public List<Map<String,Object>> getChartStore(Map<String,Object> map);
		
		public List<Map<String,Object>> getChartConfig(Map<String,Object> map);
		public void addChartConfig(Map<String,Object> map);
		public void updateChartConfig(Map<String,Object> map);
		public int getMaxChartConfigCid(Map<String,Object> map);
		
		/**
		 * FrmRelDef and FrmRelTrans are read as models but written through key maps; FrmRelTrans
		 * rows carry the frd_id of their FrmRelDef.
		 */
		public List<FrmRelDef> getFrmRelDefList(Map<String,Object> map);
		public void addFrmRelDef(Map<String,Object> map);
		public void updateFrmRelDef(Map<String,Object> map);
		public void deleteFrmRelDef(Map<String,Object> map);
		public List<FrmRelTrans> getFrmRelTransList(Map<String,Object> map);
		public void addFrmRelTrans(Map<String,Object> map);
		public void deleteFrmRelTrans(Map<String,Object> map);	
		
		/**
		 * Lookup lists come back as raw column-to-value maps rather than model objects.
		 */
		public List<Map<String,Object>> getFrmDept(Map<String,Object> map);
		public List<Map<String,Object>> getFrmOrg(Map<String,Object> map);
		public List<Map<String,Object>> getFrmYear(Map<String,Object> map);
		public List<Map<String,Object>> getFrmMonth(Map<String,Object> map);
}
