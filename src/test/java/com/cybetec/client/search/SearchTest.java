package com.cybetec.client.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cybetec.client.NewClass.Profil;
import com.cybetec.client.R;
import com.cybetec.client.ResultActivity;
import com.cybetec.client.User.ProfilFragment;
import com.cybetec.client.main_view.Post.PostListFragment;
import com.cybetec.client.main_view.activity.TabActivity;
import com.google.gson.Gson;
import com.norrevex.client.AppRun;
import com.norrevex.client.ClientActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The footer's search (profiles and hashtags) and the profile picker of ResultActivity "user_select". */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private AppRun app;
    private TabActivity tab;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void theFootersSearchListsTheProfilesFoundAndOpensTheTappedOne() {
        View search = openSearch();
        RecyclerView list = search.findViewById(R.id.search_list);

        search(search, "garden");
        assertTrue(app.waitFor(() -> rows(list).equals(List.of("Garden Club")), 5000));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertTrue(app.waitFor(() -> shown() instanceof ProfilFragment, 5000));
        assertEquals(9101L, shown().getArguments().getLong("profil_id"));
    }

    @Test
    public void nothingFoundIsSaidAndAHashtagOpensItsFeed() {
        View search = openSearch();
        TextView info = search.findViewById(R.id.search_info);

        search(search, "Nursery"); // a publisher: the dashboard finds members and apps
        assertTrue(app.waitFor(() -> info.getVisibility() == View.VISIBLE, 5000));
        assertEquals("Nothing found for \"Nursery\"", info.getText().toString());

        search(search, "#Books");
        assertTrue(app.waitFor(() -> shown() instanceof PostListFragment
                && AppRun.texts(tab).contains("Our favourite picture books"), 10000));
        assertEquals("books", shown().getArguments().getString("hashtag"));
    }

    @Test
    public void theUserPickerReturnsThePickedProfileOfTheAllowedKinds() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra("where", "user_select").putExtra("bool_1", true).putExtra("bool_3", true); // members, publishers
        ResultActivity picker = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        View view = picker.getWindow().getDecorView();
        RecyclerView list = view.findViewById(R.id.search_list);

        search(view, "notes"); // "Kitchen Notes" is an app
        assertTrue(app.waitFor(() -> rows(list).equals(List.of("Nursery Notes")), 5000));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Profil picked = new Gson().fromJson(shadowOf(picker).getResultIntent().getStringExtra("subject_1"), Profil.class);
        assertEquals(9002L, (long) picked.getId());
        assertEquals("Nursery Notes", picked.getName());
    }

    /** A new account on the device, the app started, and the footer's "Search" tapped. */
    private View openSearch() {
        app.start(new Intent(RuntimeEnvironment.getApplication(), ClientActivity.class).putExtra("auto_create", true));
        tab = app.follow(TabActivity.class, 20000);
        RecyclerView footer = tab.findViewById(R.id.main_footer_frame);
        assertTrue(app.waitFor(() -> footer.getAdapter() != null && footer.getAdapter().getItemCount() > 0, 10000));
        for (int i = 0; i < footer.getAdapter().getItemCount(); i++) {
            int at = i;
            footer.scrollToPosition(at);
            app.waitFor(() -> footer.findViewHolderForAdapterPosition(at) != null, 2000);
            View row = footer.findViewHolderForAdapterPosition(at).itemView;
            if ("Search".contentEquals(((TextView) row.findViewById(R.id.menu_name)).getText())) {
                row.performClick();
                assertTrue(app.waitFor(() -> shown() instanceof SearchFragment && shown().getView() != null, 5000));
                return shown().getView();
            }
        }
        throw new AssertionError("no Search in the footer");
    }

    private void search(View screen, String text) {
        ((EditText) screen.findViewById(R.id.search_text)).setText(text);
        screen.findViewById(R.id.search_button).performClick();
    }

    private Fragment shown() {
        return tab.getSupportFragmentManager().findFragmentById(R.id.tab_frame);
    }

    /** The names that the list's rows show. */
    private List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            int at = i;
            app.waitFor(() -> list.findViewHolderForAdapterPosition(at) != null, 1000);
            View row = list.findViewHolderForAdapterPosition(at).itemView;
            rows.add(((TextView) row.findViewById(R.id.user_name)).getText().toString());
        }
        return rows;
    }
}
