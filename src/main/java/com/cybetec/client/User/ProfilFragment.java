/*
 * Shows one user's profile: a header with name, slogan, avatar and cover, and a tabbed pager of
 * that user's about post, friends, posts, commented posts, media and popular posts. The profile id
 * and an optional show-menu flag arrive in the arguments bundle read by onCreate. onCreateView
 * binds the views and calls refresh, which fetches the profile over HTTP. The success callback
 * parses the JSON into profil, which the settings click handler, setupViewPager and updateView all
 * read. Each load builds a new pager adapter, so every refresh replaces all tabs.
 */
package com.cybetec.client.User;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cybetec.client.Cfg;
import com.cybetec.client.Cook;
import com.cybetec.client.ImageUrl;
import com.cybetec.client.NewClass.Profil;
import com.cybetec.client.ProfileMenuDialog;
import com.cybetec.client.R;
import com.cybetec.client.main_view.Post.CreateAboutFragment;
import com.cybetec.client.main_view.Post.PostFragment;
import com.cybetec.client.main_view.Post.PostItemListFragment;
import com.cybetec.client.main_view.Post.PostListFragment;
import com.cybetec.client.main_view.activity.TabActivity;
import com.cybetec.client.norrevex.Connection;
import com.cybetec.client.norrevex.LoopjPost;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONObject;

public class ProfilFragment extends Fragment {
    /**
     * Argument keys written by the newInstance factories and read back in onCreate.
     */
    private static final String PROFIL_ID = "profil_id";
    private static final String SHOW_MENU = "show_menu";

    /**
     * Static, so it is shared by every instance and holds the context of whichever view was
     * created last; getProfile, the tab titles and Glide all read it.
     */
    public static Context context;
    private ViewPagerAdapter adapter;
    /**
     * Page id counter kept on the fragment rather than on the adapter, so ids keep rising across
     * refreshes: a first load with an About tab uses 0 to 5 and the next uses 6 to 11.
     * FragmentPagerAdapter looks up cached pages by this id, so fresh ids make it create new child
     * fragments instead of reusing old ones.
     */
    private long nextItemId = 0;
    ImageView settings;
    ImageView cover;
    ImageView avatar;
    TextView title;
    TextView subTitle;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Last parsed profile; null until the first successful response, and the settings click
     * ignores taps until then.
     */
    Profil profil;
    ProfileMenuDialog post_owner_menu;
    Long profil_id;
    /**
     * One-shot request to open settings or the profile menu as soon as the profile loads;
     * getProfile clears it after use.
     */
    boolean show_menu = false;

    final String TAG = "ProfilFragment";

    public ProfilFragment() {
    }

    public static ProfilFragment newInstance(Long user_id) {
        ProfilFragment fragment = new ProfilFragment();
        Bundle args = new Bundle();
        args.putLong(PROFIL_ID, user_id);
        fragment.setArguments(args);
        return fragment;
    }

    public static ProfilFragment newInstance(Long user_id, boolean show_menu) {
        ProfilFragment fragment = new ProfilFragment();
        Bundle args = new Bundle();
        args.putLong(PROFIL_ID, user_id);
        args.putBoolean(SHOW_MENU, show_menu);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets no arguments, so onCreate leaves profil_id null and show_menu false.
     */
    public static ProfilFragment newInstance() {
        ProfilFragment fragment = new ProfilFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLong yields 0 when the key is absent, and show_menu stays false for the one-argument
        // factory.
        if (getArguments() != null) {
            profil_id = getArguments().getLong(PROFIL_ID);
            show_menu = getArguments().getBoolean(SHOW_MENU, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profil, container, false);
        context = getContext();

        settings = (ImageView) view.findViewById(R.id.settings);
        cover = (ImageView) view.findViewById(R.id.cover);
        avatar = (ImageView) view.findViewById(R.id.avatar);
        title = (TextView) view.findViewById(R.id.title);
        subTitle = (TextView) view.findViewById(R.id.sub_title);

        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // The settings button and menu dialog exist only when both session flags are set;
        // otherwise the button is invisible but still takes its layout space.
        if (Cfg.userSession && Cfg.profilSession) {
            settings.setVisibility(View.VISIBLE);
            post_owner_menu = new ProfileMenuDialog(context);

            settings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (profil != null) {
                        Log.d(TAG, "onClick: " + profil.toString());
                        // Ids are compared as strings, so equal Long values match even when they
                        // are different objects. On the user's own profile this opens profile
                        // editing; on another profile it passes that id and type to the menu
                        // dialog.
                        if (Cfg.getProfil().getId().toString().equals(profil.getId().toString())) {
                            TabActivity.goSettings(R.id.nav_profile_edit);
                        } else {
                            post_owner_menu.setUserId(profil.getId(), profil.getType());
                        }
                    }
                }
            });
        } else {
            settings.setVisibility(View.INVISIBLE);
        }

