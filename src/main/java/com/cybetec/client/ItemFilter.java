/*
 * Reports whether an item type is enabled, taking isUse from the first matching entry in
 * Cfg.appItems and returning false when none matches.
 */
package com.cybetec.client;

public class ItemFilter {

    public static boolean isUse(int type){

        boolean isIt = false;

        for (int i = 0; i < Cfg.appItems.size(); i++){
            if (type == Cfg.appItems.get(i).getType()){
                isIt = Cfg.appItems.get(i).getIsUse();break;
            }
        }

        return isIt;
    }

}
