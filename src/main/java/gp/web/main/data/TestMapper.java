/*
 * Declares test data-access operations: a generic select returning rows as maps, two TestModel
 * inserts, map-driven insert and create-table calls, and a String lookup by project id.
 */
package gp.web.main.data;

import gp.web.main.model.TestModel;

import java.util.List;
import java.util.Map;

public abstract interface TestMapper {
	List<Map<String, Object>> selectData(Map<String, Object> condition);
	void addTest(TestModel tt);
	
	void addTest2(TestModel tt);
	
	void insertTable(Map<String, Object> condition);
	void createTable(Map<String, Object> condition);
	
	String showTable(String projectId);
}
