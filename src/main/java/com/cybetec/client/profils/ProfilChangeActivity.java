/*
 * Lets the user pick, create or switch to a profile, then returns a result to the activity that
 * started it. onCreate calls getProfiles, whose response showProfiles displays in a RecyclerView
 * backed by ProfilAdapter. The bottom button either toggles from existing profiles to new ones or
 * opens a name dialog that leads to createNewProfil. Choosing a profile either runs loginProfile
 * then selectProfil, which store it through Cfg and Shared, or, when the "login" extra is false,
 * returns its id straight away through ok(Profil). Each network step runs only when
 * Connection.Connection reports a connection.
 */
package com.cybetec.client.profils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cybetec.client.AppCfg;
import com.cybetec.client.Cfg;
import com.cybetec.client.Codes;
import com.cybetec.client.Cook;
import com.cybetec.client.GetAppProfiles;
import com.cybetec.client.ImageUrl;
import com.cybetec.client.NewClass.Profil;
import com.cybetec.client.NewClass.ProfilType;
import com.cybetec.client.R;
import com.cybetec.client.norrevex.Connection;
import com.cybetec.client.norrevex.LoopjPost;
import com.cybetec.client.norrevex.Shared;
import com.cybetec.client.we_store.StoreCfg;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONObject;

public class ProfilChangeActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    Button new_profil;
     Activity activity;
     Context context;
/**
 * Public so the dialog built in newProfil can be reached from outside; each newProfil call
 * replaces it with a new Dialog.
 */
