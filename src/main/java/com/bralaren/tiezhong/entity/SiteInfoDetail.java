/*
 * Holds one site's configuration record as a flat, mutable set of private fields, with no
 * behaviour beyond storing and returning values. Each setter writes its argument straight into the
 * matching field and each getter hands that value back, with no validation, conversion or
 * cross-field check, so any combination of values can be stored. Callers fill an instance through
 * the setters in any order and read it back through the getters; nothing has to be called first,
 * and any field left unset keeps its Java default. Codes, names, ranges, dates and times are kept
 * as String, while amounts, ratios, scores and on/off switches are kept as int.
 */
package com.bralaren.tiezhong.entity;

import java.io.Serializable;

/**
 * The class has only the implicit public no-argument constructor and does not override equals,
 * hashCode or toString, so two instances with the same SITE_CODE are still different keys in a
 * HashSet or HashMap. No serialVersionUID is declared, so the JVM derives one from the class
 * shape: adding, removing or retyping a field changes it, and bytes written before such a change
 * will no longer deserialize. Every field is non-transient, so all of them, including the remarks
 * and the JY_ fields, are written by Java serialization.
 */
public class SiteInfoDetail implements Serializable
{
	/**
	 * Apart from ELE_BILL_CODE, the String fields in this first block start as null, and their
	 * getters return null until a setter has stored a value.
	 */
	private String SITE_CODE;		//站点代码
	private String SITE_NAME;		//站点名称
	private String SITE_TYPE;		//站点类型
	private String SUPERIOR_SITE;	//隶属站点
	private String DEFAULT_CURRENCY;//默认币种
	private String SUPERIOR_FINANCE_CENTER;	//上级财务中心
	private String DEFAULT_SEND_PLACE;	//默认发件地
	private String PLACE;
	private String TYPE;	//类型
	private String PHONE;	//联系电话
	private String PRINCIPAL;	//负责人
	/**
	 * HEAD_NAME is stored separately from PRINCIPAL and MANAGER. No method copies one into
	 * another, so a caller that sets one of them does not change the others.
	 */
	private String HEAD_NAME;;	//负责人名称
	private String EMAIL;	//EMAIL
	/**
	 * ELE_BILL_CODE is the only field given an initial value. A fresh instance therefore returns a
	 * non-null String from getELE_BILL_CODE, while every other String getter returns null. The
	 * setter can still store null over it.
	 */
	private String ELE_BILL_CODE = "";
	
	/**
	 * The int fields from here down start at 0 and hold whole numbers between -2147483648 and
	 * 2147483647. Fees, limits and quotas therefore carry no fractional part, and an unset amount
	 * cannot be told apart from an amount that was set to 0.
	 */
	private int	INSURANCE;//保险 
	private int BL_CALC_SITE;//自动计价
	private int CREDIT;// 信用额度
	private int SITE_PRIOR;
	/**
	 * The ratio is held as a plain int with no scaling in this class. Any unit callers use for it
	 * has to be agreed outside this class, and 0 is returned both when nothing was set and when
	 * zero was set.
	 */
	private int DISPATCH_PROPORTION; // 派费提成比例
	private int DISPATCH_TIME; // 派费提成时间
	private int TRANSFER_FEE1;// 转件费用1
	private int TRANSFER_FEE2;// 转件费用2
	private int GOODS_PAYMENT_LIMITED;// 到付额度
	private int GOODS_PAYMENT_LIMITEDVIP;
	/**
	 * The four DISP_FEE fields are independent. No method selects one of them by number or checks
	 * how they relate, so callers must read the getter that matches the case they handle.
	 */
	private int DISP_FEE1;//一手派单费用
	private int DISP_FEE2;//二手派单费用
	private int DISP_FEE3;//三手派单费用
	private int DISP_FEE4;//四手包裹派单费用
	private int SIGN_RADIO;//签收工资比例
	private int TOPAYMENT_LIMITED;	//对付额度
	private int ORDER_BY; //排序类型
	private int FLAG_SEND;	//是否发货中心
	private int QUOTA; //额度
	private int ADD_TRANSFER;//是否开通转件
	private int SALES_QUALITY;//管理开发质量分
	private int SERVICE_QUALITY;//服务改进质量分
	private int ENABLE_ACCOUNT_PURPOSE;//功能账户
	private int VOLUME_INDEX_DAY;
	private int VOLUME_INDEX_MONEY;
	
	/**
	 * The BL_ fields work as switches. Their comments give 1 for on and 0 for off, so a fresh
	 * instance reads as off for each of them. The setters accept any int, though: setBL_WEB(2)
	 * stores 2, so a caller that tests "== 1" and one that tests "!= 0" will disagree on that
	 * value.
	 */
	private int BL_ALLOW_TOPAYMENT;//是否允许到付 1允许 0不允许
	private int BL_ALLOW_AGENT_MONEY;	//是否收件代收货款
	private int BL_ALLOW_AGENT_SIGN; //是否收件代收回单
	private int BL_WEB;//是否开通网上营业厅 1 是 0 否
	private int BL_MESSAGE;//短信服务 1 开通 0 关闭
	private int BL_BILL;//是否可以退回 1 是 0 否
	private int BL_AGENT;//是否可以代理业务 1 是 0 否
	private int BL_ARBITRATION_DEPARTMENT;
	/**
	 * BL_STOP and STOP_DATE are separate fields. Setting the switch does not record a date, and
	 * setting the date does not change the switch.
	 */
	private int BL_STOP;//是否停卡
	private int BL_BALANCE;	//应收及时账开关 是 否
	private int BL_SEND;
	private int BL_REC;//	指派方式	自动分配 手工指派
	private int BL_NOT_INPUT;//按件录单
	private int BL_OPEN;//开关柜
	private int BL_ALL_PROMISE;//	直购件开关
	private int BL_PROJECTCLIENT;//	批量客户
	private int BL_GIVE;	//赠送业务
	private int BL_MATERIAL;//包材资料
	private int BL_COME;    //是否设置叫货(0否  1是)
	private int BL_PRE_LIMIT;//预付款制度	是 否
	private int BL_CLASS;	//班次开关
	private int BL_CODECHECK;
	private int BL_PROVIDE;	//供车供货
	private int BL_BAG;	//渠道包产品签收端功能
	private int BL_USE_FEE;
	private int BL_DISPACH_ZT;
	
