package com.torbetra.cloud.data;

/**
 * The values are SUPER_MANAGER=0, MANAGER=1, CAPTAIN=2, NORMAL_USER=3 and ANONYMOUS_USER=255.
 */
public enum UserRole {
	SUPER_MANAGER(0),
	MANAGER,
	CAPTAIN,
	NORMAL_USER,
	ANONYMOUS_USER(255);

	private int val;
	private static int initialVal = -1;

	/**
	 * 初始化每个枚举项，自增其值
	 */
	UserRole() {
		val = getDefaultItemVal();
	}

	/**
	 * 根据传入的值来初始化每个枚举项
	 */
	private UserRole(int val) {
		this.val = val;
		firstItem(val); //设置下一个默认枚举项的初始值
	}

	/**
	 * 推算下一个默认枚举项的值
	 *
	 * @param firstVal 第一个枚举项的值
	 */
	private void firstItem(int firstVal) {
		UserRole.initialVal = firstVal;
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
	public static UserRole valueOf(int intValue) {
		for (UserRole item : UserRole.values()) {
			if (item.equals(intValue)) {
				return item;
			}
		}
		// Any other value throws IllegalArgumentException. There is no fallback role.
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
		// Returns 1, 0 or -1 by numeric value. For example, MANAGER.compareTo(2) is -1.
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
	public boolean equals(UserRole item) {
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
