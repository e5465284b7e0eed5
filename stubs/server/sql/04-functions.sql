-- Part of the stand-in of the company server: database functions the app's SQL calls that H2's Oracle
-- mode lacks, backed by Java (OracleFunctions).

CREATE ALIAS F_GET_ELE_BILL_CODE FOR 'com.bralaren.tiezhong.stub.server.OracleFunctions.eleBillCode';
