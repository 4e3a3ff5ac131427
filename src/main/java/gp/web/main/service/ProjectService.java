/*
 * Service over ProjectMapper for the project tree, project categories, project-organization links
 * and ProjectAtt records. Lookups return the mapper's lists directly; getProjectList also runs a
 * count and leaves it in the caller's map under total. Write methods take a parameter map and
 * return true or false. They put either call_result (a generated id or "success") or
 * call_error_msg into that map instead of throwing.
 */
package gp.web.main.service;

import gp.web.main.data.ProjectMapper;
import gp.web.main.model.Project;
import gp.web.main.model.ProjectAtt;
import gp.web.main.model.ProjectNode;
import gp.web.main.model.ProjectOrg;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProjectService {
	@Autowired
	private ProjectMapper projectMapper;
	protected static Logger logger = Logger.getLogger("service");

	public List<ProjectNode> getProjectByParent(Map<String,Object> params){
		return projectMapper.getProjectByParent(params);
	}
	
	public List<ProjectNode> getProjectCateByParent(Map<String,Object> params){
		return projectMapper.getProjectCateByParent(params);
	}
	
	public List<Project> getProjectList(Map<String,Object> paramMap){
		// Both search modes run the same steps. They match pj_code against %condition%, and only
		// if that finds nothing do they drop pj_code and match pj_name instead. For example,
		// condition "ab" first lists projects whose code matches "%ab%", and if there are none,
		// those whose name matches.
		String mode = (String) paramMap.get("mode");
		String condition = (String) paramMap.get("condition");
		int total = 0;
		// 检索模式
		if((mode!=null && mode.equals("allSearch"))){
			paramMap.put("pj_code", "%"+condition+"%");
			List<Project> pj_code = projectMapper.getProjectList(paramMap);
			if (pj_code.size()>0) {
				total = projectMapper.getProjectCount(paramMap);
				// The count runs with the same filters and is handed back through paramMap under
				// total.
				paramMap.put("total", total);
				return pj_code;
			}else{
				paramMap.remove("pj_code");
				paramMap.put("pj_name", "%"+condition+"%");
				List<Project> pj_name = projectMapper.getProjectList(paramMap);
				if (pj_name.size()>0) {
					total = projectMapper.getProjectCount(paramMap);
					paramMap.put("total", total);
					return pj_name;
				}
			}
		}else if((mode!=null && mode.equals("Screening"))){
			paramMap.put("pj_code", "%"+condition+"%");
			List<Project> pj_code = projectMapper.getProjectList(paramMap);
			if (pj_code.size()>0) {
				total = projectMapper.getProjectCount(paramMap);
				paramMap.put("total", total);
				return pj_code;
			}else{
				paramMap.remove("pj_code");
				paramMap.put("pj_name", "%"+condition+"%");
				List<Project> pj_name = projectMapper.getProjectList(paramMap);
				if (pj_name.size()>0) {
					total = projectMapper.getProjectCount(paramMap);
					paramMap.put("total", total);
					return pj_name;
				}
			}
		}
		// Reached with no mode, an unknown mode, or when both searches came back empty. In the
		// last case paramMap still holds pj_name, so this count and list run with that filter.
		total = projectMapper.getProjectCount(paramMap);
		paramMap.put("total", total);
		return projectMapper.getProjectList(paramMap);
	}
	
	public List<ProjectNode> getProjectByOrg(Map<String, Object> params) {
		return projectMapper.getProjectByOrg(params);
	}
	
	/**
	 * 新增项目目录
	 * @param params
	 * @return
	 */
	public boolean addProjectCate(Map<String,Object> params){
		try{
			projectMapper.addProjectCate(params);
			// The returned id is whatever pj_id the insert leaves in params.
			params.put("call_result", params.get("pj_id"));
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	/**
	 * 新增项目
	 * @param params
	 * @return
	 */
	public boolean addProject(Map<String,Object> params){
		try{
			// create_date is set here, not supplied by the caller.
			params.put("create_date",new Date());
			projectMapper.addProject(params);
			params.put("call_result", params.get("pj_id"));
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	public boolean updateProject(Map<String,Object> params){
		try {
			projectMapper.updateProject(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	public boolean updateProjectPgId(Map<String, Object> params) {
		try {
			projectMapper.updateProjectPgId(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	/**
	 * Failures do not throw: the message goes to call_error_msg and false is returned.
	 */
	public boolean invalidProject(Map<String,Object> params){
		try {
			projectMapper.invalidProject(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	public List<ProjectOrg> getProjectOrg(Map<String,Object> params) {
		return projectMapper.getProjectOrg(params);
	}
	
	public boolean addProjectOrg(Map<String,Object> params){
		try{
			projectMapper.addProjectOrg(params);
			// As with projects, call_result gets the pj_org_id that the insert leaves in params.
			params.put("call_result", params.get("pj_org_id"));
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	public boolean deleteProjectOrg(Map<String,Object> params){
		try{
			projectMapper.deleteProjectOrg(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	public List<ProjectAtt> getProjectAttList(Map<String,Object> params) {
		return projectMapper.getProjectAttList(params);
	}
	public void addProjectAtt(ProjectAtt projectAtt) {
		projectMapper.addProjectAtt(projectAtt);
	}
	public void deleteProjectAtt(ProjectAtt projectAtt) {
		projectMapper.deleteProjectAtt(projectAtt);
	}
}
