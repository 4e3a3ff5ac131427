/*
 * Fronts DSUtilMapper for the build number and for ext data source rows. getBuildNo reports
 * through the caller's params map rather than throwing: call_result on success, call_error_msg on
 * failure, and a boolean saying which. The four ext data source methods pass their argument
 * straight through and let mapper exceptions propagate.
 */
package gp.web.main.service;

import gp.web.main.data.DSUtilMapper;
import gp.web.main.model.DBVerList;
import gp.web.main.model.ExtDataSource;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DSUtilService {

	@Autowired
	private DSUtilMapper dsUtilMapper;

	/**
	 * call_result is the build_no of the first row of getDBVerList, which lists the newest
	 * version first.
	 */
	public boolean getBuildNo(Map<String, Object> params) {
		try {
			List<DBVerList> list = dsUtilMapper.getDBVerList(params);
			// An empty list returns false and leaves call_result unset.
			if (list.size() <= 0) {
				params.put("call_error_msg", "no version in db_ver_list");
				return false;
			}
			params.put("call_result", list.get(0).getBuild_no());
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	public List<ExtDataSource> getExtDataSourceList(Map<String, Object> params) {
		return dsUtilMapper.getExtDataSourceList(params);
	}

	public void addExtDataSource(ExtDataSource eds) {
		dsUtilMapper.addExtDataSource(eds);
	}

	public void updateExtDataSource(ExtDataSource eds) {
		dsUtilMapper.updateExtDataSource(eds);
	}

	public void deleteExtDataSource(ExtDataSource eds) {
		dsUtilMapper.deleteExtDataSource(eds);
	}
}
