/*
 * Stateless helpers that keep only ASCII digits or uppercase A–Z letters, or split a string.
 */
package com.cybetec.client.norrevex;

public class Text {

    public String onlyNumber(CharSequence text){
        return text.toString().replaceAll("[^0-9]", "");
    }
    public String onlyText(CharSequence text){
        return text.toString().replaceAll("[^A-Z]", "");
    }

    /**
     * key is a regular expression, so "." or "|" must be escaped to split on the literal
     * character.
     */
    public String[] getTit(String text, String key){
        String[] parts = text.split(key);
        return parts;
    }
}
