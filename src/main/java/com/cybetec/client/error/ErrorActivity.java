/*
 * Shows a full-screen error or version notice chosen by the int extra "where", and hands a result
 * back to the activity that started it. onCreate hides every optional view, then fills the title,
 * the info text and up to two buttons. The three cases are a failed connection, no internet, and
 * an app-control case parsed from JSON in the extra "subject_1". On closing, the incoming intent
 * comes back with RESULT_OK and "subject_1" replaced by "exit", "goOn" or the subject given to ok.
 * ShowError starts this activity.
 */
package com.cybetec.client.error;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cybetec.client.Cfg;
import com.cybetec.client.Codes;
import com.cybetec.client.NewClass.AppControl;
import com.cybetec.client.R;

public class ErrorActivity extends AppCompatActivity {
  public static final String TAG = "ErrorActivity";


  public static int CONNECTION_FAILED = 1;
  public static  int INTERNET_NOT_AVAILABLE = 2;
  public static  int APP_CONTROL = 3;

  ImageView icon;

  TextView errorTitle;
  TextView errorInfo;

  LinearLayout errorActionLine;
  Button errorButton1;
  Button errorButton2;

  int type = 0;
  /**
   * Result subject used when the screen closes without ok; the optional-update case switches it to
   * goOn.
   */
  String defaultSubject = "exit";

  /**
   * Set by ok so that the finish override does not overwrite the subject ok chose.
   */
  boolean init = false;

  Activity activity;
  Context context;
  Intent intent;

  AppControl appControl;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_error);

    errorTitle = (TextView) findViewById(R.id.error_title);
    errorActionLine = (LinearLayout) findViewById(R.id.error_action_line);
    errorInfo = (TextView) findViewById(R.id.error_info);
    errorButton1 = (Button) findViewById(R.id.error_button_1);
    errorButton2 = (Button) findViewById(R.id.error_button_2);

    icon = (ImageView) findViewById(R.id.icon);


    activity = this;
    context = this;
    // intent must be assigned before the type check below, because finish reads it.
    intent = getIntent();

    // A long press shows the raw message extra in the title; returning false leaves the event
    // unconsumed.
    icon.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        errorTitle.setVisibility(View.VISIBLE);
        errorTitle.setText(intent.getStringExtra("message"));
        return false;
      }
    });

    errorActionLine.setVisibility(View.GONE);
    errorButton1.setVisibility(View.GONE);
    errorButton2.setVisibility(View.GONE);
    errorInfo.setVisibility(View.GONE);

    type = getIntent().getIntExtra("where", type);

    // A missing "where" keeps the default 0 and closes at once with the result exit. Values other
    // than 0 to 3 match no branch and keep the views as set above.
    if (type == 0) {
      finish();
    } else if (type == CONNECTION_FAILED) {
      errorTitle.setText(context.getString(R.string.connection_failed));

    } else if (type == INTERNET_NOT_AVAILABLE) {
      errorTitle.setText(context.getString(R.string.internet_not_available));

    } else if (type == APP_CONTROL) {
      errorActionLine.setVisibility(View.VISIBLE);

      GsonBuilder gsonBuilder = new GsonBuilder();
      // Date fields in the JSON are read with this pattern.
      gsonBuilder.setDateFormat("M/d/yy hh:mm a");
      Gson gson = gsonBuilder.create();

      appControl = gson.fromJson(getIntent().getStringExtra("subject_1"), AppControl.class);

      String title = null;
      String info = null;

      // Optional update shows the store button and a go-on button, and closing by back also
      // returns goOn. Required update pairs the store button with a second button that opens the
      // client activity. With no new version and use blocked, Cfg.isCybetec chooses between the
      // required-update texts and the blocked texts. No new version with use allowed matches no
      // branch, so title and info stay null and both are hidden.
      if (appControl.newVersionIsAvaibleInStore() && appControl.canBeUsed()) {
        title = context.getString(R.string.new_version_is_avaible);
        info = context.getString(R.string.recommended_to_download_new_version);
        goPlayStore(context.getString(R.string.get_new_version_from_play_store));
        goOn();
        defaultSubject = "goOn";
      } else if (appControl.newVersionIsAvaibleInStore() && !appControl.canBeUsed()) {
        title = context.getString(R.string.new_version_is_avaible);
        info = context.getString(R.string.required_new_version);
        goPlayStore(context.getString(R.string.get_new_version_from_play_store));
        goCybeTec(context.getString(R.string.show_on_cybetec));
      } else if (!appControl.newVersionIsAvaibleInStore() && !appControl.canBeUsed()) {
        if (Cfg.isCybetec(context)) {
          title = context.getString(R.string.new_version_is_avaible);
          info = context.getString(R.string.required_new_version);
          goPlayStore(context.getString(R.string.get_new_version_from_play_store));
        }else {
          title = context.getString(R.string.version_is_blocked);
          info = context.getString(R.string.come_back_later);
          goCybeTec(context.getString(R.string.show_on_cybetec));
        }

      }

      if (title == null ) {
        errorTitle.setText("");
        errorTitle.setVisibility(View.GONE);
      } else {
        errorTitle.setVisibility(View.VISIBLE);
        errorTitle.setText(title);
      }

      if (info == null ) {
        errorInfo.setText("");
        errorInfo.setVisibility(View.GONE);
      } else {
        errorInfo.setVisibility(View.VISIBLE);
        errorInfo.setText(info);
      }
    }
  }

  void goPlayStore(String text) {
    errorButton1.setText(text);
    errorButton1.setVisibility(View.VISIBLE);
    errorButton1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Cfg.goPlayStore(activity, getPackageName());
      }
    });
  }

  /**
   * The button keeps its layout text, since goOn sets none. Only the optional-update branch calls
   * this, so it never competes with goCybeTec for errorButton2.
   */
  void goOn() {
    errorButton2.setVisibility(View.VISIBLE);
    errorButton2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ok("goOn");
      }
    });
  }

  void goCybeTec(String text) {
    errorButton2.setText(text);
    errorButton2.setVisibility(View.VISIBLE);
    errorButton2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Cfg.startClientActivity(activity, context, Codes.START_CLIENT_ACTIVITY_FROM_ERROR_ACTIVTY, null);
      }
    });
  }

  @Override
  public void finish() {
    // Runs for back presses and for the early finish in onCreate; after ok, init skips this block
    // so the subject ok chose stands.
    if (!init) {
      Log.d(TAG, "finish: ");
      intent.putExtra("subject_1", defaultSubject);
      activity.setResult(RESULT_OK, intent);
    }
    super.finish();
  }

  void ok(String subject) {
    init = true;
    Log.d(TAG, "ok: ");
    // The result is the incoming intent, so "where" and "message" come back with it.
    intent.putExtra("subject_1", subject);
    activity.setResult(RESULT_OK, intent);
    activity.finish();
  }
}
