package com.renvivel.eduapp.util;

import java.util.HashMap;
import java.util.Map;

public class PwdUtil {
    /**
     * Returns true when the password is not acceptable: fewer than three of digit, uppercase,
     * lowercase, other, or length outside 8 to 20.
     */
    public static boolean isWeak(String password){
        Map<String,String> map = new HashMap<String,String>();
        for(int i=0;i<password.length();i++){
            char c = password.charAt(i);
            // Only ASCII letters count as upper or lower case; any non-ASCII letter falls into the
            // special category.
            if (c>=48&&c<=57){
                map.put("数字","数字");
            }else if (c>=65&&c<=90){
                map.put("大写","大写");
            }else if (c>=97&&c<=122){
                map.put("小写","小写");
            }else{
                map.put("特殊","特殊");
            }
        }
        return map.keySet().size() < 3 || password.length() < 8 || password.length() > 20;
    }
}
