/*
 * Builds a random 10-character string from digits and lowercase letters, and returns null if
 * anything throws.
 */
package com.billing.sdkplus.util;

import java.util.Random;

public class CodeGenerator {

	private static final String TAG=CodeGenerator.class.getName();
	
	/**
     * 生成10位随机字符串（数字和小写字母）
     * @return
     */  
    public static String generateRandomCode(){  
        //用字符数组的方式随机  
		String result=null;
		try{
	        result = "";
			// The array holds 36 distinct characters (10 digits and 26 letters), so nextInt(36)
			// can pick every one of them.
			char[] model = { '0', 'a', 'q', '1', 'b', 's', '2', 'r', 'c', '3',
					't', 'd', '4', 'u', 'e', '5', 'g', 'v', '6', 'f', 'p', '7',
					'h', 'w', '8', 'o', 'x', '9', 'i', 'j','k','l','m','n','y','z'};
			Logger.info(TAG,"数字长度"+model.length);
	        Random r = new Random();  
	        // Appends one character per pass until the length reaches 10.
	        while(result.length()< 10){  
				result += model[r.nextInt(36)];// 产生0-35的随机数
	        }  
		}catch(Exception e){
			e.printStackTrace();
			result=null;
		}
        return result;
    }
}
