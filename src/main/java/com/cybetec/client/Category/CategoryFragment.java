/*
 * Shows the categories fetched from a server in a one-column list, lets the user tick them (the
 * choice is kept as id strings), and lets users whose profile allows adding categories create,
 * rename and delete them through a form above the list. Nearly all state lives in static fields
 * that the fragment, its click listeners and the static helpers share, so the views must be bound
 * in onCreateView before any static helper runs. The flow is: a newInstance factory fills the
 * arguments, onCreate copies them into the statics, and onCreateView binds views, installs
 * listeners, shows a blank form and calls refresh. getCategories then fills categories, and
 * setAdapter marks the selected entries. The Select button either returns the ids and names
 * through ResultActivity at once or first posts them for a post through savePostCategory.
 */
package com.cybetec.client.Category;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cybetec.client.AppCfg;
import com.cybetec.client.Cook;
import com.cybetec.client.NewClass.ProfilType;
import com.cybetec.client.R;
import com.cybetec.client.ResultActivity;
import com.cybetec.client.norrevex.Connection;
import com.cybetec.client.norrevex.LoopjPost;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every field is static, so creating a second instance of this fragment replaces the views, lists
 * and flags that the first instance and its pending network callbacks use.
 */
public class CategoryFragment extends Fragment {

    /**
     * Bundle keys that the newInstance factories write and onCreate reads back.
     */
    private static final String EDIT_POST_CATEGORY = "edit_post_category";
    private static final String STRING_ARRAY = "string_array";
    private static final String IS_ADMIN = "is_admin";
    private static final String POST_ID = "post_id";
    public static final String TAG = "CategoryFragment";
    private static final String APP_ID = "app_id";
    /**
     * True only for the factory that takes a post id; the Select button then saves the choice to
     * the server before returning it.
     */
    public static boolean editPostCategory;
    public static Context context;
    /**
     * Assigned only in post-edit mode; otherwise it keeps whatever an earlier instance stored.
     */
    public static Long postId;
    /**
     * Passed to Cook.onlyWeUser when the category list is loaded.
     */
    public static Long app_id;
    /**
     * Selected category ids as decimal strings, compared against getId().toString(); onCreate
     * replaces this list with the one from the arguments.
     */
    public static ArrayList<String> selected_category = new ArrayList<>();
    /**
     * Names of the selected categories, rebuilt from categories on every change; ids with no
     * matching loaded category get no name, so this list can be shorter than selected_category.
     */
    public static ArrayList<String> selected_category_names = new ArrayList<>();

    /**
     * Taken from ProfilType.isAddCategory() in onCreateView; it controls the admin form, the
     * adapter and the is_admin request parameter, and is separate from isAdmin.
     */
    public static boolean is_admin;
    public static CategoryAdapter categoryAdapter;
    /**
     * Category currently shown in the edit form; showData treats an id of 0 as one not yet saved.
     */
    public static Category newData;
    public static EditText name;

    public static Activity activity;
    public static CheckBox use_user;
    /**
     * Shared with CategoryAdapter; getCategories changes it in place with clear and addAll so that
     * the adapter keeps seeing the same list object.
     */
    public static List<Category> categories = new ArrayList<>();
    public static LinearLayout admin_line;
    public static RecyclerView recyclerView;

    /**
     * Read from the arguments and used only to add the admin flag in savePostCategory.
     */
    public static boolean isAdmin = false;

    public static Button delete;
    public static Button save;
    public static Button cancel;
    public static Button select;

    public static TextView none_category;


    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public CategoryFragment() {
    }