public     Dialog newProfilDialog;
    /**
     * The launching intent is kept so both ok methods can add their extras to it and return it
     * with setResult. Any extras the caller sent go back with it.
     */
    Intent intent;
  /**
   * Read from the "login" extra, defaulting to true. In the adapter it decides whether tapping a
   * profile logs it in on the server or just returns its id.
   */
  boolean   login;
    final String TAG="ProfilChangeActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profil_change);
        context = this;
         activity=this;
        intent = getIntent();

        login =getIntent().getBooleanExtra("login",true);

        recyclerView = (RecyclerView) findViewById(R.id.profil_list);
        new_profil = (Button) findViewById(R.id.new_profil);

        getProfiles(true);
    }


    /**
     * Fetches the profile lists with the Cook.onlyUser client and passes the parsed GetAppProfiles
     * to showProfiles. With no connection, or when the request fails, nothing is shown and no
     * message appears; parse errors are only logged. It is called again after a failed create or
     * login to refresh the screen.
     */
    public void getProfiles(final boolean cancelable){
        Log.d(TAG, "getProfiles: ");
        LoopjPost loopjPost= Cook.onlyUser();
        String url= "https://api.example/api/getAppProfiles";
        Log.i(TAG, "getProfiles url = "+url);
        if(Connection.Connection(context)){
            loopjPost.get(url, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);


                    Log.i(TAG, response.toString());
                    try {

                        Log.i(TAG,"onSuccess "+response.toString());
                        final GsonBuilder gsonBuilder = new GsonBuilder();
                        // Date fields in the response are parsed with this pattern; each response
                        // handler in this class repeats the same builder setup.
                        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                        final Gson gson = gsonBuilder.create();
                        GetAppProfiles getAppProfiles= gson.fromJson(response.toString(), GetAppProfiles.class);
                        showProfiles(getAppProfiles,cancelable);

                    }catch (Exception e){
                        Log.d(TAG, "getProfiles: catch "+e.toString());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);

                }
            });
        }

    }

    /**
     * Builds a fresh adapter over a new list on each call, so a refresh fully replaces what was
     * shown. The button label doubles as state and decides what the next click does. Example: with
     * two existing and three new profiles, the two existing ones are listed under the change
     * label. One click lists the three new ones and switches to the create label; the next click
     * opens the name dialog or the store.
     */
    public void showProfiles(final  GetAppProfiles getAppProfiles, final boolean cancelable){

        Log.d(TAG, "showProfiles: Cfg.getUser().getId() "+Cfg.getUser().getId());
        Log.d(TAG, "showProfiles: getAuthProfiles().size() "+getAppProfiles.getAuthProfiles().size());
        Log.d(TAG, "showProfiles: getNewProfiles().size() "+getAppProfiles.getNewProfiles().size());
        Log.d(TAG, "showProfiles: getMaxCount() "+getAppProfiles.getMaxCount());
        Log.d(TAG, "showProfiles: getAppProfiles.isAddNewProfil() "+getAppProfiles.isAddNewProfil());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        final List<Profil> profils =new ArrayList<>();
        final ProfilAdapter profilAdapter =new ProfilAdapter(profils,context);
        recyclerView.setAdapter(profilAdapter);


        new_profil.setVisibility(View.VISIBLE);
        profils.clear();
        profils.addAll(getAppProfiles.getAuthProfiles());
        profilAdapter.notifyDataSetChanged();
        // With no new profiles the create label is shown even when existing ones are listed, so a
        // click skips the toggle and goes straight to creating.
        if(getAppProfiles.getNewProfiles().size()==0){
            new_profil.setText(context.getString(R.string.create_new_publisher));
        }else if(getAppProfiles.getAuthProfiles().size()>0){
            new_profil.setText(context.getString(R.string.change_profil));
        }else {
            profils.clear();
            profils.addAll(getAppProfiles.getNewProfiles());
            profilAdapter.notifyDataSetChanged();
        }

        // With both lists empty there is nothing to choose, so the activity closes without setting
        // a result.
        if(getAppProfiles.getAuthProfiles().size() ==0 && getAppProfiles.getNewProfiles().size() ==0){
            activity.finish();
        }


        new_profil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Compares the visible text with the localized string, so any change to the labels
                // set above must keep this comparison in step.
                if(new_profil.getText().toString().equals(context.getString(R.string.change_profil))){
                    new_profil.setText(context.getString(R.string.create_new_publisher));
                    profils.clear();
                    profils.addAll(getAppProfiles.getNewProfiles());
                    profilAdapter.notifyDataSetChanged();

                }else {
                    // The server's isAddNewProfil flag chooses between creating in place and
                    // sending the user to the store screen, after which this activity finishes.
                    if(getAppProfiles.isAddNewProfil()){
                        newProfil();
                    }else {
                        Cfg.startWeStoreActivity( activity,  context,   AppCfg.getAppId(),  StoreCfg.WHERE_USER,StoreCfg.NEW_PROFIL,  Codes.START_WE_STORE_ACTIVITY_FROM_PROFIL_CHANGE_ACTIVITY);
                        activity.finish();
                    }
                }
            }
        });
    }


    /**
     * Shows a cancelable dialog with a name field. The dialog is dismissed before the request is
     * sent, and the trimmed text, which may be empty, is passed to createNewProfil.
     */
    public void newProfil(){
        Log.d(TAG, "getAppProfiles: newProfil");
        newProfilDialog =new Dialog(context);
        newProfilDialog.setCancelable(true);
        newProfilDialog.setContentView(R.layout.new_profil_dialog);
        newProfilDialog.setTitle(context.getString(R.string.create_new_publisher));
        final     EditText profil_name=(EditText)newProfilDialog.findViewById(R.id.profil_name);
        Button create_profil=(Button)newProfilDialog.findViewById(R.id.create_profil);
        create_profil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "getAppProfiles: newProfil onClick");
                newProfilDialog.dismiss();

                createNewProfil(profil_name.getText().toString().trim());

            }
        });
        newProfilDialog.show();
    }


    /**
     * Posts the name with the Cook.app client. A reply that parses to a Profil with a non-null id
     * is logged in at once with is_show true; any other reply reloads the lists through
     * getProfiles(false). Exceptions and request failures are ignored without a message.
     */
    public void createNewProfil(String name){
        Log.d(TAG, "getAppProfiles: name");
        LoopjPost loopjPost= Cook.app();
        RequestParams requestParams = new RequestParams();
        requestParams.put("name",name);
        String url= "https://api.example/api/createNewPublisher";
        Log.i(TAG, "createNewProfil url = "+url+"?"+requestParams.toString());
        if (Connection.Connection(context)) {
            loopjPost.post(url, requestParams, new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);


                            Log.i(TAG, response.toString());
                            try {
                                Log.i(TAG,"createNewProfil onSuccess = "+response.toString());
                                final GsonBuilder gsonBuilder = new GsonBuilder();
                                gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                                final Gson gson = gsonBuilder.create();
                                Profil profil= gson.fromJson(response.toString(), Profil.class);
                                boolean is_ok=false;
                                if (profil != null) {
                                    if (profil.getId() != null) {
                                        is_ok = true;
                                    }
                                }

                                if(is_ok){
                                    loginProfile(profil,true);
                                }else{
                                    getProfiles(false);
                                }

                            }catch(Exception e){

                            }
                        }


                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            super.onFailure(statusCode, headers, responseString, throwable);


                        }
                    });

        }
    }

    /**
     * Sends the push token and the profile id to the server. The id is joined to an empty string,
     * so a null id is sent as the text "null". If the reply holds a Profil with an id,
     * selectProfil stores it; otherwise the lists are reloaded. is_show passes through unchanged
     * and becomes the bool_1 result.
     */
    public void loginProfile(final Profil data, final boolean is_show){
        LoopjPost loopjPost= Cook.app();
        final RequestParams requestParams = new RequestParams();
        Log.d(TAG, "Refreshed token "+Cfg.getToken(context));
        requestParams.add("push_code", Cfg.getToken(context));
        requestParams.add("profil_id",""+data.getId());
        final String url= "https://api.example/api/loginProfile";
        Log.i(TAG, "loginProfile url = "+url+requestParams.toString());
        if (Connection.Connection(context)) {
            loopjPost.get(url, requestParams, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {


                    Log.i(TAG, response.toString());

                    try {

                        Log.i(TAG,"loginProfile onSuccess url = "+url+requestParams.toString());
                        final Shared shared=new Shared(context);

                        final GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                        final Gson gson = gsonBuilder.create();
                        Profil profil= gson.fromJson(response.toString(), Profil.class);
                        if(profil !=null && profil.getId() != null){
                            selectProfil(profil,is_show);
                        }else{
                            getProfiles(false);
                        }

                    }catch (Exception e){
                        Log.d(TAG, "loginProfile: catch "+e.toString());
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                }
            });
        }
    }

    /**
     * Returns RESULT_OK with bool_1 set to the flag: true after creating a new profile, false
     * after logging into an existing one.
     */
    public void   ok(boolean edit_profil){

        intent.putExtra("bool_1",edit_profil);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
    /**
     * Used when login is false: returns the chosen profile's id as profil_id, with no server call
     * and no local storage.
     */
    public void   ok(Profil data){

        intent.putExtra("profil_id",data.getId());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Sets the profile in Cfg, saves its JSON under Cfg.getProfilKey() in Shared (read back only
     * for the log) and shows a toast with the name. ok runs even when profil is null, so this path
     * always ends with RESULT_OK.
     */
    public void selectProfil(Profil profil, boolean isShowMenu){
        Log.d(TAG, "selectProfil: ");
        final Shared shared= new Shared(context);

        final GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        final Gson gson = gsonBuilder.create();
        if(profil !=null){
            Cfg.setProfil(profil);
            shared.newEntry(Cfg.getProfilKey()   , gson.toJson(profil));
            String profilSession=shared.getString(Cfg.getProfilKey());

            Toast.makeText(context,context.getString( R.string.selected_profil,profil.getName()), Toast.LENGTH_LONG).show();
            Log.i(TAG, "profilSession() " + profilSession);

        }
        ok(isShowMenu);

    }



    /**
     * Inner, non-static adapter, so item clicks can read the activity's login flag and call its
     * loginProfile and ok methods. mValues is the same list object that showProfiles clears and
     * refills, so those changes appear after notifyDataSetChanged.
     */
    public class ProfilAdapter extends RecyclerView.Adapter<ProfilAdapter.ViewHolder> {

        public List<Profil> mValues;
        private final Context context;

        public ProfilAdapter(List<Profil> items, Context _context){
            mValues=items;
            context=_context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profil_view,  parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {

            final Profil data = mValues.get(position);

            holder.user_name.setText(data.getName());

            holder.user_slogan.setText(data.getSlogan());
            // getProfilType returns a string resource id, which is resolved here into the label
            // text.
            holder.user_type.setText(context.getString(ProfilType.getProfilType( data)));

            // Loads the avatar at the "middle" size with a transparent placeholder and an error
            // image, cropped to a circle.
            Glide.with(context).load(ImageUrl.getImage(data.getAvatar(), "middle")).centerCrop().placeholder(R.drawable.trans_16_16).error(R.drawable.error_avatar).centerCrop()
                    .crossFade().bitmapTransform(new CropCircleTransformation(context)).into(holder.user_icon);
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // login is read when the item is clicked; onCreate sets it once.
                    if (login) {
                        loginProfile(data, false);
                    } else {
                        ok(data);
                    }

                }
            });



        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }




        /**
         * Looks up the four child views of a profil_view row once, when the row is inflated, so
         * binding does not repeat findViewById.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;

            public final TextView user_slogan;
            public final TextView user_name;
            public final TextView user_type;
            public final ImageView user_icon;

            public ViewHolder(View view) {
                super(view);
                mView = view;


                user_slogan = (TextView) view.findViewById(R.id.user_slogan);
                user_name = (TextView) view.findViewById(R.id.user_name);
                user_type = (TextView) view.findViewById(R.id.user_type);
                user_icon = (ImageView) view.findViewById(R.id.user_icon);


            }

        }
    }











}
