package com.torbetra.cloud.data;

/**
 * A constant without an argument takes the previous value plus one. So GPS=0, HPC=1 and
 * UNKNOWN=255.
 */
public enum DeviceType {
	GPS(0),
	HPC,
	UNKNOWN(255);

	private int val;
	private static int initialVal = -1;

	/**
	 * 初始化每个枚举项，自增其值
	 */
	DeviceType() {
		val = getDefaultItemVal();
	}

	/**
	 * 根据传入的值来初始化每个枚举项
	 */
	private DeviceType(int val) {
		this.val = val;
		firstItem(val); //设置下一个默认枚举项的初始值
	}

	/**
	 * 推算下一个默认枚举项的值
	 *
	 * @param firstVal 第一个枚举项的值
	 */
	private void firstItem(int firstVal) {
		DeviceType.initialVal = firstVal;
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
	public static DeviceType valueOf(int intValue) {
		// Returns the first constant whose value matches. An unlisted value such as 2 maps to
		// UNKNOWN.
		for (DeviceType item : DeviceType.values()) {
			if (item.equals(intValue)) {
				return item;
			}
		}
		return DeviceType.UNKNOWN;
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
