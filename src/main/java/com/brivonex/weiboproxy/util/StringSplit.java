/*
 * Joins string or int arrays into one comma-separated string.
 */
package com.brivonex.weiboproxy.util;

public final class StringSplit {


    public static String splitArray(String[] strings){
        StringBuffer sb = new StringBuffer();

        for (String string : strings) {
            sb.append(string);
            sb.append(",");
        }

        String retString = sb.toString();
        // An empty array yields an empty string here, which also keeps substring from getting an
        // end index of -1.
        if (retString.isEmpty()) {
            return retString;
        }
        // Drops the trailing comma: {1, 2} builds "1,2," and returns "1,2".
        return retString.substring(0 ,retString.length()-1);
    }

    public static String splitArray(int[] ints){
        StringBuffer sb = new StringBuffer();

        for (int val : ints) {
            sb.append(val);
            sb.append(",");
        }

        String retString = sb.toString();
        if (retString.isEmpty()) {
            return retString;
        }
        return retString.substring(0 ,retString.length()-1);
    }

    /**
     * Prints the sample string with its last comma removed; the join methods do not use it.
     */
    public static void  main (String[] args){
        String string ="a,b,b,c,";
        System.out.println(string.substring(0,string.length()-1));
    }
}
