/*
 * Declares data-access operations that each take a single parameter map. The select methods return
 * rows as lists of column-name maps, showTable returns one string, and the rest return nothing.
 */
package gp.platform.data;

import java.util.List;
import java.util.Map;

public interface DbUtilMapper {
	
	List<Map<String, Object>> selectData(Map<String, Object> data);
    List<Map<String, Object>> selectChartData(Map<String, Object> data);
    List<Map<String, Object>> selectDateData(Map<String, Object> data);
    List<Map<String, Object>> testSelect(Map<String, Object> data);
    
    void insertData(Map<String, Object> data);
    
    void updateData(Map<String, Object> data);
    
    void deleteData(Map<String, Object> data);
    
    String showTable(Map<String, Object> data);
    
    void createTable(Map<String, Object> data);
    
    void dropTable(Map<String, Object> data);
    
}
