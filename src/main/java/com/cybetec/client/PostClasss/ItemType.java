/*
 * Defines integer codes for the kinds of rows a post is built from, plus upload status codes, and
 * turns content kinds into localized labels. The constants are static, so code can compare against
 * them without an instance. types() builds the list of kinds offered for selection by pairing each
 * code with the label from getTypeName, and that step needs the Context given to the constructor.
 */
package com.cybetec.client.PostClasss;

import android.content.Context;

import com.cybetec.client.R;

import java.util.ArrayList;
import java.util.List;

public class ItemType {
    /**
     * Used only by getTypeName to read string resources; the static constants work without it.
     */
    Context context;

    public ItemType(Context context){
        this.context=context;
    }

    /**
     * HEADER, FOOTER, POST_CONFIG, TIME_LINE_AD and NEW_POST_VIEW are negative, which keeps them
     * apart from every content code. PostShowConfig stamps HEADER and FOOTER on the items it
     * builds.
     */
    public static final int POST_CONFIG = -10;
    public static final int TIME_LINE_AD=-5;
    public static final int HEADER = -1;
    public static final int FOOTER = -2;

    public static final int CONTAINER = 1;
    public static final int NEW_POST_VIEW = -15;

    public static final int POST = 0;
    public static final int BUTTON = 10;
    public static final int TITLE = 15;

    public static final int STRING = 45;
    public static final int VIDEO_URL = 50;
    public static final int SOUND = 55;
    public static final int SPHERE = 60;
    public static final int GIF = 70;
    public static final int VIDEO = 75;
    public static final int IMAGE = 79;
    public static final int IMAGES = 80;
    public static final int URL = 30;

    /**
     * These status codes reuse values of the kind codes (STA_PENDING and POST are both 0). They
     * also differ from PostType's statuses: PostType.STA_PROCESS is 0 while STA_PROCESS here is 1,
     * so compare a status only against the class it came from.
     */
    public static final int STA_PENDING=0;
    public static final int STA_PROCESS=1;
    public static final int STA_UPLOADING=2;
    public static final int STA_FAILED=3;

    /**
     * Returns a new list of ten selectable kinds in a fixed order, from IMAGES first to BUTTON
     * last. SOUND, POST, CONTAINER and every negative code are left out.
     */
    public List<iType> types(){
        List<iType> typeList=new ArrayList<>();
        typeList.add(new iType(IMAGES,getTypeName(IMAGES)));
        typeList.add(new iType(IMAGE,getTypeName(IMAGE)));
        typeList.add(new iType(GIF,getTypeName(GIF)));
        typeList.add(new iType(SPHERE,getTypeName(SPHERE)));
        typeList.add(new iType(VIDEO,getTypeName(VIDEO)));
        typeList.add(new iType(VIDEO_URL,getTypeName(VIDEO_URL)));
        typeList.add(new iType(URL,getTypeName(URL)));
        typeList.add(new iType(TITLE,getTypeName(TITLE)));
        typeList.add(new iType(STRING,getTypeName(STRING)));
        typeList.add(new iType(BUTTON,getTypeName(BUTTON)));
        return typeList;
    }

    /**
     * Each if is tested in turn, and at most one can match because the codes are distinct. A code
     * with no branch, such as HEADER or CONTAINER, returns the initial empty name.
     */
    public String getTypeName(int type){
        String name="";

        if(type==IMAGES){
            name=context.getString(R.string.item_images);
        }if(type==IMAGE){
            name=context.getString(R.string.item_image);
        }if(type==VIDEO){
            name=context.getString(R.string.item_video);
        }if(type==GIF){
            name=context.getString(R.string.item_gif);
        }if(type==SPHERE){
            name=context.getString(R.string.item_sphere);
        }if(type==SOUND){
            name=context.getString(R.string.item_sound);
        }if(type==VIDEO_URL){
            name=context.getString(R.string.item_video_url);
        }if(type==STRING){
            name=context.getString(R.string.item_string);
        }if(type==URL){
            name=context.getString(R.string.item_url);
        }if(type==TITLE){
            name=context.getString(R.string.item_title);
        }if(type==BUTTON){
            name=context.getString(R.string.item_button);
        }
        return name;
    }

}