	/**
	 * String fields from here on start as null. Phone numbers, ranges and remarks are stored
	 * exactly as given, without trimming, length limits or format checks.
	 */
	private String AREA_NAME;  //所属分区信息
	private String PROVINCE; //运营省区域
	private String CITY;
	private String RANGE_NAME;//类型范围名称
	private String MANAGER;//负责人
	private String SALE_PHONE;//销售联系方式
	private String FAX;//FAX
	private String SITE_DESC;//SITE_DESC
	private String DISPATCH_RANGE;//服务范围
	private String NOT_DISPATCH_RANGE;
	/**
	 * DISPATCH_TIME_LIMIT is a String and DISPATCH_TIME is an int. They are separate fields with
	 * separate accessors, and changing one does not affect the other.
	 */
	private String DISPATCH_TIME_LIMIT; // 服务时间限制
	private String PUBLIC_REMARK;   // 对外备注
	private String PRIVATE_REMARK;  // 对内备注
	private String MANAGER_PHONE;
	private String EXIGENCE_PHONE;
	private String DISPATCH_MONEY_DESC;	//派费提成
	private String FINANCIAL_ACCOUNT;	//财务账号
	private String SAME_SITE;	//关联站点
	private String TB_SER_NAME;
	private String TB_SER_TEL;	//淘宝客服联系方式
	private String TB_SER_WW;		//淘宝客服旺旺
	private String MODIFIER;	//修改人姓名
	private String MODIFIER_CODE;//修改人代码
	private String MODIFY_SITE;	//修改所在站点
	/**
	 * MODIFY_TIME here and MODIFY_DATE further down are two separate Strings. Neither setter
	 * updates the other, so a caller that records a change has to set each one it relies on.
	 */
	private String MODIFY_TIME;
	/**
	 * Time values such as CAR_START_TIME and CAR_END_TIME are kept as text and never parsed. A
	 * String comparison is therefore lexical: "9:00".compareTo("10:00") is positive because '9'
	 * sorts after '1'. Callers that order or compare these values must parse them first or use a
	 * fixed-width format.
	 */
	private String CAR_START_TIME;	//头车截止取件
	private String CAR_END_TIME;//末车截止取件
	private String QUOTE_RANGE;	//报价范围
	private String WEB_SUPERIOR_SITE;	//上级网点
	private String WEB_SITE_NAME;	//网点名称
	private String PRINT_ORDERBY;	//独立的打印排序
	private String RELATION_SITE;//特配站点
	private String SUPERIOR_TWO_FINANCE_CENTER;	//上级二级财务中心
	private String AREA_MANAGER;//营运区主管
	private String AREA_PHONE;	//营运区主管联系方式
	private String PROBLEM_SITE;
	private String   CREATE_SITE;
	private String   CREATE_DATE;
	private String   CREATE_MAN;
	private String  TRANSFER_CENTER;
	private String   ADD_TRANSFER_TYPE;//转件类型
	private String   SCAN_TWOSITE;	//接件关联的站点
	/**
	 * MODIFY_DATE, CREATE_DATE, JOIN_TIME and the other date fields are also plain text. Their
	 * format is whatever the caller stored, and nothing here checks that the value is a real date.
	 */
	private String   MODIFY_DATE;	//更新时间   	
	private String   RUNNING_STATE;	//运行状态     
	/**
	 * COUNTY and COUNTY_NAME are independent fields, as are AREA_NAME and AREA_NAME2. Nothing
	 * keeps a code consistent with its name.
	 */
	private String   COUNTY;	//所属区县 
	private String   COUNTY_NAME;	//所属区县名称 
	private String  AREA_NAME2;	//所属分区名称2 
	private String   LEVELS;	//站点等级 
	private String   JOIN_TIME;	//加盟时间   	     
	private String   TRADITION_PLACE;	//拼车发货地 
	private String   PUTGOODS_TIME;	//放货时间   	     
	private String   SIGN_TIME;	//签收时间   	 
	private String   GETGOODSCAR_TIME;	//拼车发货时间      
	private String   MAPS_COORDINATE;	//地图坐标    
	private String   SPECSERVICE_RANGE;	//特殊服务范围 
	private String   QQ;	//QQ
	private String   DISPATCH_RANGE1;	//A类服务范围 
	private String   DISPATCH_RANGE2;	//B类服务范围 
	private String   JY_PWD;	//交易密码   
	private String   JY_MOBILE;	//交易手机   
	private String   SHORT_NUM;	//分拨路由代码  
	/**
	 * SUPERIOR_SITE2 is stored apart from SUPERIOR_SITE. Setting either one leaves the other
	 * unchanged.
	 */
	private String   SUPERIOR_SITE2;	//副隶属站点
	/**
	 * SEND_COST is a String, unlike the int fee fields above. Any arithmetic on it needs parsing
	 * by the caller, which must handle null and text that is not a number.
	 */
	private String   SEND_COST;	//代发价格   
	private String   ARRIVE_DEADLINE;	//到货时限   
	private String   SIGN_DEADLINE;	//签收时限   
	private String   AUTHORIZATION_CODE;	//授权人编号  
	private String   STOP_DATE;	//停卡办理通知 
	private String   WH_NAME;	//大仓名称   
	private String   REC_START_TIME;	//头车截止收件
	private String   REC_END_TIME;	//末车截止收件
	private String   SITEMATERIAL;//启用物品 
	private String   FOUR_RANGE;//服务范围
	private String   COME_SCAN_DATE;//到件结束时间
	/**
	 * Passing null here replaces the initial value, after which getELE_BILL_CODE returns null like
	 * the other String getters.
	 */
	public void setELE_BILL_CODE(String ELE_BILL_CODE){this.ELE_BILL_CODE=ELE_BILL_CODE;}
	public String getELE_BILL_CODE(){return this.ELE_BILL_CODE;}
	
