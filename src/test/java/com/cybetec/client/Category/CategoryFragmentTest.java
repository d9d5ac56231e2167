package com.cybetec.client.Category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cybetec.client.AppCfg;
import com.cybetec.client.Cfg;
import com.cybetec.client.R;
import com.cybetec.client.ResultActivity;
import com.cybetec.client.NewClass.ProfilType;
import com.cybetec.client.main_view.activity.TabActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norrevex.client.AppRun;
import com.norrevex.client.ClientActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The category picker of ResultActivity: picking for a caller, and an admin's add and delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class CategoryFragmentTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private static RecyclerView list(Activity picker) {
        return picker.findViewById(R.id.category_list);
    }

    /** The names the picker lists, once its list shows the given count. */
    private List<String> names(Activity picker, int count) {
        assertTrue(app.waitFor(() -> list(picker).getAdapter().getItemCount() == count
                && list(picker).getChildCount() == count, 10000));
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count; i++) out.add(((TextView) row(picker, i).findViewById(R.id.cat_name)).getText().toString());
        return out;
    }

    private static View row(Activity picker, int i) {
        return list(picker).getChildAt(i);
    }

    @Test
    public void twoPickedCategoriesComeBackToTheContainerEditor() {
        Intent editorIntent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra("where", "new_conteiner").putExtra("type_string", 11)
                .putExtra("type_string_2", "two_grid_title_on").putExtra("subject_1", "");
        Activity editor = Robolectric.buildActivity(ResultActivity.class, editorIntent).setup().get();
        editor.findViewById(R.id.select_category).performClick();
        Intent pick = shadowOf(editor).peekNextStartedActivity();
        app.current = editor;
        ResultActivity picker = app.follow(ResultActivity.class, 5000);

        // no admin: no editing, and only the categories users may post in
        assertEquals(List.of("Family", "Play"), names(picker, 2));
        assertEquals(View.GONE, picker.findViewById(R.id.admin_line).getVisibility());
        row(picker, 0).performClick();
        row(picker, 1).performClick();
        picker.findViewById(R.id.select_category).performClick();

        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(List.of("1", "3"), result.getStringArrayListExtra("string_array"));
        assertEquals(List.of("Family", "Play"), result.getStringArrayListExtra("string_array2"));

        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, result);
        assertEquals("Play, Family, ", ((TextView) editor.findViewById(R.id.selectted_category)).getText().toString());
        editor.findViewById(R.id.save).performClick();
        assertEquals("new_conteiner", shadowOf(editor).getResultIntent().getStringExtra("where"));
        JsonObject container = JsonParser.parseString(shadowOf(editor).getResultIntent().getStringExtra("subject_1"))
                .getAsJsonObject();
        assertEquals(JsonParser.parseString("[1,3]"), container.get("ids"));
        assertEquals(JsonParser.parseString("[\"Family\",\"Play\"]"), container.get("names"));
    }

    @Test
    public void aPickerOpenedWithAPickedCategoryReturnsItsNameWhenSelectIsPressedAtOnce() {
        ResultActivity picker = Robolectric.buildActivity(ResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class).putExtra("where", "category_select")
                        .putExtra("is_admin", true).putExtra("app_id", AppCfg.getAppId())
                        .putStringArrayListExtra("string_array", new ArrayList<>(List.of("3")))).setup().get();
        assertEquals(List.of("Family", "Play"), names(picker, 2));
        picker.findViewById(R.id.select_category).performClick();

        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(List.of("3"), result.getStringArrayListExtra("string_array"));
        assertEquals(List.of("Play"), result.getStringArrayListExtra("string_array2"));
    }

    @Test
    public void anAdminAddsAndDeletesTheAppsCategories() {
        app.start(new Intent(RuntimeEnvironment.getApplication(), ClientActivity.class).putExtra("auto_create", true));
        app.follow(TabActivity.class, 20000);
        // the user becomes the app's owner on the server, and signs in again
        JsonObject owner = new JsonObject();
        owner.addProperty("app_id", AppCfg.getAppId());
        owner.addProperty("auth", 51);
        app.server.store().users.get(Cfg.getUser().getId()).getAsJsonArray("user_app_auths").add(owner);
        app.start(null);
        assertTrue(app.waitFor(ProfilType::isAddCategory, 20000));

        ResultActivity picker = Robolectric.buildActivity(ResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class).putExtra("where", "category_select")
                        .putExtra("is_admin", true).putExtra("app_id", AppCfg.getAppId())
                        .putStringArrayListExtra("string_array", new ArrayList<>())).setup().get();
        assertEquals(List.of("Family", "Health", "Play"), names(picker, 3));
        assertEquals(View.VISIBLE, picker.findViewById(R.id.admin_line).getVisibility());
        // the shared category cannot be edited
        assertEquals(View.GONE, row(picker, 2).findViewById(R.id.edit_category).getVisibility());

        ((EditText) picker.findViewById(R.id.category_name)).setText("Outdoors");
        ((CheckBox) picker.findViewById(R.id.use_user)).setChecked(true);
        picker.findViewById(R.id.save_category).performClick();
        assertTrue(names(picker, 4).contains("Outdoors"));

        row(picker, names(picker, 4).indexOf("Health")).findViewById(R.id.edit_category).performClick();
        assertEquals("Health", ((EditText) picker.findViewById(R.id.category_name)).getText().toString());
        picker.findViewById(R.id.delete_category).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(app.waitFor(() -> serverNames().equals(List.of("Family", "Play", "Outdoors")), 10000));
        assertFalse(names(picker, 3).contains("Health"));
    }

    private List<String> serverNames() {
        List<String> out = new ArrayList<>();
        for (JsonElement c : app.server.store().data.getAsJsonArray("categories")) {
            out.add(c.getAsJsonObject().get("name").getAsString());
        }
        return out;
    }
}
