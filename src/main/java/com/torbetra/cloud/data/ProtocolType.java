package com.torbetra.cloud.data;

/**
 * Every constant has an explicit value, so no counting applies. 0x202 and 0x0202 are the same
 * number, 514. UNKNOWN is 255 (0xff), so valueOf(255) and any unlisted code both give UNKNOWN.
 */
public enum ProtocolType {
	RE_CONNECT_CMD(0x1c),
	REGISTER(0x0201),
	EDIT_INFO(0x202),
	LOG_IN(0x0203),
	EXIT(0x0204),
	HEART_BEAT(0x205),
	ADD_FARM_PROJ(0x0413),
	SEARCH_FARM_PROJ_INFO(0x414),
	SEARCH_FARM_PROJ_FILE_INFO(0x0415),
	FILE_SEARCH(0x416),
	FILES(0x417),
	UNKNOWN(255);

	private int val;
	private static int initialVal = -1;

	/**
	 * 初始化每个枚举项，自增其值
	 */
	ProtocolType() {
		val = getDefaultItemVal();
	}

	/**
	 * 根据传入的值来初始化每个枚举项
	 */
	private ProtocolType(int val) {
		this.val = val;
		firstItem(val); //设置下一个默认枚举项的初始值
	}

	/**
	 * 推算下一个默认枚举项的值
	 *
	 * @param firstVal 第一个枚举项的值
	 */
	private void firstItem(int firstVal) {
		ProtocolType.initialVal = firstVal;
	}

	/**
	 * 默认枚举项使用的取值功能
	 */
	private int getDefaultItemVal() {
		return ++initialVal;
	}

	/**
	 * 解析枚举值，获取枚举实例
	 *
	 * @param intValue
	 * 		枚举值
	 *
	 * @return 枚举对象
	 */
	public static ProtocolType valueOf(int intValue) {
		for (ProtocolType item : ProtocolType.values()) {
			if (item.equals(intValue)) {
				return item;
			}
		}
		return ProtocolType.UNKNOWN;
	}

	/**
	 * 整数值与当前枚举值比较
	 *
	 * @param i
	 * 		整数值
	 *
	 * @return 比较结果
	 */
	public int compareTo(int i) {
		// Orders by numeric code, not by declaration order as the inherited compareTo(E) does.
		return (val > i) ? 1 : ((val == i) ? 0 : -1);
	}

	/**
	 * 当前枚举值是否跟指定的整数值相等.
	 *
	 * @param intValue
	 * 		整数值
	 *
	 * @return 是否相等
	 */
	public boolean equals(int intValue) {
		return (this.val == intValue) ? true : false;
	}

	/**
	 * 输出整数值
	 *
	 * @return 当前枚举项的整数值
	 */
	public int toInt() {
		return val;
	}
}
