/*
 * Holds a page head whose styles stretch images and iframes to full width, plus the closing tags.
 * getBody is what callers use to wrap embed markup.
 */
package com.cybetec.client.galery.VideoFromWeb;

public class Body {

    private static String html1 = "<!DOCTYPE html>\n" +
            "<html>\n" +
            "<head>\n" +
            "\t        <style type=\"text/css\">\n" +
            "\t        \timg{\n" +
            "\t        \t\twidth: 100%;\n" +
            "\t        \t}\n" +
            "\t        \tiframe{\n" +
            "\t        \t\twidth: 100%;\n" +
            "\t        \t\theight: 50%;\n" +
            "\t        \t}\n" +
            "\t        </style>\n" +
            "</head>\n" +
            "<body>\n";

    private static String html2 = "\n</body>\n" +
            "</html>";

    /**
     * Returns the embed string exactly as given; neither html1 nor html2 is added to it.
     */
    public static  String getBody(String embed){
        String result = embed;
        return  result;
    }
}
