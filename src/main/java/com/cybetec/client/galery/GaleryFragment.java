package com.cybetec.client.galery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cybetec.client.Codes;
import com.cybetec.client.R;
import com.cybetec.client.ResultActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Picks files from the device's storage. "all" collects up to limit images in the chosen list and
 * returns their paths under "string_array"; "select", "getThumb" and "video" return the first
 * tapped file under "subject_1". The result goes back through the host, ResultActivity or
 * GaleryActivity.
 */
public class GaleryFragment extends Fragment {

    public static final String TAG = "GaleryFragment";
    private static final String TYPE_STRING = "type_string";
    private static final String LIMIT = "limit";
    private static final String STRING_ARRAY = "string_array";
    private static final String STRING_ARRAY2 = "string_array2";

    public static Context context;
    public static Activity activity;

    /**
     * Read by GaleryAdapter: whether image rows show their file name. Only videos show it.
     */
    public static boolean imgName = false;

    public static String type = "all";
    public static int limit = 1;
    /**
     * Lowercase extensions that are listed; null lists every file.
     */
    public static ArrayList<String> exs;
    /**
     * The post's own images, offered first when a thumbnail is picked ("getThumb").
     */
    public static ArrayList<String> postImages;

    public static File root;
    public static File now;
    public static List<Galery> files = new ArrayList<>();
    public static List<Galery> images = new ArrayList<>();
    public static GaleryAdapter galeryAdapter;
    public static ImagesAdapter imagesAdapter;

    public static TextView path, count;
    public static ImageView up;
    public static RecyclerView imagesList;
    Button ok, fromWeb;
    RecyclerView galeryList;

    public GaleryFragment() {
    }

    public static GaleryFragment newInstance(String type_string, int limit, ArrayList<String> exs) {
        GaleryFragment fragment = new GaleryFragment();
        Bundle args = new Bundle();
        args.putString(TYPE_STRING, type_string);
        args.putInt(LIMIT, limit);
        args.putStringArrayList(STRING_ARRAY, exs);
        fragment.setArguments(args);
        return fragment;
    }