        // Any touch on the page calls TabActivity.collapseAll; returning false leaves the event
        // unconsumed so child views still receive it.
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                TabActivity.collapseAll();
                return false;
            }
        });

        Log.d(TAG, "onCreateView: " + profil_id);
        refresh();

        return view;
    }

    /**
     * Closes the menu dialog, if one was created, before reloading. A null profil_id is
     * concatenated into the text null for the id parameter.
     */
    public void refresh() {
        if (post_owner_menu != null)
            post_owner_menu.dismissDialog();

        RequestParams params = new RequestParams();
        params.add("id", "" + profil_id);
        getProfile(params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on every result, whatever the request or result code.
        refresh();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Requests the profile; when Connection.Connection reports no connection the method returns
     * with no request and no callback.
     */
    public void getProfile(final RequestParams requestParams) {
        LoopjPost loopjPost = Cook.profil();
        String TAG = "ProfilFragment";

        Log.i(TAG, "getProfile url = https://api.example/api/getProfile?" + requestParams.toString());
        if (Connection.Connection(context)) {
            loopjPost.get("https://api.example/api/getProfile", requestParams, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.i("ProfilFragment", response.toString());
                    try {
                        Log.i(TAG, "onSuccess url = https://api.example/api/getProfile?" + requestParams.toString());
                        Log.i(TAG, "onSuccess response = " + response.toString());

                        GsonBuilder gsonBuilder = new GsonBuilder();
                        // Date fields in the JSON are parsed with this month/day/two-digit-year,
                        // twelve-hour pattern.
                        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                        Gson gson = gsonBuilder.create();
                        profil = gson.fromJson(response.toString(), Profil.class);

                        // With both session flags set, this does what a settings tap would, once.
                        // Without them, nothing opens but the flag is still cleared.
                        if (profil != null && show_menu) {
                            Log.d(TAG, "onClick: " + profil.toString());

                            if (Cfg.userSession && Cfg.profilSession)
                                if (Cfg.getProfil().getId().toString().equals(profil.getId().toString())) {
                                    TabActivity.goSettings(R.id.nav_profile_edit);
                                } else {
                                    post_owner_menu.setUserId(profil.getId(), profil.getType());
                                }

                            show_menu = false;
                        }

                        // Pager first, then header; an exception in parsing or in either step is
                        // only logged.
                        setupViewPager();
                        updateView();

                    } catch (Exception e) {
                        Log.i(TAG, "onSuccess catch = " + e.toString());
                    }
                }

                // Both failure overloads only call the base handler, so the screen keeps what it
                // showed before.
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                }
            });
        }
    }

    private void setupViewPager() {
        adapter = null;
        adapter = new ViewPagerAdapter(getChildFragmentManager());

        if (profil != null) {
            boolean has_about_post;
            // A non-null, non-zero about post id shows that post; null or 0 shows
            // CreateAboutFragment, editable only when the profile is the signed-in user's. When
            // profil is null the About tab is left out, giving five tabs instead of six.
            if (profil.getAboutPost() != null)
                has_about_post = profil.getAboutPost() != 0;
            else
                has_about_post = false;

            if (has_about_post) {
                adapter.addFrag(PostFragment.newInstance(profil.getAboutPost()), context.getString(R.string.about));

            } else {
                boolean can_edit = Cfg.getProfil().getId().toString().equals(profil.getId().toString());
                adapter.addFrag(CreateAboutFragment.newInstance(can_edit, profil.getName()), context.getString(R.string.about));
            }
        }

        // These five tabs depend only on profil_id; the two user_post lists differ by the extra
        // argument 2 used for the popularity tab.
        adapter.addFrag(ProfilFriendsFragment.newInstance(profil_id), context.getString(R.string.user_friends));
        adapter.addFrag(PostListFragment.newInstance(profil_id, "user_post", true), context.getString(R.string.user_post));
        adapter.addFrag(PostListFragment.newInstance(profil_id, "user_post_comment", true), context.getString(R.string.user_post_comment));
        adapter.addFrag(PostItemListFragment.newInstance(profil_id), context.getString(R.string.media));
        adapter.addFrag(PostListFragment.newInstance(profil_id, "user_post", 2, true), context.getString(R.string.user_post_popularity));

        viewPager.setAdapter(adapter);
    }

    public void updateView() {
        title.setText(profil.getName());
        title.setSelected(true);
        subTitle.setText(profil.getSlogan());
        subTitle.setSelected(true);

        // Avatar uses the middle-size image cropped to a circle; the cover uses the large size
        // fitted inside the view. Both show a bundled drawable while loading and on error.
        Glide.with(context)
                .load(ImageUrl.getMiddle(profil.getAvatar()))
                .placeholder(R.drawable.person_black)
                .error(R.drawable.person_black)
                .centerCrop()
                .crossFade()
                .bitmapTransform(new CropCircleTransformation(context))
                .into(avatar);

        Glide.with(context)
                .load(ImageUrl.getLarge(profil.getCover()))
                .placeholder(R.drawable.cover_back)
                .fitCenter()
                .error(R.drawable.cover_back)
                .crossFade()
                .into(cover);
    }

    /**
     * Three parallel lists indexed by page position; addFrag appends to all three together so they
     * stay the same length, and getCount reads only the fragment list.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        private final List<Long> mItemIdList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public long getItemId(int position) {
            // Returns the id drawn from nextItemId instead of the position, which is why a rebuilt
            // adapter gets fresh child fragments.
            return mItemIdList.get(position);
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
            mItemIdList.add(nextItemId++);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
