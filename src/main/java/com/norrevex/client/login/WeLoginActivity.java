/*
 * Runs a login screen that can produce a user id in four ways: an email and password form, an
 * optional Google sign-in, a separate web login activity, or a tap on an account already known to
 * this device. The activity copies itself, its context and its starting intent into static fields.
 * The static login() and ok() helpers and both nested fragments use those fields to post to the
 * server and to close the screen. Password and Google logins both go through login(), which parses
 * the JSON reply into a Login and calls ok() when it reports success. A successful web login, or a
 * tap on a listed account, calls ok() directly. onCreate must run before any of these helpers,
 * because they read the statics it assigns.
 */
package com.norrevex.client.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.norrevex.client.R;
import com.cybetec.client.ApiCfg;
import com.cybetec.client.Cfg;
import com.cybetec.client.Codes;
import com.cybetec.client.Cook;
import com.cybetec.client.DeviceCfg;
import com.cybetec.client.ImageUrl;
import com.cybetec.client.NewClass.Login;
import com.cybetec.client.NewClass.Profil;
import com.cybetec.client.NewClass.User;
import com.cybetec.client.norrevex.Connection;
import com.cybetec.client.norrevex.LoopjPost;
import com.cybetec.client.settings.MyContextWrapper;

import cz.msebera.android.httpclient.Header;

