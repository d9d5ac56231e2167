/*
 * Lets the user configure a Container and hands it back as JSON through ResultActivity.ok.
 * onCreate reads the type, the view type and any saved container JSON from the arguments.
 * onCreateView then restores that Container or asks ConType for a default one, and shows one of
 * two panels. The standard panel covers sort order, user and admin flags, categories, the item
 * filter and the count. For type 31 an RSS panel appears instead, with a WebView for browsing to a
 * feed URL. Category choice runs through ResultActivity and returns via onActivityResult into
 * setSelectedCategory. The RSS save first downloads and parses the feed and serializes only if the
 * parse yields at least one post.
 */
package com.cybetec.client.new_post.Conteiner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.cybetec.client.AppCfg;
import com.cybetec.client.Codes;
import com.cybetec.client.R;
import com.cybetec.client.ResultActivity;
import com.cybetec.client.norrevex.LoopjPost;
import com.cybetec.client.new_post.item_filter.ItemFilter;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class NewConteinerFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String CONTAINER = "container";
    public static final String TAG = "NewConteinerFragment";
    /**
     * Container type from the arguments. It drives which controls are shown, and 31 switches to
     * the RSS panel.
     */
    int type;
    String viewType;

    private OnFragmentInteractionListener mListener;
    Context context;
    Activity activity;
    RadioButton date_desc;
    RadioButton date_asc;
    RadioButton popularity_desc;
    RadioButton popularity_asc;

    RadioButton alphabetic_desc;
    RadioButton alphabetic_asc;

    RadioButton random;
    RadioButton last_update;

    CheckBox check_user;
    CheckBox check_admin;
    Button select_category;
    Button save;
    Button close;
    TextView selectted_category;
    TextView containerType;
    TextView count_info;

    LinearLayout standart_container;
    LinearLayout rss_container;

    /**
     * Parallel lists: ids and display names of the chosen categories. Both start empty and are
     * filled from saved JSON or from the category picker.
     */
    ArrayList<Long> selected_category = new ArrayList<>();
    ArrayList<String> selected_category_names = new ArrayList<>();

    /**
     * Saved container JSON from the arguments. An empty string means a new container.
     */
    String containerText;
    Container container;

    Spinner countText;
    /**
     * Static, so it points at the view of the most recently created instance of this fragment.
     */
    public static TextView info;

    int count = 0;
    /**
     * Entries for the count spinner. Each entry's id is the count written into the container on
     * save.
     */
    List<SpinnerItem> counts = new ArrayList<>();


    public WebView webView;
    /**
     * Static and replaced on every onCreateView. It restores and reports the selected item types
     * and filter switch.
     */
    public static ItemFilter itemFilter;

    public static EditText editUrl;
    FloatingActionButton back;
    FloatingActionButton go;

    /**
     * Start page of the RSS browser, also reloaded when the info view is tapped.
     */
    String google = "https://www.google.com/";

    /**
     * Packs the arguments into a Bundle so they survive fragment recreation. The container string
     * may be empty for a new container.
     */
    public static NewConteinerFragment newInstance(int _type, String _viewType, String _container) {
        NewConteinerFragment fragment = new NewConteinerFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, _type);
        args.putString(ARG_PARAM2, _viewType);
        args.putString(CONTAINER, _container);
        fragment.setArguments(args);
        return fragment;
    }

    public NewConteinerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These fields are read later by onCreateView, which runs after onCreate.
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_PARAM1);
            viewType = getArguments().getString(ARG_PARAM2);
            // Falls back to an empty string when no container was passed, so it counts as "new".
            containerText = getArguments().getString(CONTAINER,"");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup cons, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_conteiner, cons, false);
        context = getContext();
        activity = getActivity();

        standart_container = (LinearLayout)view.findViewById(R.id.standart_container);
        rss_container = (LinearLayout)view.findViewById(R.id.rss_container);

        close =  (Button) view.findViewById(R.id.close);
        save =  (Button) view.findViewById(R.id.save);
        check_user = (CheckBox) view.findViewById(R.id.check_user);
        check_admin = (CheckBox) view.findViewById(R.id.check_admin);

        date_desc = (RadioButton)view.findViewById(R.id.date_desc);
        date_asc = (RadioButton)view.findViewById(R.id.date_asc);
        popularity_desc = (RadioButton)view.findViewById(R.id.popularity_desc);
        popularity_asc = (RadioButton)view.findViewById(R.id.popularity_asc);
        alphabetic_desc = (RadioButton)view.findViewById(R.id.alphabetic_desc);
        alphabetic_asc = (RadioButton)view.findViewById(R.id.alphabetic_asc);
        random = (RadioButton)view.findViewById(R.id.random);
        last_update = (RadioButton)view.findViewById(R.id.last_update);

        select_category = (Button)view.findViewById(R.id.select_category);
        selectted_category = (TextView)view.findViewById(R.id.selectted_category);
        containerType = (TextView) view.findViewById(R.id.container_type);

        count_info = (TextView)view.findViewById(R.id.count_info);
        countText = (Spinner) view.findViewById(R.id.count);

        info = (TextView) view.findViewById(R.id.info);

        editUrl = (EditText) view.findViewById(R.id.url);

        close = (Button) view.findViewById(R.id.close);
        save = (Button) view.findViewById(R.id.save);

        go = (FloatingActionButton) view.findViewById(R.id.go);
        back = (FloatingActionButton) view.findViewById(R.id.back);
        webView = (WebView) view.findViewById(R.id.web_view);

        // ConType supplies both the default config for a type and the display name for a view
        // type.
        final ConType  ct = new ConType(context);

        Log.d(TAG, "onCreateView: " + type + " " + viewType + " " + containerText);
            // A new filter is created for each view and stored in the static field, so later
            // restore and save calls use this view's filter.
            itemFilter = new ItemFilter(context, view, false);

        // the count selector is shown only for container types 11 and 31 (RSS)
        if(type == 11)
        {
            countText.setVisibility(View.VISIBLE);
            count_info.setVisibility(View.VISIBLE);
        }
        else if(type == 31)
        {
            countText.setVisibility(View.VISIBLE);
            count_info.setVisibility(View.VISIBLE);
        }
        else
        {
            countText.setVisibility(View.GONE);
            count_info.setVisibility(View.GONE);
        }

        // More than five characters is read as saved JSON. Here the user and admin flags, the
        // categories and the item filter are restored. The sort order is restored further down,
        // and only for non-RSS types.
        if(containerText.length()>5)
        {
            GsonBuilder gsonBuilder = new GsonBuilder();
            // The same date format is used on every serialize and deserialize in this class, so
            // date fields round-trip unchanged.
            gsonBuilder.setDateFormat("M/d/yy hh:mm a");
            Gson gson = gsonBuilder.create();

            container = gson.fromJson(containerText,Container.class);
            check_user.setChecked(container.getUser());
            check_admin.setChecked(container.getAdmin());
            // The lists may be absent from saved JSON. They are appended to the field lists, which
            // are still empty at this point.
            if (container.getIds() != null) selected_category.addAll(container.getIds());
            if (container.getNames() != null) selected_category_names.addAll(container.getNames());

            // A failure while restoring the filter is printed and ignored, so the rest of the
            // screen still opens.
            try {
                itemFilter.setselected(container.getItemTypes());
                itemFilter.setSwitch(container.getItemFilter());

            }catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        else
        {
            // A new container starts from the default config for this type and view type.
            container = ct.getConfig(type, viewType);
        }

        containerType.setText(ct.getName(viewType));

        // Spinner entries 1 to 12, each with an id equal to its number. Position i holds i + 1. A
        // saved count in that range preselects its own position; otherwise the last position picks 12.
        for(int i=1; i<13; i++)
        {
            counts.add(new SpinnerItem(""+i,i));
        }

        SpinnerAdapter appAdapter = new SpinnerAdapter(counts, context);
        countText.setAdapter(appAdapter);
        // The length test comes first, so a default config from ConType never picks the selection
        // and the spinner shows 12. For example, a saved count of 5 selects position 4, while a
        // saved count of 0 or 20 falls back to position 11.
        countText.setSelection(containerText.length() > 5 && container.getCount() >= 1 && container.getCount() <= counts.size() ? container.getCount() - 1 : counts.size() - 1);

        // RSS containers hide the standard controls and use the browser panel. Their save path
        // validates the URL by downloading it.
        if(type == 31)
        {
            standart_container.setVisibility(View.GONE);
            rss_container.setVisibility(View.VISIBLE);
            // The address field is kept in step with navigation by MyWebViewClient, so the user
            // can browse to a feed and save whatever URL is showing.
            String mainPage = google;
            webView.getSettings().setBuiltInZoomControls(true);   //开启zoom缩放功能
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
            webView.getSettings().setAllowFileAccess(true); // 设置可以访问文件
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new MyWebViewClient());
            webView.setWebChromeClient(new WebChromeClient());
            webView.loadUrl(mainPage);


            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing ends the screen through ResultActivity.cancel, so no container is
                    // returned.
                    ResultActivity.cancel(getActivity());
                }
            });

            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, getString(R.string.control_rss_url), Toast.LENGTH_LONG).show();
                    // The URL is taken exactly as typed or as set by navigation, with no trimming.
                    final String RSS_URL = editUrl.getText().toString();

                    LoopjPost loopjPost = new LoopjPost().withSsl();
                    // The download runs asynchronously, and the handler below runs after this
                    // click has returned. onFailure is empty, so a failed download only leaves the
                    // toast shown above.
                    loopjPost.get(RSS_URL, new FileAsyncHttpResponseHandler(context) {
                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, File response) {
                            try {
                                Log.d(TAG, "onSuccess: statusCode "+statusCode);
                                Log.d(TAG, "onSuccess: length "+response.length());
                                PullAndParseXML pullAndParseXML = new PullAndParseXML();
                                XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
                                XmlPullParser xmlPullParser = xmlFactoryObject.newPullParser();
                                InputStream inputStream = new FileInputStream(response);
                                // Namespaces are off and the encoding is null, which lets the
                                // parser detect the encoding from the document itself.
                                xmlPullParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                                xmlPullParser.setInput(inputStream, null);
                                pullAndParseXML.parseXML(xmlPullParser);

                                // A URL counts as valid only when the parser collected at least
                                // one post. Otherwise a toast reports it and nothing is returned.
                                if(pullAndParseXML.getPostList().size()>0) {
                                    container.setAdmin(check_admin.isChecked());
                                    container.setUser(check_user.isChecked());
                                    // The spinner position is mapped back through counts, so
                                    // position 4 stores a count of 5.
                                    count = counts.get(countText.getSelectedItemPosition()).getId();
                                    container.setCount(count);

                                    // Each checked button overwrites sortBy, with codes 0 to 7
                                    // matching the restore block in the standard branch. If none
                                    // is checked, the value already in the container stays.
                                    if (date_desc.isChecked()) {
                                        container.setSortBy(0);
                                    }
                                    if (date_asc.isChecked()) {
                                        container.setSortBy(1);
                                    }
                                    if (popularity_desc.isChecked()) {
                                        container.setSortBy(2);
                                    }
                                    if (popularity_asc.isChecked()) {
                                        container.setSortBy(3);
                                    }
                                    if (alphabetic_desc.isChecked()) {
                                        container.setSortBy(4);
                                    }
                                    if (alphabetic_asc.isChecked()) {
                                        container.setSortBy(5);
                                    }
                                    if (random.isChecked()) {
                                        container.setSortBy(6);
                                    }
                                    if (last_update.isChecked()) {
                                        container.setSortBy(7);
                                    }
                                    // Fresh lists replace the fragment's own lists. The ids end up
                                    // empty and the names hold only the feed URL, so the URL is
                                    // carried in the first name.
                                    selected_category = new ArrayList<>();
                                    selected_category_names = new ArrayList<>();
                                    selected_category_names.add(RSS_URL);

                                    container.setIds(selected_category);
                                    container.setNames(selected_category_names);

                                    GsonBuilder gsonBuilder = new GsonBuilder();
                                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                                    Gson gson = gsonBuilder.create();

                                    // On this path the item types and item filter stay as they
                                    // were loaded or defaulted; only the standard save copies them
                                    // from itemFilter.
                                    ResultActivity.ok(activity, gson.toJson(container));
                                }
                                else
                                {
                                    Toast.makeText(context, getString(R.string.invalid_rss_url), Toast.LENGTH_LONG).show();

                                }
                            }
                            catch (XmlPullParserException e)
                            {
                                // Parse errors and a missing download file are only printed, so
                                // the user gets no message beyond the first toast.
                                e.printStackTrace();
                            }
                            catch (FileNotFoundException e)
                            {
                                e.printStackTrace();
                            }

                        }
                    });

                }
            });

            info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webView.loadUrl(google);
                }
            });

            go.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Loads the field text as typed, without adding a scheme.
                    webView.loadUrl(editUrl.getText().toString());
                }
            });

            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // After going back, the field shows the entry before the current index in a
                    // copy of the history, or an empty string when the index is 0. onPageStarted
                    // then sets the field again to the URL that actually starts loading.
                    webView.goBack(); // goBack()表示返回WebView的上一页面
                    String historyUrl = "";

                    WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();

                    if (mWebBackForwardList.getCurrentIndex() > 0) {
                        historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() - 1).getUrl();
                    }

                    editUrl.setText(historyUrl);
                }

            });

        }
        else
        {
            standart_container.setVisibility(View.VISIBLE);
            rss_container.setVisibility(View.GONE);

            // The current ids go out as strings so the picker can preselect them. The request code
            // is how onActivityResult recognizes the reply.
            select_category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> selectedIdStrings = new ArrayList<>();
                    for(int i=0; i<selected_category.size(); i++)
                    {
                        selectedIdStrings.add(selected_category.get(i).toString());
                    }
                    Intent intent = new Intent(context, ResultActivity.class);
                    intent.putExtra("where", "category_select");
                    intent.putExtra("is_admin", true);
                    intent.putExtra("app_id", AppCfg.getAppId());
                    intent.putExtra("string_array", selectedIdStrings);
                    startActivityForResult(intent, Codes.CATEGORY_SELECT_FROM_NEW_CONTAINER);
                }
            });

            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies every control into the container just before serializing, so no
                    // change is saved until the user taps save.
                    container.setAdmin(check_admin.isChecked());
                    container.setUser(check_user.isChecked());

                    count = counts.get(countText.getSelectedItemPosition()).getId();
                    container.setCount(count);

                    if(date_desc.isChecked())
                    {
                        container.setSortBy(0);
                    }
                    if(date_asc.isChecked())
                    {
                        container.setSortBy(1);
                    }
                    if(popularity_desc.isChecked())
                    {
                        container.setSortBy(2);
                    }
                    if(popularity_asc.isChecked())
                    {
                        container.setSortBy(3);
                    }
                    if(alphabetic_desc.isChecked())
                    {
                        container.setSortBy(4);
                    }
                    if(alphabetic_asc.isChecked())
                    {
                        container.setSortBy(5);
                    }
                    if(random.isChecked())
                    {
                        container.setSortBy(6);
                    }
                    if(last_update.isChecked())
                    {
                        container.setSortBy(7);
                    }

                    // The fragment's own lists are handed to the container, after the categories
                    // were either restored or replaced by the picker.
                    container.setIds(selected_category);
                    container.setNames(selected_category_names);

                    container.setItemTypes(itemFilter.getSelectedItem());
                    container.setItemFilter(itemFilter.getSwitch());

                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                    Gson gson = gsonBuilder.create();

                    ResultActivity.ok(activity, gson.toJson(container));
                }
            });

            // Restores the radio group from the container, using the same 0 to 7 codes that save
            // writes. A sortBy outside that range checks none of the buttons here.
            if(container.getSortBy() == 0)
            {
                date_desc.setChecked(true);
            }
            if(container.getSortBy() == 1)
            {
                date_asc.setChecked(true);
            }
            if(container.getSortBy() == 2)
            {
                popularity_desc.setChecked(true);
            }
            if(container.getSortBy() == 3)
            {
                popularity_asc.setChecked(true);
            }
            if(container.getSortBy() == 5)
            {
                alphabetic_asc.setChecked(true);
            }
            if(container.getSortBy() == 4)
            {
                alphabetic_desc.setChecked(true);
            }
            if(container.getSortBy() == 6)
            {
                random.setChecked(true);
            }
            if(container.getSortBy() == 7)
            {
                last_update.setChecked(true);
            }

            // Shows the names picked so far, which are empty for a new container.
            showCategoris();
        }



        return view;
    }


    /**
     * Replaces both lists with the picker's answer, widening each int id to Long. Ids and names
     * stay parallel only if the caller passes lists of equal length. A null names list throws from
     * addAll, which onActivityResult catches and prints.
     */
    public void setSelectedCategory(ArrayList<Integer> selected, ArrayList<String> names)
    {
        selected_category.clear();
        selected_category_names.clear();
        for(int i=0; i<selected.size(); i++)
        {
            Log.d(TAG, "setSelected_category: "+String.valueOf(selected.get(i)));
        }
        for(int i=0; i<selected.size(); i++)
        {
            selected_category.add(Long.valueOf(selected.get(i).intValue()));
        }
        selected_category_names.addAll(names);
        showCategoris();
    }

    /**
     * Each name is put in front of the text built so far, so the display is reversed and ends with
     * a separator. For names A then B, the text is "B, A, ".
     */
    public void showCategoris()
    {
        String  text = "";
        for(int i=0; i<selected_category_names.size(); i++)
        {
            text = selected_category_names.get(i)+ ", " + text;
        }
        selectted_category.setText(text);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK reply is handled. A non-numeric id throws during conversion before
        // setSelectedCategory runs, so the previous selection stays.
        if (resultCode == Activity.RESULT_OK) {
            try {
                Log.d(TAG, "onActivityResult: REQUEST_CODE " + requestCode);

                if (requestCode == Codes.CATEGORY_SELECT_FROM_NEW_CONTAINER) {
                    // CategoryFragment answers the ids as text under "string_array", the names under "string_array2"
                    ArrayList<Integer> ids = new ArrayList<>();
                    for (String id : data.getStringArrayListExtra("string_array")) ids.add(Integer.valueOf(id));
                    setSelectedCategory(ids, data.getStringArrayListExtra("string_array2"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards the URI only when a listener is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is set only when the host implements the interface. Otherwise mListener
        // stays null and onButtonPressed does nothing.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the detached host.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Keeps the address field in step with the page the WebView is navigating to, so save always
     * sees the URL on screen.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            editUrl.setText(url);
            Log.i(TAG, "Host = " + Uri.parse(url).getHost());
            Log.i(TAG, "Url = " + url);

            // Returning false lets the WebView load the URL itself instead of handing it to
            // another app.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            editUrl.setText(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

    }

}
