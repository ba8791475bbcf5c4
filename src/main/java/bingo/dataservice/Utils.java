/*
 * Joins array elements with commas, e.g. {1,2,3} becomes "1,2,3"; an empty array yields an empty
 * string.
 */
package bingo.dataservice;

public final class Utils {
	
	/**
	 * 以','连接数组的各个值
	 */
	public static String arrayToString(Object[] array){
		StringBuilder string = new StringBuilder();
		for(int i=0;i<array.length;i++){
			if(i > 0) string.append(',');
			string.append(array[i]);
		}
		return string.toString();
	}
}
