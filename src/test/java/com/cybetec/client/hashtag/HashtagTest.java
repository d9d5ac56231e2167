package com.cybetec.client.hashtag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cybetec.client.R;
import com.cybetec.client.main_view.Post.PostListFragment;
import com.cybetec.client.main_view.activity.TabActivity;
import com.cybetec.client.search.SearchFragment;
import com.norrevex.client.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Hashtags in posts' texts: tappable, and the feed of a tapped hashtag. */
@RunWith(RobolectricTestRunner.class)
public class HashtagTest {
    private AppRun app;
    private AppRun.Device other;
    private TabActivity tab;

    @Before
    public void setUp() {
        app = new AppRun();
        other = new AppRun.Device(app.server, "another-phone");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void aHashtagTappedInAPostOpensTheFeedOfThatHashtag() {
        post("Tulips are up! #SpringGarden", true);
        app.start(null);
        tab = app.follow(TabActivity.class, 20000);
        assertTrue(app.waitFor(() -> find(tab.getWindow().getDecorView(), "Tulips are up! #SpringGarden") != null, 10000));

        tap(find(tab.getWindow().getDecorView(), "Tulips are up! #SpringGarden"), "#SpringGarden");

        assertTrue(app.waitFor(() -> shown() instanceof PostListFragment && shown().getView() != null
                && find(shown().getView(), "Tulips are up! #SpringGarden") != null, 10000));
        assertEquals("springgarden", shown().getArguments().getString("hashtag"));
        assertFalse(AppRun.texts(tab).contains("Welcome to My Lovely Child")); // the seed posts carry other tags
    }

    @Test
    public void theFeedListsThePublishedPostsWhoseTappableTagIsThatTag() {
        post("Tea in the garden #Tea^Party", true); // PostTitle's pattern takes the ^ into the tag
        post("Tea at five #teapartytime", true);
        post("Not yet out #teaparty", false);
        app.start(null);
        tab = app.follow(TabActivity.class, 20000);
        app.waitFor(() -> shown() != null, 10000);

        TabActivity.showHashtags("#Tea^Party");

        assertTrue(app.waitFor(() -> shown() instanceof PostListFragment && shown().getView() != null
                && find(shown().getView(), "Tea in the garden #Tea^Party") != null, 10000));
        List<String> texts = AppRun.texts(tab);
        assertFalse(texts.contains("Tea at five #teapartytime"));
        assertFalse(texts.contains("Not yet out #teaparty"));
    }

    @Test
    public void theSearchFieldSuggestsTheTagsThatStartWithTheTypedOne() {
        post("Roses #garden", true);
        post("Raised beds #Garden #gardening", true);
        app.start(null);
        tab = app.follow(TabActivity.class, 20000);
        app.waitFor(() -> shown() != null, 10000);
        TabActivity.setFragment(SearchFragment.newInstance()); // as the footer's "search" does
        assertTrue(app.waitFor(() -> shown() instanceof SearchFragment && shown().getView() != null, 5000));
        HashTagEditText field = shown().getView().findViewById(R.id.search_text);
        field.requestFocus();

        type(field, "#gar"); // a tag at the start of the field
        assertTrue(app.waitFor(() -> suggestions(field).size() == 2, 5000));
        assertEquals(List.of("#garden | 2 posts", "#gardening | 1 posts"), suggestions(field));
        assertTrue(field.isPopupShowing());
        field.setListSelection(0);
        field.performCompletion(); // picks #garden
        assertEquals("#garden ", field.getText().toString());

        type(field, "and #fo"); // a tag after other words
        assertTrue(app.waitFor(() -> suggestions(field).contains("#food | 1 posts"), 5000));
        type(field, "od #gar");
        assertTrue(app.waitFor(() -> suggestions(field).size() == 2, 5000));
        type(field, "deni"); // typing on narrows them
        assertTrue(app.waitFor(() -> suggestions(field).equals(List.of("#gardening | 1 posts")), 5000));
    }

    /** Types the text at the cursor, one key at a time. */
    private void type(HashTagEditText field, String text) {
        for (char c : text.toCharArray()) {
            field.getText().insert(field.getSelectionEnd(), String.valueOf(c));
            app.waitFor(() -> true, 50);
        }
    }

    /** The dropdown's rows as "tag | count". */
    private static List<String> suggestions(HashTagEditText field) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = field.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, new FrameLayout(field.getContext()));
            rows.add(((TextView) row.findViewById(R.id.hashtag)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.count)).getText());
        }
        return rows;
    }

    /** A post of the other phone's user with one text item; a published one is configured (item -10). */
    private void post(String text, boolean publish) {
        long id = other.call("postCreate", "type", 1, "title", "", "time_line", true)
                .getAsJsonObject().get("data").getAsLong();
        other.call("sendPostItem", "PostId", id, "item_type", 45, "text", text, "item_position", 0,
                "is_mm", true, "is_singular", true);
        if (publish) {
            other.call("sendPostItem", "PostId", id, "item_type", -10, "title", "", "time_line", true);
        }
    }

    /** Taps the hashtag in the text, as LinkMovementMethod hands a tap to the span under it. */
    private static void tap(TextView view, String hashtag) {
        Spanned text = (Spanned) view.getText();
        int at = text.toString().indexOf(hashtag);
        for (ClickableSpan span : text.getSpans(at, at + hashtag.length(), ClickableSpan.class)) {
            assertEquals(hashtag, text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
            span.onClick(view);
            return;
        }
        throw new AssertionError("no tappable " + hashtag + " in " + text);
    }

    private Fragment shown() {
        return tab.getSupportFragmentManager().findFragmentById(R.id.tab_frame);
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
