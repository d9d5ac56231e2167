/*
 * Multi-token autocomplete field that suggests hashtags for the word typed after a '#'. The
 * widget's performFiltering hands that token to HashAdapter's ItemFilter, which calls refresh to
 * ask the server for matching tags and, in the same pass, filters the tags already held by
 * substring match; publishResults then swaps the dropdown rows. Server replies are merged into
 * allHashTags, which the adapter shares, so they appear on later filter passes. A TextWatcher
 * separately tracks whether the last word is a hashtag, through type and syncStyle, and setStyle
 * repositions the caret after edits.
 */
package com.cybetec.client.hashtag;

import android.content.Context;
import android.support.v7.widget.AppCompatMultiAutoCompleteTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cybetec.client.Cook;
import com.cybetec.client.R;
import com.cybetec.client.norrevex.Connection;
import com.cybetec.client.norrevex.LoopjPost;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

public class HashTagEditText extends AppCompatMultiAutoCompleteTextView {

    final String TAG = "HashTagEdit";
    /**
     * Values for type; this class itself assigns only UNKNOW and HASHTAG.
     */
    final int UNKNOW = -1;
    final int HASHTAG = 1;
    final int USER = 2;

    int type = UNKNOW;

    public void setType(int type){
        this.type = type;
    }

    public int getType(){
        return type;
    }

    /**
     * Created in init() over allHashTags; both the server callback in refresh and performFiltering
     * reach the dropdown through it.
     */
    HashAdapter adapter;
    private List<HashTag> allHashTags = new ArrayList<>();

    public HashTagEditText(Context context) {
        super(context);
        init();
    }

