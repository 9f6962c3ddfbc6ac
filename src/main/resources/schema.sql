-- The tables and columns that the RBAC code names, every column text.
CREATE TABLE UserInfo (U_id text, U_name text, U_sex text, U_did text, U_deftime text, U_pwd text,
  U_key text, U_caid text, U_cardid text, U_duty text, U_host text, U_ip text, U_email text,
  U_mp text, U_mmask text, U_nickname text, U_phone text, U_address text, U_zip text,
  U_said text, U_order text, U_comment1 text, U_souttime text);
CREATE TABLE Dept (D_id text, D_name text, D_desc text, D_address text, D_phone text,
  D_deftime text, D_lrid text, D_rpname text, D_email text, D_cpname text, D_said text,
  D_order text, D_dlid text, D_comment1 text);
CREATE TABLE UDbelong (UD_uid text, UD_did text, UD_isdefault text, US_deftime text);
CREATE TABLE Drelation (DRL_id text, DD_did text, DD_superdid text, DD_underlingdid text);
CREATE TABLE DeptRelation (DRL_id text, DRL_name text, DRL_deftime text);
CREATE TABLE Role (R_id text, R_name text, R_desc text, R_deftime text, R_defaultflag text,
  R_number text, R_order text, R_said text);
CREATE TABLE URAssign (UR_uid text, UR_rid text);
CREATE TABLE RPAssign (RP_rid text, RP_pid text);
CREATE TABLE P_OP_OB (POO_pid text, POO_opid text, POO_obid text, POO_deftime text, POO_pname text);
CREATE TABLE Object (OB_id text, OB_name text, OB_deftime text, OB_desc text, OB_btid text,
  OB_attri text, OB_lid text, OB_obid text, OB_order text, OB_comment1 text);
CREATE TABLE Operation (OP_id text, OP_name text, OP_desc text, OP_type text, OP_deftime text);
CREATE TABLE ObjectBType (OBT_id text, OBT_name text, OBT_deftime text, OBT_comment1 text);
CREATE TABLE DeptObjectBType (DOBT_did text, DOBT_obbtid text);
CREATE TABLE DeptRole (DR_did text, DR_rid text);
CREATE TABLE SessionInfo (S_id text, S_uid text, S_createtime text, S_endtime text,
  S_endstatus text, S_comment1 text);
CREATE TABLE SessionContent (SC_sid text, SC_cid text, SC_uid text, SC_opid text, SC_obid text,
  SC_optime text);
CREATE TABLE SecurityAdmin (SA_id text, SA_password text, SA_uid text, SA_opsaid text,
  SA_superflag text);
CREATE TABLE SAMonitor (SAS_said text, SAS_sid text, SAS_cuttime text, SAS_cutcause text);
CREATE TABLE securitylog (SL_id text, SL_said text, SL_op text, SL_ip text, SL_content text,
  SL_time text);

-- The main unit relation.
INSERT INTO DeptRelation (DRL_id, DRL_name, DRL_deftime) VALUES ('00', '行政关系', '20260101000000');
