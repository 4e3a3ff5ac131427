/*
 * Builds a nested module tree and deletes modules along with the rows that refer to them.
 * getAllModuleFuncsTree calls itself once for each module whose leaf is "false" and attaches each
 * module's funcs from getFuncs. deleteModule reuses getFuncs, so both find funcs by the same
 * mod_id key.
 */
package gp.web.main.service;

import gp.common.Model;
import gp.web.main.data.CodeMapper;
import gp.web.main.data.ModuleMapper;
import gp.web.main.data.UsersMapper;
import gp.web.main.model.FuncP;
import gp.web.main.model.Module;
import gp.web.main.model.ModuleTree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ModuleService {
	@Autowired
	private ModuleMapper moduleMapper;
	@Autowired
	private UsersMapper usersMapper;
	@Autowired
	private CodeMapper codeMapper;

	public List<ModuleTree> getAllModuleFuncsTree(Map<String, Object> paramMap) {
		List<ModuleTree> list = new ArrayList<ModuleTree>();
		for (Module item : moduleMapper.getModuleList(paramMap)) {
			ModuleTree node = new ModuleTree();
			// Copies same-named properties from the Module row into the new node.
			BeanUtils.copyProperties(item, node);
			List<Model> data = new ArrayList<Model>();
			// Only the exact text "false" expands a node; null or any other value keeps just its
			// funcs.
			if ("false".equals(node.getLeaf())) {
				// A copy of paramMap plus parentId, so the caller's map stays unchanged and each
				// level keeps the other filters.
				Map<String, Object> params = new HashMap<String, Object>(paramMap);
				params.put("parentId", node.getId());
				data.addAll(getAllModuleFuncsTree(params));
			}
			// Child modules come first in data, then the node's own funcs.
			data.addAll(getFuncs(node.getId()));
			node.setData(data);
			list.add(node);
		}
		return list;
	}

	private List<FuncP> getFuncs(int modId) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("mod_id", modId);
		return codeMapper.getFuncP(params);
	}

	@Transactional
	public void deleteModule(Module[] modules) {
		// For each module this removes role and menu links, then each func's role links and func
		// row, then the module itself. A runtime failure rolls back the whole array.
		for (Module module : modules) {
			usersMapper.deleteRoleModuleByMId(module.getId());
			usersMapper.deleteUserMenuByMid(module.getId());
			for (FuncP func : getFuncs(module.getId())) {
				usersMapper.deleteRoleFuncByFId(func.getId());
				codeMapper.deleteFuncPById(func.getId());
			}
			moduleMapper.deleteModule(module);
		}
	}
}
