package com.renvivel.eduapp.util;

import java.util.HashMap;
import java.util.Map;

public class PwdUtil {
    /**
     * Despite the name, returns true when the password is NOT acceptable: fewer than three of
     * digit, uppercase, lowercase, other, or length outside 8 to 20.
     */
    public static boolean isStrong(String string){
        Map<String,String> map = new HashMap<String,String>();
        for(int i=0;i<string.length();i++){
            char tmp = string.charAt(i);
            // Only ASCII letters count as upper or lower case; any non-ASCII letter falls into the
            // special category.
            if (tmp>=48&&tmp<=57){
                map.put("数字","数字");
            }else if (tmp>=65&&tmp<=90){
                map.put("大写","大写");
            }else if (tmp>=97&&tmp<=122){
                map.put("小写","小写");
            }else{
                map.put("特殊","特殊");
            }
        }
        return map.keySet().size() < 3 || string.length() < 8 || string.length() > 20;
    }
}
