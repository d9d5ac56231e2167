/*
 * Maps layout-style keys for content containers to display settings: a localized name, a pixel
 * height, flags for big size, vertical layout, image cropping, title visibility and slider
 * behaviour, and a grid span count. The int constants identify container kinds, and the string
 * constants name layout styles. getConfig and getItem package these settings into Container and
 * Item objects. Every lookup compares the key against the twelve style strings in turn, so a new
 * style must be added to each method, or it falls through to that method's default.
 */
package com.cybetec.client.new_post.Conteiner;

import android.content.Context;

import com.cybetec.client.R;
import com.cybetec.client.new_post.Item;

public class ConType {
    /**
     * Container-kind identifiers passed as contType to getConfig; ContainerPagerAdapter compares
     * its own type against RSS_CONTAINER to pick how images are loaded.
     */
    public static final int MENU_CONTAINER = 21;
    public static final int POST_CONTAINER = 11;
    public static final int RSS_CONTAINER = 31;
    public static final int TIME_LINE = 51;
    public static final int POST_ITEM_CONTAINER = 41;


    /**
     * Layout-style keys, where the suffix tells whether a title is shown. Each key's value is also
     * the name of the string resource that getName returns for it.
     */
    public static final String BIG_SLIDER_TITLE_ON = "big_slider_title_on";
    public static final String BIG_SLIDER_TITLE_OFF = "big_slider_title_off";
    public static final String SMALL_SLIDER_TITLE_ON_VERTICAL = "small_slider_title_on_vertical";
    public static final String SMALL_SLIDER_TITLE_ON_HORIZONTAL = "small_slider_title_on_horizontal";
    public static final String SMALL_SLIDER_TITLE_OFF = "small_slider_title_off";

    public static final String BIG_CONTEINER_TITLE_ON = "big_conteiner_title_on";
    public static final String BIG_CONTEINER_TITLE_OFF = "big_conteiner_title_off";
    public static final String SMALL_CONTEINER_TITLE_ON = "small_conteiner_title_on";


    public static final String TWO_GRID_TITLE_ON = "two_grid_title_on";
    public static final String TWO_GRID_TITLE_OFF = "two_grid_title_off";
    public static final String THREE_GRID_TITLE_OFF = "three_grid_title_off";
    public static final String FOUR_GRID_TITLE_OFF = "four_grid_title_off";







    /**
     * Needed only to read string and dimension resources; getConfig, isBig, isVertical, isCrop,
     * isTitle, spanCount and isSlider do not use it.
     */
    Context context;
    public ConType(Context context){
        this.context = context;
    }

    /**
     * Creates a Container of the given kind and style and sets its title flag from isTitle. A null
     * style therefore yields a title, and an unknown non-null style yields none.
     */
    public  Container getConfig(int contType, String configType) {
        Container config = new Container(contType, configType);
        config.setTitle( isTitle(configType));
        return config;
    }
    /**
     * Returns the localized name for a style key, or an empty string for a key that matches none
     * of the twelve. type must not be null, since equals is called on it.
     */
    public String getName(String type){
        if (type.equals(ConType.BIG_SLIDER_TITLE_ON))
            return context.getResources().getString(
                    R.string.big_slider_title_on);
        else if (type.equals(ConType.BIG_SLIDER_TITLE_OFF))
            return context.getResources().getString(
                    R.string.big_slider_title_off);
        else if (type.equals(ConType.SMALL_SLIDER_TITLE_ON_VERTICAL))
            return context.getResources().getString(
                    R.string.small_slider_title_on_vertical);
        else if (type.equals(ConType.SMALL_SLIDER_TITLE_ON_HORIZONTAL))
            return context.getResources().getString(
                    R.string.small_slider_title_on_horizontal);
        else if (type.equals(ConType.SMALL_SLIDER_TITLE_OFF))
            return context.getResources().getString(
                    R.string.small_slider_title_off);

        else if (type.equals(ConType.BIG_CONTEINER_TITLE_ON))
            return context.getResources().getString(
                    R.string.big_conteiner_title_on);
        else if (type.equals(ConType.BIG_CONTEINER_TITLE_OFF))
            return context.getResources().getString(
                    R.string.big_conteiner_title_off);
        else if (type.equals(ConType.SMALL_CONTEINER_TITLE_ON))
            return context.getResources().getString(
                    R.string.small_conteiner_title_on);

        else if (type.equals(ConType.TWO_GRID_TITLE_ON))
            return context.getResources().getString(
                    R.string.two_grid_title_on);
        else if (type.equals(ConType.TWO_GRID_TITLE_OFF))
            return context.getResources().getString(
                    R.string.two_grid_title_off);
        else if (type.equals(ConType.THREE_GRID_TITLE_OFF))
            return context.getResources().getString(
                    R.string.three_grid_title_off);
        else if (type.equals(ConType.FOUR_GRID_TITLE_OFF))
            return context.getResources().getString(
                    R.string.four_grid_title_off);
        return "";
    }

