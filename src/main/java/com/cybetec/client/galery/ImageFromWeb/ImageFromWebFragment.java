package com.cybetec.client.galery.ImageFromWeb;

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
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cybetec.client.R;
import com.cybetec.client.ResultActivity;
import com.cybetec.client.file.FileCfg;
import com.cybetec.client.norrevex.Connection;
import com.cybetec.client.norrevex.LoopjPost;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * An image address is entered and previewed; Save downloads the image into the media folder and
 * returns the file's path, as a list when the gallery that asked collects several ("all").
 */
public class ImageFromWebFragment extends Fragment {
    public static final String TAG = "ImageFromWebFragment";
    private static final String TYPE_STRING = "type_string";

    String type;
    Context context;
    Activity activity;
    EditText imageUrl;
    ImageView image;
    Button show, save;

    public ImageFromWebFragment() {
    }

    public static ImageFromWebFragment newInstance(String type_string) {
        ImageFromWebFragment fragment = new ImageFromWebFragment();
        Bundle args = new Bundle();
        args.putString(TYPE_STRING, type_string);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString(TYPE_STRING);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_from_web, container, false);
        context = getContext();
        activity = getActivity();
        imageUrl = (EditText) view.findViewById(R.id.image_url);
        image = (ImageView) view.findViewById(R.id.image);
        show = (Button) view.findViewById(R.id.show);
        save = (Button) view.findViewById(R.id.save);

        show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with(context)
                        .load(imageUrl.getText().toString().trim())
                        .fitCenter()
                        .placeholder(R.drawable.trans_16_16)
                        .error(R.drawable.error_back)
                        .into(image);
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download(imageUrl.getText().toString().trim());
            }
        });
        return view;
    }

    /**
     * The file keeps the address's image extension (jpeg, jpg, png, gif), otherwise gets ".jpg".
     */
    public void download(final String url) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        if (name.contains("?"))
            name = name.substring(0, name.indexOf('?'));
        String ex = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        ex = Arrays.asList("jpeg", "jpg", "png", "gif").contains(ex) ? "." + ex : ".jpg";
        final File file = new FileCfg(context).newMedia(ex);
        Log.i(TAG, "download url = " + url + " to " + file.getPath());
        if (Connection.Connection(context)) {
            new LoopjPost().withSsl().get(url, new FileAsyncHttpResponseHandler(file) {
                @Override
                public void onSuccess(int statusCode, Header[] headers, File response) {
                    Log.d(TAG, "onSuccess: " + response.getPath());
                    if (type != null && type.equals("all")) {
                        ArrayList<String> paths = new ArrayList<>();
                        paths.add(response.getPath());
                        ResultActivity.okWithArraylist(activity, paths);
                    } else {
                        ResultActivity.ok(activity, response.getPath());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, File response) {
                    Log.d(TAG, "onFailure: " + statusCode + " " + throwable);
                    Toast.makeText(context, context.getString(R.string.failed_download, url), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(context, context.getString(R.string.internet_not_available), Toast.LENGTH_SHORT).show();
        }
    }
}
