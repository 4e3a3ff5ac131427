/*
 * Routes each connection request to the external source cached in DBUtil under the current
 * thread's SpObserver key, and falls back to the configured default target when there is none. The
 * constructor registers the instance with DBUtil, and getDefaultDataSource skips the override.
 */
package gp.platform.db;

import java.util.HashMap;

import javax.sql.DataSource;

import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

/** 按当前线程的sp值(SpObserver)选择数据源，sp为空时使用默认数据源 */
public class DynamicDataSource extends AbstractRoutingDataSource {

	public DynamicDataSource() {
		setTargetDataSources(new HashMap<Object, Object>());
		DBUtil.setRoutingDataSource(this);
	}

	@Override
	protected Object determineCurrentLookupKey() {
		return null;
	}

	@Override
	protected DataSource determineTargetDataSource() {
		DataSource ds = DBUtil.getExtDataSource(SpObserver.getSp());
		return (ds != null) ? ds : super.determineTargetDataSource();
	}

	public DataSource getDefaultDataSource() {
		return super.determineTargetDataSource();
	}
}