    public HashTagEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HashTagEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from every constructor, so each instance gets its own adapter, tokenizer and watcher
     * before any text is entered.
     */
    void init() {
        adapter = new HashAdapter(getContext(), allHashTags);
        setTokenizer(new HashTagTokenizer());
        // The token between the '#' and the caret must reach two characters before filtering
        // starts, so "#a" shows nothing and "#ab" filters on "ab".
        setThreshold(2);
        setAdapter(adapter);
        setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Log.d(TAG, "onItemSelected: ");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log.d(TAG, "onItemClick: ");
                // After a suggestion replaces the token, the caret goes to the end of the whole
                // text, wherever in the text that token was.
                setSelection(getText().length());
            }
        });

        refreshWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // changeIndex is false only while setStyle runs, so a change reported in that
                // window does not call setStyle again.
                if (changeIndex) {
                    lastStart = start;
                    setStyle();
                }
            }

            public void afterTextChanged(Editable s) {
                String text = s.toString();
                String tag = "";
                // True when the last '#' comes after the last space, so the final word is a
                // hashtag; with no '#' the left side is -1 and the test fails. Example: "hi
                // #Cat1!" has '#' at 3 and a space at 2, giving str "#cat1!" and tag "cat1".
                if (text.lastIndexOf("#") > text.lastIndexOf(" ")) {
                    setType(HASHTAG);
                    String str = text.substring(text.lastIndexOf("#"), text.length()).toLowerCase();
                    tag = str.replaceAll("[^a-z0-9]", "").trim();
                } else {
                    setType(UNKNOW);
                }

                // syncStyle turns on only for a non-empty tag and off only when the last word is
                // not a hashtag; a bare "#" leaves it as it was.
                if (getType() != UNKNOW) {
                    if (tag.length() > 0) {
                        syncStyle = true;
                    }
                } else {
                    syncStyle = false;
                }
            }
        };

        addTextChangedListener(refreshWatcher);

    }

    /**
     * Start offset of the most recent text change, recorded by the watcher for setStyle.
     */
    int lastStart = 0;
    boolean changeIndex = true;
    TextWatcher refreshWatcher;
    /**
     * True while the last word is a hashtag with at least one valid character; setStyle does
     * nothing otherwise.
     */
    boolean syncStyle = false;
    /**
     * Set while a getHashtags request is outstanding; refresh sends nothing while it is true.
     */
    boolean refresing = false;

    /**
     * Moves the caret one past where the last change began when that offset is inside the text,
     * else to that offset. Example: typing 't' after "#ca" gives lastStart 3 and length 4, so the
     * caret goes to 4.
     */
    private void setStyle() {
        if (syncStyle) {
            changeIndex = false;
            // Removing and re-adding leaves the watcher registered once, now at the end of the
            // listener list.
            removeTextChangedListener(refreshWatcher);
            addTextChangedListener(refreshWatcher);
            if (lastStart < getText().length()) {
                setSelection(lastStart + 1);
            } else {
                setSelection(lastStart);
            }
            changeIndex = true;
        }
    }

    @Override
    protected void performFiltering(CharSequence text, int start, int end, int keyCode) {

        if (text.charAt(start) == '#'){

        }

        // Without a call to super, the widget's own filtering never runs. The tokenizer starts the
        // token right after a '#', so the preceding character is '#' exactly when the token
        // follows it directly; with no '#' before the caret the token starts at 0 and nothing is
        // filtered.
        if (start - 1 >= 0) {
            try {
                if (text.charAt(start - 1) == '#') {
                    Log.d(TAG, "performFiltering: " + text.charAt(start - 1));
                    // Only the current token, which starts after the '#', is passed as the
                    // constraint.
                    adapter.getFilter().filter(text.subSequence(start, end));
                    showDropDown();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        Log.d(TAG, "performFiltering: " + text.charAt(start));
        Log.d(TAG, "performFiltering: text " + text);

    }

    /**
     * Takes the tag after the last '#' and requests matching hashtags. Each distinct tag is
     * requested once per instance, and at most one request is in flight per instance.
     */
    public void refresh(String tag) {

        // Called from ItemFilter.performFiltering, which Filter runs on a worker thread, with "#"
        // plus the constraint.
        String tagg = "";
        // Same last-word test as the watcher; tagg is the tag normalised by TextHelper.textToTag,
        // without its '#'.
        if (tag.lastIndexOf("#") > tag.lastIndexOf(" ")) {
            setType(HASHTAG);
            tagg = TextHelper.textToTag(tag.substring(tag.lastIndexOf("#"), tag.length()));
        } else {
            setType(UNKNOW);
        }

        if (getType() != UNKNOW) {
            if (tagg.length() > 0) {
                syncStyle = true;

                Log.d(TAG, "refresh: tag " + tagg + " " + refresing);
                if (!refresing) {

                    for (int i = 0; i < searchedTags.size(); i++) {
                        // A tag already queried by this instance returns early.
                        if (searchedTags.get(i).equals(tagg)) {
                            return;
                        }
                    }

                    // The tag is recorded before anything is sent, so it is not asked for again
                    // even if the request fails or the device is offline.
                    refresing = true;
                    searchedTags.add(tagg);

                    LoopjPost post = Cook.profil();
                    RequestParams params = new RequestParams();


                    params.add("q", tagg);
                    if (Connection.Connection(getContext())) {
                        // Loopj calls this onSuccess only for a JSON array body; onFinish follows
                        // success or failure and clears refresing either way.
                        post.get("http://api.example/api/getHashtags", params, new JsonHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                                super.onSuccess(statusCode, headers, response);
                                refresing = false;
                                Log.i(TAG, "response" + response.toString());

                                try {
                                    GsonBuilder gsonBuilder = new GsonBuilder();
                                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                                    Gson gson = gsonBuilder.create();
                                    // Each array element becomes a HashTag with its tag and count;
                                    // if Gson cannot parse the reply, nothing is added.
                                    List<HashTag> _hashTags = Arrays.asList(gson.fromJson(response.toString(), HashTag[].class));
                                    if (adapter != null) {
                                        adapter.addTags(_hashTags);
                                    }
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                refresing = false;
                            }
                        });
                    } else {
                        // no request was sent, so none is in progress
                        refresing = false;
                    }

                }

            }
        }
    }

    /**
     * Tags this field has already queried. refresh() adds entries and never removes them.
     */
    public List<String> searchedTags = new ArrayList<>();

    /**
     * Dropdown adapter: hashTags holds every known tag and filteredHashTags the rows shown;
     * getItem, getCount and getView all read filteredHashTags rather than ArrayAdapter's own list.
     */
    private class HashAdapter extends ArrayAdapter<HashTag> {
        private List<HashTag> hashTags = new ArrayList<>();
        private List<HashTag> filteredHashTags = new ArrayList<>();
        private ItemFilter mFilter = new ItemFilter();


        public HashAdapter(Context context, List<HashTag> _hashTags) {
            super(context, 0, _hashTags);
            // hashTags and the ArrayAdapter's backing list are the same object as allHashTags,
            // so a change through one is seen through all. filteredHashTags is a separate list.
            hashTags = _hashTags;
            filteredHashTags = new ArrayList<>(hashTags);
        }

        @Override
        public HashTag getItem(int position) {
            return filteredHashTags.get(position);
        }

        /**
         * Appends each tag whose text is not yet known to both lists; since hashTags grows inside
         * the loop, a tag repeated within one reply is added once. New tags join the shown rows
         * whether or not they match the current constraint, until the next filter result replaces
         * them.
         */
        private void addTags(List<HashTag> _hashTags) {
            int add = 0;
            for (int i = 0; i < _hashTags.size(); i++) {
                if (isAdd(_hashTags.get(i))) {
                    hashTags.add(_hashTags.get(i));
                    filteredHashTags.add(_hashTags.get(i));
                    add++;
                }
            }

            if (add > 0) {
                notifyDataSetChanged();
            }
        }

        /**
         * Replaces the shown rows with a filter result, then shows the dropdown when there are
         * rows and hides it otherwise.
         */
        private void setFilterList(List<HashTag> _hashTags) {


            Log.d(TAG, "setFilterList: _hashTags.size()" + _hashTags.size());
            Log.d(TAG, "setFilterList: filteredHashTags.size()" + filteredHashTags.size());
            // Contents are replaced only when the new list differs.
            if (!filteredHashTags.equals(_hashTags)) {
                filteredHashTags.clear();
                filteredHashTags.addAll(_hashTags);
                notifyDataSetChanged();
            }

            if (filteredHashTags.size() > 0) {
                showDropDown();
            } else {
                dismissDropDown();
            }
        }

        private void setFilterList() {

            Log.d(TAG, "setFilterList: filteredHashTags.size()" + filteredHashTags.size());
            if (filteredHashTags.size() > 0) {
                notifyDataSetChanged();
                showDropDown();
            } else {
                dismissDropDown();
            }
        }

        /**
         * Matches by tag text only, with a linear scan, so a tag already held keeps the count it
         * first arrived with.
         */
        private boolean isAdd(HashTag data) {
            boolean add = true;
            for (int i = 0; i < hashTags.size(); i++) {
                if (data.getTag().equals(hashTags.get(i).getTag())) {
                    add = false;
                    break;
                }
            }
            return add;
        }

        @Override
        public int getCount() {
            if (filteredHashTags == null) {
                filteredHashTags = new ArrayList<>();
            }
            return filteredHashTags.size();
        }

        @Override
        public Filter getFilter() {
            Log.d(TAG, "getFilter: ");

            if (filteredHashTags == null) {
                filteredHashTags = new ArrayList<>();
            }
            return mFilter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            try {
                HashTag data = filteredHashTags.get(position);
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.hashtag_view, parent, false);
                }

                TextView hashtag = (TextView) convertView.findViewById(R.id.hashtag);
                TextView count = (TextView) convertView.findViewById(R.id.count);

                hashtag.setText("#" + data.getTag());
                // -1 is the count HashTag(String) sets; such rows show the create-new text in
                // blue, others the post count.
                if (data.getCount() == -1) {
                    count.setText(getContext().getString(R.string.create_new_hashtag));
                    count.setTextColor(ColorHelper.blue);
                } else {
                    count.setText(getContext().getString(R.string.post_count, String.valueOf(data.getCount())));
                }

            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        /**
         * Filter behind the dropdown: Filter runs performFiltering on a worker thread and
         * publishResults on the UI thread.
         */
        private class ItemFilter extends Filter {

            final String TAG = "HashTagEditItemFilter";

            /**
             * Lowercases and trims while keeping null as null, so the constraint and each tag
             * compare case-insensitively.
             */
            private String getFilterableString(String str) {
                return str == null ? null : str.toLowerCase().trim();
            }

            /**
             * The text inserted on selection is the tag alone: it replaces the token, which
             * HashTagTokenizer starts after the typed '#'.
             */
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                HashTag value = (HashTag) resultValue;
                Log.d(TAG, "convertResultToString: " + value.getTag());
                return value.getTag();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                results.values = new ArrayList<>();
                results.count = 0;

                // A null constraint returns the empty result prepared above.
                if (constraint != null) {
                    String filterString = getFilterableString(constraint.toString());
                    Log.d(TAG, "performFiltering: key:" + filterString);

                    // The added '#' makes refresh's last-word test pass; the server reply arrives
                    // later through addTags and does not change this pass's result.
                    refresh("#" + filterString);
                    // Substring match on lowercase text. Example: constraint "Ca" becomes "ca" and
                    // matches both "cat" and "Scala".
                    List<HashTag> list = hashTags;
                    int iSize = list.size();
                    ArrayList<HashTag> nList = new ArrayList<>(iSize);
                    for (int i = 0; i < iSize; i++) {
                        String value = getFilterableString(list.get(i).getTag());
                        if (value != null && value.contains(filterString)) {
                            Log.d(TAG, "performFiltering: value:" + value);
                            nList.add(list.get(i));
                        }
                    }

                    results.values = nList;
                    results.count = nList.size();

                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Empty results are ignored, so the dropdown keeps its previous rows instead of
                // being cleared.
                if (results != null) {
                    List<HashTag> list = (ArrayList) results.values;
                    if (list != null && list.size() > 0) {
                        setFilterList(list);
                    }
                }
            }

        }
    }


}
