/*
 * Data-access contract that lists Module rows matching a condition map and deletes one module.
 */
package gp.web.main.data;

import gp.web.main.model.Module;

import java.util.List;
import java.util.Map;

public interface ModuleMapper {
	List<Module> getModuleList(Map<String, Object> condition);
	void deleteModule(Module module);
}
