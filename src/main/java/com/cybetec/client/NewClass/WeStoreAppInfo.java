package com.cybetec.client.NewClass;

/**
 * The "we_store_app_info" object of AppControl. Nothing reads its contents yet, so it holds no
 * fields; Gson skips the keys it does not know.
 */
public class WeStoreAppInfo {
}
