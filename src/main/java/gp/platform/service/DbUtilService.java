/*
 * Spring service that passes a parameter map to DbUtilMapper for generic select, insert, update,
 * delete and table statements. Only selectData and showTable change anything on the way: the first
 * fills in total, and the second turns a null table name into an empty string.
 */
package gp.platform.service;

import gp.platform.data.DbUtilMapper;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** 通用数据表操作，表名、字段和条件由参数给出 */
@Service
public class DbUtilService {
	@Autowired
	private DbUtilMapper dbUtilMapper;

	/** 查询后参数中的total为总行数(分页时为分页前的行数) */
	public List<Map<String, Object>> selectData(Map<String, Object> data) {
		// A total left over from an earlier call is removed, so the value read afterwards comes
		// from this query. If the mapper sets none, an unpaged query of 25 rows, for example, gets
		// a total of 25.
		data.remove("total");
		List<Map<String, Object>> list = dbUtilMapper.selectData(data);
		if (data.get("total") == null) data.put("total", list.size());
		return list;
	}

	public List<Map<String, Object>> selectChartData(Map<String, Object> data) {
		return dbUtilMapper.selectChartData(data);
	}

	public List<Map<String, Object>> testSelect(Map<String, Object> data) {
		return dbUtilMapper.testSelect(data);
	}

	public void insertData(Map<String, Object> data) {
		dbUtilMapper.insertData(data);
	}

	public void updateData(Map<String, Object> data) {
		dbUtilMapper.updateData(data);
	}

	public void deleteData(Map<String, Object> data) {
		dbUtilMapper.deleteData(data);
	}

	public String showTable(Map<String, Object> data) {
		String tblName = dbUtilMapper.showTable(data);
		return (tblName == null) ? "" : tblName;
	}

	public void createTable(Map<String, Object> data) {
		dbUtilMapper.createTable(data);
	}

	public void dropTable(Map<String, Object> data) {
		dbUtilMapper.dropTable(data);
	}
}
