/*
 * Screen for editing one post button. It parses a ButtonItem from a JSON argument, picks one of
 * four types from its action (url, tel, smsto, mailto), and shows the matching label and hint.
 * Typing a name updates a sample button live. Tapping the sample opens the typed value as a view
 * intent. Tapping add writes the name and value back into the item and returns it as JSON through
 * ResultActivity.ok. buttonItem, buttonName and buttonValue are static, so setLink reaches the
 * fields of the most recently created view without an instance.
 */
package com.cybetec.client.NewButton;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cybetec.client.Codes;
import com.cybetec.client.PostClasss.ButtonItem;
import com.cybetec.client.R;
import com.cybetec.client.ResultActivity;
import com.cybetec.client.new_post.NewPostActivity;

/**
 * Fragment for editing a post button (url, call, sms or mail).
 * Use the {@link NewButtonFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class NewButtonFragment extends Fragment {

    final String TAG = "NewButtonFragment";

    /**
     * Index 0 to 3 for url, tel, smsto, mailto. It selects the hint strings and the URI prefix. It
     * stays 0 for any other action, so an unknown action behaves like url.
     */
    int which;

    /**
     * Taken from NewPostActivity's static field in onCreateView, not from getActivity().
     */
    Activity activity;

    Button sample;

    Button addPost;

    /**
     * Static so setLink can write to it. It always points at the field of the last view built by
     * onCreateView.
     */
    public static EditText buttonValue;

    public static EditText buttonName;

    TextView typeInfo;

    /**
     * Bundle key under which newInstance stores the button JSON.
     */
    private static final String ARG_PARAM1 = "button_item";
    private String mParam2;

    private String type;

    String button_item;

    /**
     * Parsed from button_item in onCreateView and changed in place when add is tapped.
     */
    public static ButtonItem buttonItem;

    private OnFragmentInteractionListener mListener;

    FloatingActionButton addUrl;

    public NewButtonFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @param button_item the button item as JSON
     * @return A new instance of fragment NewButtonFragment.
     */
    public static NewButtonFragment newInstance(String button_item) {
        NewButtonFragment fragment = new NewButtonFragment();
        Bundle args = new Bundle();
        // Kept in the arguments so the JSON is still there when the system re-creates the
        // fragment.
        args.putString(ARG_PARAM1, button_item);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, button_item stays null.
        if (getArguments() != null) {
            button_item = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_button, container, false);
        // Reads NewPostActivity's static field, so that field has to be set before this view is
        // built.
        activity = NewPostActivity.activity;
        sample = view.findViewById(R.id.sample_button);
        addPost = view.findViewById(R.id.add_post);
        buttonValue = view.findViewById(R.id.button_value);
        buttonName = view.findViewById(R.id.button_name);
        typeInfo = view.findViewById(R.id.type_info);
        addUrl = view.findViewById(R.id.add_url);
        // The date format only matters for Date fields. It matches the format used when the item
        // is written back on add.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        Gson gson = gsonBuilder.create();
        buttonItem = gson.fromJson(button_item, ButtonItem.class);
        // Maps the action to which: url gives 0, tel 1, smsto 2, mailto 3. For example, action
        // "tel" gives which 1, so both arrays below use their second entry.
        if (buttonItem.getAction().equals("url")) {
            which = 0;
        }else if (buttonItem.getAction().equals("tel")){
            which = 1 ;
        } else if (buttonItem.getAction().equals("smsto")){
            which = 2 ;
        }else if (buttonItem.getAction().equals("mailto")){
            which = 3 ;
        }
        // Both arrays follow the order of which, so index which picks the label and hint for the
        // type.
        String [] info_strings = {
                getString(R.string.button_text_url),
                getString(R.string.button_text_call),
                getString(R.string.button_text_sms),
                getString(R.string.button_text_mail)
        };
        String [] hint_strings = {
                getString(R.string.button_text_url_hint),
                getString(R.string.button_text_call_hint),
                getString(R.string.button_text_sms_hint),
                getString(R.string.button_text_mail_hint)
        };
        typeInfo.setHint(info_strings[which]);
        buttonValue.setHint(hint_strings[which]);
        // Only the url type shows the button for picking a link.
        if (which == 0) {
            addUrl.setVisibility(View.VISIBLE);
        } else {
            addUrl.setVisibility(View.GONE);
        }
        addUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onActivityResult: " + getContext());
                // Opens ResultActivity in its get_url mode. startActivityForResult is called on
                // getActivity(), so the result goes to the hosting activity under
                // GET_URL_FROM_NEW_BUTTON, not to this fragment.
                Intent intent = new Intent(getContext(), ResultActivity.class);
                intent.putExtra("where", "get_url");
                getActivity().startActivityForResult(intent, Codes.GET_URL_FROM_NEW_BUTTON);
            }
        });
        addPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                Gson gson = gsonBuilder.create();
                // Copies the current name and value into the shared item before turning it into
                // JSON. The value is stored as url whatever the type.
                buttonItem.setTitle(buttonName.getText().toString());
                buttonItem.setUrl(buttonValue.getText().toString());
                ResultActivity.ok(getActivity() , gson.toJson(buttonItem));

            }
        });
        buttonName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Mirrors the name onto the sample so it previews the button's label.
                sample.setText(buttonName.getText().toString());
            }
        });
        sample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Prefixes the value with the scheme for which. For example, which 1 and value
                    // 123 give tel:123, while a url value is parsed as typed.
                    Uri uri = null;
                    if (which == 0) {
                        uri =  Uri.parse(buttonValue.getText().toString());
                    } else if (which == 1) {
                        uri = Uri.parse("tel:" + buttonValue.getText().toString());
                    } else if (which == 2) {

                        uri = Uri.parse("smsto:"  + buttonValue.getText().toString());

                    } else if (which == 3) {
                        uri = Uri.parse("mailto:"  + buttonValue.getText().toString());
                    }
                    // Any failure here, such as no app able to handle the URI, is caught and shown
                    // as a toast instead of ending the app.
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "onClick: " + e.toString());
                    Toast.makeText(getContext(), getString(R.string.button_error), Toast.LENGTH_LONG).show();
                }
            }
        });
        return view ;
    }

    /**
     * Needs onCreateView to have run, because it writes into the static value field that is set
     * there.
     */
    public static void setLink(String url){
        buttonValue.setText(url);
    }

    /**
     * Forwards only while a listener is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the context as listener if it implements the interface. Otherwise mListener stays
        // null and onButtonPressed does nothing.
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
        // Cleared so the fragment holds no reference to the detached context.
        mListener = null;
    }

    /**
     * Lets the hosting activity receive interaction events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
