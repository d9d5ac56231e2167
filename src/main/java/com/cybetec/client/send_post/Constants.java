/*
 * Builds the local broadcast action name and the status extra key for draft sending by prefixing
 * the client package from AppCfg.
 */
package com.cybetec.client.send_post;

import com.cybetec.client.AppCfg;

public final class Constants {


    public static final String BROADCAST_ACTION = AppCfg.getClientPackage() + ".send_post.SendDraft.BROADCAST";
    public static final String EXTENDED_DATA_STATUS = AppCfg.getClientPackage() + ".send_post.SendDraft.STATUS";

}
