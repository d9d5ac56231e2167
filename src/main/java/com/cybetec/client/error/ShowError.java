/*
 * Static helpers that start ErrorActivity for a result, each putting the "where" code and the
 * extras that screen reads. All three use the request code START_ERROR_ACTIVITY_FROM_CFG, so the
 * caller tells them apart by the returned intent, which still carries "where".
 */
package com.cybetec.client.error;

import android.app.Activity;
import android.content.Intent;

import com.cybetec.client.Codes;

public class ShowError {

  public static void connectionFailed(Activity activity, String message) {
    Intent intent = new Intent(activity, ErrorActivity.class);

    intent.putExtra("where", ErrorActivity.CONNECTION_FAILED);
    intent.putExtra("message", message);

    activity.startActivityForResult(intent, Codes.START_ERROR_ACTIVITY_FROM_CFG);
  }

  public static void appControl(Activity activity, String subject, String message) {
    Intent intent = new Intent(activity, ErrorActivity.class);

    intent.putExtra("where", ErrorActivity.APP_CONTROL);
    intent.putExtra("subject_1", subject);
    intent.putExtra("message", message);

    activity.startActivityForResult(intent, Codes.START_ERROR_ACTIVITY_FROM_CFG);
  }

  public static void internetNotAvailable(Activity activity) {
    Intent intent = new Intent(activity, ErrorActivity.class);

    // No message is put, so a long press on the error icon shows an empty title.
    intent.putExtra("where", ErrorActivity.INTERNET_NOT_AVAILABLE);

    activity.startActivityForResult(intent, Codes.START_ERROR_ACTIVITY_FROM_CFG);
  }
}