	/**
	 * Each accessor keeps the upper-case field name after get or set. JavaBeans introspection
	 * leaves a name unchanged when its first two letters are upper case, so getSITE_CODE is seen
	 * as property "SITE_CODE". Renaming a field or accessor therefore renames the property that
	 * any bean-based tool sees.
	 */
	public void setSITE_CODE(String SITE_CODE){this.SITE_CODE=SITE_CODE;}
	public String getSITE_CODE(){return this.SITE_CODE;}
	
	public void setSITE_NAME(String SITE_NAME){this.SITE_NAME=SITE_NAME;}
	public String getSITE_NAME(){return this.SITE_NAME;}
	
	public void setSUPERIOR_SITE(String SUPERIOR_SITE){this.SUPERIOR_SITE=SUPERIOR_SITE;}
	public String getSUPERIOR_SITE(){return this.SUPERIOR_SITE;}
	
	public void setDEFAULT_CURRENCY(String DEFAULT_CURRENCY){this.DEFAULT_CURRENCY=DEFAULT_CURRENCY;}
	public String getDEFAULT_CURRENCY(){return this.DEFAULT_CURRENCY;}
	
	/**
	 * As with every setter here, the argument is stored as given, null included, and an earlier
	 * value is overwritten without a trace.
	 */
	public void setSUPERIOR_FINANCE_CENTER(String SUPERIOR_FINANCE_CENTER){this.SUPERIOR_FINANCE_CENTER=SUPERIOR_FINANCE_CENTER;}
	
	public String getSUPERIOR_FINANCE_CENTER(){return this.SUPERIOR_FINANCE_CENTER;}
	
	public void setTYPE(String TYPE){this.TYPE=TYPE;}
	public String getTYPE(){return this.TYPE;}
	
	public void setPHONE(String PHONE){this.PHONE=PHONE;}
	
	public String getPHONE(){return this.PHONE;}
	
	public void setPRINCIPAL(String PRINCIPAL){this.PRINCIPAL=PRINCIPAL;}
	
	public String getPRINCIPAL(){return this.PRINCIPAL;}
	
	public void setDEFAULT_SEND_PLACE(String DEFAULT_SEND_PLACE){this.DEFAULT_SEND_PLACE=DEFAULT_SEND_PLACE;}
	
	public String getDEFAULT_SEND_PLACE(){return this.DEFAULT_SEND_PLACE;}
	
	/**
	 * The getter returns the raw stored int rather than a boolean. Callers have to compare it
	 * themselves, and a stored 2 or -1 comes back unchanged.
	 */
	public void setBL_ALLOW_TOPAYMENT(int BL_ALLOW_TOPAYMENT){this.BL_ALLOW_TOPAYMENT=BL_ALLOW_TOPAYMENT;}
	
	public int getBL_ALLOW_TOPAYMENT(){return this.BL_ALLOW_TOPAYMENT;}
	
	public void setCITY(String CITY){this.CITY=CITY;}
	
	public String getCITY(){return this.CITY;}
	
	public void setSUPERIOR_TWO_FINANCE_CENTER(String SUPERIOR_TWO_FINANCE_CENTER){this.SUPERIOR_TWO_FINANCE_CENTER=SUPERIOR_TWO_FINANCE_CENTER;}
	
	public String getSUPERIOR_TWO_FINANCE_CENTER(){return this.SUPERIOR_TWO_FINANCE_CENTER;}
	
	public void setAREA_NAME(String AREA_NAME){this.AREA_NAME=AREA_NAME;}
	
	public String getAREA_NAME(){return this.AREA_NAME;}
	
	public void setPROVINCE(String PROVINCE){this.PROVINCE=PROVINCE;}
	
	public String getPROVINCE(){return this.PROVINCE;}
	
	public void setRANGE_NAME(String RANGE_NAME){this.RANGE_NAME=RANGE_NAME;}
	
	public String getRANGE_NAME(){return this.RANGE_NAME;}
	
	public void setMANAGER(String MANAGER){this.MANAGER=MANAGER;}
	
	public String getMANAGER(){return this.MANAGER;}
	
	public void setSALE_PHONE(String SALE_PHONE){this.SALE_PHONE=SALE_PHONE;}
	
	public String getSALE_PHONE(){return this.SALE_PHONE;}
	
	public void setFAX(String FAX){this.FAX=FAX;}
	    
	public String getFAX(){return this.FAX;}
	
	public void setSITE_DESC(String SITE_DESC){this.SITE_DESC=SITE_DESC;}
    
    public String getSITE_DESC(){return this.SITE_DESC;}
	
	public void setDISPATCH_RANGE(String DISPATCH_RANGE){this.DISPATCH_RANGE=DISPATCH_RANGE;}
	
	public String getDISPATCH_RANGE(){return this.DISPATCH_RANGE;}
	
	public void setNOT_DISPATCH_RANGE(String NOT_DISPATCH_RANGE){this.NOT_DISPATCH_RANGE=NOT_DISPATCH_RANGE;}
	
