package com.cybetec.client.galery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.cybetec.client.R;
import com.cybetec.client.ResultActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Picking images from the device's storage as the composer asks: type "all" with a limit. */
@RunWith(RobolectricTestRunner.class)
public class GaleryFragmentTest {

    private static File put(File dir, String name) throws IOException {
        dir.mkdirs();
        return Files.write(new File(dir, name).toPath(), new byte[]{1, 2, 3}).toFile();
    }

    private static List<String> names() {
        List<String> out = new ArrayList<>();
        for (Galery g : GaleryFragment.files) out.add(g.getName());
        return out;
    }

    private static void tap(String name) {
        RecyclerView list = GaleryFragment.activity.findViewById(R.id.galery_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        list.findViewHolderForAdapterPosition(names().indexOf(name)).itemView.performClick();
    }

    @Test
    public void twoImagesPickedFromStorageComeBackAndTheLimitStopsAThird() throws IOException {
        File root = Environment.getExternalStorageDirectory();
        File a = put(root, "a.jpg"), c = put(root, "c.jpeg");
        put(root, "B.PNG");
        put(root, "notes.txt");
        put(root, ".hidden.jpg");
        put(new File(root, "DCIM"), "d.png");
        ResultActivity activity = Robolectric.buildActivity(ResultActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ResultActivity.class).putExtra("where", "galery").putExtra("type_string", "all").putExtra("limit", 2)
                .putExtra("string_array", new ArrayList<>(Arrays.asList("jpeg", "jpg", "png")))).setup().get();

        // folders first, then the wanted files; other and hidden files are left out
        assertTrue(names().indexOf("DCIM") < names().indexOf("a.jpg"));
        assertTrue(names().containsAll(Arrays.asList("a.jpg", "B.PNG", "c.jpeg")));
        assertFalse(names().contains("notes.txt") || names().contains(".hidden.jpg"));
        tap("DCIM");
        assertEquals(Arrays.asList("d.png"), names());
        activity.findViewById(R.id.galery_up).performClick();

        tap("a.jpg");
        tap("a.jpg");
        tap("c.jpeg");
        tap("B.PNG");
        assertEquals(activity.getString(R.string.max_limit), ShadowToast.getTextOfLatestToast());
        assertEquals("2 / 2", GaleryFragment.count.getText().toString());

        activity.findViewById(R.id.galery_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList(a.getAbsolutePath(), c.getAbsolutePath()),
                shadowOf(activity).getResultIntent().getStringArrayListExtra("string_array"));
    }
}
