-- Stand-in for the NG accounting product's databases (SQL Server in the field), as MariaDB tables.
-- It holds only the tables and columns that gp.web.report.service.ReportService and gp.ext.ng (NGMapper)
-- read and write, and no rows: tries and tests put in their own rows.
-- NG keeps two kinds of database: the management database "NGSoft" (ngusers, ngyeardb_for_org) and one
-- account database per account set (ngusers.dbname; an archived year is <dbname><year>) with the gl_* tables.
-- Run this script into each database you make (all tables in each is fine), e.g.
--   create database NGSoft; use NGSoft; source stubs/ng/ng.sql;
-- and point jdbc.databaseurl_ng at the server in MySQL form, {db} standing for the database name:
--   jdbc.driverClassName_ng=com.mysql.jdbc.Driver
--   jdbc.databaseurl_ng=jdbc:mysql://127.0.0.1:3306/{db}?useUnicode=true&characterEncoding=UTF-8&useSSL=false
-- (SQL Server form, unchanged: jdbc.databaseurl_ng=jdbc:sqlserver://host:1433; and the code appends " DatabaseName=<db>").

-- 账套: ucode账套编码, dbname账套数据库
CREATE TABLE ngusers (
  ucode VARCHAR(20) NOT NULL PRIMARY KEY,
  dbname VARCHAR(100) NOT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 已建年度库的年度
CREATE TABLE ngyeardb_for_org (
  uyear INT NOT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 会计期间结账标志: apNN=1已结账, 0未结账(第一个未结账期间为当前期间)
CREATE TABLE gl_post (
  ocode VARCHAR(20) NOT NULL PRIMARY KEY,
  ap01 INT NOT NULL DEFAULT 0,
  ap02 INT NOT NULL DEFAULT 0,
  ap03 INT NOT NULL DEFAULT 0,
  ap04 INT NOT NULL DEFAULT 0,
  ap05 INT NOT NULL DEFAULT 0,
  ap06 INT NOT NULL DEFAULT 0,
  ap07 INT NOT NULL DEFAULT 0,
  ap08 INT NOT NULL DEFAULT 0,
  ap09 INT NOT NULL DEFAULT 0,
  ap10 INT NOT NULL DEFAULT 0,
  ap11 INT NOT NULL DEFAULT 0,
  ap12 INT NOT NULL DEFAULT 0,
  ap13 INT NOT NULL DEFAULT 0,
  ap14 INT NOT NULL DEFAULT 0
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 期间凭证分录(每月一张表 gl_trnMM): tr_de借方, tr_cr贷方
CREATE TABLE gl_trn01 (
  ac_code VARCHAR(50),
  ocode VARCHAR(20),
  tr_dept VARCHAR(50),
  tr_indivi VARCHAR(50),
  tr_custom VARCHAR(50),
  tr_vendor VARCHAR(50),
  uyear INT,
  tr_de DECIMAL(18,2),
  tr_cr DECIMAL(18,2)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE gl_trn02 LIKE gl_trn01;
CREATE TABLE gl_trn03 LIKE gl_trn01;
CREATE TABLE gl_trn04 LIKE gl_trn01;
CREATE TABLE gl_trn05 LIKE gl_trn01;
CREATE TABLE gl_trn06 LIKE gl_trn01;
CREATE TABLE gl_trn07 LIKE gl_trn01;
CREATE TABLE gl_trn08 LIKE gl_trn01;
CREATE TABLE gl_trn09 LIKE gl_trn01;
CREATE TABLE gl_trn10 LIKE gl_trn01;
CREATE TABLE gl_trn11 LIKE gl_trn01;
CREATE TABLE gl_trn12 LIKE gl_trn01;

-- 期初余额: de_sum借方, cr_sum贷方(辅助项列名 deptno/empno/custom/vendor 对应分录的 tr_dept/tr_indivi/tr_custom/tr_vendor)
CREATE TABLE gl_assistant (
  ac_code VARCHAR(50),
  ocode VARCHAR(20),
  deptno VARCHAR(50),
  empno VARCHAR(50),
  custom VARCHAR(50),
  vendor VARCHAR(50),
  uyear INT,
  de_sum DECIMAL(18,2),
  cr_sum DECIMAL(18,2)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 账套参数: id=1的行, title为启用月份
CREATE TABLE gl_def (
  id INT NOT NULL,
  ocode VARCHAR(20) NOT NULL,
  title INT,
  PRIMARY KEY (id, ocode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;
