-- Part of the stand-in of the company server: seed rows (dates are relative to the start of the server).
--
-- Sites (TAB_SITE; SITE_CODE / SITE_NAME / TYPE / superior):
--   000100 铁中中心  中心      centre, superior of the others, finance centre 飞豹财务中心
--   000111 成都网点  二级网点  the test site: may record bills, may sign 到付 bills, auth code 00011100
--   000222 北京网点  二级网点  the site we send to; finance centre 北京财务中心, may NOT sign 到付, auth 00022200
--   000333 绵阳网点  二级网点  may NOT record bills (ENABLE_ACCOUNT_PURPOSE 0 → checkSiteAccount.do fails)
-- Employees (TAB_EMPLOYEE; empCode / name / password):
--   000111.001 张三 123456 | 000111.002 李四 123456 (派件员) | 000222.001 王五 123456 | 000333.001 孙六 123456
--   000111.009 停用员工 123456 (disabled: login refused)
-- App version (TAB_APP_VERSION): current 1.0 (= the app's versionName → checkVersion.do answers 9);
--   make it newer with  UPDATE TAB_APP_VERSION SET VERSION = '1.1'  → 8 with url http://<addr>/AndroidServiceTieZhong/apk/tiezhong-1.0.apk
-- Destinations (TAB_DESTINATION, with province/city/county for address matching):
--   成都网点 四川省 成都市 武侯区 | 北京网点 北京市 北京市 朝阳区 | 绵阳网点 四川省 绵阳市 涪城区 (成都/绵阳 under 飞豹财务中心)
-- Provinces (TAB_AREA): 四川省, 北京市.  Problem types: 01 破损, 02 地址错误, 03 拒收.  Shifts: 早班, 中班, 晚班.
-- Channels: 01 汽运, 02 空运.  Line car L001 成都-北京干线 (SEND_SITE 成都网点,铁中中心; DISPATCH_SITE 北京网点).
-- Bill rules (TAB_SHARE_SET): AllBill ^(88|66)[0-9]{10}$|^[1][0-9]{9}$|^[1][0-9]{12}$ ; ReturnBill ^(H)[0-9]{8}$|^[5][0-9]{7}$
-- Balances (TAB_BALANCE_ACCOUNT): 成都网点 / 飞豹财务中心 CONFIRM_MONEY 4800; 北京网点 / 北京财务中心 1000.
-- Insurance (TAB_INSURANCE_EXPRESSION): weight (0,10] min 2000 X*0.01 ; (10,100000] min 3000 X*0.005.
-- Receivers (TAB_CUSTOMER_DISP): CD-0001, CD-0002 for 成都网点; BJ-0001 for 北京网点.
-- Bill codes issued (TAB_BILL_PROVIDE):
--   成都网点 paper 880000000001-880000000099; electronic 660000000001-660000000003 (F_GET_ELE_BILL_CODE hands them out)
--   北京网点 paper 880000001001-880000001099; electronic 660000001001-660000001001 already used up (→ '面单额度不够！')
-- Bills (TAB_BILL / TAB_BILL_SUB):
--   880000000001 成都网点→北京网点, 1 piece, 现金, by 张三 2 h ago, no scans
--   880000000002 成都网点→北京网点, 3 pieces (subs 880000000002002, 880000000002003), 到付 30, COD 100,
--                return bill H00000001, by 张三 yesterday; 发件 scans of all 3 pieces at 成都网点 → 铁中中心;
--                a problem parcel (破损) registered by 铁中中心 addressed to 成都网点
--   880000001001 北京网点→成都网点, 1 piece, 到付 20, by 王五 2 days ago; 发件 北京网点→铁中中心, 发件 铁中中心→成都网点,
--                到件 at 成都网点 6 h ago (may be signed); payment record unpaid
--   880000001002 北京网点→成都网点, 2 pieces (sub 880000001002002), 到付 15, yesterday; 发件 铁中中心→成都网点 of the
--                main piece only, no 到件 (isDoScanCome.do → 5); payment record paid

INSERT INTO TAB_SITE (SITE_CODE, SITE_NAME, SITE_TYPE, TYPE, SUPERIOR_SITE, SUPERIOR_FINANCE_CENTER, PHONE, PRINCIPAL,
  ENABLE_ACCOUNT_PURPOSE, BL_ALLOW_TOPAYMENT, DISPATCH_RANGE, NOT_DISPATCH_RANGE, SPECSERVICE_RANGE, DISPATCH_TIME_LIMIT,
  AREA_NAME, PROVINCE, CITY, COUNTY, AUTHORIZATION_CODE) VALUES
('000100', '铁中中心', '中心', '中心', NULL, '飞豹财务中心', '028-80000000', '赵中', 1, 1, '成都市全境', NULL, NULL, '24小时', '四川省', '四川省', '成都市', '金牛区', '00010000'),
('000111', '成都网点', '网点', '二级网点', '铁中中心', '飞豹财务中心', '028-81111111', '张三', 1, 1, '成都市武侯区、锦江区', '武侯区偏远乡镇', '大件上楼', '24小时', '四川省', '四川省', '成都市', '武侯区', '00011100'),
('000222', '北京网点', '网点', '二级网点', '铁中中心', '北京财务中心', '010-82222222', '王五', 1, 0, '北京市朝阳区', '朝阳区郊县', NULL, '48小时', '北京市', '北京市', '北京市', '朝阳区', '00022200'),
('000333', '绵阳网点', '网点', '二级网点', '铁中中心', '飞豹财务中心', '0816-2333333', '孙六', 0, 1, '绵阳市涪城区', NULL, NULL, '48小时', '四川省', '四川省', '绵阳市', '涪城区', '00033300');

INSERT INTO TAB_EMPLOYEE (EMP_CODE, EMP_NAME, SITE_CODE, BAR_PASSWORD, DEPT_NAME, EMPLOYEE_TYPE, USER_FUN, BL_OPEN) VALUES
('000111.001', '张三', '000111', '123456', '操作部', '网点管理员', '', 1),
('000111.002', '李四', '000111', '123456', '派送部', '派件员', '', 1),
('000111.009', '停用员工', '000111', '123456', '操作部', '操作员', '', 0),
('000222.001', '王五', '000222', '123456', '操作部', '网点管理员', '', 1),
('000333.001', '孙六', '000333', '123456', '操作部', '网点管理员', '', 1);

INSERT INTO TAB_APP_VERSION (VERSION, APK_NAME, APK_DATA, BL_CURRENT) VALUES
('1.0', 'tiezhong-1.0.apk', X'504b0506000000000000000000000000000000000000', 1);

INSERT INTO TAB_DESTINATION (DESTINATION_NAME, SITE_NAME, SITE_CODE, DESTINATION_CENTER, DEST_CENTER_CODE, SUPERIOR_FINANCE_CENTER, PROVINCE, CITY, COUNTY) VALUES
('成都网点', '成都网点', '000111', '铁中中心', '000100', '飞豹财务中心', '四川省', '成都市', '武侯区'),
('北京网点', '北京网点', '000222', '铁中中心', '000100', '北京财务中心', '北京市', '北京市', '朝阳区'),
('绵阳网点', '绵阳网点', '000333', '铁中中心', '000100', '飞豹财务中心', '四川省', '绵阳市', '涪城区');

INSERT INTO TAB_AREA (AREA_CODE, AREA_NAME) VALUES ('510000', '四川省'), ('110000', '北京市');

INSERT INTO TAB_PROBLEM_TYPE (PROBLEM_CODE, PROBLEM) VALUES ('01', '破损'), ('02', '地址错误'), ('03', '拒收');

INSERT INTO TAB_SHIFT (CLASS_NAME, ORDER_NO) VALUES ('早班', 1), ('中班', 2), ('晚班', 3);

INSERT INTO TAB_CHANNEL (CANAL_ID, CANAL_NAME) VALUES ('01', '汽运'), ('02', '空运');

INSERT INTO TAB_LINE_CAR (LINECAR_CODE, LINECAR_NAME, SEND_SITE, DISPATCH_SITE) VALUES
('L001', '成都-北京干线', '成都网点,铁中中心', '北京网点');

INSERT INTO TAB_SHARE_SET (SHARE_NAME, SHARE_VALUE, SHARE_DESC) VALUES
('AllBill', '^(88|66)[0-9]{10}$|^[1][0-9]{9}$|^[1][0-9]{12}$', '主单号规则'),
('ReturnBill', '^(H)[0-9]{8}$|^[5][0-9]{7}$', '返单号规则');

INSERT INTO TAB_BALANCE_ACCOUNT (SITE_NAME, CENTER_NAME, CUR_MONEY, CONFIRM_MONEY, WATCH_MONEY, BL_OPEN, START_DATE, CLOSE_MONEY, BL_NOT_NOTICE, BL_LOCK, MODIFY_DATE) VALUES
('成都网点', '飞豹财务中心', 5000, 4800, 500, 1, DATEADD('DAY', -30, SYSDATE), 0, 0, 0, SYSDATE),
('北京网点', '北京财务中心', 1000, 1000, 200, 1, DATEADD('DAY', -30, SYSDATE), 0, 0, 0, SYSDATE);

INSERT INTO TAB_INSURANCE_EXPRESSION (START_WEIGHT, END_WEIGHT, INSURED, EXPRESSION) VALUES
(0, 10, 2000, 'X*0.01'),
(10, 100000, 3000, 'X*0.005');

INSERT INTO TAB_CUSTOMER_DISP (GUID, ACCEPT_MAN, ACCEPT_MAN_COMPANY, ACCEPT_MAN_PHONE, ACCEPT_MAN_ADDRESS, USE_SITE, REMARK, DESTINATION, DISPATCH_SITE) VALUES
('CD-0001', '刘一', '成都物流公司', '13800000001', '北京市朝阳区建国路1号', '成都网点', '', '北京网点', '北京网点'),
('CD-0002', '陈二', '', '13800000002', '四川省绵阳市涪城区临园路2号', '成都网点', '', '绵阳网点', '绵阳网点'),
('BJ-0001', '周七', '', '13800000007', '四川省成都市武侯区人民南路7号', '北京网点', '', '成都网点', '成都网点');

INSERT INTO TAB_BILL_PROVIDE (SITE_NAME, START_CODE, END_CODE, BL_ELE, NEXT_CODE) VALUES
('成都网点', '880000000001', '880000000099', 0, NULL),
('成都网点', '660000000001', '660000000003', 1, '660000000001'),
('北京网点', '880000001001', '880000001099', 0, NULL),
('北京网点', '660000001001', '660000001001', 1, '660000001002');

INSERT INTO TAB_BILL (BILL_CODE, CLASS, PIECE_NUMBER, SETTLEMENT_WEIGHT, BILL_CODE_SUB, R_BILLCODE, BILL_BACK, PAYMENT_TYPE,
  SEND_DATE, REGISTER_DATE, TAKE_PIECE_EMPLOYEE, REGISTER_MAN, SEND_SITE, REGISTER_SITE, DESTINATION, DISPATCH_SITE,
  DESTINATION_CENTER, DISPATCH_FINANCE_CENTER, DESTINATION_ZT, CUSTOMER_NAME, SEND_MAN, SEND_MAN_COMPANY, SEND_MAN_PHONE, SEND_MAN_ADDRESS,
  ACCEPT_MAN, ACCEPT_MAN_COMPANY, ACCEPT_MAN_PHONE, ACCEPT_MAN_ADDRESS, GOODS_NAME, GOODS_PAYMENT, TOPAYMENT, FREIGHT,
  DISPATCH_MODE, SOON_PIECE_TYPE, INSURE_VALUE, INSURANCE, BL_ELE_MAIN) VALUES
('880000000001', '汽运', 1, 5, '', NULL, '0', '现金',
  DATEADD('HOUR', -2, SYSDATE), DATEADD('HOUR', -2, SYSDATE), '张三', '张三', '成都网点', '成都网点', '北京网点', '北京网点',
  '铁中中心', '北京财务中心', '', '成都客户甲', '钱八', '', '13900000008', '四川省成都市武侯区科华北路8号',
  '刘一', '成都物流公司', '13800000001', '北京市朝阳区建国路1号', '衣服', 0, 0, 12,
  '派送', '普通件', 0, 0, 0),
('880000000002', '汽运', 3, 20, ';880000000002002;880000000002003', 'H00000001', '1', '到付',
  DATEADD('HOUR', -24, SYSDATE), DATEADD('HOUR', -24, SYSDATE), '张三', '张三', '成都网点', '成都网点', '北京网点', '北京网点',
  '铁中中心', '北京财务中心', '', '成都客户甲', '钱八', '', '13900000008', '四川省成都市武侯区科华北路8号',
  '刘一', '成都物流公司', '13800000001', '北京市朝阳区建国路1号', '电器', 100, 30, 40,
  '自提', '普通件', 500, 5, 0),
('880000001001', '汽运', 1, 3, '', NULL, '0', '到付',
  DATEADD('HOUR', -48, SYSDATE), DATEADD('HOUR', -48, SYSDATE), '王五', '王五', '北京网点', '北京网点', '成都网点', '成都网点',
  '铁中中心', '飞豹财务中心', '', '北京客户乙', '吴九', '', '13900000009', '北京市朝阳区光华路9号',
  '周七', '', '13800000007', '四川省成都市武侯区人民南路7号', '书籍', 0, 20, 10,
  '派送', '普通件', 0, 0, 0),
('880000001002', '汽运', 2, 8, ';880000001002002', NULL, '0', '到付',
  DATEADD('HOUR', -24, SYSDATE), DATEADD('HOUR', -24, SYSDATE), '王五', '王五', '北京网点', '北京网点', '成都网点', '成都网点',
  '铁中中心', '飞豹财务中心', '', '北京客户乙', '吴九', '', '13900000009', '北京市朝阳区光华路9号',
  '周七', '', '13800000007', '四川省成都市武侯区人民南路7号', '茶叶', 0, 15, 16,
  '派送', '普通件', 0, 0, 0);

INSERT INTO TAB_BILL_SUB (BILL_CODE, BILL_CODE_SUB) VALUES
('880000000002', '880000000002002'), ('880000000002', '880000000002003'), ('880000001002', '880000001002002');

INSERT INTO TAB_PAYMENT (BILL_CODE, AMOUNT, PAY_URL, BL_PAID, PAY_DATE) VALUES
('880000001001', 20, NULL, 0, NULL),
('880000001002', 15, NULL, 1, DATEADD('HOUR', -1, SYSDATE));

INSERT INTO TAB_SCAN_TYPE (SCAN_TYPE, TYPE_NAME, TABLE_NAME, DATE_COLUMN, CONTENT, BL_UPLOAD) VALUES
('LD', '录单', 'TAB_BILL', 'REGISTER_DATE', '【{REGISTER_SITE}】已收件录单，目的地【{DESTINATION}】', 0),
('WJ', '收件', 'TAB_SCAN_REC', 'SCAN_DATE', '【{SCAN_SITE}】{SCAN_MAN}已收件', 1),
('FJ', '发件', 'TAB_SCAN_SEND', 'SCAN_DATE', '【{SCAN_SITE}】已发件，发往【{PRE_OR_NEXT_STATION}】', 1),
('DJ', '到件', 'TAB_SCAN_COME', 'SCAN_DATE', '【{SCAN_SITE}】已到件，上一站【{PRE_OR_NEXT_STATION}】', 1),
('PJ', '派件', 'TAB_SCAN_DISP', 'SCAN_DATE', '【{SCAN_SITE}】派件员【{DISPATCH_MAN}】正在派件', 1),
('YN', '问题件', 'TAB_PROBLEM', 'REGISTER_DATE', '【{REGISTER_SITE}】登记问题件：{TYPE} {REMARK}', 1),
('ZC', '装车', 'TAB_SCAN_LOAD', 'SCAN_DATE', '【{SCAN_SITE}】已装车，发往【{PRE_OR_NEXT_STATION}】', 1),
('LJ', '留仓件', 'TAB_SCAN_STAY', 'SCAN_DATE', '【{SCAN_SITE}】留仓：{LEAVE_REASON}', 1),
('QS', '签收', 'TAB_SCAN_SIGN', 'SCAN_DATE', '【{SCAN_SITE}】已签收，签收人：{SIGN_NAME}', 1),
('XC', '卸车', 'TAB_SCAN_UNLOAD', 'SCAN_DATE', '【{SCAN_SITE}】已卸车，上一站【{PRE_OR_NEXT_STATION}】', 1),
('LC', '留车', 'TAB_SCAN_LEAVECAR', 'SCAN_DATE', '【{SCAN_SITE}】留车：{AGENT}', 1);

INSERT INTO TAB_SCAN_SEND (BILL_CODE, SCAN_TYPE, SCAN_DATE, SCAN_SITE, SCAN_MAN, SCAN_MAN_CODE, PRE_OR_NEXT_STATION, CLASS1) VALUES
('880000000002', 'FJ', DATEADD('HOUR', -20, SYSDATE), '成都网点', '张三', '000111.001', '铁中中心', '早班'),
('880000000002002', 'FJ', DATEADD('HOUR', -20, SYSDATE), '成都网点', '张三', '000111.001', '铁中中心', '早班'),
('880000000002003', 'FJ', DATEADD('HOUR', -20, SYSDATE), '成都网点', '张三', '000111.001', '铁中中心', '早班'),
('880000001001', 'FJ', DATEADD('HOUR', -40, SYSDATE), '北京网点', '王五', '000222.001', '铁中中心', '早班'),
('880000001001', 'FJ', DATEADD('HOUR', -30, SYSDATE), '铁中中心', '赵中', '000100.001', '成都网点', '晚班'),
('880000001002', 'FJ', DATEADD('HOUR', -10, SYSDATE), '铁中中心', '赵中', '000100.001', '成都网点', '晚班');

INSERT INTO TAB_SCAN_COME (BILL_CODE, SCAN_TYPE, SCAN_DATE, SCAN_SITE, SCAN_MAN, SCAN_MAN_CODE, PRE_OR_NEXT_STATION, CLASS1) VALUES
('880000001001', 'DJ', DATEADD('HOUR', -6, SYSDATE), '成都网点', '张三', '000111.001', '铁中中心', '早班');

INSERT INTO TAB_PROBLEM (TYPE, BILL_CODE, SEND_SITE, REGISTER_SITE, REGISTER_DATE, REGISTER_MAN, PROBLEM_CAUSE, REMARK, GUID) VALUES
('破损', '880000000002', '成都网点', '铁中中心', DATEADD('HOUR', -19, SYSDATE), '赵中', '外包装破损', '第2件外箱破损', 'PB-0001');
