-- Test data: three units, three users, two roles, two permissions, three security admins.
INSERT INTO Dept (D_id, D_name, D_said, D_order) VALUES
  ('0001', '总部', '000001', '1'), ('0002', '分部', '000003', '3'), ('0003', '办公室', '000002', '2');
INSERT INTO Drelation (DRL_id, DD_did, DD_superdid, DD_underlingdid) VALUES
  ('00', '0001', '0', '0'), ('00', '0002', '0001', '0'), ('00', '0003', '0001', '0');
INSERT INTO UserInfo (U_id, U_name, U_sex, U_pwd, U_nickname, U_said, U_order) VALUES
  ('000001', '测试用户', '1', '0', 'testuser', '000003', '1'),
  ('000002', '超级管理员', '1', 'super', 'super', '000001', '2'),
  ('000003', '管理员', '2', 'plain', 'plain', '000001', '3');
INSERT INTO UDbelong (UD_uid, UD_did, UD_isdefault) VALUES
  ('000001', '0002', '1'), ('000002', '0001', '1'), ('000003', '0003', '1');
INSERT INTO SecurityAdmin (SA_id, SA_password, SA_uid, SA_opsaid, SA_superflag) VALUES
  ('000001', 'admin', '000000', '000000', '1'), ('000002', 'super', '000002', '000001', '1'),
  ('000003', 'plain', '000003', '000001', '0');
INSERT INTO Role (R_id, R_name, R_said) VALUES ('0001', '读者', '000003'), ('0002', '编辑', '000001');
INSERT INTO URAssign (UR_uid, UR_rid) VALUES ('000001', '0001'), ('000002', '0002');
INSERT INTO Operation (OP_id, OP_name) VALUES ('0000000001', '查看'), ('0000000002', '修改');
INSERT INTO ObjectBType (OBT_id, OBT_name) VALUES ('01', '文档');
INSERT INTO DeptObjectBType (DOBT_did, DOBT_obbtid) VALUES ('0002', '01');
INSERT INTO Object (OB_id, OB_name, OB_btid, OB_attri, OB_obid) VALUES
  ('0000000121', '年报', '01', '1', '0'), ('0000000122', '预算', '01', '1', '0');
INSERT INTO P_OP_OB (POO_pid, POO_opid, POO_obid, POO_pname) VALUES
  ('0001', '0000000001', '0000000121', '查看年报'), ('0002', '0000000002', '0000000122', '修改预算');
INSERT INTO RPAssign (RP_rid, RP_pid) VALUES ('0001', '0001'), ('0002', '0002');
INSERT INTO DeptRole (DR_did, DR_rid) VALUES ('0002', '0001');
