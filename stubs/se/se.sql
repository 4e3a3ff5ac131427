-- Stand-in for the SE accounting product's databases (SQL Server in the field), as MariaDB tables.
-- SE's own schema is not known here: this holds only what gp.ext.ng.data.SEMapper reads (its JFE/DFE sums), and no rows:
-- tries and tests put in their own rows.
-- SE keeps a management database "PUBDATA" (SEFinFunc switches to it but reads nothing there) and one account
-- database per account set and year, named <ucode><year> (e.g. ucode "se01", year 2015: database se012015).
-- Run this script into each account database you make, e.g.
--   create database se012015; use se012015; source stubs/se/se.sql;
-- and add an ext_data_source row (db_type MYSQL, db_srv 127.0.0.1, db_port 3306) whose ds_code the JSON "dscode" names.

-- 凭证分录: tr_month会计期间(月), tr_de借方, tr_cr贷方
CREATE TABLE gl_trn (
  ac_code VARCHAR(50),
  tr_month INT,
  tr_dept VARCHAR(50),
  tr_indivi VARCHAR(50),
  tr_custom VARCHAR(50),
  tr_vendor VARCHAR(50),
  tr_de DECIMAL(18,2),
  tr_cr DECIMAL(18,2)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;
