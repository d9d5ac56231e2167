/*
 * Strips characters from text and splits strings.
 */
package com.telnenor.image.norrevex;

public class Text {

    public String onlyNumber(CharSequence text){
        String str = text.toString();
        String numberOnly= str.replaceAll("[^0-9]", "");
        return numberOnly;
    }
    public String onlyText(CharSequence text){
        String str = text.toString();
        // Keeps only uppercase ASCII letters, so "Ab1C" becomes "AC".
        String numberOnly= str.replaceAll("[^A-Z]", "");
        return numberOnly;
    }

    public String[] getTit(String str,String splitt){
        // splitt is a regular expression, so characters such as "." or "|" must be escaped.
        String[] tit = str.split(splitt);
        return tit;
    }


}
