package com.huawei.common;

/**
 * 个人通讯录各种类型常量
 * 
 */
public enum PersonalContactColumns {
	// 部门描述
	DeptDesc(0, "deptDesc"),
	// 工号
	StaffNo(1, "staffNo"),
	// 本地化姓名
	NativeName(2, "nativeName"),
	// 姓名
	Name(3, "name"),
	// 外语姓名
	ForeignName(4, "foreignName"),
	// 手机列表
	MobileList(5, "mobileList"),
	// email
	email(6, "email"),
	// FAX列表
	FaxList(7, "faxList"),
	// 邮编
	Postalcode(8, "postalcode"),
	// 地址
	Address(9, "ad"),
	// 性别
	Sex(10, "sex"),
	// 职务
	Position(11, "position"),
	// 个人签名
	Signature(12, "si"),
	// 电话号码列表
	PhoneList(13, "phoneList"),
	// 国际电话列表
	InterPhoneList(14, "interPhoneList"),
	// 房间
	Room(15, "room"),
	// 时区
	TimeZone(16, "timezone"),
	// 助理列表
	AssistantList(17, "assistantList"),
	// 联系人
	Contact(18, "contact"),
	// 显示名称
	DisplayName(19, "displayName"),
	// VoIP 列表
	VoipList(20, "voipList"),
	// 绑定号码
	BindNumber(21, "bd"),
	// 其他信息
	OtherInfo(22, "otherInfo"),
	// LotusNotes邮箱
	NotesMail(23, "notesMail"),
	// 主页地址
	HomePage(24, "homepage"),
	// 家庭固定电话
	HomePhone(25, "homePhone"),
	// 传真
	Fax(26, "fax"),
	// 其他枚举
	Other(99, null);

	private String columnName;
	private int index;

	private PersonalContactColumns(int index, String colName) {
		this.columnName = colName;
		this.index = index;
	}

	/**
	 * Returns null for Other, and some names differ from the constant, e.g. Address gives "ad".
	 */
	public  String getName(){
	    return columnName;
	}
	
	/**
	 * The index is not the ordinal: values run 0 to 26 and Other is 99, so store and look up by
	 * getIndex(), never ordinal().
	 */
	public int getIndex(){
	    return index;
	}

}
