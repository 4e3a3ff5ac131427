/*
 * Fills table report_period_def with period definitions over one open connection. It reads the
 * JDBC URL from key jdbc.databaseurl in config/jdbc.properties on the classpath. The rows written
 * are 366 days, 53 weeks, 36 ten-day spans, 24 half-months, 12 months, 6 two-month spans, 4
 * quarters and 2 half-years. Any exception prints its stack trace and skips the inserts not yet
 * done.
 */
package gp.temp;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

public class Test {
	public static void main(String[] args) {
		try {
			// Loads the MySQL driver class so DriverManager can find it.
			Class.forName("com.mysql.jdbc.Driver");
			java.util.Properties p = org.springframework.core.io.support.PropertiesLoaderUtils.loadProperties(new org.springframework.core.io.ClassPathResource("config/jdbc.properties"));
			String url = p.getProperty("jdbc.databaseurl");
			String user = "root";
			String psw = "";
			Connection con = DriverManager.getConnection(url, user, psw);
			Statement stmt = con.createStatement();

			// 周期配置
			int dIndex = 0;
			// 日
			for (int month = 1; month <= 12; month++) {
				// February has 29 days, so codes run from M1D1 to M12D31 including M2D29.
				int[] days = { 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };

				for (int day = 1; day <= days[month - 1]; day++) {
					String period_code = "M" + month + "D" + day;
					String category = "D";
					String description = month + "月" + day + "日";
					// Post-increment makes day seq run 0..365, while every other category starts
					// its seq at 1.
					int seq = dIndex++;

					String insert = "insert into report_period_def(period_code, category, description, seq)"

							+ "values('" + period_code + "','" + category + "','" + description + "'," + seq + ")";
					stmt.execute(insert);
				}
			}
			// 周
			for (int week = 1; week <= 53; week++) {
				String period_code = "W" + week;
				String category = "W";
				String description = "第" + week + "周";
				int seq = week;

				String insert = "insert into report_period_def(period_code, category, description, seq)"

						+ "values('" + period_code + "','" + category + "','" + description + "'," + seq + ")";
				stmt.execute(insert);
			}
			// 旬
			for (int t = 1; t <= 12 * 3; t++) {
				String period_code = "T" + t;
				String category = "T";
				// (t+2)/3 gives the month, and t%3 picks the first (1), middle (2) or last (0) ten
				// days. For example, t=6 gives month 2, last ten days.
				String description = ((t + 2) / 3) + "月份";
				switch (t % 3) {
				case 0:
					description += "下旬";
					break;
				case 1:
					description += "上旬";
					break;
				case 2:
					description += "中旬";
					break;
				default:
					break;
				}
				int seq = t;

				String insert = "insert into report_period_def(period_code, category, description, seq)"

						+ "values('" + period_code + "','" + category + "','" + description + "'," + seq + ")";
				stmt.execute(insert);
			}
			// 半月
			for (int s = 1; s <= 12 * 2; s++) {
				String period_code = "S" + s;
				String category = "S";
				// (s+1)/2 gives the month, and odd s is the first half. For example, s=3 gives
				// month 2, first half.
				String description = ((s + 1) / 2) + "月份";
				switch (s % 2) {
				case 0:
					description += "下半月";
					break;
				case 1:
					description += "上半月";
					break;
				default:
					break;
				}

				int seq = s;

				String insert = "insert into report_period_def(period_code, category, description, seq)"

						+ "values('" + period_code + "','" + category + "','" + description + "'," + seq + ")";
				stmt.execute(insert);
			}
			// 月
			for (int m = 1; m <= 12; m++) {
				String period_code = "M" + m;
				String category = "M";
				String description = m + "月份";

				int seq = m;

				String insert = "insert into report_period_def(period_code, category, description, seq)"

						+ "values('" + period_code + "','" + category + "','" + description + "'," + seq + ")";
				stmt.execute(insert);
			}
			// 双月
			for (int l = 1; l <= 12 / 2; l++) {
				String period_code = "L" + l;
				String category = "L";
				// Pairs consecutive months. For example, l=2 gives months 3 and 4.
				String description = (l * 2 - 1) + "月份、" + (l * 2) + "月份";

				int seq = l;

				String insert = "insert into report_period_def(period_code, category, description, seq)"

						+ "values('" + period_code + "','" + category + "','" + description + "'," + seq + ")";
				stmt.execute(insert);
			}
			// 季度
			for (int q = 1; q <= 4; q++) {
				String period_code = "Q" + q;
				String category = "Q";
				String description = "第" + q + "季度";

				int seq = q;

				String insert = "insert into report_period_def(period_code, category, description, seq)"

						+ "values('" + period_code + "','" + category + "','" + description + "'," + seq + ")";
				stmt.execute(insert);
			}
			// 半年
			for (int h = 1; h <= 2; h++) {
				String period_code = "H" + h;
				String category = "H";
				String description = h == 1 ? "上半年" : "下半年";

				int seq = h;

				String insert = "insert into report_period_def(period_code, category, description, seq)"

						+ "values('" + period_code + "','" + category + "','" + description + "'," + seq + ")";
				stmt.execute(insert);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
