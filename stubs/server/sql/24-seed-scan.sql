-- Part of the stand-in of the company server: seed rows for the 发件 / 到件 piece counting.
-- Sub-codes are made as 录单 makes them (main code + 002, 003, …) on 10-digit main codes, so that every
-- piece label passes the bill rule (^[1][0-9]{9}$ main, ^[1][0-9]{12}$ sub):
--   1000000002 成都网点→北京网点, 3 pieces (subs 1000000002002, 1000000002003), 12.5 kg, 现金, by 张三 today
--   1000000011 北京网点→成都网点, 2 pieces (sub 1000000011002), 6 kg, 到付 10, by 王五 yesterday

INSERT INTO TAB_BILL (BILL_CODE, CLASS, PIECE_NUMBER, SETTLEMENT_WEIGHT, BILL_CODE_SUB, R_BILLCODE, BILL_BACK, PAYMENT_TYPE,
  SEND_DATE, REGISTER_DATE, TAKE_PIECE_EMPLOYEE, REGISTER_MAN, SEND_SITE, REGISTER_SITE, DESTINATION, DISPATCH_SITE,
  DESTINATION_CENTER, CUSTOMER_NAME, SEND_MAN, SEND_MAN_PHONE, SEND_MAN_ADDRESS, ACCEPT_MAN, ACCEPT_MAN_PHONE,
  ACCEPT_MAN_ADDRESS, GOODS_NAME, TOPAYMENT, FREIGHT, DISPATCH_MODE) VALUES
('1000000002', '汽运', 3, 12.5, ';1000000002002;1000000002003', NULL, '0', '现金',
  DATEADD('HOUR', -1, SYSDATE), DATEADD('HOUR', -1, SYSDATE), '张三', '张三', '成都网点', '成都网点', '北京网点', '北京网点',
  '铁中中心', '成都客户甲', '钱八', '13900000008', '四川省成都市武侯区科华北路8号', '刘一', '13800000001',
  '北京市朝阳区建国路1号', '家具', 0, 60, '派送'),
('1000000011', '汽运', 2, 6, ';1000000011002', NULL, '0', '到付',
  DATEADD('HOUR', -24, SYSDATE), DATEADD('HOUR', -24, SYSDATE), '王五', '王五', '北京网点', '北京网点', '成都网点', '成都网点',
  '铁中中心', '北京客户乙', '吴九', '13900000009', '北京市朝阳区光华路9号', '周七', '13800000007',
  '四川省成都市武侯区人民南路7号', '灯具', 10, 20, '派送');

INSERT INTO TAB_BILL_SUB (BILL_CODE, BILL_CODE_SUB) VALUES
('1000000002', '1000000002002'), ('1000000002', '1000000002003'), ('1000000011', '1000000011002');
