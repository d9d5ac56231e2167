package com.cybetec.client.UrlPackage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cybetec.client.R;
import com.cybetec.client.ResultActivity;
import com.cybetec.client.main_view.GetUrlInfo;
import com.cybetec.client.norrevex.Connection;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * The link item of the composer: a page address is entered, its og: title, description and image
 * are previewed through GetUrlInfo, and OK returns the address under "subject_1" (the composer
 * builds the link item from it, a new button takes it as its link).
 */
public class GetUrlFragment extends Fragment {
    public static final String TAG = "GetUrlFragment";

    Context context;
    Activity activity;
    EditText url;
    Button show, add;
    ProgressBar progress;
    ImageView image;
    TextView title, description;

    public GetUrlFragment() {
    }

    public static GetUrlFragment newInstance() {
        return new GetUrlFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_get_url, container, false);
        context = getContext();
        activity = getActivity();
        url = (EditText) view.findViewById(R.id.url);
        show = (Button) view.findViewById(R.id.show);
        add = (Button) view.findViewById(R.id.add);
        progress = (ProgressBar) view.findViewById(R.id.progress);
        image = (ImageView) view.findViewById(R.id.image);
        title = (TextView) view.findViewById(R.id.title);
        description = (TextView) view.findViewById(R.id.description);

        show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preview(url.getText().toString().trim());
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String link = url.getText().toString().trim();
                if (link.length() > 0)
                    ResultActivity.ok(activity, link);
            }
        });
        return view;
    }

    public void preview(String link) {
        final GetUrlInfo getUrlInfo = new GetUrlInfo(context, link);
        Log.i(TAG, "preview url = " + link);
        if (Connection.Connection(context)) {
            progress.setVisibility(View.VISIBLE);
            getUrlInfo.loopjPost.get(link, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    progress.setVisibility(View.GONE);
                    try {
                        getUrlInfo.GetMetaData(responseString);
                        title.setText(getUrlInfo.getInfo("og:title"));
                        description.setText(getUrlInfo.getInfo("og:description"));
                        Glide.with(context)
                                .load(getUrlInfo.getInfo("og:image"))
                                .centerCrop()
                                .placeholder(R.drawable.trans_16_16)
                                .error(R.drawable.error_back)
                                .into(image);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    progress.setVisibility(View.GONE);
                    Log.d(TAG, "onFailure: " + throwable);
                    Toast.makeText(context, context.getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(context, context.getString(R.string.internet_not_available), Toast.LENGTH_SHORT).show();
        }
    }
}
