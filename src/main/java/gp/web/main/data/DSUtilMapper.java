package gp.web.main.data;

import gp.web.main.model.DBVerList;
import gp.web.main.model.ExtDataSource;

import java.util.List;
import java.util.Map;

/**
 * 数据源管理
 */
public interface DSUtilMapper {

    /**
     * External data source definitions plus a database version list.
     */
    List<ExtDataSource> getExtDataSourceList(Map<String, Object> map);

    void addExtDataSource(ExtDataSource eds);

    void updateExtDataSource(ExtDataSource eds);

    void deleteExtDataSource(ExtDataSource eds);

    /**
     * Read-only; the mapper has no write methods for DBVerList.
     */
    List<DBVerList> getDBVerList(Map<String, Object> map);
}