    /**
     * Selection-only mode with no post; the result goes straight back through ResultActivity.
     * app_id must be non-null because putLong unboxes it.
     */
    public static CategoryFragment newInstance(ArrayList<String> string_array, boolean is_admin, Long app_id) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putBoolean(EDIT_POST_CATEGORY, false);
        args.putStringArrayList(STRING_ARRAY, string_array);
        args.putBoolean(IS_ADMIN, is_admin);
        args.putLong(APP_ID, app_id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Post-edit mode; post_id must be non-null because putLong unboxes it.
     */
    public static CategoryFragment newInstance(Long post_id, boolean is_admin, ArrayList<String> string_array) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putBoolean(EDIT_POST_CATEGORY, true);
        args.putBoolean(IS_ADMIN, is_admin);
        args.putLong(POST_ID, post_id);
        args.putStringArrayList(STRING_ARRAY, string_array);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {

        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reset first so that an instance without arguments starts with an empty selection instead
        // of an earlier instance's one.
        selected_category = new ArrayList<>();
        if (getArguments() != null) {

            // getStringArrayList returns null when the key is absent, which the null check below
            // replaces with an empty list.
            selected_category = getArguments().getStringArrayList(STRING_ARRAY);
            editPostCategory = getArguments().getBoolean(EDIT_POST_CATEGORY, false);
            isAdmin = getArguments().getBoolean(IS_ADMIN, false);
            if (editPostCategory)
                postId = getArguments().getLong(POST_ID);
            // Post-edit instances store no APP_ID, so they fall back to AppCfg.getAppId().
            app_id = getArguments().getLong(APP_ID, AppCfg.getAppId());


        }
        if (selected_category == null) {
            selected_category = new ArrayList<>();

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_list, container, false);
        // Assumes the arguments were set by one of the factories; getArguments() would be null
        // otherwise.
        Log.d(TAG, "onCreateView: " + getArguments().toString());

        context = getContext();
        activity = getActivity();
        // A fresh list on each view creation; the adapter built below holds this exact object.
        categories = new ArrayList<>();
        newData = new Category();
        recyclerView = view.findViewById(R.id.category_list);

        delete = view.findViewById(R.id.delete_category);
        save = view.findViewById(R.id.save_category);
        select = view.findViewById(R.id.select_category);
        cancel = view.findViewById(R.id.cancel);
        use_user = view.findViewById(R.id.use_user);
        admin_line = view.findViewById(R.id.admin_line);
        name = view.findViewById(R.id.category_name);
        none_category = view.findViewById(R.id.none_category);

        none_category.setVisibility(View.GONE);


        is_admin = ProfilType.isAddCategory();

        // Only profiles allowed to add categories see the name and use-user form; the keyboard is
        // hidden so the name field does not open it on display.
        if (is_admin) {
            admin_line.setVisibility(View.VISIBLE);
            InputMethodManager imm = (InputMethodManager)
                    context.getSystemService(context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(name.getWindowToken(), 0);
        } else {
            admin_line.setVisibility(View.GONE);
        }

        // Clears the form to a blank, unsaved category, which also hides the delete button.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newData = new Category();
                editItem(newData);

            }
        });
        // Sends the form as a create or edit request; the id sent is that of the category being
        // edited, 0 for a blank form.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newData.setName(name.getText().toString());
                newData.setUseUser(use_user.isChecked());

                RequestParams params = new RequestParams();
                params.add("name", "" + newData.getName());
                params.add("use_user", "" + newData.getUseUser());
                params.add("id", "" + newData.getId());
                editCategory(params);

                // The form is reset and the list redrawn without waiting for the server; the
                // reloaded list only arrives through refresh after editCategory succeeds.
                newData = new Category();
                showData();