	public String getNOT_DISPATCH_RANGE(){return this.NOT_DISPATCH_RANGE;}
	
	public void setDISPATCH_TIME_LIMIT(String DISPATCH_TIME_LIMIT){this.DISPATCH_TIME_LIMIT=DISPATCH_TIME_LIMIT;}
	
	public String getDISPATCH_TIME_LIMIT(){return this.DISPATCH_TIME_LIMIT;}
	
	/**
	 * BL_ALLOW_AGENT_MONEY and BL_ALLOW_AGENT_SIGN are separate switches with no link between
	 * them; enabling one does not enable the other.
	 */
	public void setBL_ALLOW_AGENT_MONEY(int BL_ALLOW_AGENT_MONEY){this.BL_ALLOW_AGENT_MONEY=BL_ALLOW_AGENT_MONEY;}
	
	public int getBL_ALLOW_AGENT_MONEY(){return this.BL_ALLOW_AGENT_MONEY;}
	
	public void setPUBLIC_REMARK(String PUBLIC_REMARK){this.PUBLIC_REMARK=PUBLIC_REMARK;}
	
	public String getPUBLIC_REMARK(){return this.PUBLIC_REMARK;}
		
	public void setPRIVATE_REMARK(String PRIVATE_REMARK){this.PRIVATE_REMARK=PRIVATE_REMARK;}
	
	public String getPRIVATE_REMARK(){return this.PRIVATE_REMARK;}
	
	public void setMANAGER_PHONE(String MANAGER_PHONE){this.MANAGER_PHONE=MANAGER_PHONE;}
	
	public String getMANAGER_PHONE(){return this.MANAGER_PHONE;}
	
	public void setEXIGENCE_PHONE(String EXIGENCE_PHONE){this.EXIGENCE_PHONE=EXIGENCE_PHONE;}
	
	public String getEXIGENCE_PHONE(){return this.EXIGENCE_PHONE;}
	
	public void setDISPATCH_MONEY_DESC(String DISPATCH_MONEY_DESC){this.DISPATCH_MONEY_DESC=DISPATCH_MONEY_DESC;}
	
	public String getDISPATCH_MONEY_DESC(){return this.DISPATCH_MONEY_DESC;}
	
	/**
	 * ORDER_BY is an int, while PRINT_ORDERBY further down is a String. The two are set and read
	 * separately.
	 */
	public void setORDER_BY(int ORDER_BY){this.ORDER_BY=ORDER_BY;}
	
	public int getORDER_BY(){return this.ORDER_BY;}
	
	public void setBL_CALC_SITE(int BL_CALC_SITE){this.BL_CALC_SITE=BL_CALC_SITE;}
	
	public int getBL_CALC_SITE(){return this.BL_CALC_SITE;}
	
	public void setFINANCIAL_ACCOUNT(String FINANCIAL_ACCOUNT){this.FINANCIAL_ACCOUNT=FINANCIAL_ACCOUNT;}
	
	public String getFINANCIAL_ACCOUNT(){return this.FINANCIAL_ACCOUNT;}

	public void setSAME_SITE(String SAME_SITE){this.SAME_SITE=SAME_SITE;}
	
	public String getSAME_SITE(){return this.SAME_SITE;}
	
	public void setBL_ARBITRATION_DEPARTMENT(int BL_ARBITRATION_DEPARTMENT){this.BL_ARBITRATION_DEPARTMENT=BL_ARBITRATION_DEPARTMENT;}
	
	public int getBL_ARBITRATION_DEPARTMENT(){return this.BL_ARBITRATION_DEPARTMENT;}

	public void setTB_SER_NAME(String TB_SER_NAME){this.TB_SER_NAME=TB_SER_NAME;}
	
	public String getTB_SER_NAME(){return this.TB_SER_NAME;}
	
	public void setTB_SER_TEL(String TB_SER_TEL){this.TB_SER_TEL=TB_SER_TEL;}
	
	public String getTB_SER_TEL(){return this.TB_SER_TEL;}
	
	public void setTB_SER_WW(String TB_SER_WW){this.TB_SER_WW=TB_SER_WW;}
	
	public String getTB_SER_WW(){return this.TB_SER_WW;}
	
	public void setMODIFIER(String MODIFIER){this.MODIFIER=MODIFIER;}
	
	public String getMODIFIER(){return this.MODIFIER;}
	
	public void setMODIFIER_CODE(String MODIFIER_CODE){this.MODIFIER_CODE=MODIFIER_CODE;}
	
	public String getMODIFIER_CODE(){return this.MODIFIER_CODE;}
	
	public void setMODIFY_SITE(String MODIFY_SITE){this.MODIFY_SITE=MODIFY_SITE;}
	
	public String getMODIFY_SITE(){return this.MODIFY_SITE;}

	/**
	 * DISP_FEE1 and DISP_FEE2 come back exactly as stored. No method adds them up or falls back
	 * from one to the other when a value is 0.
	 */
	public void setDISP_FEE1(int DISP_FEE1){this.DISP_FEE1=DISP_FEE1;}
	
	public int getDISP_FEE1(){return this.DISP_FEE1;}
	
	public void setDISP_FEE2(int DISP_FEE2){this.DISP_FEE2=DISP_FEE2;}
	
	public int getDISP_FEE2(){return this.DISP_FEE2;}

	public void setCAR_START_TIME(String CAR_START_TIME){this.CAR_START_TIME=CAR_START_TIME;}
	
	public String getCAR_START_TIME(){return this.CAR_START_TIME;}

	public void setCAR_END_TIME(String CAR_END_TIME){this.CAR_END_TIME=CAR_END_TIME;}
	
	public String getCAR_END_TIME(){return this.CAR_END_TIME;}
	
	public void setBL_NOT_INPUT(int BL_NOT_INPUT){this.BL_NOT_INPUT=BL_NOT_INPUT;}
	
