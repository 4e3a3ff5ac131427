package gp.web.main.service;

import gp.web.main.data.ModuleMapper;
import gp.web.main.data.UsersMapper;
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

	public List<ModuleTree> getAllModuleFuncsTree(Map<String, Object> paramMap) {
		List<ModuleTree> list = new ArrayList<ModuleTree>();
		for (Module item : moduleMapper.getModuleList(paramMap)) {
			ModuleTree node = new ModuleTree();
			BeanUtils.copyProperties(item, node);
			if ("false".equals(node.getLeaf())) {
				Map<String, Object> params = new HashMap<String, Object>(paramMap);
				params.put("parentId", node.getId());
				node.setData(getAllModuleFuncsTree(params));
			}
			list.add(node);
		}
		return list;
	}

	@Transactional
	public void deleteModule(Module[] modules) {
		for (Module module : modules) {
			usersMapper.deleteRoleModuleByMId(module.getId());
			usersMapper.deleteUserMenuByMid(module.getId());
			moduleMapper.deleteModule(module);
		}
	}
}