                setAdapter();
            }
        });

        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Names are rebuilt in the order of selected_category, e.g. ids ["3","7"] with
                // categories loaded as 7 then 3 give [name of 3, name of 7].
                selected_category_names.clear();
                for (int j = 0; j < selected_category.size(); j++) {
                    for (int i = 0; i < categories.size(); i++) {
                        if (selected_category.get(j).equals(categories.get(i).getId().toString())) {
                            selected_category_names.add(categories.get(i).getName());
                            break;
                        }
                    }
                }
                if (editPostCategory) {

                    savePostCategory();

                } else {

                    ResultActivity.okStringTwoList(getActivity(), selected_category, selected_category_names);
                }

            }
        });
        // The adapter receives is_admin so it can offer admin actions; it shares the categories
        // list reference.
        categoryAdapter = new CategoryAdapter(categories, context, is_admin);
        // Set the adapter
        recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        recyclerView.setAdapter(categoryAdapter);


        // showData runs first so the form starts blank with delete hidden, and refresh then loads
        // the list asynchronously.
        showData();
        refresh();
        return view;
    }

    /**
     * Reloads the list; is_admin is sent as the text "true" or "false".
     */
    public static void refresh() {
        RequestParams list = new RequestParams();
        list.add("is_admin", "" + is_admin);
        CategoryFragment.getCategories(list);

    }


    /**
     * Puts the given object into the form without copying it, so a later save changes that same
     * list entry until the next reload replaces it.
     */
    public static void editItem(Category item) {

        newData = item;
        showData();


    }


    /**
     * Copies newData into the form fields; the delete listener reads newData when the dialog is
     * confirmed, so it deletes whatever category the form holds at that moment.
     */
    public static void showData() {
        name.setText(newData.getName());
        use_user.setChecked(newData.getUseUser());
        // getId() is a Long here and is unboxed for the comparison with 0.
        if (newData.getId() == 0) {
            Log.d(TAG, "showData: if");
            delete.setVisibility(View.GONE);
        } else {
            delete.setVisibility(View.VISIBLE);
            Log.d(TAG, "showData: else");

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(R.string.category_delete_title).setMessage(R.string.category_delete_message)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {


                                    // The entry is removed locally first so the list updates at
                                    // once; deleteCategory then reloads from the server on
                                    // success.
                                    for (int i = 0; i < categories.size(); i++) {

                                        if (newData.getId().equals(categories.get(i).getId())) {
                                            categories.remove(i);
                                            break;
                                        }

                                    }
                                    RequestParams params = new RequestParams();
                                    params.add("id", "" + newData.getId());
                                    deleteCategory(params);

                                    // Resets the form to a blank category after the delete is
                                    // requested.
                                    newData = new Category();
                                    editItem(newData);
                                    delete.setVisibility(View.GONE);
                                    setAdapter();
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    builder.show();

                }
            });

        }
    }

    /**
     * Called after a category's selected flag has changed; isSelected() is the new state, so false
     * removes its id and true adds it.
     */
    public static void setSelected(Category data) {

        if (!data.isSelected()) {
            for (int i = 0; i < selected_category.size(); i++) {
                if (selected_category.get(i).equals(data.getId().toString())) {
                    selected_category.remove(i);
                    break;
                }

            }
        } else {

            // The check runs before adding, so with five ids a sixth is still added, and only from
            // six ids on is a further one refused with a toast.
            if (selected_category.size() > 5) {
                Toast.makeText(context, context.getString(R.string.max_category_select_info), Toast.LENGTH_SHORT).show();


            } else {

                selected_category.add(data.getId().toString());
            }

        }


        // Unlike the Select handler, names are rebuilt here in the order of categories, not in the
        // order of selection.
        selected_category_names.clear();
        for (int i = 0; i < categories.size(); i++) {
            for (int j = 0; j < selected_category.size(); j++) {
                if (selected_category.get(j).equals(categories.get(i).getId().toString()
                )) {
                    selected_category_names.add(categories.get(i).getName());
                }

            }
        }
        setAdapter();

    }

    /**
     * Shows the empty label when no categories are loaded; otherwise it sets the selected flag on
     * every category whose id is in selected_category. It only ever sets flags to true and never
     * clears them.
     */
    public static void setAdapter() {
        Log.d(TAG, "setAdapter: categories.size() " + categories.size());
        if (categories.size() == 0) {
            Log.d(TAG, "setAdapter: 1");
            Log.d(TAG, "setAdapter: categories.size() " + categories.size());
            none_category.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            Log.d(TAG, "setAdapter: 2");
            none_category.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            for (int i = 0; i < selected_category.size(); i++) {
                Log.d(TAG, "setAdapter: 3");
                for (int j = 0; j < categories.size(); j++) {
                    Log.d(TAG, "setAdapter: 4");

                    Log.d(TAG, "setAdapter: 4 dene 1 " + selected_category.toString());
                    Log.d(TAG, "setAdapter: 4 dene 2 " + categories.get(j).getId());
                    Log.d(TAG, "setAdapter: 4 dene 2xz " + selected_category.size());
                    Log.d(TAG, "setAdapter: 4 dene 2xi " + i);
                    Log.d(TAG, "setAdapter: 4 dene 2xj " + j);
                    Log.d(TAG, "setAdapter: 4 dene 2x " + selected_category.get(i));
                    Log.d(TAG, "setAdapter: 4 dene 3 " + selected_category.get(i).equals(Long.toString(categories.get(j).getId())));
                    Log.d(TAG, "setAdapter: 4x");


                    if (selected_category.get(i).equals(categories.get(j).getId().toString()
                    )) {

                        Log.d(TAG, "setAdapter: 5");
                        categories.get(j).setSelected(true);
                    } else {
                        Log.d(TAG, "setAdapter: 6");
                    }


                }
            }
            Log.d(TAG, "setAdapter: 7");
            // The adapter is null only if this runs before onCreateView has built it; otherwise
            // notifying is enough because categories was changed in place.
            if (categoryAdapter == null) {
                categoryAdapter = new CategoryAdapter(categories, context, is_admin);
                recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
                recyclerView.setAdapter(categoryAdapter);
            } else
                categoryAdapter.notifyDataSetChanged();
            Log.d(TAG, "setAdapter: 8");
        }
        Log.d(TAG, "setAdapter: none_category.getVisibility() " + none_category.getVisibility());


    }


    /**
     * When Connection.Connection reports no connection, no request is sent and the list and screen
     * stay as they were.
     */
    public static void getCategories(final RequestParams params) {

        LoopjPost loopjPost = Cook.onlyWeUser(app_id);
        final String appListUrl = "https://api.example/api/getAllCategory";

        Log.i(TAG, "appList url = "
                + appListUrl + "?" + params.toString());
        if (Connection.Connection(context)) {

            loopjPost.get(appListUrl, params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      final JSONArray response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.i(TAG, response.toString());
                    try {
                        Log.i(TAG, "onSuccess url = "
                                + appListUrl + "?" + params.toString());

                        GsonBuilder builder = new GsonBuilder();
                        // Format that Gson uses to parse date strings in the category JSON.
                        builder.setDateFormat("M/d/yy hh:mm a");

                        Gson gson = builder.create();
                        // Cleared before parsing, so if parsing throws, the list stays empty and
                        // setAdapter shows the empty label.
                        categories.clear();
                        // Arrays.asList gives a fixed-size view; addAll copies its items into the
                        // shared list that the adapter holds.
                        List<Category> list = Arrays.asList(gson.fromJson(response.toString(), Category[].class));
                        if (list.size() > 0)
                            categories.addAll(list);
                        setAdapter();
                    } catch (final Exception e) {
                        Log.d(TAG, "onSuccess: cacth" + e.toString());
                        setAdapter();
                    }
                }


                // On failure the old list and screen are left untouched.
                @Override
                public void onFailure(int statusCode,
                                      Header[] headers, Throwable throwable,
                                      JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);

                }

                @Override
                public void onFailure(int statusCode,
                                      Header[] headers, String responseString,
                                      Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);

                }
            });
        }


    }

    /**
     * On success the whole list is reloaded; on failure or with no connection, the local removal
     * done in the dialog stays as it is.
     */
    public static void deleteCategory(final RequestParams param) {

        LoopjPost loopjPost = Cook.profil();
        final String appListUrl = "https://api.example/api/deleteCategory";

        Log.i(TAG, "appList url = "
                + appListUrl + "?" + param.toString());
        if (Connection.Connection(context)) {

            loopjPost.get(appListUrl, param, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      final JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.i(TAG, response.toString());
                    Log.i(TAG, "onSuccess url = "
                            + appListUrl + "?" + param.toString());

                    refresh();


                }


                @Override
                public void onFailure(int statusCode,
                                      Header[] headers, Throwable throwable,
                                      JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);

                }

                @Override
                public void onFailure(int statusCode,
                                      Header[] headers, String responseString,
                                      Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);

                }
            });
        }


    }

    /**
     * Used for both creating and editing; a successful response triggers refresh so the list shows
     * the server's version.
     */
    public static void editCategory(final RequestParams param) {

        LoopjPost loopjPost = Cook.profil();
        final String appListUrl = "https://api.example/api/editCategory";

        Log.i(TAG, "appList url = "
                + appListUrl + "?" + param.toString());
        if (Connection.Connection(context)) {

            loopjPost.get(appListUrl, param, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      final JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.i(TAG, response.toString());
                    Log.i(TAG, "onSuccess url = "
                            + appListUrl + "?" + param.toString());
                    refresh();

                }


                @Override
                public void onFailure(int statusCode,
                                      Header[] headers, Throwable throwable,
                                      JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);

                }

                @Override
                public void onFailure(int statusCode,
                                      Header[] headers, String responseString,
                                      Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);

                }
            });
        }


    }

    /**
     * The categories parameter is the list's toString, e.g. ["3","7"] is sent as "[3, 7]"; the
     * admin parameter is added only when isAdmin is true.
     */
    public static void savePostCategory() {

        final RequestParams params = new RequestParams();
        params.put("post_id", postId);
        params.put("categories", selected_category.toString());
        if (isAdmin) params.put("admin", true);


        LoopjPost loopjPost = Cook.profil();
        final String appListUrl = "https://api.example/api/editPostCategory";
        Log.i(TAG, "savePostCategory url = "
                + appListUrl + "?" + params.toString());
        // With no connection nothing is posted and no result is returned to the activity.
        if (Connection.Connection(context)) {

            loopjPost.post(appListUrl, params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      final JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.i(TAG, response.toString());
                    Log.i(TAG, "onSuccess url = "
                            + appListUrl + "?" + params.toString());
                    // The static activity is used because the callback runs after the click, and
                    // the selection is returned the same way whether the post succeeds or fails.
                    ResultActivity.okStringTwoList(activity, selected_category, selected_category_names);
                }


                @Override
                public void onFailure(int statusCode,
                                      Header[] headers, Throwable throwable,
                                      JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);

                    // A failed save still returns the local selection to the caller.
                    ResultActivity.okStringTwoList(activity, selected_category, selected_category_names);

                }

                @Override
                public void onFailure(int statusCode,
                                      Header[] headers, String responseString,
                                      Throwable throwable) {

                    super.onFailure(statusCode, headers, responseString, throwable);

                    // The same result is returned for failures that come with a text body.
                    ResultActivity.okStringTwoList(activity, selected_category, selected_category_names);
                }
            });
        }


    }

}
