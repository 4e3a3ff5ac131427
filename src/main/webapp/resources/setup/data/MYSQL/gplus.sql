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

-- 用户、角色、用户组、权限、部门、用户组数据范围、模块与个人菜单(UsersMapper, ModuleMapper)
CREATE TABLE users (
  u_id INT AUTO_INCREMENT PRIMARY KEY,
  login_id VARCHAR(50) NOT NULL UNIQUE,
  name VARCHAR(100),
  password VARCHAR(100),
  eid INT,
  create_dt DATETIME,
  modify_dt DATETIME,
  KEY idx_users_eid (eid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE role (
  role_id INT AUTO_INCREMENT PRIMARY KEY,
  role_name VARCHAR(100) NOT NULL,
  creator VARCHAR(50)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE role_config (
  id INT AUTO_INCREMENT PRIMARY KEY,
  creator VARCHAR(50),
  con_id INT NOT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE org_group (
  og_id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(100) NOT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE user_group_role (
  id INT AUTO_INCREMENT PRIMARY KEY,
  u_id INT NOT NULL,
  og_id INT NOT NULL,
  role_id INT NOT NULL,
  KEY idx_ugr_u (u_id),
  KEY idx_ugr_og (og_id),
  KEY idx_ugr_role (role_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE group_org_unit (
  id INT AUTO_INCREMENT PRIMARY KEY,
  og_id INT NOT NULL,
  ou_id INT NOT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE module (
  id INT AUTO_INCREMENT PRIMARY KEY,
  parentId INT NOT NULL DEFAULT 0,
  mod_code VARCHAR(50),
  text VARCHAR(100),
  leaf VARCHAR(10) NOT NULL DEFAULT 'true',
  url VARCHAR(255),
  urltype VARCHAR(20),
  KEY idx_module_parent (parentId)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE role_module (
  id INT AUTO_INCREMENT PRIMARY KEY,
  role_id INT NOT NULL,
  mod_id INT NOT NULL,
  KEY idx_rm_role (role_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE role_func (
  id INT AUTO_INCREMENT PRIMARY KEY,
  role_id INT NOT NULL,
  func_id INT NOT NULL,
  KEY idx_rf_role (role_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE role_service (
  id INT AUTO_INCREMENT PRIMARY KEY,
  role_id INT NOT NULL,
  service_id INT NOT NULL,
  KEY idx_rs_role (role_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- ou_id=0: 部门模板; pd_id=0: 顶层部门
CREATE TABLE dept (
  d_id INT AUTO_INCREMENT PRIMARY KEY,
  d_code VARCHAR(50) NOT NULL,
  d_name VARCHAR(100),
  pd_id INT NOT NULL DEFAULT 0,
  ou_id INT NOT NULL DEFAULT 0,
  leaf VARCHAR(10) NOT NULL DEFAULT 'true',
  KEY idx_dept_ou (ou_id, pd_id),
  KEY idx_dept_code (d_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE group_orgdetail (
  id INT AUTO_INCREMENT PRIMARY KEY,
  og_id INT NOT NULL,
  od_id INT NOT NULL,
  has_op VARCHAR(10),
  has_op1 VARCHAR(10),
  has_op2 VARCHAR(10),
  has_op3 VARCHAR(10),
  KEY idx_god_og (og_id, od_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE group_dept (
  id INT AUTO_INCREMENT PRIMARY KEY,
  og_id INT NOT NULL,
  od_id INT NOT NULL DEFAULT 0,
  d_id INT NOT NULL,
  has_op VARCHAR(10),
  has_op1 VARCHAR(10),
  has_op2 VARCHAR(10),
  has_op3 VARCHAR(10),
  KEY idx_gd_og (og_id, od_id, d_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE user_menu (
  id INT AUTO_INCREMENT PRIMARY KEY,
  u_id INT NOT NULL,
  mod_id INT NOT NULL DEFAULT 0,
  parentId INT NOT NULL DEFAULT 0,
  code VARCHAR(50),
  text VARCHAR(100),
  leaf VARCHAR(10) NOT NULL DEFAULT 'true',
  expand VARCHAR(10),
  url VARCHAR(255),
  urltype VARCHAR(20),
  KEY idx_um_u (u_id, parentId)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE position_role (
  id INT AUTO_INCREMENT PRIMARY KEY,
  pst_id INT NOT NULL,
  role_id INT NOT NULL,
  KEY idx_pr_pst (pst_id),
  KEY idx_pr_role (role_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 系统管理员(工作流找不到处理人时任务交给admin)
INSERT INTO users (login_id, name, password, create_dt) VALUES ('admin', '系统管理员', '', NOW());

-- 组织单元、组织关系及其版本、组织树(org_rel_detail)
CREATE TABLE org_unit (
  ou_id INT AUTO_INCREMENT PRIMARY KEY,
  ou_code VARCHAR(50) NOT NULL UNIQUE,
  ou_name VARCHAR(200),
  d_id INT NOT NULL DEFAULT 0,
  create_ou_code VARCHAR(50)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE org_rel (
  or_id INT AUTO_INCREMENT PRIMARY KEY,
  or_type VARCHAR(50),
  name VARCHAR(200)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE org_rel_ver (
  orv_id INT AUTO_INCREMENT PRIMARY KEY,
  or_id INT NOT NULL,
  is_valid VARCHAR(10) NOT NULL DEFAULT 'false',
  KEY idx_org_rel_ver_or (or_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE org_rel_detail (
  od_id INT AUTO_INCREMENT PRIMARY KEY,
  orv_id INT NOT NULL,
  ou_id INT NOT NULL,
  pod_id INT NOT NULL DEFAULT 0,
  leaf VARCHAR(10) NOT NULL DEFAULT 'true',
  KEY idx_org_rel_detail_orv (orv_id, pod_id),
  KEY idx_org_rel_detail_ou (ou_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 人员、任职、人员与登录账号、岗位
CREATE TABLE employee (
  eid INT AUTO_INCREMENT PRIMARY KEY,
  emp_code VARCHAR(50),
  lastname VARCHAR(50),
  firstname VARCHAR(50),
  e_name VARCHAR(100),
  alias VARCHAR(100),
  gender VARCHAR(2),
  in_date DATE,
  out_date DATE,
  born_date DATE,
  born_place VARCHAR(200),
  id_type VARCHAR(2),
  party VARCHAR(2),
  edu_rank VARCHAR(2),
  id_num VARCHAR(50),
  marry_status VARCHAR(2),
  address VARCHAR(200),
  phone VARCHAR(50),
  email VARCHAR(100),
  em_person VARCHAR(50),
  em_way VARCHAR(100),
  cv INT,
  onduty VARCHAR(10),
  portrait INT,
  work_date DATE,
  fund_num VARCHAR(50),
  signature INT,
  login_id VARCHAR(50),
  KEY idx_employee_code (emp_code),
  KEY idx_employee_login (login_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE emp_position (
  ep_id INT AUTO_INCREMENT PRIMARY KEY,
  eid INT NOT NULL,
  pst_id INT NOT NULL,
  ou_code VARCHAR(50) NOT NULL,
  d_code VARCHAR(50) NOT NULL DEFAULT '',
  on_date DATETIME,
  off_date DATETIME,
  KEY idx_emp_position_eid (eid),
  KEY idx_emp_position_org (ou_code, d_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE emp_user (
  id INT AUTO_INCREMENT PRIMARY KEY,
  eid INT NOT NULL,
  u_id INT NOT NULL,
  KEY idx_emp_user_eid (eid),
  KEY idx_emp_user_uid (u_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE pst (
  id INT AUTO_INCREMENT PRIMARY KEY,
  parentId INT NOT NULL DEFAULT 0,
  pst_code VARCHAR(50),
  pst_name VARCHAR(100),
  pst_level VARCHAR(20),
  func_code VARCHAR(50),
  leaf VARCHAR(10) NOT NULL DEFAULT 'true',
  type VARCHAR(20),
  creator VARCHAR(50),
  create_ou_code VARCHAR(50),
  KEY idx_pst_parent (parentId)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 代码字典、代码类型、数据列定义(DDL)、会计科目、现金流量关联、往来单位、功能点、代码帮助、替换符 (CodeMapper)
CREATE TABLE code (
  cid INT AUTO_INCREMENT PRIMARY KEY,
  type_code VARCHAR(50) NOT NULL,
  code VARCHAR(100) NOT NULL,
  name VARCHAR(200),
  value VARCHAR(500),
  order_seq INT DEFAULT 0,
  attrib VARCHAR(100),
  def_1 VARCHAR(200),
  def_2 VARCHAR(200),
  def_3 VARCHAR(200),
  parentId INT DEFAULT 0,
  f1 VARCHAR(100), f2 VARCHAR(100), f3 VARCHAR(100), f4 VARCHAR(100), f5 VARCHAR(100),
  f6 VARCHAR(100), f7 VARCHAR(100), f8 VARCHAR(100), f9 VARCHAR(100), f10 VARCHAR(100),
  f11 VARCHAR(100), f12 VARCHAR(100), f13 VARCHAR(100), f14 VARCHAR(100), f15 VARCHAR(100),
  f16 VARCHAR(100), f17 VARCHAR(100), f18 VARCHAR(100), f19 VARCHAR(100), f20 VARCHAR(100),
  KEY idx_code_type (type_code, code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE code_type (
  id INT AUTO_INCREMENT PRIMARY KEY,
  type_code VARCHAR(50) NOT NULL UNIQUE,
  name VARCHAR(100)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE ddlst (
  ddl_code VARCHAR(50) NOT NULL PRIMARY KEY,
  ddl_type VARCHAR(20),
  ddl_name VARCHAR(100),
  memo VARCHAR(200),
  isdict VARCHAR(10) DEFAULT 'false',
  istree VARCHAR(10) DEFAULT 'false',
  ismultisel VARCHAR(10) DEFAULT 'false'
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE ddlstcol (
  id INT AUTO_INCREMENT PRIMARY KEY,
  ddl_code VARCHAR(50) NOT NULL,
  col_code VARCHAR(50) NOT NULL,
  col_name VARCHAR(100),
  col_width VARCHAR(10) DEFAULT '100',
  isdatacol VARCHAR(10) DEFAULT 'false',
  isdispcol VARCHAR(10) DEFAULT 'false',
  issortcol VARCHAR(10) DEFAULT 'false',
  order_seq INT DEFAULT 0,
  KEY idx_ddlstcol_code (ddl_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE acc_subject (
  id INT AUTO_INCREMENT PRIMARY KEY,
  ac_code VARCHAR(50) NOT NULL,
  ac_name VARCHAR(200),
  ac_sico VARCHAR(50),
  ac_qu_unit VARCHAR(50),
  h_code VARCHAR(50),
  ac_proj VARCHAR(50),
  ac_con VARCHAR(50),
  ac_style VARCHAR(50),
  m_code VARCHAR(50),
  number VARCHAR(50),
  cash VARCHAR(50),
  au_work VARCHAR(50),
  subject VARCHAR(50),
  od_id INT DEFAULT 0,
  ou_code VARCHAR(50),
  ou_name VARCHAR(100),
  f_code VARCHAR(50),
  f_name VARCHAR(200),
  ac_desc VARCHAR(500),
  ac_qu_spec VARCHAR(100),
  dept VARCHAR(50),
  acc_oi VARCHAR(10),
  acc_merge VARCHAR(10),
  acc_frozen VARCHAR(10),
  ban_direct VARCHAR(10),
  ac_category VARCHAR(50),
  ac_material VARCHAR(50),
  def_1 VARCHAR(200), def_2 VARCHAR(200), def_3 VARCHAR(200), def_4 VARCHAR(200), def_5 VARCHAR(200),
  def_6 VARCHAR(200), def_7 VARCHAR(200), def_8 VARCHAR(200), def_9 VARCHAR(200), def_10 VARCHAR(200),
  def_11 VARCHAR(200), def_12 VARCHAR(200), def_13 VARCHAR(200), def_14 VARCHAR(200), def_15 VARCHAR(200),
  def_16 VARCHAR(200), def_17 VARCHAR(200), def_18 VARCHAR(200), def_19 VARCHAR(200), def_20 VARCHAR(200),
  KEY idx_acc_subject_code (ou_code, ac_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE cash_flow_rel (
  cf_rel_id INT AUTO_INCREMENT PRIMARY KEY,
  item_code VARCHAR(100),
  subject_code VARCHAR(100)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE bussness_unit (
  bid INT AUTO_INCREMENT PRIMARY KEY,
  unit_code VARCHAR(50),
  unit_name VARCHAR(200),
  h_code VARCHAR(50),
  sico VARCHAR(50),
  tax_num VARCHAR(50),
  customer VARCHAR(10),
  c_property VARCHAR(50),
  c_type VARCHAR(50),
  sales_mode VARCHAR(50),
  supplier VARCHAR(10),
  supplier_property VARCHAR(50),
  supplier_type VARCHAR(50),
  general_business VARCHAR(50),
  unit_type VARCHAR(50),
  internal_contacts VARCHAR(50),
  pu_code VARCHAR(50),
  pu_name VARCHAR(100),
  ou_code VARCHAR(50),
  ou_name VARCHAR(100),
  pt_code VARCHAR(50),
  bank VARCHAR(100),
  open_bank VARCHAR(100),
  `user` VARCHAR(100),
  address VARCHAR(200),
  phone VARCHAR(50),
  qq VARCHAR(50),
  msn VARCHAR(100),
  apple_id VARCHAR(100),
  rtx_id VARCHAR(100),
  live_id VARCHAR(100),
  g_mail VARCHAR(100),
  contact_person VARCHAR(50),
  c_e_mail VARCHAR(100),
  c_mobile_phone VARCHAR(50),
  self_busman VARCHAR(50),
  s_e_mail VARCHAR(100),
  self_phone VARCHAR(50),
  is_valid VARCHAR(10),
  pub_pri VARCHAR(10)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE func (
  id INT AUTO_INCREMENT PRIMARY KEY,
  parentId INT DEFAULT 0,
  mod_id INT DEFAULT 0,
  f_code VARCHAR(100),
  f_name VARCHAR(100),
  leaf VARCHAR(10) DEFAULT 'true'
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE code_help (
  id INT AUTO_INCREMENT PRIMARY KEY,
  type_code VARCHAR(50),
  name VARCHAR(100),
  window_type VARCHAR(50)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE code_object (
  id INT AUTO_INCREMENT PRIMARY KEY,
  code VARCHAR(100),
  name VARCHAR(100),
  value VARCHAR(500)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 系统参数: 部门管理模式(OrgsService.addOrgUnit)与默认界面样式(CodeService.getDefaultStyleCSS)
INSERT INTO code_type (type_code, name) VALUES ('SYS_PARAMETERS', '系统参数');
INSERT INTO code (type_code, code, name, value, order_seq, parentId) VALUES ('SYS_PARAMETERS', 'DEPTMNG_PATTERN', '部门管理模式', 'DEPTMNG_PATTERN_LOOSE', 1, 0);
INSERT INTO code (type_code, code, name, value, order_seq, parentId) VALUES ('SYS_PARAMETERS', 'DEFAULT_THEME_CSS', '默认界面样式', 'ext-all', 2, 0);

-- 编码规则、编码字段、序列(BaseSeqMapper)
CREATE TABLE code_gen_rule (
  cgr_id INT AUTO_INCREMENT PRIMARY KEY,
  code VARCHAR(50) NOT NULL UNIQUE,
  name VARCHAR(100)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE cgr_detail (
  id INT AUTO_INCREMENT PRIMARY KEY,
  cgr_id INT NOT NULL,
  code VARCHAR(20) NOT NULL,
  fixed_text VARCHAR(100),
  date_format VARCHAR(50),
  len INT DEFAULT 0,
  is_substr VARCHAR(10) DEFAULT 'false',
  sub_start INT DEFAULT 0,
  sub_end INT DEFAULT 0,
  fill_char VARCHAR(10),
  is_fillafter VARCHAR(10),
  seed BIGINT DEFAULT 1,
  step BIGINT DEFAULT 1,
  step_jmp BIGINT DEFAULT 0,
  min_value BIGINT DEFAULT 0,
  max_value BIGINT DEFAULT 0,
  is_everyday VARCHAR(10),
  order_seq INT DEFAULT 0,
  KEY idx_cgr_detail_cgr (cgr_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- value: 下一个未分配的值; 每次取号预留一段(step_jmp/step 个, 至少1个)
CREATE TABLE base_seq (
  cgr_id INT NOT NULL PRIMARY KEY,
  seed BIGINT DEFAULT 1,
  step BIGINT DEFAULT 1,
  step_jmp BIGINT DEFAULT 0,
  min_value BIGINT DEFAULT 0,
  max_value BIGINT DEFAULT 0,
  value BIGINT DEFAULT 1,
  is_everyday VARCHAR(10),
  last_update DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 二进制文件(流程设计、OA正文/附件、金格文档、报表模板)
CREATE TABLE ge_bytearray (
  pg_id INT AUTO_INCREMENT PRIMARY KEY,
  pg_name VARCHAR(255),
  pg_type VARCHAR(50),
  pg_bytes LONGBLOB
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 流程定义(act_pdef_id = ACT_RE_PROCDEF.ID_), published: 0未发布 1已发布 2已过期
CREATE TABLE proc_def (
  proc_id INT AUTO_INCREMENT PRIMARY KEY,
  proc_key VARCHAR(100) NOT NULL,
  proc_name VARCHAR(200),
  version INT NOT NULL DEFAULT 1,
  create_date DATETIME,
  modify_date DATETIME,
  published VARCHAR(1) NOT NULL DEFAULT '0',
  act_pdef_id VARCHAR(64),
  pg_id INT DEFAULT 0,
  category VARCHAR(100),
  KEY idx_proc_def_key (proc_key),
  KEY idx_proc_def_act (act_pdef_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE proc_cate_def (
  pc_id INT AUTO_INCREMENT PRIMARY KEY,
  pc_name VARCHAR(100),
  description VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 流程组织机构(按 po_code 分版本, valid 0/1)
CREATE TABLE proc_cate_org (
  po_id INT AUTO_INCREMENT PRIMARY KEY,
  po_code VARCHAR(50) NOT NULL,
  po_name VARCHAR(100),
  description VARCHAR(255),
  version INT NOT NULL DEFAULT 1,
  valid VARCHAR(1) NOT NULL DEFAULT '1',
  create_date DATETIME,
  end_date DATETIME,
  KEY idx_proc_cate_org_code (po_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 岗位: pu_type C=分类(pc_id) P=流程(proc_id)
CREATE TABLE proc_unit (
  pu_id INT AUTO_INCREMENT PRIMARY KEY,
  proc_id INT DEFAULT 0,
  pc_id INT DEFAULT 0,
  pu_type VARCHAR(1),
  pu_name VARCHAR(100)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 组织机构树(parent_rel_id=-1 为根)
CREATE TABLE proc_unit_rel (
  pu_rel_id INT AUTO_INCREMENT PRIMARY KEY,
  po_id INT NOT NULL,
  parent_rel_id INT NOT NULL DEFAULT -1,
  pu_id INT DEFAULT 0,
  pg_id INT DEFAULT 0,
  pu_rel_name VARCHAR(100),
  valid VARCHAR(1) NOT NULL DEFAULT '1',
  KEY idx_proc_unit_rel_po (po_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE proc_unit_att (
  id INT AUTO_INCREMENT PRIMARY KEY,
  po_id INT NOT NULL,
  pu_rel_id INT DEFAULT 0,
  att_type VARCHAR(20),
  description VARCHAR(255),
  pg_id INT DEFAULT 0
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE proc_att_type (
  att_type VARCHAR(20) NOT NULL PRIMARY KEY,
  description VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE proc_unit_type (
  pu_type VARCHAR(1) NOT NULL PRIMARY KEY,
  description VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 应用(AppRel)及应用与流程的关联
CREATE TABLE app_proc_def (
  app_code VARCHAR(50) NOT NULL PRIMARY KEY,
  app_name VARCHAR(100)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE app_proc_rel (
  id INT AUTO_INCREMENT PRIMARY KEY,
  app_code VARCHAR(50) NOT NULL,
  proc_id INT NOT NULL,
  KEY idx_app_proc_rel_app (app_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 项目与项目目录(is_cate='1' 为目录), valid 0/1
CREATE TABLE project (
  pj_id INT AUTO_INCREMENT PRIMARY KEY,
  parent_id INT NOT NULL DEFAULT 0,
  is_cate VARCHAR(1) NOT NULL DEFAULT '0',
  pj_code VARCHAR(50),
  pj_name VARCHAR(200),
  description VARCHAR(255),
  pj_type VARCHAR(20),
  pg_id INT DEFAULT 0,
  ou_code VARCHAR(50),
  d_code VARCHAR(50),
  valid VARCHAR(1) NOT NULL DEFAULT '1',
  create_date DATETIME,
  KEY idx_project_parent (parent_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE project_org (
  pj_org_id INT AUTO_INCREMENT PRIMARY KEY,
  pj_id INT NOT NULL,
  ou_code VARCHAR(50) NOT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE project_att (
  pj_att_id INT AUTO_INCREMENT PRIMARY KEY,
  pj_id INT NOT NULL,
  pj_att_name VARCHAR(200),
  description VARCHAR(255),
  url VARCHAR(255),
  pg_id INT DEFAULT 0,
  att_type VARCHAR(20),
  valid VARCHAR(1) NOT NULL DEFAULT '1'
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 现金流量计划; 项目取自 code(type_code='CASH_FLOW_ITEM'), 科目取自 cash_flow_rel
CREATE TABLE cash_flow (
  cf_id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(200),
  description VARCHAR(255),
  ou_code VARCHAR(50),
  d_code VARCHAR(50) NOT NULL DEFAULT '',
  pj_code VARCHAR(50),
  valid VARCHAR(1) NOT NULL DEFAULT '1',
  fiscal_year VARCHAR(10)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE cash_flow_item (
  cfi_id INT AUTO_INCREMENT PRIMARY KEY,
  cf_id INT NOT NULL,
  code VARCHAR(50) NOT NULL,
  c_value DOUBLE DEFAULT 0,
  p_value DOUBLE DEFAULT 0,
  r_value DOUBLE DEFAULT 0,
  KEY idx_cash_flow_item_cf (cf_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE cash_flow_subject (
  cfs_id INT AUTO_INCREMENT PRIMARY KEY,
  cfi_id INT NOT NULL,
  cf_id INT NOT NULL,
  subject_code VARCHAR(50) NOT NULL,
  p_value_1 DOUBLE DEFAULT 0,
  p_value_2 DOUBLE DEFAULT 0,
  p_value_3 DOUBLE DEFAULT 0,
  p_value_4 DOUBLE DEFAULT 0,
  p_value_5 DOUBLE DEFAULT 0,
  p_value_6 DOUBLE DEFAULT 0,
  p_value_7 DOUBLE DEFAULT 0,
  p_value_8 DOUBLE DEFAULT 0,
  p_value_9 DOUBLE DEFAULT 0,
  p_value_10 DOUBLE DEFAULT 0,
  p_value_11 DOUBLE DEFAULT 0,
  p_value_12 DOUBLE DEFAULT 0,
  KEY idx_cash_flow_subject_cfi (cfi_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 用户通知(审批、流程提醒), notified 0/1; 已完成的移入 nc_history
CREATE TABLE nc (
  nc_id INT AUTO_INCREMENT PRIMARY KEY,
  user_code VARCHAR(50) NOT NULL,
  notify_date DATETIME,
  title VARCHAR(200),
  name VARCHAR(200),
  description VARCHAR(1000),
  app_code VARCHAR(50),
  app_inst_id VARCHAR(64),
  notified VARCHAR(1) NOT NULL DEFAULT '0',
  KEY idx_nc_user (user_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE nc_history (
  nc_id INT NOT NULL PRIMARY KEY,
  user_code VARCHAR(50) NOT NULL,
  notify_date DATETIME,
  title VARCHAR(200),
  name VARCHAR(200),
  description VARCHAR(1000),
  app_code VARCHAR(50),
  app_inst_id VARCHAR(64),
  notified VARCHAR(1) NOT NULL DEFAULT '0'
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 编码规则: business_key_cg(流程业务主键) 与 gold_record_id(金格文档编号), 日期 + 流水号
INSERT INTO code_gen_rule (cgr_id, code, name) VALUES (1, 'business_key_cg', '流程业务主键'), (2, 'gold_record_id', '金格文档编号');
INSERT INTO cgr_detail (cgr_id, code, date_format, len, is_substr, seed, step, step_jmp, min_value, max_value, is_everyday, order_seq) VALUES
  (1, '_sysdate_', 'yyyyMMdd', 8, 'false', 0, 0, 0, 0, 0, 'N', 1),
  (1, '_incrseq_', NULL, 8, 'false', 1, 1, 20, 1, 99999999, 'N', 2),
  (2, '_sysdate_', 'yyyyMMdd', 8, 'false', 0, 0, 0, 0, 0, 'N', 1),
  (2, '_incrseq_', NULL, 10, 'false', 1, 1, 20, 1, 9999999999, 'N', 2);
INSERT INTO base_seq (cgr_id, seed, step, step_jmp, min_value, max_value, value, is_everyday, last_update) VALUES
  (1, 1, 1, 20, 1, 99999999, 1, 'N', NOW()),
  (2, 1, 1, 20, 1, 9999999999, 1, 'N', NOW());

-- 工作流身份(Activiti 5.15.1 的 ACT_ID_* 表，建表语句同 activiti.mysql.create.identity.sql)。
-- 表在此先建好，Activiti 启动时见表已存在便不再建；内容随本系统的用户(users.login_id)、角色(role→组)和用户角色(user_group_role→组成员)同步。
create table ACT_ID_GROUP (
    ID_ varchar(64),
    REV_ integer,
    NAME_ varchar(255),
    TYPE_ varchar(255),
    primary key (ID_)
) ENGINE=InnoDB DEFAULT CHARSET=utf8 COLLATE utf8_bin;

create table ACT_ID_MEMBERSHIP (
    USER_ID_ varchar(64),
    GROUP_ID_ varchar(64),
    primary key (USER_ID_, GROUP_ID_)
) ENGINE=InnoDB DEFAULT CHARSET=utf8 COLLATE utf8_bin;

create table ACT_ID_USER (
    ID_ varchar(64),
    REV_ integer,
    FIRST_ varchar(255),
    LAST_ varchar(255),
    EMAIL_ varchar(255),
    PWD_ varchar(255),
    PICTURE_ID_ varchar(64),
    primary key (ID_)
) ENGINE=InnoDB DEFAULT CHARSET=utf8 COLLATE utf8_bin;

create table ACT_ID_INFO (
    ID_ varchar(64),
    REV_ integer,
    USER_ID_ varchar(64),
    TYPE_ varchar(64),
    KEY_ varchar(255),
    VALUE_ varchar(255),
    PASSWORD_ LONGBLOB,
    PARENT_ID_ varchar(255),
    primary key (ID_)
) ENGINE=InnoDB DEFAULT CHARSET=utf8 COLLATE utf8_bin;

alter table ACT_ID_MEMBERSHIP
    add constraint ACT_FK_MEMB_GROUP
    foreign key (GROUP_ID_)
    references ACT_ID_GROUP (ID_);

alter table ACT_ID_MEMBERSHIP
    add constraint ACT_FK_MEMB_USER
    foreign key (USER_ID_)
    references ACT_ID_USER (ID_);

-- 安装时已有的用户、角色、用户角色
INSERT INTO ACT_ID_USER (ID_, REV_, FIRST_, LAST_) SELECT login_id, 1, '', COALESCE(name, login_id) FROM users;
INSERT INTO ACT_ID_GROUP (ID_, REV_, NAME_, TYPE_) SELECT CAST(role_id AS CHAR), 1, role_name, 'assignment' FROM role;
INSERT IGNORE INTO ACT_ID_MEMBERSHIP (USER_ID_, GROUP_ID_) SELECT u.login_id, CAST(r.role_id AS CHAR) FROM user_group_role r JOIN users u ON u.u_id = r.u_id;

-- 之后的增删改由触发器同步
DELIMITER $$
CREATE TRIGGER wf_users_ai AFTER INSERT ON users FOR EACH ROW
BEGIN
  INSERT INTO ACT_ID_USER (ID_, REV_, FIRST_, LAST_) VALUES (NEW.login_id, 1, '', COALESCE(NEW.name, NEW.login_id));
END$$

CREATE TRIGGER wf_users_au AFTER UPDATE ON users FOR EACH ROW
BEGIN
  IF NEW.login_id <> OLD.login_id THEN
    INSERT INTO ACT_ID_USER (ID_, REV_, FIRST_, LAST_) VALUES (NEW.login_id, 1, '', COALESCE(NEW.name, NEW.login_id));
    UPDATE ACT_ID_MEMBERSHIP SET USER_ID_ = NEW.login_id WHERE USER_ID_ = OLD.login_id;
    DELETE FROM ACT_ID_USER WHERE ID_ = OLD.login_id;
  ELSE
    UPDATE ACT_ID_USER SET LAST_ = COALESCE(NEW.name, NEW.login_id) WHERE ID_ = NEW.login_id;
  END IF;
END$$

CREATE TRIGGER wf_users_ad AFTER DELETE ON users FOR EACH ROW
BEGIN
  DELETE FROM ACT_ID_MEMBERSHIP WHERE USER_ID_ = OLD.login_id;
  DELETE FROM ACT_ID_USER WHERE ID_ = OLD.login_id;
END$$

CREATE TRIGGER wf_role_ai AFTER INSERT ON role FOR EACH ROW
BEGIN
  INSERT INTO ACT_ID_GROUP (ID_, REV_, NAME_, TYPE_) VALUES (CAST(NEW.role_id AS CHAR), 1, NEW.role_name, 'assignment');
END$$

CREATE TRIGGER wf_role_au AFTER UPDATE ON role FOR EACH ROW
BEGIN
  UPDATE ACT_ID_GROUP SET NAME_ = NEW.role_name WHERE ID_ = CAST(NEW.role_id AS CHAR);
END$$

CREATE TRIGGER wf_role_ad AFTER DELETE ON role FOR EACH ROW
BEGIN
  DELETE FROM ACT_ID_MEMBERSHIP WHERE GROUP_ID_ = CAST(OLD.role_id AS CHAR);
  DELETE FROM ACT_ID_GROUP WHERE ID_ = CAST(OLD.role_id AS CHAR);
END$$

CREATE TRIGGER wf_ugr_ai AFTER INSERT ON user_group_role FOR EACH ROW
BEGIN
  INSERT IGNORE INTO ACT_ID_MEMBERSHIP (USER_ID_, GROUP_ID_) SELECT login_id, CAST(NEW.role_id AS CHAR) FROM users WHERE u_id = NEW.u_id;
END$$

CREATE TRIGGER wf_ugr_ad AFTER DELETE ON user_group_role FOR EACH ROW
BEGIN
  IF NOT EXISTS (SELECT 1 FROM user_group_role WHERE u_id = OLD.u_id AND role_id = OLD.role_id) THEN
    DELETE FROM ACT_ID_MEMBERSHIP WHERE GROUP_ID_ = CAST(OLD.role_id AS CHAR) AND USER_ID_ = (SELECT login_id FROM users WHERE u_id = OLD.u_id);
  END IF;
END$$
DELIMITER ;

-- 业务对象(gp.web.bo / gp.wf.bo)：访问器、类型、定义、属性、状态、流程绑定、实例、任务控制、数据转换
CREATE TABLE bo_visitor (
  bo_v_id VARCHAR(32) NOT NULL PRIMARY KEY,
  bo_v_name VARCHAR(100),
  bo_v_class VARCHAR(255) NOT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE bo_visitor_para (
  bo_v_id VARCHAR(32) NOT NULL,
  bo_para_code VARCHAR(64) NOT NULL,
  bo_para_name VARCHAR(100),
  PRIMARY KEY (bo_v_id, bo_para_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE bo_type (
  bo_type VARCHAR(32) NOT NULL PRIMARY KEY,
  type_name VARCHAR(100),
  bo_v_id VARCHAR(32),
  bo_class VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE bo_status (
  bo_type VARCHAR(32) NOT NULL,
  bo_status_code VARCHAR(32) NOT NULL,
  bo_status_name VARCHAR(100),
  data_type VARCHAR(32),
  PRIMARY KEY (bo_type, bo_status_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE bo_def (
  bo_def_id INT AUTO_INCREMENT PRIMARY KEY,
  bo_type VARCHAR(32),
  bo_code VARCHAR(64) NOT NULL UNIQUE,
  bo_name VARCHAR(200),
  p_bo_def_id INT NOT NULL DEFAULT 0
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE bo_attr (
  bo_def_id INT NOT NULL,
  bo_attr_code VARCHAR(64) NOT NULL,
  bo_attr_name VARCHAR(200),
  readonly VARCHAR(8),
  data_type VARCHAR(32),
  PRIMARY KEY (bo_def_id, bo_attr_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE bo_func (
  bo_def_id INT NOT NULL,
  bo_func_code VARCHAR(64) NOT NULL,
  bo_func_name VARCHAR(200),
  PRIMARY KEY (bo_def_id, bo_func_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 流程定义(proc_def.proc_id)与业务对象的绑定
CREATE TABLE proc_bo_rel (
  proc_id INT NOT NULL,
  bo_def_id INT NOT NULL,
  PRIMARY KEY (proc_id, bo_def_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 业务对象实例(frmt_* 的 pk_id 等)与业务关键字
CREATE TABLE bo_inst (
  bo_inst_id VARCHAR(64) NOT NULL,
  bo_def_id INT NOT NULL,
  business_key VARCHAR(255),
  PRIMARY KEY (bo_def_id, bo_inst_id),
  KEY idx_bo_inst_bk (business_key)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 业务关键字与Activiti流程实例
CREATE TABLE proc_inst_bo (
  business_key VARCHAR(255) NOT NULL PRIMARY KEY,
  proc_inst_id VARCHAR(64) NOT NULL,
  KEY idx_proc_inst_bo_pi (proc_inst_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 任务节点对业务表单的控制：A允许 B只读 C不允许
CREATE TABLE bo_task_rel (
  bo_task_rel_id INT AUTO_INCREMENT PRIMARY KEY,
  proc_id INT NOT NULL,
  task_def_id VARCHAR(255),
  bo_def_id INT,
  status_code VARCHAR(32),
  allow_status CHAR(1)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 流程节点上的数据转换(type: M2M/S2S)
CREATE TABLE proc_dts (
  dts_id INT AUTO_INCREMENT PRIMARY KEY,
  proc_id INT NOT NULL,
  task_id VARCHAR(255),
  from_bo_def_id INT,
  to_bo_def_id INT,
  seq_no INT,
  type VARCHAR(8),
  addnew VARCHAR(8) NOT NULL DEFAULT 'false',
  sql_exec VARCHAR(8),
  sqlscript TEXT
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE proc_dts_detail (
  dts_detail_id INT AUTO_INCREMENT PRIMARY KEY,
  dts_id INT NOT NULL,
  from_bo_attr_code VARCHAR(64),
  to_bo_attr_code VARCHAR(64)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 业务对象状态流转及其执行权限
CREATE TABLE bo_status_seq (
  id INT AUTO_INCREMENT PRIMARY KEY,
  bo_type VARCHAR(32),
  bo_code VARCHAR(64),
  start_status VARCHAR(32),
  end_status VARCHAR(32),
  op_name VARCHAR(100),
  op_cls VARCHAR(100),
  auth VARCHAR(255),
  action_code VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE bo_status_auth (
  id INT AUTO_INCREMENT PRIMARY KEY,
  sid INT NOT NULL,
  privilege VARCHAR(8),
  type CHAR(1),
  ou_code VARCHAR(32),
  d_code VARCHAR(32),
  role_id INT,
  pst_code VARCHAR(32),
  user_code VARCHAR(64)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 访问器类(BoVisitorFactory按bo_v_class实例化)；数据转换类名由bo_type编码拼成(Bill2Bill)
INSERT INTO bo_visitor (bo_v_id, bo_v_name, bo_v_class) VALUES
  ('Bill', '单据', 'gp.wf.bo.impl.BillBoVisitor'),
  ('News', '新闻', 'gp.wf.bo.impl.NewsBoVisitor'),
  ('Notice', '通知', 'gp.wf.bo.impl.NoticeBoVisitor'),
  ('SendText', '发文', 'gp.wf.bo.impl.SendTextBoVisitor'),
  ('RecieveText', '收文', 'gp.wf.bo.impl.RecieveTextBoVisitor'),
  ('Report', '报表', 'gp.wf.bo.impl.ReportBoVisitor'),
  ('SinoBill', '单据(sino)', 'sino.SinoBillBoVisitor');
INSERT INTO bo_type (bo_type, type_name, bo_v_id) VALUES ('Bill', '单据', 'Bill');

-- 表单：注册、表、字段、字段模板、界面、附件、题目、权限、主子关联、图表(gp.web.frm.data.FormsMapper)
-- 运行数据在动态表 frmt_<frm_tbl.code> 中(FormsService.createTable 生成)
CREATE TABLE frm_reg (
  freg_id INT AUTO_INCREMENT PRIMARY KEY,
  code VARCHAR(64) NOT NULL,
  name VARCHAR(128),
  description VARCHAR(512),
  create_user VARCHAR(64),
  create_dtm DATETIME,
  modify_dtm DATETIME,
  UNIQUE KEY uk_frm_reg_code (code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE frm_tbl (
  ft_id INT AUTO_INCREMENT PRIMARY KEY,
  freg_id INT NOT NULL,
  bo_def_id INT,
  code VARCHAR(64) NOT NULL,
  name VARCHAR(128),
  type VARCHAR(16),
  from_attr VARCHAR(16),
  dscode VARCHAR(50),
  order_seq INT,
  KEY idx_frm_tbl_freg (freg_id),
  KEY idx_frm_tbl_bo (bo_def_id),
  KEY idx_frm_tbl_code (code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE frm_fld (
  fld_id INT AUTO_INCREMENT PRIMARY KEY,
  ft_id INT NOT NULL,
  code VARCHAR(64) NOT NULL,
  name VARCHAR(128),
  alias VARCHAR(128),
  datatype VARCHAR(16),
  len INT,
  prec INT,
  nullable VARCHAR(5),
  ispk VARCHAR(5),
  isfk VARCHAR(5),
  isbuildin VARCHAR(5),
  editable VARCHAR(5),
  default_value VARCHAR(255),
  code_type VARCHAR(64),
  order_seq INT,
  KEY idx_frm_fld_ft (ft_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE fld_tpl (
  tpl_id INT AUTO_INCREMENT PRIMARY KEY,
  tpl_type VARCHAR(32),
  fld_code VARCHAR(64),
  fld_alias VARCHAR(128),
  fld_name VARCHAR(128),
  datatype VARCHAR(16),
  len INT,
  prec INT,
  nullable VARCHAR(5),
  code_type VARCHAR(64)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE choose_frm_fld (
  id INT AUTO_INCREMENT PRIMARY KEY,
  freg_id INT,
  ft_id INT,
  user_code VARCHAR(64),
  code VARCHAR(64)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE frm_render (
  render_id INT AUTO_INCREMENT PRIMARY KEY,
  freg_id INT NOT NULL,
  code VARCHAR(64),
  name VARCHAR(128),
  use_type VARCHAR(16),
  master_ftid INT,
  detail_ftid INT,
  master_xml LONGTEXT,
  detail_xml LONGTEXT,
  create_dtm DATETIME,
  modify_dtm DATETIME,
  KEY idx_frm_render_freg (freg_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE frm_att (
  att_id INT AUTO_INCREMENT PRIMARY KEY,
  ft_id INT,
  pk_id INT,
  fld_code VARCHAR(64),
  file_name VARCHAR(255),
  pg_id INT,
  KEY idx_frm_att_row (ft_id, pk_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE frm_subject (
  id INT AUTO_INCREMENT PRIMARY KEY,
  freg_id INT NOT NULL,
  name VARCHAR(512),
  KEY idx_frm_subject_freg (freg_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE frm_ctl (
  id INT AUTO_INCREMENT PRIMARY KEY,
  fr_id INT NOT NULL,
  cmp_id VARCHAR(64),
  subcmp_id VARCHAR(64),
  privilege VARCHAR(4),
  mode VARCHAR(8),
  type CHAR(1),
  script TEXT,
  ou_code VARCHAR(64),
  d_code VARCHAR(64),
  role_id INT,
  pst_code VARCHAR(64),
  user_code VARCHAR(64),
  KEY idx_frm_ctl_fr (fr_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE frm_rel_def (
  frd_id INT AUTO_INCREMENT PRIMARY KEY,
  freg_id INT NOT NULL,
  s_freg_id INT NOT NULL,
  direction CHAR(1),
  type CHAR(1)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE frm_rel_trans (
  frt_id INT AUTO_INCREMENT PRIMARY KEY,
  frd_id INT NOT NULL,
  src_ft_id INT,
  src_fld VARCHAR(64),
  src_exp VARCHAR(512),
  src_type VARCHAR(16),
  tar_ft_id INT,
  tar_fld VARCHAR(64),
  KEY idx_frm_rel_trans_frd (frd_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE frm_chart_store (
  c_id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(128),
  chart_type VARCHAR(32),
  store_data LONGTEXT,
  user_code VARCHAR(64),
  create_dtm DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE frm_chart_config (
  c_id INT AUTO_INCREMENT PRIMARY KEY,
  freg_id INT,
  ft_id INT,
  name VARCHAR(128),
  chart_type VARCHAR(32),
  config LONGTEXT,
  user_code VARCHAR(64),
  create_dtm DATETIME,
  modify_dtm DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 报表指标定义(index_code形如"<index_def_id>:<编码>"，填报单元格name同此)，leaf='1'为指标，其余为分组
CREATE TABLE report_index_def (
  index_def_id INT AUTO_INCREMENT PRIMARY KEY,
  index_code VARCHAR(100),
  index_name VARCHAR(200),
  description VARCHAR(500),
  index_type VARCHAR(20),
  module_type VARCHAR(10),
  parent_index_id INT NOT NULL DEFAULT 0,
  leaf CHAR(1) NOT NULL DEFAULT '1',
  valid CHAR(1) NOT NULL DEFAULT '1',
  KEY idx_rid_parent (parent_index_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 指标属性定义(index_def_id=0为缺省属性集)，report_index_col为report_index中存放该属性值的列
CREATE TABLE index_ast_def (
  index_ast_id INT AUTO_INCREMENT PRIMARY KEY,
  index_def_id INT NOT NULL DEFAULT 0,
  ast_code VARCHAR(50),
  ast_name VARCHAR(100),
  type VARCHAR(20),
  report_index_col VARCHAR(50) NOT NULL DEFAULT '',
  inherit VARCHAR(10),
  checked VARCHAR(10) NOT NULL DEFAULT 'true',
  valid CHAR(1) NOT NULL DEFAULT '1',
  KEY idx_iad_def (index_def_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 报表指标值；fiscal_year..pst_code为可由index_ast_def.report_index_col指定的属性列
CREATE TABLE report_index (
  report_index_id INT AUTO_INCREMENT PRIMARY KEY,
  report_id INT NOT NULL,
  index_def_id INT NOT NULL,
  index_value VARCHAR(500) NOT NULL DEFAULT '',
  original_value VARCHAR(500) NOT NULL DEFAULT '',
  user_code VARCHAR(50),
  modify_date DATETIME,
  fiscal_year INT,
  acc_period VARCHAR(20),
  ou_code VARCHAR(50),
  d_code VARCHAR(50),
  pj_code VARCHAR(50),
  pst_code VARCHAR(50),
  KEY idx_ri_report (report_id, index_def_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE report_index_history (
  index_his_id INT AUTO_INCREMENT PRIMARY KEY,
  report_index_id INT NOT NULL,
  original_value VARCHAR(500),
  index_value VARCHAR(500),
  modify_date DATETIME,
  user_code VARCHAR(50),
  KEY idx_rih_ri (report_index_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 报表实例(type='I'为任务汇总实例)，ref_report_id为控制预算互相参照的实例
CREATE TABLE report_inst (
  report_id INT AUTO_INCREMENT PRIMARY KEY,
  report_name VARCHAR(200),
  description VARCHAR(500),
  ou_code VARCHAR(50),
  d_code VARCHAR(50),
  pj_code VARCHAR(50),
  fiscal_year INT,
  acc_period VARCHAR(20),
  period VARCHAR(20),
  rt_id INT,
  user_code VARCHAR(50),
  create_date DATETIME,
  reporter_code VARCHAR(50),
  report_date DATETIME,
  reviewer_code VARCHAR(50),
  review_date DATETIME,
  pg_id INT,
  html_id INT,
  header_1 VARCHAR(200), header_2 VARCHAR(200), header_3 VARCHAR(200), header_4 VARCHAR(200), header_5 VARCHAR(200),
  header_6 VARCHAR(200), header_7 VARCHAR(200), header_8 VARCHAR(200), header_9 VARCHAR(200), header_10 VARCHAR(200),
  type VARCHAR(10),
  module_type VARCHAR(10),
  ref_report_id INT NOT NULL DEFAULT 0,
  valid CHAR(1) NOT NULL DEFAULT '1',
  KEY idx_rinst_rt (rt_id),
  KEY idx_rinst_ou (ou_code, d_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 报表模板(pg_id为ge_bytearray中的模板文件)，rt_type='M'时复制缺省数据字段
CREATE TABLE report_tpl (
  rt_id INT AUTO_INCREMENT PRIMARY KEY,
  rt_name VARCHAR(200),
  rt_code VARCHAR(50),
  description VARCHAR(500),
  rt_type VARCHAR(10),
  pg_id INT,
  parent_rt_id INT NOT NULL DEFAULT 0,
  user_code VARCHAR(50),
  modify_date DATETIME,
  period VARCHAR(20),
  valid CHAR(1) NOT NULL DEFAULT '1',
  ou_code VARCHAR(50),
  d_code VARCHAR(50),
  module_type VARCHAR(10),
  proc_id INT,
  KEY idx_rtpl_parent (parent_rt_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 模板数据字段(rt_id=0为缺省集)，report_inst_col为report_inst中对应的列
CREATE TABLE report_ast_def (
  rt_ast_id INT AUTO_INCREMENT PRIMARY KEY,
  rt_id INT NOT NULL DEFAULT 0,
  rt_ast_code VARCHAR(50),
  rt_ast_name VARCHAR(100),
  description VARCHAR(500),
  type VARCHAR(20),
  report_inst_col VARCHAR(50),
  basic_data_id INT NOT NULL DEFAULT 0,
  category VARCHAR(50),
  checked VARCHAR(10) NOT NULL DEFAULT 'true',
  valid CHAR(1) NOT NULL DEFAULT '1',
  KEY idx_rad_rt (rt_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 绩效考核模板与岗位(项目)的对应
CREATE TABLE tpl_pst_rel (
  id INT AUTO_INCREMENT PRIMARY KEY,
  rt_id INT NOT NULL,
  pst_code VARCHAR(50),
  pj_code VARCHAR(50),
  KEY idx_tpr_pst (pst_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE report_auth (
  auth_id INT AUTO_INCREMENT PRIMARY KEY,
  rt_id INT NOT NULL,
  user_code VARCHAR(50),
  ou_code VARCHAR(50),
  d_code VARCHAR(50),
  is_owner VARCHAR(10) NOT NULL DEFAULT 'false',
  is_viewer VARCHAR(10) NOT NULL DEFAULT 'false',
  is_reporter VARCHAR(10) NOT NULL DEFAULT 'false',
  cross_allow VARCHAR(10) NOT NULL DEFAULT 'false',
  KEY idx_rauth_rt (rt_id),
  KEY idx_rauth_user (user_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 报表任务定义及其下达的机构部门
CREATE TABLE report_task_def (
  tdef_id INT AUTO_INCREMENT PRIMARY KEY,
  tdef_name VARCHAR(200),
  rt_id INT,
  ou_code VARCHAR(50),
  d_code VARCHAR(50),
  pg_id INT,
  type VARCHAR(10),
  app_code VARCHAR(50),
  create_date DATETIME,
  valid CHAR(1) NOT NULL DEFAULT '1'
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE report_task_def_detail (
  id INT AUTO_INCREMENT PRIMARY KEY,
  tdef_id INT NOT NULL,
  ou_code VARCHAR(50),
  d_code VARCHAR(50),
  KEY idx_rtdd_tdef (tdef_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 任务组、下达的任务(report_id为汇总实例)、任务明细(每个机构部门一个实例)
CREATE TABLE report_group_task (
  gt_id INT AUTO_INCREMENT PRIMARY KEY,
  gt_name VARCHAR(200),
  ou_code VARCHAR(50),
  d_code VARCHAR(50),
  module_type VARCHAR(10),
  description VARCHAR(500),
  create_date DATETIME,
  valid CHAR(1) NOT NULL DEFAULT '1'
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE report_task (
  tid INT AUTO_INCREMENT PRIMARY KEY,
  parent_tid INT NOT NULL DEFAULT 0,
  tdef_id INT,
  gt_id INT NOT NULL DEFAULT 0,
  task_name VARCHAR(200),
  description VARCHAR(500),
  create_date DATETIME,
  ou_code VARCHAR(50),
  d_code VARCHAR(50),
  valid CHAR(1) NOT NULL DEFAULT '1',
  pg_id INT,
  report_id INT,
  fiscal_year INT,
  acc_period VARCHAR(20),
  KEY idx_rtask_gt (gt_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- status: issued 已下达, completed 已填报, approved 已审核, readjust 退回调整
CREATE TABLE report_task_detail (
  did INT AUTO_INCREMENT PRIMARY KEY,
  tid INT NOT NULL,
  report_id INT NOT NULL,
  ou_code VARCHAR(50),
  d_code VARCHAR(50),
  status VARCHAR(20) NOT NULL DEFAULT 'issued',
  valid CHAR(1) NOT NULL DEFAULT '1',
  KEY idx_rtd_tid (tid),
  KEY idx_rtd_report (report_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 报表函数目录(func_type='chart'的函数用于图表)及其参数
CREATE TABLE report_function (
  func_id INT AUTO_INCREMENT PRIMARY KEY,
  cate_name VARCHAR(100),
  func_name VARCHAR(100),
  func_type VARCHAR(20),
  description VARCHAR(500),
  modify_date DATETIME,
  user_code VARCHAR(50),
  valid CHAR(1) NOT NULL DEFAULT '1'
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE report_function_param (
  param_id INT AUTO_INCREMENT PRIMARY KEY,
  func_id INT NOT NULL,
  param_name VARCHAR(100),
  param_type VARCHAR(50),
  description VARCHAR(500),
  seq INT NOT NULL DEFAULT 0,
  modify_date DATETIME,
  valid CHAR(1) NOT NULL DEFAULT '1',
  KEY idx_rfp_func (func_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 模板单元格区域权限: type U用户/R角色/P岗位/O机构部门, privilege +R +RW +W -R -RW -W
CREATE TABLE report_tpl_limit (
  limit_id INT AUTO_INCREMENT PRIMARY KEY,
  rt_id INT NOT NULL,
  sheet INT NOT NULL DEFAULT 0,
  edt_area VARCHAR(50),
  type CHAR(1),
  ou_code VARCHAR(50),
  d_code VARCHAR(50),
  pst_code VARCHAR(50),
  role_id VARCHAR(50),
  user_code VARCHAR(50),
  privilege VARCHAR(10),
  KEY idx_rtl_rt (rt_id, sheet)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE report_task_cron (
  cron_id INT AUTO_INCREMENT PRIMARY KEY,
  tdef_id INT NOT NULL,
  cron_expr VARCHAR(100)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 凭证: ext2摘要, ext3借方, ext4贷方, ext5外币借方, ext6外币贷方(金额文本, 不为NULL)
CREATE TABLE voucher (
  id INT AUTO_INCREMENT PRIMARY KEY,
  ou_id INT,
  fiscal_year INT NOT NULL,
  acc_period VARCHAR(10) NOT NULL,
  v_no VARCHAR(32),
  real_date DATE,
  op_date DATETIME,
  ac_code VARCHAR(50),
  ext1 VARCHAR(255),
  ext2 VARCHAR(255),
  ext3 VARCHAR(32) NOT NULL DEFAULT '0',
  ext4 VARCHAR(32) NOT NULL DEFAULT '0',
  ext5 VARCHAR(32) NOT NULL DEFAULT '0',
  ext6 VARCHAR(32) NOT NULL DEFAULT '0',
  KEY idx_voucher_period (fiscal_year, acc_period),
  KEY idx_voucher_ac (ac_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 金格控件(gp.web.goldgrid)：正文、套红模板及分类、印章、标签、收文(s_rcv_*)、发文(s_wen_*)
CREATE TABLE document_file (
  recordid VARCHAR(64) NOT NULL PRIMARY KEY,
  filebody LONGBLOB,
  filedate DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE document_template (
  recordid VARCHAR(64) NOT NULL PRIMARY KEY,
  cate_id INT,
  filename VARCHAR(255),
  username VARCHAR(64),
  descript VARCHAR(255),
  filebody LONGBLOB,
  filedate DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 模板分类树, valid 1有效 0删除
CREATE TABLE s_template_cate (
  id INT AUTO_INCREMENT PRIMARY KEY,
  parentId INT NOT NULL DEFAULT 0,
  text VARCHAR(100),
  valid CHAR(1) NOT NULL DEFAULT '1'
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE s_cate_rel (
  rel_id INT AUTO_INCREMENT PRIMARY KEY,
  recordid VARCHAR(64) NOT NULL,
  cate_id INT NOT NULL,
  KEY idx_s_cate_rel_cate (cate_id),
  KEY idx_s_cate_rel_rec (recordid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE signature (
  signatureid INT AUTO_INCREMENT PRIMARY KEY,
  username VARCHAR(64),
  password VARCHAR(64),
  markname VARCHAR(100),
  marktype VARCHAR(10),
  markbody LONGBLOB,
  markpath VARCHAR(255),
  marksize INT DEFAULT 0,
  markdate DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 文档上的盖章记录
CREATE TABLE document_signature (
  id INT AUTO_INCREMENT PRIMARY KEY,
  recordid VARCHAR(64),
  markname VARCHAR(100),
  datetime DATETIME,
  hostname VARCHAR(64),
  markguid VARCHAR(128)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE bookmarks (
  bookmarkid INT AUTO_INCREMENT PRIMARY KEY,
  bookmarkname VARCHAR(100) NOT NULL,
  bookmarkdesc VARCHAR(255),
  bookmarktext TEXT,
  KEY idx_bookmarks_name (bookmarkname)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE template_bookmarks (
  id INT AUTO_INCREMENT PRIMARY KEY,
  recordid VARCHAR(64) NOT NULL,
  bookmarkname VARCHAR(100) NOT NULL,
  KEY idx_template_bookmarks_rec (recordid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 发文: recordid = document_file.recordid; status 由客户端给(草稿/提交), 分发后为 P
CREATE TABLE s_wen_txt_inf (
  s_text_id INT AUTO_INCREMENT PRIMARY KEY,
  recordid VARCHAR(64),
  name VARCHAR(255),
  status VARCHAR(2),
  create_user VARCHAR(64),
  create_date DATETIME,
  ou_code VARCHAR(32),
  d_code VARCHAR(32),
  KEY idx_s_wen_txt_inf_user (create_user)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 发文接收方: type C 组织/角色/用户, H 岗位(人事)
CREATE TABLE s_wen_rcv (
  s_rcv_id INT AUTO_INCREMENT PRIMARY KEY,
  s_text_id INT NOT NULL,
  type VARCHAR(2),
  ou_code VARCHAR(32),
  ou_name VARCHAR(100),
  d_code VARCHAR(32),
  d_name VARCHAR(100),
  user_code VARCHAR(64),
  user_name VARCHAR(100),
  role_id INT,
  role_name VARCHAR(100),
  pj_code VARCHAR(50),
  pj_name VARCHAR(200),
  pst_code VARCHAR(32),
  pst_name VARCHAR(100),
  ou_id INT,
  d_id INT,
  od_id INT,
  orv_id INT,
  KEY idx_s_wen_rcv_text (s_text_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 发文收件箱: readFlag 0未读 1已读, valid NULL正常 Y已删除
CREATE TABLE s_fwen_deta (
  s_detail_id INT AUTO_INCREMENT PRIMARY KEY,
  s_text_id INT NOT NULL,
  user_code VARCHAR(64),
  readFlag CHAR(1) DEFAULT '0',
  valid CHAR(1),
  KEY idx_s_fwen_deta_user (user_code),
  KEY idx_s_fwen_deta_text (s_text_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 发文附件, 内容在 ge_bytearray
CREATE TABLE s_att_text_inf (
  s_att_id INT AUTO_INCREMENT PRIMARY KEY,
  s_text_id INT NOT NULL,
  s_att_name VARCHAR(255),
  description VARCHAR(255),
  pg_id INT,
  KEY idx_s_att_text_inf_text (s_text_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 收文: model H 正文为金格文档(recordid = document_file.recordid), L 正文为文本(recordid = ge_bytearray.pg_id)
CREATE TABLE s_rcv_txt_inf (
  r_text_id INT AUTO_INCREMENT PRIMARY KEY,
  recordid VARCHAR(64),
  name VARCHAR(255),
  status VARCHAR(2),
  model VARCHAR(2),
  create_user VARCHAR(64),
  create_date DATETIME,
  ou_code VARCHAR(32),
  d_code VARCHAR(32),
  KEY idx_s_rcv_txt_inf_user (create_user)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE s_rcv_rcv (
  r_rcv_id INT AUTO_INCREMENT PRIMARY KEY,
  r_text_id INT NOT NULL,
  type VARCHAR(2),
  ou_code VARCHAR(32),
  ou_name VARCHAR(100),
  d_code VARCHAR(32),
  d_name VARCHAR(100),
  user_code VARCHAR(64),
  user_name VARCHAR(100),
  role_id INT,
  role_name VARCHAR(100),
  pj_code VARCHAR(50),
  pj_name VARCHAR(200),
  pst_code VARCHAR(32),
  pst_name VARCHAR(100),
  ou_id INT,
  d_id INT,
  od_id INT,
  orv_id INT,
  KEY idx_s_rcv_rcv_text (r_text_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE s_rcv_deta (
  r_detail_id INT AUTO_INCREMENT PRIMARY KEY,
  r_text_id INT NOT NULL,
  user_code VARCHAR(64),
  readFlag CHAR(1) DEFAULT '0',
  valid CHAR(1),
  KEY idx_s_rcv_deta_user (user_code),
  KEY idx_s_rcv_deta_text (r_text_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE s_rcv_att (
  r_att_id INT AUTO_INCREMENT PRIMARY KEY,
  r_text_id INT NOT NULL,
  r_att_name VARCHAR(255),
  description VARCHAR(255),
  pg_id INT,
  KEY idx_s_rcv_att_text (r_text_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- OA门户(gp.web.main OA/OAService/OAMapper)：新闻、通知、个人消息、快捷链接、门户配置、portlet
-- 新闻树: leaf true 为新闻(正文 pg_id 在 ge_bytearray), false 为栏目; status D草稿 S已提交 P已发布 B驳回; valid NULL正常 Y作废
CREATE TABLE news (
  news_id INT AUTO_INCREMENT PRIMARY KEY,
  parentId INT NOT NULL DEFAULT 0,
  title VARCHAR(255),
  leaf VARCHAR(5),
  pg_id INT,
  img_src VARCHAR(255),
  status VARCHAR(2),
  valid CHAR(1),
  create_user VARCHAR(64),
  news_date DATETIME,
  KEY idx_news_parent (parentId)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 通知: 正文 pg_id 在 ge_bytearray; status 由客户端给(D草稿 S提交), B驳回, 分发后为 P
CREATE TABLE core_msg (
  nt_id INT AUTO_INCREMENT PRIMARY KEY,
  nt_name VARCHAR(255),
  pg_id INT,
  nt_date DATETIME,
  create_user VARCHAR(64),
  status VARCHAR(2),
  email VARCHAR(128),
  sm VARCHAR(32),
  KEY idx_core_msg_user (create_user)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 通知接收方: type C 组织/角色/用户, H 岗位(人事)
CREATE TABLE msg_reciever (
  ntr_id INT AUTO_INCREMENT PRIMARY KEY,
  nt_id INT NOT NULL,
  type VARCHAR(2),
  ou_code VARCHAR(32),
  ou_name VARCHAR(100),
  d_code VARCHAR(32),
  d_name VARCHAR(100),
  user_code VARCHAR(64),
  user_name VARCHAR(100),
  role_id INT,
  role_name VARCHAR(100),
  pj_code VARCHAR(50),
  pj_name VARCHAR(200),
  pst_code VARCHAR(32),
  pst_name VARCHAR(100),
  ou_id INT,
  d_id INT,
  od_id INT,
  orv_id INT,
  KEY idx_msg_reciever_nt (nt_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 个人消息: readFlag N未读 Y已读, valid NULL正常 Y已删除
CREATE TABLE msg_detail (
  nt_detail_id INT AUTO_INCREMENT PRIMARY KEY,
  nt_id INT NOT NULL,
  user_code VARCHAR(64),
  readFlag CHAR(1) DEFAULT 'N',
  valid CHAR(1),
  KEY idx_msg_detail_user (user_code),
  KEY idx_msg_detail_nt (nt_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 通知附件, 内容在 ge_bytearray
CREATE TABLE msg_att (
  nt_att_id INT AUTO_INCREMENT PRIMARY KEY,
  nt_id INT NOT NULL,
  nt_att_name VARCHAR(255),
  description VARCHAR(255),
  pg_id INT,
  att_type VARCHAR(10),
  KEY idx_msg_att_nt (nt_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE quick_link (
  ql_id INT AUTO_INCREMENT PRIMARY KEY,
  user_code VARCHAR(64),
  name VARCHAR(100),
  url VARCHAR(255),
  sort_no INT,
  KEY idx_quick_link_user (user_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 门户配置串, 用户首次读取时复制 user_code = 'default' 的配置
CREATE TABLE portal_config (
  user_code VARCHAR(64) NOT NULL PRIMARY KEY,
  config TEXT
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- 用户桌面上的 portlet(按列 col、行 row 排放); 重置时复制 user_code = 'default' 的行
CREATE TABLE portal_config1 (
  pc_id INT AUTO_INCREMENT PRIMARY KEY,
  user_code VARCHAR(64) NOT NULL,
  portlet_type VARCHAR(50),
  `row` INT NOT NULL DEFAULT 0,
  col INT NOT NULL DEFAULT 0,
  width INT,
  height INT,
  params TEXT,
  KEY idx_portal_config1_user (user_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

-- portlet 目录
CREATE TABLE portlet_set (
  ps_id INT AUTO_INCREMENT PRIMARY KEY,
  portlet_type VARCHAR(50),
  name VARCHAR(100),
  url VARCHAR(255),
  params TEXT,
  modify_date DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

INSERT INTO portal_config (user_code, config) VALUES ('default', '[]');

-- 测试数据表(gp.web.test.TestService, gp.sp3.test.Test)
CREATE TABLE test_model (
  id BIGINT AUTO_INCREMENT,
  s1 VARCHAR(100),
  n1 BIGINT,
  d1 DATETIME,
  KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

