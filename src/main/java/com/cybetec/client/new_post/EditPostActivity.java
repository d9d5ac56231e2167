/*
 * Loads one existing post sub-item from the server, shows an editor for it and saves the edited
 * text back. onCreate reads the item type and id from the launching intent, then getSubItem
 * fetches the sub-item and hands it to setContent. setContent picks a fragment by sub-item type,
 * or closes the screen when there is none to show. The fetched item lives in the static subItem
 * field, which TextFragment reads when building its view and getMainParams reads when saving. The
 * save button stays hidden until a fragment is in place and posts through setSubItem.
 */
package com.cybetec.client.new_post;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cybetec.client.Cook;
import com.cybetec.client.PostClasss.SubItem;
import com.cybetec.client.R;
import com.cybetec.client.Response;
import com.cybetec.client.norrevex.Connection;
import com.cybetec.client.norrevex.LoopjPost;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class EditPostActivity extends AppCompatActivity {
    public static final String TAG = "EditPostActivity";
    /**
     * Static so the nested TextFragment and the network callbacks can reach them; they hold the
     * most recently created activity and the last sub-item fetched.
     */
    public static Context context;
    public static SubItem subItem;
    ProgressBar progressBar;
    Button save;
    /**
     * Filled from the intent in onCreate. When an extra is absent, the same default is used and
     * sent as-is in the fetch request.
     */
    int postItemType = 666;
    Long postItemId = 0L;
    boolean isNew = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_post);
        context=this;
        progressBar = (ProgressBar) findViewById(R.id.progress);
        save = (Button) findViewById(R.id.save);
        postItemType = getIntent().getIntExtra("post_item_type", 666);
        postItemId = getIntent().getLongExtra("post_item_id", 0L);
        isNew = getIntent().getBooleanExtra("is_new", false);
        getSubItem();
    }
    public void ok(){
        finish();
    }
    /**
     * Hides save first, so nothing can be submitted before an editor is shown. When
     * Connection.Connection returns false, no request is made and nothing else changes, so save
     * stays hidden and no editor appears.
     */
    public void getSubItem() {
        save.setVisibility(View.GONE);
        LoopjPost loopjPost = Cook.profil();
        RequestParams requestParams = new RequestParams();
        requestParams.put("post_item_type", postItemType);
        requestParams.put("post_item_id", postItemId);
        if (Connection.Connection(context)) {
            loopjPost.get("http://api.poststudio.example/api/getPostItem", requestParams,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                        JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Log.i(TAG, response.toString());
                        try {
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            // Any Date fields in SubItem are parsed with this pattern; a reply
                            // date that does not match makes fromJson throw, which lands in the
                            // catch below.
                            gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                            Gson gson = gsonBuilder.create();
                             subItem = gson.fromJson(
                                response.toString(), SubItem.class);
                             setContent();
                        } catch (Exception e) {
                            // If parsing fails, subItem is cleared, and setContent closes the
                            // screen while it is null.
                            subItem = null;
                            setContent();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                        String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString,
                            throwable);
                        // Failure also clears subItem and goes through setContent, which closes
                        // the screen while it is null.
                        subItem = null;
                        setContent();
                    }

                });

        }
    }
    /**
     * Receives the params built by the save listener: sub_item_id, sub_item_type and extra. A
     * reply that cannot be parsed as a Response is swallowed by the empty catch, so the screen
     * stays open as on a failed save. Without a connection nothing is sent and no message is
     * shown.
     */
    public void setSubItem(RequestParams requestParams) {
        LoopjPost loopjPost = Cook.profil();
        if (Connection.Connection(context)) {
            loopjPost.post("http://api.poststudio.example/api/setSubItem", requestParams,
                new JsonHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                        JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Log.i(TAG, response.toString());
                        try {
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                            Gson gson = gsonBuilder.create();
                            Response msg = gson.fromJson(
                                response.toString(), Response.class);
                            if (msg.getSuccess()) ok();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                        String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString,
                            throwable);
                    }

                    @Override
                    public void onFinish() {
                        // onFinish runs after both onSuccess and onFailure: the screen closes only
                        // when the save worked, else it stays with the edit and asks to try again.
                        if (!isFinishing()) Toast.makeText(context, R.string.try_again, Toast.LENGTH_LONG).show();
                    }

                });

        }
    }
    /**
     * Only sub-item types 45 and 15 get an editor, both through TextFragment; any other type
     * leaves fragment null and the screen closes. The save listener is attached before the
     * fragment is committed. It reads textFragment.editText only at click time, and that field is
     * set once the fragment's view has been created.
     */
    public void setContent(){
        Fragment fragment = null;
        if(subItem==null){
            Log.d(TAG, "setContent: subItem null");
            ok();
        }else{
            Log.d(TAG, "setContent: subItem.getType() " + subItem.getType());
            if(subItem.getType()==45||subItem.getType()==15){
                TextFragment textFragment = TextFragment.newInstance();
                fragment = textFragment;
                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RequestParams requestParams = getMainParams();
                        // The text is trimmed, so leading and trailing spaces are not sent.
                        requestParams.put("extra",textFragment.editText.getText().toString().trim());
                        setSubItem(requestParams);

                    }
                });
            }
            if(fragment==null){
                ok();
            }
            else{
                progressBar.setVisibility(View.GONE);
                save.setVisibility(View.VISIBLE);
                getSupportFragmentManager().beginTransaction().replace(R.id.edit_post_frame,fragment).commit();
            }

        }


    }
    /**
     * subItem must be non-null here; this is called only from the save listener, which setContent
     * installs only after checking subItem.
     */
    public RequestParams getMainParams(){
        RequestParams requestParams = new RequestParams();
        requestParams.put("sub_item_id",subItem.getId());
        requestParams.put("sub_item_type",subItem.getType());
        return requestParams;
    }
    /**
     * Editor for a text sub-item. It takes no arguments and reads the static subItem, so it must
     * only be created after the fetch has filled that field.
     */
    public static class TextFragment extends Fragment {
        EditText editText;
        EditText post_text;
        EditText post_title;
        String text;

        public static TextFragment newInstance() {
            TextFragment fragment = new TextFragment();
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (getArguments() != null) {
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
            View view = inflater
                .inflate(R.layout.edit_post_text, container, false);
            post_text = (EditText) view.findViewById(R.id.post_text);

            post_title = (EditText) view.findViewById(R.id.post_title);
            // Type 15 edits the title item's text in post_title; any other type, which setContent
            // limits to 45, edits the string item's text in post_text. editText points at
            // whichever field is visible, and that field is what save reads.
            if(subItem.getType()==15){
                text = subItem.getTitleItem().getTitle();
                post_title.setVisibility(View.VISIBLE);
                post_text.setVisibility(View.GONE);
                editText = post_title;
                editText.setHint(context.getString(R.string.post_text_0));
            }
            else{
                text = subItem.getStringItem().getTitle();
                post_title.setVisibility(View.GONE);
                post_text.setVisibility(View.VISIBLE);
                editText = post_text;
                editText.setHint(context.getString(R.string.post_text_0));
            }
            editText.setText(text);

            return view;
        }
    }

}
