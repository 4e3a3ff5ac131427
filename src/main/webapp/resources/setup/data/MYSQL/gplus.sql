-- gplus: schema, seed data and procedures (MySQL/MariaDB).
-- The installer runs this file three times (DBUtil.runSqlFile): tables, then rows, then procedures.

-- 外部数据源(DBUtil.setCurExtDataSource)和数据库版本
CREATE TABLE ext_data_source (
  id INT AUTO_INCREMENT PRIMARY KEY,
  ds_code VARCHAR(50) NOT NULL UNIQUE,
  ds_name VARCHAR(100),
  db_type VARCHAR(20),
  db_srv VARCHAR(100),
  db_port INT,
  db_name VARCHAR(100),
  db_user VARCHAR(100),
  db_pwd VARCHAR(100)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE db_ver_list (
  id INT AUTO_INCREMENT PRIMARY KEY,
  build_no VARCHAR(50),
  ver_desc VARCHAR(200),
  create_dt DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

INSERT INTO db_ver_list (build_no, ver_desc, create_dt) VALUES ('1.0.0', 'gplus', NOW());

-- 报表期间(gp.temp.Test 生成其数据)
CREATE TABLE report_period_def (
  period_code VARCHAR(20) NOT NULL,
  category VARCHAR(10) NOT NULL,
  description VARCHAR(100),
  seq INT,
  PRIMARY KEY (category, period_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

