package bingo.dataservice;

/**
 * 断言
 */
public final class Asserts {

	/**
	 * 断言某参数必须不为null
	 * @param param 参数值
	 * @param name 参数名称
	 * @throws AssertionException
	 */
	public static void notNull(Object param,String name){
		if(null == param) {
			throw new AssertionException("assert : '"+name+"' must be not null");
		}
	}

	/**
	 * 断言某参数必须不能为空字符串
	 * @param str 参数值
	 * @param name 参数名称
	 * @throws AssertionException
	 */
	public static void notBlank(String str,String name){
		// Whitespace-only strings count as blank, because the value is trimmed before it is
		// compared.
		if(null == str || str.trim().equals("")) {
			throw new AssertionException("assert : '"+name+"' must be not blank");
		}
	}

	/**
	 * Thrown by both checks, with the parameter name in the message.
	 */
	public static final class AssertionException extends DataServiceException {

		private static final long serialVersionUID = 4709596444734862059L;

		public AssertionException() {
			super();
		}

		public AssertionException(String message) {
			super(message);
		}
	}
}
