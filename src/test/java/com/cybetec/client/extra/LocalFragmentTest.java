package com.cybetec.client.extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.cybetec.client.Cfg;
import com.cybetec.client.R;
import com.cybetec.client.ResultActivity;
import com.norrevex.client.AppRun;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Picking languages in ResultActivity's "local_select". */
@RunWith(RobolectricTestRunner.class)
public class LocalFragmentTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
        Cfg.languages = new ArrayList<>();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private List<String> rows(RecyclerView list, int count) {
        assertTrue(app.waitFor(() -> list.getAdapter().getItemCount() == count && list.getChildCount() == count, 10000));
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count; i++) out.add(((TextView) list.getChildAt(i)).getText().toString());
        return out;
    }

    @Test
    public void pickedLanguagesAreAddedToTheGivenOnes() {
        ArrayList<String> given = new ArrayList<>(List.of("en"));
        ResultActivity picker = Robolectric.buildActivity(ResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class).putExtra("where", "local_select")
                        .putExtra("subject_1", LocalFragment.LANGUAGES).putStringArrayListExtra("string_array", given))
                .setup().get();
        RecyclerView list = picker.findViewById(R.id.local_list);

        // named in the device's language, its own first
        assertEquals(List.of("English", "French", "German", "Spanish", "Turkish"), rows(list, 5));
        list.getChildAt(2).performClick();
        ((EditText) picker.findViewById(R.id.search_text)).setText("TUR");
        assertEquals(List.of("Turkish"), rows(list, 1));
        list.getChildAt(0).performClick();
        picker.findViewById(R.id.select_local).performClick();

        assertTrue(picker.isFinishing());
        assertEquals(List.of("en", "de", "tr"), shadowOf(picker).getResultIntent().getStringArrayListExtra("string_array"));
    }
}
