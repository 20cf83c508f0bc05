package com.torbetra.cloud.data;

/**
 * The values are WEB=0, GPS=1, HPC=2 and UNKNOWN=255.
 */
public enum LoginMedia {
	WEB(0),
	GPS,
	HPC,
	UNKNOWN(255);

	private int val;
	private static int initialVal = -1;

	/**
	 * 初始化每个枚举项，自增其值
	 */
	LoginMedia() {
		val = getDefaultItemVal();
	}

	/**
	 * 根据传入的值来初始化每个枚举项
	 */
	private LoginMedia(int val) {
		this.val = val;
		firstItem(val); //设置下一个默认枚举项的初始值
	}

	/**
	 * 推算下一个默认枚举项的值
	 *
	 * @param firstVal 第一个枚举项的值
	 */
	private void firstItem(int firstVal) {
		LoginMedia.initialVal = firstVal;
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
	public static LoginMedia valueOf(int intValue) {
		for (LoginMedia item : LoginMedia.values()) {
			if (item.equals(intValue)) {
				return item;
			}
		}
		// An unmatched value throws instead of returning UNKNOWN. Only 0, 1, 2 and 255 are
		// accepted.
		throw new IllegalArgumentException();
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
	 * 当前枚举值是否跟指定的枚举相等.
	 *
	 * @param item
	 * 		枚举项
	 *
	 * @return 是否相等
	 */
	public boolean equals(LoginMedia item) {
		return (val == item.val);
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
