package com.cybetec.client.profils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cybetec.client.Cfg;
import com.cybetec.client.R;
import com.cybetec.client.main_view.activity.TabActivity;
import com.cybetec.client.settings.SettingsActivity;
import com.cybetec.client.we_store.StoreCfg;
import com.norrevex.client.AppRun;
import com.norrevex.client.ClientActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Switching profile from the main screen: a new publisher, the store past the free count, and back. */
@RunWith(RobolectricTestRunner.class)
public class ProfilChangeActivityTest {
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
    public void aNewPublisherIsLoggedInPastTheFreeCountTheStoreOpensAndTheMainProfileIsPickedBack() {
        app.server.store().data.addProperty("free_publishers", 1);
        app.start(new Intent(RuntimeEnvironment.getApplication(), ClientActivity.class).putExtra("auto_create", true));
        tab = app.follow(TabActivity.class, 20000);
        String main = Cfg.getProfil().getName();

        ProfilChangeActivity change = open();
        Button button = change.findViewById(R.id.new_profil);
        button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.profil_name)).setText("Reading Corner");
        dialog.findViewById(R.id.create_profil).performClick();
        assertTrue(app.waitFor(change::isFinishing, 10000));
        assertEquals("Reading Corner", Cfg.getProfil().getName());
        assertTrue(Cfg.getProfil().isPublisher());
        // the main screen shows the new profile, and as it is one's own, its editing
        shadowOf(tab).receiveResult(change.getIntent(), Activity.RESULT_OK, shadowOf(change).getResultIntent());
        assertTrue(app.waitFor(() -> AppRun.texts(tab).contains("Reading Corner"), 10000));
        assertEquals(SettingsActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());

        // one more publisher is past the free count: the store opens instead
        change = open();
        change.findViewById(R.id.new_profil).performClick();
        Intent store = shadowOf(change).getNextStartedActivity();
        assertEquals("com.cybetec.weapi.biling.WeStoreActivity", store.getComponent().getClassName());
        assertEquals(StoreCfg.NEW_PROFIL, store.getIntExtra("type_int", 0));
        assertTrue(change.isFinishing());

        // picking the main profile logs it in again
        change = open();
        row(change, main).performClick();
        assertTrue(app.waitFor(() -> main.equals(Cfg.getProfil().getName()), 10000));
        assertTrue(Cfg.getProfil().isUser());
    }

    /** The footer's account change, with the list loaded. */
    private ProfilChangeActivity open() {
        while (shadowOf(tab).getNextStartedActivity() != null) ;
        app.current = tab;
        TabActivity.goProfilChange(true);
        ProfilChangeActivity change = app.follow(ProfilChangeActivity.class, 10000);
        Button button = change.findViewById(R.id.new_profil);
        assertTrue(app.waitFor(() -> button.getVisibility() == View.VISIBLE, 10000));
        assertEquals("Create a new publisher", button.getText().toString());
        return change;
    }

    private View row(ProfilChangeActivity change, String name) {
        View[] found = new View[1];
        assertTrue(app.waitFor(() -> {
            android.support.v7.widget.RecyclerView list = change.findViewById(R.id.profil_list);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView user = list.getChildAt(i).findViewById(R.id.user_name);
                if (name.contentEquals(user.getText())) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        }, 10000));
        return found[0];
    }
}