    public static GaleryFragment newInstance(String type_string, int limit, ArrayList<String> exs, ArrayList<String> post_images) {
        GaleryFragment fragment = newInstance(type_string, limit, exs);
        fragment.getArguments().putStringArrayList(STRING_ARRAY2, post_images);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Log.d(TAG, "onCreate: " + getArguments().toString());
            type = getArguments().getString(TYPE_STRING);
            limit = getArguments().getInt(LIMIT);
            exs = getArguments().getStringArrayList(STRING_ARRAY);
            postImages = getArguments().getStringArrayList(STRING_ARRAY2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_galery, container, false);
        context = getContext();
        activity = getActivity();
        imgName = type.equals("video");
        files = new ArrayList<>();
        images = new ArrayList<>();

        path = (TextView) view.findViewById(R.id.galery_path);
        count = (TextView) view.findViewById(R.id.galery_count);
        up = (ImageView) view.findViewById(R.id.galery_up);
        ok = (Button) view.findViewById(R.id.galery_ok);
        fromWeb = (Button) view.findViewById(R.id.galery_from_web);
        galeryList = (RecyclerView) view.findViewById(R.id.galery_list);
        imagesList = (RecyclerView) view.findViewById(R.id.galery_images);

        galeryAdapter = new GaleryAdapter(files, context);
        galeryList.setLayoutManager(new GridLayoutManager(context, 3));
        galeryList.setAdapter(galeryAdapter);

        imagesAdapter = new ImagesAdapter(images, context);
        imagesList.setLayoutManager(new GridLayoutManager(context, 4));
        imagesList.setAdapter(imagesAdapter);

        // Only "all" collects several images, so only it has the chosen list and the OK button.
        if (type.equals("all")) {
            ok.setVisibility(View.VISIBLE);
            count.setVisibility(View.VISIBLE);
        } else {
            ok.setVisibility(View.GONE);
            count.setVisibility(View.GONE);
        }
        imagesList.setVisibility(View.GONE);
        fromWeb.setVisibility(type.equals("video") ? View.GONE : View.VISIBLE);

        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(now.getParentFile());
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> paths = new ArrayList<>();
                for (int i = 0; i < images.size(); i++) {
                    paths.add(images.get(i).getPath());
                }
                if (activity instanceof GaleryActivity) {
                    GaleryActivity.intent.putStringArrayListExtra(STRING_ARRAY, paths);
                    GaleryActivity.ok(activity);
                } else {
                    // Another ResultActivity (image_from_web) may have replaced the static intent.
                    ResultActivity.intent = activity.getIntent();
                    ResultActivity.okWithArraylist(activity, paths);
                }
            }
        });

        // ResultActivity.ok hands the downloaded image to addImageFromPath for this request code.
        fromWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ResultActivity.class);
                intent.putExtra("where", "image_from_web");
                intent.putExtra("type_string", type);
                intent.putExtra("requestCode", Codes.ACTION_IMAGE_FROM_WEB_IN_GALERY);
                startActivityForResult(intent, Codes.ACTION_IMAGE_FROM_WEB_IN_GALERY);
            }
        });

        root = Environment.getExternalStorageDirectory();
        show(root);
        showCount();
        return view;
    }

    public static void goPath(Galery data) {
        show(new File(data.getPath()));
    }

    /**
     * Lists the folder: its subfolders first, then the files with a wanted extension, each group
     * by name. Hidden entries are left out. At the top, a thumbnail pick also offers the post's
     * own images.
     */
    public static void show(File dir) {
        now = dir;
        files.clear();
        if (dir.equals(root) && postImages != null) {
            for (int i = 0; i < postImages.size(); i++) {
                files.add(new Galery(new File(postImages.get(i))));
            }
        }
        File[] list = dir.listFiles();
        if (list != null) {
            Arrays.sort(list, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    if (a.isDirectory() != b.isDirectory())
                        return a.isDirectory() ? -1 : 1;
                    return a.getName().compareToIgnoreCase(b.getName());
                }
            });
            for (File file : list) {
                if (file.getName().startsWith("."))
                    continue;
                if (file.isDirectory() || isWanted(file.getName()))
                    files.add(new Galery(file));
            }
        }
        path.setText(dir.getAbsolutePath());
        up.setVisibility(dir.equals(root) ? View.GONE : View.VISIBLE);
        galeryAdapter.notifyDataSetChanged();
    }

    public static boolean isWanted(String name) {
        if (exs == null)
            return true;
        int dot = name.lastIndexOf('.');
        return dot != -1 && exs.contains(name.substring(dot + 1).toLowerCase());
    }

    /**
     * A single pick returns at once; "all" adds the image to the chosen list while it is below
     * the limit (a limit of 0 means none was given).
     */
    public static void addImage(Galery data) {
        Log.d(TAG, "addImage: " + data.getPath());
        if (!type.equals("all")) {
            ok(data.getPath());
            return;
        }
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).getPath().equals(data.getPath()))
                return;
        }
        if (limit > 0 && images.size() >= limit) {
            Toast.makeText(context, context.getString(R.string.max_limit), Toast.LENGTH_SHORT).show();
            return;
        }
        images.add(data);
        imagesAdapter.notifyDataSetChanged();
        showCount();
    }

    public static void deleteImage(Galery data) {
        Log.d(TAG, "deleteImage: " + data.getPath());
        images.remove(data);
        imagesAdapter.notifyDataSetChanged();
        showCount();
    }

    public static void addImageFromPath(String _path) {
        addImage(new Galery(new File(_path)));
    }

    public static void addImageFromPath(ArrayList<String> pathList) {
        for (int i = 0; i < pathList.size(); i++) {
            addImageFromPath(pathList.get(i));
        }
    }

    public static void showCount() {
        imagesList.setVisibility(images.size() > 0 ? View.VISIBLE : View.GONE);
        if (limit > 0)
            count.setText(images.size() + " / " + limit);
        else
            count.setText("" + images.size());
    }

    public static void ok(String data) {
        if (activity instanceof GaleryActivity) {
            GaleryActivity.ok(data, activity);
        } else {
            // Another ResultActivity (image_from_web) may have replaced the static intent.
            ResultActivity.intent = activity.getIntent();
            ResultActivity.ok(activity, data);
        }
    }
}
