/*
 * Builds image addresses from an image id and a size name: getSize turns the name into a file
 * suffix, and getImage joins the bucket base, an id folder and the file name.
 */
package com.global.ad;

public class ImageUrl {
    public final static String TAG = "ImageUrl";
    /*
    * ImageUrl
    * */
    public final static String amazonImages = "https://s3.eu-west-2.amazonaws.com/example-bucket/files/images/";

    /**
     * Maps a size name to a file suffix, for example large to _00640; any other name falls back to
     * _00320, the same as middle, and a null size throws NullPointerException.
     */
    public static String getSize(String size){

        return
                size.equals("original") ? "_01280" :
                        size.equals("large") ? "_00640" :
                                size.equals("middle") ? "_00320" :
                                        size.equals("small") ? "_00160" :
                                                size.equals("avatar") ? "_00080" :
                                                        "_00320";
    }

    /**
     * For id 42 and size small this yields the bucket base followed by 42/42_00160.
     */
    public static String getImage(Long imageId, String size){
        String resSize = getSize(size);


        return  amazonImages + imageId + "/" + imageId + resSize;
    }
}
