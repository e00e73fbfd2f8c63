/*
 * Robolectric tests on SDK 35 that check the app's generated resource ids against the running
 * application. One test compares manifest application info with R ids; the others walk the nested
 * classes of several R classes by reflection, checking that each id resolves to its own type and
 * entry, that every drawable loads, and how each style sets fullscreen.
 */
package com.jalveno.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AppTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Test
    public void startsFromManifest() throws Exception {
        ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        assertEquals(R.string.app_name, info.labelRes);
        assertEquals(R.drawable.app_icon, info.icon);
        assertEquals(R.drawable.app_banner, info.banner);
        assertEquals(R.style.UnityThemeSelector, info.theme);
        // The manifest meta-data value must equal the integer resource, so both have to stay in
        // step.
        assertEquals(res.getInteger(R.integer.google_play_services_version), info.metaData.getInt("com.google.android.gms.version"));
    }

    @Test
    public void appIdsResolve() throws Exception {
        resolves(R.class);
        assertEquals("Test", res.getString(R.string.app_name));
        assertEquals(12451000, res.getInteger(R.integer.google_play_services_version));
        // getFields returns the public static id fields, so each drawable id is loaded once.
        for (Field field : R.drawable.class.getFields()) {
            assertNotNull(app.getDrawable(field.getInt(null)));
        }
        for (Field field : R.style.class.getFields()) {
            Resources.Theme theme = res.newTheme();
            theme.applyStyle(field.getInt(null), true);
            TypedArray full = theme.obtainStyledAttributes(new int[] {android.R.attr.windowFullscreen});
            // Every style except "AppTheme" must set windowFullscreen to true; a missing attribute
            // reads as false, and the style name is the failure message.
            assertEquals(field.getName(), !field.getName().equals("AppTheme"), full.getBoolean(0, false));
        }
    }

    @Test
    public void libraryIdsResolve() throws Exception {
        resolves(com.unity3d.ads.R.class);
        resolves(com.zenbevio.purchasing.R.class);
        resolves(com.android.vending.billing.R.class);
    }

    // Each id of the R class names its own type and entry.
    private void resolves(Class<?> r) throws Exception {
        for (Class<?> type : r.getClasses()) {
            for (Field field : type.getFields()) {
                // The id fields are static, so no instance is passed.
                int id = field.getInt(null);
                // For example, the field app_name in the nested class string must resolve to
                // "string/app_name".
                assertEquals(type.getSimpleName() + "/" + field.getName(), res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id));
            }
        }
    }
}