	public int getBL_NOT_INPUT(){return this.BL_NOT_INPUT;}

	public void setQUOTE_RANGE(String QUOTE_RANGE){this.QUOTE_RANGE=QUOTE_RANGE;}
	
	public String getQUOTE_RANGE(){return this.QUOTE_RANGE;}
	
	/**
	 * GOODS_PAYMENT_LIMITED, GOODS_PAYMENT_LIMITEDVIP and TOPAYMENT_LIMITED are three unrelated
	 * ints. No check ensures that one is larger or smaller than another.
	 */
	public void setGOODS_PAYMENT_LIMITED(int GOODS_PAYMENT_LIMITED){this.GOODS_PAYMENT_LIMITED=GOODS_PAYMENT_LIMITED;}
	
	public int getGOODS_PAYMENT_LIMITED(){return this.GOODS_PAYMENT_LIMITED;}

	public void setBL_PRE_LIMIT(int BL_PRE_LIMIT){this.BL_PRE_LIMIT=BL_PRE_LIMIT;}
	
	public int getBL_PRE_LIMIT(){return this.BL_PRE_LIMIT;}
	
	public void setBL_WEB(int BL_WEB){this.BL_WEB=BL_WEB;}
	
	public int getBL_WEB(){return this.BL_WEB;}
	
	public void setWEB_SUPERIOR_SITE(String WEB_SUPERIOR_SITE){this.WEB_SUPERIOR_SITE=WEB_SUPERIOR_SITE;}
	
	public String getWEB_SUPERIOR_SITE(){return this.WEB_SUPERIOR_SITE;}
	
	public void setWEB_SITE_NAME(String WEB_SITE_NAME){this.WEB_SITE_NAME=WEB_SITE_NAME;}
	
	public String getWEB_SITE_NAME(){return this.WEB_SITE_NAME;}
	
	public void setBL_MESSAGE(int BL_MESSAGE){this.BL_MESSAGE=BL_MESSAGE;}
	
	public int getBL_MESSAGE(){return this.BL_MESSAGE;}

	public void setDISP_FEE3(int DISP_FEE3){this.DISP_FEE3=DISP_FEE3;}
	
	public int getDISP_FEE3(){return this.DISP_FEE3;}

	public void setDISP_FEE4(int DISP_FEE4){this.DISP_FEE4=DISP_FEE4;}
	
	public int getDISP_FEE4(){return this.DISP_FEE4;}

	/**
	 * TRANSFER_FEE1 and TRANSFER_FEE2 are independent. Storing a fee does not depend on
	 * ADD_TRANSFER, so a site can hold non-zero transfer fees while that switch is 0.
	 */
	public void setTRANSFER_FEE1(int TRANSFER_FEE1){this.TRANSFER_FEE1=TRANSFER_FEE1;}
	
	public int getTRANSFER_FEE1(){return this.TRANSFER_FEE1;}
	
	public void setTRANSFER_FEE2(int TRANSFER_FEE2){this.TRANSFER_FEE2=TRANSFER_FEE2;}
	
	public int getTRANSFER_FEE2(){return this.TRANSFER_FEE2;}

	public void setSITE_PRIOR(int SITE_PRIOR){this.SITE_PRIOR=SITE_PRIOR;}
	
	public int getSITE_PRIOR(){return this.SITE_PRIOR;}

	public void setPRINT_ORDERBY(String PRINT_ORDERBY){this.PRINT_ORDERBY=PRINT_ORDERBY;}
	
	public String getPRINT_ORDERBY(){return this.PRINT_ORDERBY;}
	
	public void setRELATION_SITE(String RELATION_SITE){this.RELATION_SITE=RELATION_SITE;}
	
	public String getRELATION_SITE(){return this.RELATION_SITE;}

	public void setTOPAYMENT_LIMITED(int TOPAYMENT_LIMITED){this.TOPAYMENT_LIMITED=TOPAYMENT_LIMITED;}
	
	public int getTOPAYMENT_LIMITED(){return this.TOPAYMENT_LIMITED;}
	
	public void setPLACE(String PLACE){this.PLACE=PLACE;}
	
	public String getPLACE(){return this.PLACE;}
	
	public void setBL_BILL(int BL_BILL){this.BL_BILL=BL_BILL;}
	
	public int getBL_BILL(){return this.BL_BILL;}
	
	/**
	 * CREATE_SITE, CREATE_DATE and CREATE_MAN can be overwritten at any time; nothing here stops a
	 * later setter call from changing creation data.
	 */
	public void setCREATE_SITE(String CREATE_SITE){this.CREATE_SITE=CREATE_SITE;}
	
	public String getCREATE_SITE(){return this.CREATE_SITE;}
	
	public void setCREATE_DATE(String CREATE_DATE){this.CREATE_DATE=CREATE_DATE;}
	
	public String getCREATE_DATE(){return this.CREATE_DATE;}
	
	public void setCREATE_MAN(String CREATE_MAN){this.CREATE_MAN=CREATE_MAN;}
	
	public String getCREATE_MAN(){return this.CREATE_MAN;}
	
	public void setAREA_PHONE(String AREA_PHONE){this.AREA_PHONE=AREA_PHONE;}
	
	public String getAREA_PHONE(){return this.AREA_PHONE;}

	public void setBL_PROVIDE(int BL_PROVIDE){this.BL_PROVIDE=BL_PROVIDE;}
	
	public int getBL_PROVIDE(){return this.BL_PROVIDE;}
	
	public void setAREA_MANAGER(String AREA_MANAGER){this.AREA_MANAGER=AREA_MANAGER;}
	
	public String getAREA_MANAGER(){return this.AREA_MANAGER;}