    /**
     * Builds an Item with the style's localized name, the generic container icon, the given list
     * position and the style key itself.
     */
    public  Item getItem(String type, int position) {
        return new Item(getName(type), R.drawable.container, position, type);
    }
    /**
     * Both dimensions are read on every call, though only one is returned. The choice matches
     * isBig case by case: each key for which isBig is true returns big, the others return small,
     * and null or unknown keys return big. Keep the two methods in step when adding a style.
     */
    public   int getHeight(String type){
        int big = context.getResources().getDimensionPixelSize(R.dimen.conteiner_big_height);
        int small = context.getResources().getDimensionPixelSize(R.dimen.conteiner_small_height);
        if(type != null) {
            if (type.equals(BIG_SLIDER_TITLE_ON)) {
                return big;
            } else if (type.equals(BIG_SLIDER_TITLE_OFF)) {
                return big;
            } else if (type.equals(SMALL_SLIDER_TITLE_ON_VERTICAL)) {
                return big;
            } else if (type.equals(SMALL_SLIDER_TITLE_ON_HORIZONTAL)) {
                return small;
            } else if (type.equals(SMALL_SLIDER_TITLE_OFF)) {
                return small;
            } else if (type.equals(BIG_CONTEINER_TITLE_ON)) {
                return big;
            } else if (type.equals(BIG_CONTEINER_TITLE_OFF)) {
                return big;
            } else if (type.equals(SMALL_CONTEINER_TITLE_ON)) {
                return small;
            } else if (type.equals(TWO_GRID_TITLE_ON)) {
                return big;
            } else if (type.equals(TWO_GRID_TITLE_OFF)) {
                return small;
            } else if (type.equals(THREE_GRID_TITLE_OFF)) {
                return small;
            } else if (type.equals(FOUR_GRID_TITLE_OFF)) {
                return small;
            }
        }
        return big;
    }
    /**
     * True for the keys whose getHeight is the big dimension, SMALL_SLIDER_TITLE_ON_VERTICAL
     * included. Null and unknown keys also count as big.
     */
    public  boolean isBig(String type){
        if(type != null) {
            if (type.equals(BIG_SLIDER_TITLE_ON)) {
                return true;
            } else if (type.equals(BIG_SLIDER_TITLE_OFF)) {
                return true;
            } else if (type.equals(SMALL_SLIDER_TITLE_ON_VERTICAL)) {
                return true;
            } else if (type.equals(SMALL_SLIDER_TITLE_ON_HORIZONTAL)) {
                return false;
            } else if (type.equals(SMALL_SLIDER_TITLE_OFF)) {
                return false;
            } else if (type.equals(BIG_CONTEINER_TITLE_ON)) {
                return true;
            } else if (type.equals(BIG_CONTEINER_TITLE_OFF)) {
                return true;
            } else if (type.equals(SMALL_CONTEINER_TITLE_ON)) {
                return false;
            } else if (type.equals(TWO_GRID_TITLE_ON)) {
                return true;
            } else if (type.equals(TWO_GRID_TITLE_OFF)) {
                return false;
            } else if (type.equals(THREE_GRID_TITLE_OFF)) {
                return false;
            } else if (type.equals(FOUR_GRID_TITLE_OFF)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only SMALL_SLIDER_TITLE_ON_HORIZONTAL and SMALL_CONTEINER_TITLE_ON are horizontal; every
     * other key, null and unknown ones included, is vertical.
     */
    public  boolean isVertical(String type){
        if(type != null) {
            if (type.equals(BIG_SLIDER_TITLE_ON)) {
                return true;
            } else if (type.equals(BIG_SLIDER_TITLE_OFF)) {
                return true;
            } else if (type.equals(SMALL_SLIDER_TITLE_ON_VERTICAL)) {
                return true;
            } else if (type.equals(SMALL_SLIDER_TITLE_ON_HORIZONTAL)) {
                return false;
            } else if (type.equals(SMALL_SLIDER_TITLE_OFF)) {
                return true;
            } else if (type.equals(BIG_CONTEINER_TITLE_ON)) {
                return true;
            } else if (type.equals(BIG_CONTEINER_TITLE_OFF)) {
                return true;
            } else if (type.equals(SMALL_CONTEINER_TITLE_ON)) {
                return false;
            } else if (type.equals(TWO_GRID_TITLE_ON)) {
                return true;
            } else if (type.equals(TWO_GRID_TITLE_OFF)) {
                return true;
            } else if (type.equals(THREE_GRID_TITLE_OFF)) {
                return true;
            } else if (type.equals(FOUR_GRID_TITLE_OFF)) {
                return true;
            }
        }
        return true;
    }

    /**
     * True for SMALL_SLIDER_TITLE_ON_VERTICAL, TWO_GRID_TITLE_ON, THREE_GRID_TITLE_OFF and
     * FOUR_GRID_TITLE_OFF. The defaults differ: an unrecognized non-null key reaches the inner
     * return and crops, while null skips the block and does not.
     */
    public  boolean isCrop(String type){
        if(type != null) {
            if (type.equals(BIG_SLIDER_TITLE_ON)) {
                return false;
            } else if (type.equals(BIG_SLIDER_TITLE_OFF)) {
                return false;
            } else if (type.equals(SMALL_SLIDER_TITLE_ON_VERTICAL)) {
                return true;
            } else if (type.equals(SMALL_SLIDER_TITLE_ON_HORIZONTAL)) {
                return false;
            } else if (type.equals(SMALL_SLIDER_TITLE_OFF)) {
                return false;
            } else if (type.equals(BIG_CONTEINER_TITLE_ON)) {
                return false;
            } else if (type.equals(BIG_CONTEINER_TITLE_OFF)) {
                return false;
            } else if (type.equals(SMALL_CONTEINER_TITLE_ON)) {
                return false;
            } else if (type.equals(TWO_GRID_TITLE_ON)) {
                return true;
            } else if (type.equals(TWO_GRID_TITLE_OFF)) {
                return false;
            } else if (type.equals(THREE_GRID_TITLE_OFF)) {
                return true;
            } else if (type.equals(FOUR_GRID_TITLE_OFF)) {
                return true;
            }
            // Reached only for a non-null key that matches none of the twelve styles.
            return true;
        }
        return false;
    }

    /**
     * True for exactly the six keys containing TITLE_ON and false for the other six. As in isCrop,
     * the defaults differ: unknown non-null keys give false and null gives true.
     */
    public  boolean isTitle(String type){
        if(type != null) {
            if (type.equals(BIG_SLIDER_TITLE_ON)) {
                return true;
            }else if (type.equals(BIG_SLIDER_TITLE_OFF)) {
                return false;
            }else if (type.equals(SMALL_SLIDER_TITLE_ON_VERTICAL)) {
                return true;
            }else if (type.equals(SMALL_SLIDER_TITLE_ON_HORIZONTAL)) {
                return true;
            }else if (type.equals(SMALL_SLIDER_TITLE_OFF)) {
                return false;
            }else if (type.equals(BIG_CONTEINER_TITLE_ON)) {
                return true;
            }else if (type.equals(BIG_CONTEINER_TITLE_OFF)) {
                return false;
            }else if (type.equals(SMALL_CONTEINER_TITLE_ON)) {
                return true;
            }else if (type.equals(TWO_GRID_TITLE_ON)) {
                return true;
            }else if (type.equals(TWO_GRID_TITLE_OFF)) {
                return false;
            }else if (type.equals(THREE_GRID_TITLE_OFF)) {
                return false;
            }else if (type.equals(FOUR_GRID_TITLE_OFF)) {
                return false;
            }
            return false;
        }
        return true;
    }
    /**
     * Returns 4 for FOUR_GRID_TITLE_OFF and 3 for THREE_GRID_TITLE_OFF. It returns 2 for both
     * two-grid styles, SMALL_SLIDER_TITLE_ON_VERTICAL and SMALL_SLIDER_TITLE_OFF, and 1 for every
     * other key and for null, so the result is never below 1.
     */
    public  int spanCount(String type) {
        if (type != null) {
            if (type.equals(BIG_SLIDER_TITLE_ON)) {
                return 1;
            }else if (type.equals(BIG_SLIDER_TITLE_OFF)) {
                return 1;
            }else if (type.equals(SMALL_SLIDER_TITLE_ON_VERTICAL)) {
                return 2;
            }else if (type.equals(SMALL_SLIDER_TITLE_ON_HORIZONTAL)) {
                return 1;
            }else if (type.equals(SMALL_SLIDER_TITLE_OFF)) {
                return 2;
            }else if (type.equals(BIG_CONTEINER_TITLE_ON)) {
                return 1;
            }else if (type.equals(BIG_CONTEINER_TITLE_OFF)) {
                return 1;
            }else if (type.equals(SMALL_CONTEINER_TITLE_ON)) {
                return 1;
            }else if (type.equals(TWO_GRID_TITLE_ON)) {
                return 2;
            }else if (type.equals(TWO_GRID_TITLE_OFF)) {
                return 2;
            }else if (type.equals(THREE_GRID_TITLE_OFF)) {
                return 3;
            }else if (type.equals(FOUR_GRID_TITLE_OFF)) {
                return 4;
            }
        }
        return 1;
    }

    /**
     * True for the five keys starting with BIG_SLIDER or SMALL_SLIDER and false for any other key.
     * Unlike most lookups here it has no null check, so the key must not be null.
     */
    public  boolean isSlider(String type) {
        if (type.equals(BIG_SLIDER_TITLE_ON)) {
            return true;
        } else if (type.equals(BIG_SLIDER_TITLE_OFF)) {
            return true;
        } else if (type.equals(SMALL_SLIDER_TITLE_ON_HORIZONTAL)) {
            return true;
        } else if (type.equals(SMALL_SLIDER_TITLE_ON_VERTICAL)) {
            return true;
        } else if (type.equals(SMALL_SLIDER_TITLE_OFF)) {
            return true;
        }
        return false;
    }
}
