/*
 * Declares the data-access operations for projects: node lookups by parent or by organisation,
 * listing with a separate count, and writes for projects, project organisations and ProjectAtt
 * records. Most operations take a Map<String, Object> of named values. Only the ProjectAtt add and
 * delete take a model object.
 */
package gp.web.main.data;

import gp.web.main.model.Project;
import gp.web.main.model.ProjectAtt;
import gp.web.main.model.ProjectNode;
import gp.web.main.model.ProjectOrg;

import java.util.List;
import java.util.Map;

public abstract interface ProjectMapper {
	List<ProjectNode> getProjectCateByParent(Map<String, Object> condition);
	List<ProjectNode> getProjectByParent(Map<String, Object> condition);
	List<ProjectNode> getProjectByOrg(Map<String, Object> condition);
	
	List<Project> getProjectList(Map<String, Object> condition);
	int getProjectCount(Map<String, Object> condition);
	void addProjectCate(Map<String, Object> condition);
	void addProject(Map<String, Object> condition);
	void updateProject(Map<String, Object> condition);
	void updateProjectPgId(Map<String, Object> condition);
	void invalidProject(Map<String, Object> condition);
	
	List<ProjectOrg> getProjectOrg(Map<String, Object> condition);
	void addProjectOrg(Map<String, Object> condition);
	void deleteProjectOrg(Map<String, Object> condition);
	
	List<ProjectAtt> getProjectAttList(Map<String, Object> condition);
	void addProjectAtt(ProjectAtt pa);
	void deleteProjectAtt(ProjectAtt pa);

}