	public void setTRANSFER_CENTER(String TRANSFER_CENTER){this.TRANSFER_CENTER=TRANSFER_CENTER;}
	
	public String getTRANSFER_CENTER(){return this.TRANSFER_CENTER;}
	
	/**
	 * A negative or out-of-range proportion is accepted and returned as it is; any bounds have to
	 * be enforced by whoever sets the value.
	 */
	public void setDISPATCH_PROPORTION(int DISPATCH_PROPORTION){this.DISPATCH_PROPORTION=DISPATCH_PROPORTION;}
	
	public int getDISPATCH_PROPORTION(){return this.DISPATCH_PROPORTION;}

	public void setDISPATCH_TIME(int DISPATCH_TIME){this.DISPATCH_TIME=DISPATCH_TIME;}
	
	public int getDISPATCH_TIME(){return this.DISPATCH_TIME;}
	
	public void setBL_AGENT(int BL_AGENT){this.BL_AGENT=BL_AGENT;}
	
	public int getBL_AGENT(){return this.BL_AGENT;}

	public void setADD_TRANSFER(int ADD_TRANSFER){this.ADD_TRANSFER=ADD_TRANSFER;}
	
	public int getADD_TRANSFER(){return this.ADD_TRANSFER;}
	
	public void setADD_TRANSFER_TYPE(String ADD_TRANSFER_TYPE){this.ADD_TRANSFER_TYPE=ADD_TRANSFER_TYPE;}
	
	public String getADD_TRANSFER_TYPE(){return this.ADD_TRANSFER_TYPE;}
	
	public void setSCAN_TWOSITE(String SCAN_TWOSITE){this.SCAN_TWOSITE=SCAN_TWOSITE;}
	
	public String getSCAN_TWOSITE(){return this.SCAN_TWOSITE;}

	/**
	 * BL_STOP is read back as the stored int. With the 0 default, a new instance is not marked as
	 * stopped until a caller sets a non-zero value.
	 */
	public void setBL_STOP(int BL_STOP){this.BL_STOP=BL_STOP;}
	
	public int getBL_STOP(){return this.BL_STOP;}
	
	/**
	 * CREDIT is a whole-number int, separate from QUOTA. Neither field limits or adjusts the
	 * other.
	 */
	public void setCREDIT(int CREDIT){this.CREDIT=CREDIT;}
	
	public int getCREDIT(){return this.CREDIT;}
	
	public void setBL_BALANCE(int BL_BALANCE){this.BL_BALANCE=BL_BALANCE;}
	
	public int getBL_BALANCE(){return this.BL_BALANCE;}

	public void setMODIFY_DATE(String MODIFY_DATE){this.MODIFY_DATE=MODIFY_DATE;}
	
	public String getMODIFY_DATE(){return this.MODIFY_DATE;}

	public void setRUNNING_STATE(String RUNNING_STATE){this.RUNNING_STATE=RUNNING_STATE;}
	
	public String getRUNNING_STATE(){return this.RUNNING_STATE;}

	/**
	 * SIGN_RADIO is stored as a plain int, so any percentage or fraction it represents has to be
	 * scaled by the caller.
	 */
	public void setSIGN_RADIO(int SIGN_RADIO){this.SIGN_RADIO=SIGN_RADIO;}
	
	public int getSIGN_RADIO(){return this.SIGN_RADIO;}

	public void setINSURANCE(int INSURANCE){this.INSURANCE=INSURANCE;}
	
	public int getINSURANCE(){return this.INSURANCE;}

	public void setCOUNTY(String COUNTY){this.COUNTY=COUNTY;}
	
	public String getCOUNTY(){return this.COUNTY;}

	public void setAREA_NAME2(String AREA_NAME2){this.AREA_NAME2=AREA_NAME2;}
	
	public String getAREA_NAME2(){return this.AREA_NAME2;}

	/**
	 * BL_BAG follows the same 1/0 convention as the other switches and defaults to 0.
	 */
	public void setBL_BAG(int BL_BAG){this.BL_BAG=BL_BAG;}
	
	public int getBL_BAG(){return this.BL_BAG;}
	
	
	
	public void setLEVELS(String LEVELS){this.LEVELS=LEVELS;}
	
	public String getLEVELS(){return this.LEVELS;}
	
	public void setJOIN_TIME(String JOIN_TIME){this.JOIN_TIME=JOIN_TIME;}
	
	public String getJOIN_TIME(){return this.JOIN_TIME;}
	
	public void setTRADITION_PLACE(String TRADITION_PLACE){this.TRADITION_PLACE=TRADITION_PLACE;}
	
	public String getTRADITION_PLACE(){return this.TRADITION_PLACE;}

	public void setPUTGOODS_TIME(String PUTGOODS_TIME){this.PUTGOODS_TIME=PUTGOODS_TIME;}
	
	public String getPUTGOODS_TIME(){return this.PUTGOODS_TIME;}
	
	public void setSIGN_TIME(String SIGN_TIME){this.SIGN_TIME=SIGN_TIME;}
	
	public String getSIGN_TIME(){return this.SIGN_TIME;}
	
	public void setGETGOODSCAR_TIME(String GETGOODSCAR_TIME){this.GETGOODSCAR_TIME=GETGOODSCAR_TIME;}
	
	public String getGETGOODSCAR_TIME(){return this.GETGOODSCAR_TIME;}

	public void setMAPS_COORDINATE(String MAPS_COORDINATE){this.MAPS_COORDINATE=MAPS_COORDINATE;}
	
	public String getMAPS_COORDINATE(){return this.MAPS_COORDINATE;}

	public void setSPECSERVICE_RANGE(String SPECSERVICE_RANGE){this.SPECSERVICE_RANGE=SPECSERVICE_RANGE;}
	