import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeLoginActivity extends AppCompatActivity {
  public static String TAG = "WeLoginActivity";

  RelativeLayout footer;
  /**
   * Shared with the static helpers and the nested fragments; it always holds the most recently
   * created instance of this activity.
   */
  public static Context context;
  public static Activity activity;
  /**
   * The intent that launched this activity; ok() writes the chosen user id into it and hands it
   * back as the result.
   */
  public static Intent intent;
  Button webLogin;
  FragmentManager fragmentManager;

  /**
   * Every resource and string lookup in this activity goes through the context returned by
   * MyContextWrapper.wrap instead of the raw base context.
   */
  @Override protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(MyContextWrapper.wrap(newBase));
  }

  boolean first = true;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_we_login);
    first = true;
    // The statics are assigned before any fragment is added, because the fragments and login()
    // read context and activity as soon as they run.
    context = this;
    activity = this;
    fragmentManager = getSupportFragmentManager();
    first = true;
    intent = getIntent();

    webLogin = (Button) findViewById(R.id.web_login);
    footer = (RelativeLayout) findViewById(R.id.login_footer);

    // When Cfg.isCybetec returns true the footer is hidden; otherwise it is shown, and tapping it
    // passes this activity to Cfg.startCybeTec.
    if (Cfg.isCybetec(context)) {
      footer.setVisibility(View.GONE);
    } else {
      footer.setVisibility(View.VISIBLE);
      footer.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          Cfg.startCybeTec(activity);
        }
      });
    }

    webLogin.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        webLogin();
      }
    });

    // The Google fragment is added only when a Google auth key is configured. Any exception here
    // is printed and ignored, so the password form below is still added.
    try {
      if (ApiCfg.getGoogleAuthKey() != null) {

        fragmentManager.beginTransaction()
            .replace(R.id.google_login_frame, GoogleLoginFragment.newInstance())
            .commit();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    fragmentManager.beginTransaction()
        .replace(R.id.we_login_frame, WeLoginFragment.newInstance())
        .commit();

    // Opens the web login at once when the device has no stored users and no Google key; for
    // example, a count of 0 and a null key skip straight to WebLoginActivity.
    if (DeviceCfg.getDeviceUsersCount() == 0 && ApiCfg.getGoogleAuthKey() == null) webLogin();
  }

  /**
   * The web login result comes back to onActivityResult under WEB_LOGIN_FROM_WE_LOGIN_ACTIVITY,
   * which then forwards the user id to ok().
   */
  public void webLogin() {
    Intent intent = new Intent(context, WebLoginActivity.class);
    activity.startActivityForResult(intent, Codes.WEB_LOGIN_FROM_WE_LOGIN_ACTIVITY);
  }

  /**
   * Stores the id as the "user_id" extra, returns RESULT_OK with the launching intent and closes
   * the screen, so the caller reads the id from that extra.
   */
  public static void ok(Long userId) {
    intent.putExtra("user_id", userId);
    activity.setResult(Activity.RESULT_OK, intent);
    activity.finish();
  }

  /**
   * Posts the given params to url through the client from Cook.quest(). When Connection.Connection
   * reports no connection, nothing is sent and no message is shown.
   */
  public static void login(String url, RequestParams p) {

    LoopjPost client = Cook.quest();
      Log.i(TAG, "login url = " + url);
    if (Connection.Connection(context)) {
      client.post(url, p, new JsonHttpResponseHandler() {
        @Override public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
          Log.i(TAG, response.toString());
          try {
            Log.i(TAG, "onSuccess url = " + url);

            GsonBuilder gsonBuilder = new GsonBuilder();
            // Date fields in the reply are parsed with a month/day/two-digit-year pattern on a
            // 12-hour clock with AM/PM.
            gsonBuilder.setDateFormat("M/d/yy hh:mm a");
            Gson gson = gsonBuilder.create();
            Login login = gson.fromJson(response.toString(), Login.class);
            // If getSuc() is false the screen stays open with no message. A parse error or a
            // missing user throws instead, and the catch shows the invalid-login and try-again
            // toasts.
            if (login.getSuc()) {
              ok(login.getUser().getId());
            }
          } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.invalid_login), Toast.LENGTH_LONG)
                .show();
            Toast.makeText(context, context.getString(R.string.try_again), Toast.LENGTH_LONG).show();
          }
        }

        // The handler calls one onFailure overload when the error body is JSON and the other when
        // it is plain text; both show the same try-again toast.
        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable,
            JSONObject errorResponse) {
          super.onFailure(statusCode, headers, throwable, errorResponse);
          Toast.makeText(context, context.getString(R.string.try_again), Toast.LENGTH_LONG).show();
          Log.i(TAG, "onFailure url = " + url);
          Log.i(TAG, "onFailure " + throwable.toString());
        }

        @Override public void onFailure(int statusCode, Header[] headers, String responseString,
            Throwable throwable) {
          super.onFailure(statusCode, headers, responseString, throwable);
          Toast.makeText(context, context.getString(R.string.try_again), Toast.LENGTH_LONG).show();
          Log.i(TAG, "onFailure url = " + url);
          Log.i(TAG, "onFailure " + throwable.toString());
        }
      });
    }
  }

  /**
   * The super call has its own try so that an exception there cannot stop the web-login result
   * from being handled below.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    try {
      super.onActivityResult(requestCode, resultCode, data);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      Log.d(TAG, "onActivityResult:1 " + requestCode);
      if (resultCode == RESULT_OK) {
        if (requestCode == Codes.WEB_LOGIN_FROM_WE_LOGIN_ACTIVITY) {
          // If the extra is missing the default 0 is used, so ok() receives 0. A null data intent
          // throws here and is only printed.
          Long userId = data.getLongExtra("user_id", 0);
          Log.d(TAG, "onActivityResult: userId " + userId);
          ok(userId);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Shows a Google sign-in button. When tapped, it launches the Google account chooser. The result
   * comes back in onActivityResult, and a successful sign-in is turned into server login params
   * for WeLoginActivity.login.
   */
  public static class GoogleLoginFragment extends Fragment
      implements GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {
    public final String TAG = "GoogleLoginFragment";
    SignInButton googleLoginButton;
    GoogleApiClient mGoogleApiClient;
    GoogleSignInOptions gso;

    public GoogleLoginFragment() {
    }

    public static GoogleLoginFragment newInstance() {
      GoogleLoginFragment fragment = new GoogleLoginFragment();
      return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
      // Inflate the layout for this fragment

      View view = inflater.inflate(R.layout.fragment_google_login, container, false);

      googleLoginButton = (SignInButton) view.findViewById(R.id.google_login_button);

      // Email, id and profile are requested so that the account read in handleSignInResult carries
      // the id, display name and photo URL it sends.
      gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail()
          .requestId()
          .requestProfile()
          .build();

      // The client is built from the activity's static context and connected as soon as the view
      // is created, before the button can be tapped.
      mGoogleApiClient = new GoogleApiClient.Builder(context).addApi(Auth.GOOGLE_SIGN_IN_API, gso)
          .build();
      mGoogleApiClient.connect();

      googleLoginButton.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          try {
            // Signing out first clears the account cached by the sign-in API, so the chooser
            // appears again on each tap; the sign-out result is only logged.
            Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
              @Override public void onResult(@NonNull Status status) {
                Log.d(TAG, "onResult " + status.toString());
              }
            });

          } catch (Exception e) {
            e.printStackTrace();
          }
          Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
          // Started from the fragment, so the result is delivered to this fragment's
          // onActivityResult with GOOGLE_LOGIN_FROM_LOGIN_FRAGMENT.
          startActivityForResult(signInIntent, Codes.GOOGLE_LOGIN_FROM_LOGIN_FRAGMENT);

        }
      });
      return view;
    }


    @Override public void onConnected(@Nullable Bundle bundle) {
      Log.d(TAG, "google onConnected " + bundle.toString());
    }

    @Override public void onConnectionSuspended(int i) {
      Log.d(TAG, "google onConnectionSuspended " + i);
    }

    @Override public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
      Log.d(TAG, "google onConnectionFailed " + connectionResult.getErrorMessage());
    }

    @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
      Log.d(TAG, "onActivityResult:2 ");
      super.onActivityResult(requestCode, resultCode, data);
      Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode + " " + data);
      // Only the request code this fragment started is handled; any other result is just logged.
      if (requestCode == Codes.GOOGLE_LOGIN_FROM_LOGIN_FRAGMENT) {

        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
        int statusCode = result.getStatus().getStatusCode();
        Log.d(TAG, "onActivityResult: " + statusCode);
        handleSignInResult(result);
      }
    }

    /**
     * A failed sign-in is only logged. On success the Google account id, display name, avatar,
     * platform tag and push token are sent to the Google login endpoint.
     */
    public void handleSignInResult(GoogleSignInResult result) {
      Log.d(TAG, "handleSignInResult:" + result.isSuccess());
      if (result.isSuccess()) {
        GoogleSignInAccount acct = result.getSignInAccount();
        Log.d(TAG, "getId:" + acct.getId());
        Log.d(TAG, "getEmail:" + acct.getEmail());
        Log.d(TAG, "getDisplayName:" + acct.getDisplayName());
        Log.d(TAG, "getFamilyName:" + acct.getFamilyName());
        Log.d(TAG, "getGivenName:" + acct.getGivenName());
        Log.d(TAG, "getPhotoUrl:" + acct.getPhotoUrl());
        Log.d(TAG, "getPhotoUrl:" + acct.getPhotoUrl());

        String avatar;
        // The literal "x" is sent in place of an avatar URL when the account has no photo.
        if (acct.getPhotoUrl() == null) {
          avatar = "x";
        } else {
          avatar = acct.getPhotoUrl().toString();
        }

        RequestParams p = new RequestParams();
        p.add("a_id", acct.getId());
        p.add("name", acct.getDisplayName());
        p.add("avatar", avatar);
        p.add("loginType", "android");
        // The push token from FirebaseInstanceId can be null when none has been issued yet, and it
        // is added as is.
        String token = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "token " + token);
        p.add("push_code", token);
        String url = "https://api.example/api/lgnGoogle";
        WeLoginActivity.login(url, p);
      }
    }

    @Override
    public void onAttach(Context context) {
      super.onAttach(context);
    }

    @Override
    public void onDetach() {
      super.onDetach();
    }
  }

  /**
   * Shows the email and password form and, under it, a list of accounts the server returns for
   * this device's id. Submitting the form sends the trimmed credentials to the password endpoint.
   * Tapping a listed account closes the screen with that account's id.
   */
  public static class WeLoginFragment extends Fragment {
    public final String TAG = "WeLoginFragment";
    EditText email, pw;
    Button loginPw;
    PercentRelativeLayout completeLine;
    ProgressBar completeProgress;
    RecyclerView completeUsers;
    TextView login_info;

    public WeLoginFragment() {
      // Required empty public constructor
    }

    public static WeLoginFragment newInstance() {
      WeLoginFragment fragment = new WeLoginFragment();
      return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
      // Inflate the layout for this fragment

      View view = inflater.inflate(R.layout.fragment_we_login, container, false);
      loginPw = (Button) view.findViewById(R.id.login_pw);
      email = (EditText) view.findViewById(R.id.email);
      pw = (EditText) view.findViewById(R.id.pw);
      login_info = (TextView) view.findViewById(R.id.login_info);

      completeLine = (PercentRelativeLayout) view.findViewById(R.id.auto_complete_line);
      completeProgress = (ProgressBar) view.findViewById(R.id.auto_complete_progress);
      completeUsers = (RecyclerView) view.findViewById(R.id.auto_complete_user_list);

      loginPw.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          // Email and password are trimmed before sending, so surrounding spaces typed by the user
          // are dropped.
          RequestParams p = new RequestParams();
          p.add("email", email.getText().toString().trim());
          p.add("password", pw.getText().toString().trim());
          p.add("loginType", "android");
          String token = FirebaseInstanceId.getInstance().getToken();
          Log.d(TAG, "token " + token);
          p.add("push_code", token);
          String url = "https://api.example/api/lgnPassword";
          WeLoginActivity.login(url, p);
        }
      });

      // The device-account lookup starts as soon as the view exists; setUsers later reads the
      // views bound above.
      getAutoCompleteLocale();
      return view;
    }

    /**
     * If no device id is stored, the code tries to store one from the system settings first. The
     * server lookup runs only when an id is then available.
     */
    public void getAutoCompleteLocale() {
      if (DeviceCfg.getDeviceId() == null) {
        setAndroidId();
      }
      if (DeviceCfg.getDeviceId() != null) {
        getAutoLogins(DeviceCfg.getDeviceId());
      }
    }

    /**
     * Does nothing once a device id is stored. Exceptions from the settings lookup are printed,
     * which leaves the id null.
     */
    public void setAndroidId() {
      try {
        if (DeviceCfg.getDeviceId() == null) {
          String android_id = Settings.System.getString(context.getContentResolver(),
             Settings.Secure.ANDROID_ID);
          DeviceCfg.setDeviceId(android_id);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    /**
     * Shows the loading row with its spinner and hides the list until the reply arrives. The
     * server answers with a JSON array of users.
     */
    public void getAutoLogins(String device_id) {
      completeLine.setVisibility(View.VISIBLE);
      completeProgress.setVisibility(View.VISIBLE);
      completeUsers.setVisibility(View.GONE);

      RequestParams p = new RequestParams();
      p.add("device_id", device_id);
      String token = Cfg.getToken(context);
      Log.d(TAG, "token " + token);
      Log.i(TAG, "getAutoLogins url = https://api.example/api/newgetAutoLogins?" + p.toString());
      if (Connection.Connection(context)) {
        LoopjPost client = Cook.onlyApp();
        client.post("https://api.example/api/newgetAutoLogins", p, new JsonHttpResponseHandler() {
          @Override public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
            super.onSuccess(statusCode, headers, response);
            Log.i(TAG, response.toString());
            try {
              Log.i(TAG, "onSuccess url = " + response.toString());
              GsonBuilder gsonBuilder = new GsonBuilder();
              gsonBuilder.setDateFormat("M/d/yy hh:mm a");
              Gson gson = gsonBuilder.create();
              // The parsed array is wrapped by Arrays.asList, so the list is fixed-size and holds
              // the users in server order.
              List<User> users = Arrays.asList(gson.fromJson(response.toString(), User[].class));
              setUsers(users);
            } catch (Exception e) {
              Log.d(TAG, "getAppProfiles: catch " + e.toString());
            }
          }

          @Override public void onFailure(int statusCode, Header[] headers, String responseString,
              Throwable throwable) {
            super.onFailure(statusCode, headers, responseString, throwable);

          }
        });
      }
    }

    /**
     * An empty list shows the login_info text and makes the row background transparent. Otherwise
     * the info is hidden and a vertical list with one row per user is shown.
     */
    public void setUsers(List<User> users) {
      if (users.size() <= 0) {
        completeProgress.setVisibility(View.GONE);
        completeUsers.setVisibility(View.GONE);
        login_info.setVisibility(View.VISIBLE);

        completeLine.setBackgroundColor(Color.TRANSPARENT);
      } else {
        login_info.setVisibility(View.GONE);
        completeProgress.setVisibility(View.GONE);

        completeUsers.setVisibility(View.VISIBLE);
        completeUsers.setLayoutManager(new LinearLayoutManager(context));
        UserAdapter adapter = new UserAdapter(users,context);
        completeUsers.setAdapter(adapter);
      }
    }

    /**
     * Binds each User to an account_view row showing the main profile's name and avatar and a text
     * block listing the user's extra accounts.
     */
    public class UserAdapter extends RecyclerView.Adapter<UserAdapter.ViewHolder> {

      private final Context context;
      public List<User> mValues;

      public UserAdapter(List<User> items, Context _context) {
        mValues = items;
        context = _context;
      }

      @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.account_view, parent, false);
        return new ViewHolder(view);
      }

      @Override public void onBindViewHolder(final ViewHolder holder, int position) {
        User user = mValues.get(position);
        Profil data = user.getMainProfil();
        String info = "";
        // Each extra account adds one line: a label chosen by its type code, then ", " and its
        // mail. For example, types "go" then "tw" give the google label with its mail on one line
        // and the twitter label with its mail on the next. An unknown type leaves the label empty,
        // so its line starts with ", ".
        for (int i = 0; i < user.getExtraAccounts().size(); i++) {
          String extra = "";
          if (user.getExtraAccounts().get(i).getType().equals("go")) {
            extra = context.getString(R.string.google);
          } else if (user.getExtraAccounts().get(i).getType().equals("fb")) {
            extra = context.getString(R.string.facebook);
          } else if (user.getExtraAccounts().get(i).getType().equals("tw")) {
            extra = context.getString(R.string.twitter);
          } else if (user.getExtraAccounts().get(i).getType().equals("gh")) {
            extra = context.getString(R.string.github);
          }
          extra += ", " + user.getExtraAccounts().get(i).getMail() + "\n";
          info += extra;
        }
        holder.account_info.setText(info);
        holder.user_name.setText(data.getName());
        // Loads the main profile's avatar at the "middle" size, shows a placeholder while loading
        // and an error image on failure, and crops the image to a circle.
        Glide.with(context)
            .load(ImageUrl.getImage(data.getAvatar(), "middle"))
            .centerCrop()
            .placeholder(R.drawable.trans_16_16)
            .error(R.drawable.error_avatar)
            .centerCrop()
            .crossFade()
            .bitmapTransform(new CropCircleTransformation(context))
            .into(holder.user_icon);

        // Tapping a row finishes the login with that user's id through ok(); no password is asked
        // for.
        holder.mView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            ok(user.getId());
          }
        });
      }

      @Override public int getItemCount() {
        return mValues.size();
      }

      /**
       * Looks up the row's icon, name and info views once, when the row is created, so binding
       * does not search the layout again.
       */
      public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView user_icon;
        public final TextView account_info, user_name;

        public ViewHolder(View view) {
          super(view);
          mView = view;
          account_info = (TextView) view.findViewById(R.id.account_info);
          user_name = (TextView) view.findViewById(R.id.user_name);
          user_icon = (ImageView) view.findViewById(R.id.user_icon);
        }
      }
    }

    @Override
    public void onAttach(Context context) {
      super.onAttach(context);
    }

    @Override
    public void onDetach() {
      super.onDetach();
    }
  }
}
