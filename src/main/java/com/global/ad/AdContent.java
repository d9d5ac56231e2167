package com.global.ad;

/**
 * The creative of an Ad ("ad_content"): the same texts, button and background that an ad request
 * delivers as its Content.
 */
public class AdContent extends Content {
}