	public String getSPECSERVICE_RANGE(){return this.SPECSERVICE_RANGE;}
	
	public void setBL_ALLOW_AGENT_SIGN(int BL_ALLOW_AGENT_SIGN){this.BL_ALLOW_AGENT_SIGN=BL_ALLOW_AGENT_SIGN;}
	
	public int getBL_ALLOW_AGENT_SIGN(){return this.BL_ALLOW_AGENT_SIGN;}

	/**
	 * Under the JavaBeans rule, getQQ gives property "QQ", since both leading letters are upper
	 * case.
	 */
	public void setQQ(String QQ){this.QQ=QQ;}
	
	public String getQQ(){return this.QQ;}
	
	/**
	 * DISPATCH_RANGE1, DISPATCH_RANGE2, DISPATCH_RANGE and FOUR_RANGE are four separate text
	 * fields. None of them is built from the others.
	 */
	public void setDISPATCH_RANGE1(String DISPATCH_RANGE1){this.DISPATCH_RANGE1=DISPATCH_RANGE1;}
	
	public String getDISPATCH_RANGE1(){return this.DISPATCH_RANGE1;}
	
	public void setDISPATCH_RANGE2(String DISPATCH_RANGE2){this.DISPATCH_RANGE2=DISPATCH_RANGE2;}
	
	public String getDISPATCH_RANGE2(){return this.DISPATCH_RANGE2;}
	
	/**
	 * The value is kept exactly as passed and returned by getJY_PWD without any transformation.
	 */
	public void setJY_PWD(String  JY_PWD){this.JY_PWD=JY_PWD;}
	
	public String getJY_PWD(){return this.JY_PWD;}
	
	public void setBL_GIVE(int BL_GIVE){this.BL_GIVE=BL_GIVE;}
	
	public int getBL_GIVE(){return this.BL_GIVE;}

	public void setBL_MATERIAL(int BL_MATERIAL){this.BL_MATERIAL=BL_MATERIAL;}
	
	public int getBL_MATERIAL(){return this.BL_MATERIAL;}
	
	public void setJY_MOBILE(String JY_MOBILE){this.JY_MOBILE=JY_MOBILE;}
	
	public String getJY_MOBILE(){return this.JY_MOBILE;}

	public void setSITEMATERIAL(String SITEMATERIAL){this.SITEMATERIAL=SITEMATERIAL;}
	
	public String getSITEMATERIAL(){return this.SITEMATERIAL;}
	
	
	public void setCOUNTY_NAME(String COUNTY_NAME){this.COUNTY_NAME=COUNTY_NAME;}
	
	public String getCOUNTY_NAME(){return this.COUNTY_NAME;}
	
	public void setREC_END_TIME(String REC_END_TIME){this.REC_END_TIME=REC_END_TIME;}
	
	public String getREC_END_TIME(){return this.REC_END_TIME;}
	
	/**
	 * BL_REC is an int, even though its comment lists two named modes. The mode a given number
	 * stands for is not defined in this class.
	 */
	public void setBL_REC(int BL_REC){this.BL_REC=BL_REC;}
	
	public int getBL_REC(){return this.BL_REC;}

	public void setBL_SEND(int BL_SEND){this.BL_SEND=BL_SEND;}
	
	public int getBL_SEND(){return this.BL_SEND;}
	
	public void setBL_OPEN(int BL_OPEN){this.BL_OPEN=BL_OPEN;}
	
	public int getBL_OPEN(){return this.BL_OPEN;}

	public void setBL_ALL_PROMISE(int BL_ALL_PROMISE){this.BL_ALL_PROMISE=BL_ALL_PROMISE;}
	
	public int getBL_ALL_PROMISE(){return this.BL_ALL_PROMISE;}
	
	
	public void setSERVICE_QUALITY(int SERVICE_QUALITY){this.SERVICE_QUALITY=SERVICE_QUALITY;}
	
	public int getSERVICE_QUALITY(){return this.SERVICE_QUALITY;}
	
	
	public void setMODIFY_TIME(String MODIFY_TIME){this.MODIFY_TIME=MODIFY_TIME;}
	
	public String getMODIFY_TIME(){return this.MODIFY_TIME;}

	public void setBL_PROJECTCLIENT(int BL_PROJECTCLIENT){this.BL_PROJECTCLIENT=BL_PROJECTCLIENT;}
	
	public int getBL_PROJECTCLIENT(){return this.BL_PROJECTCLIENT;}
	
	/**
	 * The comment on BL_COME spells out 0 for no and 1 for yes, which matches the default of 0 on
	 * a new instance.
	 */
	public void setBL_COME(int BL_COME){this.BL_COME=BL_COME;}
	
	public int getBL_COME(){return this.BL_COME;}
	
	
	public void setSALES_QUALITY(int SALES_QUALITY){this.SALES_QUALITY=SALES_QUALITY;}
	
	public int getSALES_QUALITY(){return this.SALES_QUALITY;}
	
	
	/**
	 * STOP_DATE is free text with no link to BL_STOP; see the note on those fields above.
	 */
	public void setSTOP_DATE(String STOP_DATE){this.STOP_DATE=STOP_DATE;}
	
	public String getSTOP_DATE(){return this.STOP_DATE;}
	
	public void setFOUR_RANGE(String FOUR_RANGE){this.FOUR_RANGE=FOUR_RANGE;}
	
	public String getFOUR_RANGE(){return this.FOUR_RANGE;}

	public void setBL_CODECHECK(int BL_CODECHECK){this.BL_CODECHECK=BL_CODECHECK;}
	
	public int getBL_CODECHECK(){return this.BL_CODECHECK;}
	
	
	
	
	
	
	
	public void setPROBLEM_SITE(String PROBLEM_SITE){this.PROBLEM_SITE=PROBLEM_SITE;}
	
