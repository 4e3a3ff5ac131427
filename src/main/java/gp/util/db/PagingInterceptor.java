package gp.util.db;

import gp.util.WebUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;
import java.util.Properties;

import org.apache.ibatis.executor.statement.StatementHandler;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Plugin;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.reflection.SystemMetaObject;

/**
 * 分页：查询参数(Map)中有start和limit时(usePaging不为false)，先统计总行数写入参数total，再只取start起的limit行。
 * 返回数值的查询(计数)不分页
 */
@Intercepts({ @Signature(type = StatementHandler.class, method = "prepare", args = { Connection.class }) })
public class PagingInterceptor implements Interceptor {

	@SuppressWarnings("unchecked")
	public Object intercept(Invocation invocation) throws Throwable {
		StatementHandler handler = (StatementHandler) invocation.getTarget();
		BoundSql boundSql = handler.getBoundSql();
		String sql = boundSql.getSql().trim();
		MetaObject meta = SystemMetaObject.forObject(handler);
		MappedStatement ms = (MappedStatement) meta.getValue("delegate.mappedStatement");
		Class<?> resultType = ms.getResultMaps().isEmpty() ? Object.class : ms.getResultMaps().get(0).getType();
		if (boundSql.getParameterObject() instanceof Map && sql.toLowerCase().startsWith("select") && !Number.class.isAssignableFrom(resultType)
				&& !resultType.isPrimitive()) {
			Map<String, Object> params = (Map<String, Object>) boundSql.getParameterObject();
			Object start = params.get("start");
			Object limit = params.get("limit");
			if (!WebUtil.isEmpty(start) && !WebUtil.isEmpty(limit) && !"false".equals(String.valueOf(params.get("usePaging")))) {
				Connection conn = (Connection) invocation.getArgs()[0];
				PreparedStatement ps = conn.prepareStatement("select count(*) from (" + sql + ") t_paging");
				try {
					handler.parameterize(ps);
					ResultSet rs = ps.executeQuery();
					rs.next();
					params.put("total", rs.getInt(1));
					rs.close();
				} finally {
					ps.close();
				}
				meta.setValue("delegate.boundSql.sql", sql + " limit " + Integer.parseInt(start.toString()) + "," + Integer.parseInt(limit.toString()));
			}
		}
		return invocation.proceed();
	}

	public Object plugin(Object target) {
		return Plugin.wrap(target, this);
	}

	public void setProperties(Properties properties) {
	}
}