	public String getPROBLEM_SITE(){return this.PROBLEM_SITE;}

	public void setSITE_TYPE(String SITE_TYPE){this.SITE_TYPE=SITE_TYPE;}
	
	public String getSITE_TYPE(){return this.SITE_TYPE;}
	
	public void setREC_START_TIME(String REC_START_TIME){this.REC_START_TIME=REC_START_TIME;}
	
	public String getREC_START_TIME(){return this.REC_START_TIME;}
	
	
	/**
	 * The VIP limit is its own field. Reading it never falls back to GOODS_PAYMENT_LIMITED when it
	 * is 0.
	 */
	public void setGOODS_PAYMENT_LIMITEDVIP(int GOODS_PAYMENT_LIMITEDVIP){this.GOODS_PAYMENT_LIMITEDVIP=GOODS_PAYMENT_LIMITEDVIP;}
	
	public int getGOODS_PAYMENT_LIMITEDVIP(){return this.GOODS_PAYMENT_LIMITEDVIP;}

	public void setWH_NAME(String WH_NAME){this.WH_NAME=WH_NAME;}
	
	public String getWH_NAME(){return this.WH_NAME;}
	
	
	public void setHEAD_NAME(String HEAD_NAME){this.HEAD_NAME=HEAD_NAME;}
	
	public String getHEAD_NAME(){return this.HEAD_NAME;}
	
	public void setEMAIL(String EMAIL){this.EMAIL=EMAIL;}
	
	public String getEMAIL(){return this.EMAIL;}
	
	public void setBL_CLASS(int BL_CLASS){this.BL_CLASS=BL_CLASS;}
	
	public int getBL_CLASS(){return this.BL_CLASS;}
	
	
	public void setSHORT_NUM(String SHORT_NUM){this.SHORT_NUM=SHORT_NUM;}
	
	public String getSHORT_NUM(){return this.SHORT_NUM;}
	
	public void setBL_DISPACH_ZT(int BL_DISPACH_ZT){this.BL_DISPACH_ZT=BL_DISPACH_ZT;}
	
	public int getBL_DISPACH_ZT(){return this.BL_DISPACH_ZT;}
	
	/**
	 * Reading SUPERIOR_SITE2 returns only its own value and never falls back to SUPERIOR_SITE when
	 * it is null.
	 */
	public void setSUPERIOR_SITE2(String SUPERIOR_SITE2){this.SUPERIOR_SITE2=SUPERIOR_SITE2;}
	
	public String getSUPERIOR_SITE2(){return this.SUPERIOR_SITE2;}

	public void setENABLE_ACCOUNT_PURPOSE(int ENABLE_ACCOUNT_PURPOSE){this.ENABLE_ACCOUNT_PURPOSE=ENABLE_ACCOUNT_PURPOSE;}
	
	public int getENABLE_ACCOUNT_PURPOSE(){return this.ENABLE_ACCOUNT_PURPOSE;}

	public void setSEND_COST(String SEND_COST){this.SEND_COST=SEND_COST;}
	
	public String getSEND_COST(){return this.SEND_COST;}
	
	
	public void setARRIVE_DEADLINE(String ARRIVE_DEADLINE){this.ARRIVE_DEADLINE=ARRIVE_DEADLINE;}
	
	public String getARRIVE_DEADLINE(){return this.ARRIVE_DEADLINE;}
	
	public void setSIGN_DEADLINE(String SIGN_DEADLINE){this.SIGN_DEADLINE=SIGN_DEADLINE;}
	
	public String getSIGN_DEADLINE(){return this.SIGN_DEADLINE;}
	
	/**
	 * QUOTA is an int with default 0 and, like CREDIT, is not checked against any other amount.
	 */
	public void setQUOTA(int QUOTA){this.QUOTA=QUOTA;}
	
	public int getQUOTA(){return this.QUOTA;}

	/**
	 * FLAG_SEND is an int switch with default 0; its setter accepts any value.
	 */
	public void setFLAG_SEND(int FLAG_SEND){this.FLAG_SEND=FLAG_SEND;}
	
	public int getFLAG_SEND(){return this.FLAG_SEND;}

	public void setAUTHORIZATION_CODE(String AUTHORIZATION_CODE){this.AUTHORIZATION_CODE=AUTHORIZATION_CODE;}
	
	public String getAUTHORIZATION_CODE(){return this.AUTHORIZATION_CODE;}
	
	public void setBL_USE_FEE(int BL_USE_FEE){this.BL_USE_FEE=BL_USE_FEE;}
	
	public int getBL_USE_FEE(){return this.BL_USE_FEE;}
	
	/**
	 * VOLUME_INDEX_DAY and VOLUME_INDEX_MONEY are independent ints, and neither is computed from
	 * the other.
	 */
	public void setVOLUME_INDEX_DAY(int VOLUME_INDEX_DAY){this.VOLUME_INDEX_DAY=VOLUME_INDEX_DAY;}
	
	public int getVOLUME_INDEX_DAY(){return this.VOLUME_INDEX_DAY;}
	
	public void setVOLUME_INDEX_MONEY(int VOLUME_INDEX_MONEY){this.VOLUME_INDEX_MONEY=VOLUME_INDEX_MONEY;}
	
	public int getVOLUME_INDEX_MONEY(){return this.VOLUME_INDEX_MONEY;}
	
	
	/**
	 * COME_SCAN_DATE is text like the other times, so the lexical-ordering caution noted for
	 * CAR_START_TIME applies here as well.
	 */
	public void setCOME_SCAN_DATE(String COME_SCAN_DATE){this.COME_SCAN_DATE=COME_SCAN_DATE;}
	
	public String getCOME_SCAN_DATE(){return this.COME_SCAN_DATE;}
	
}
