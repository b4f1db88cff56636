/*
 * Robolectric tests that check the built theme package against its manifest, its generated R class
 * and its resources. They cover package identity and version, that every R id resolves to its own
 * name, that styleable indexes line up with their attrs, the dialog exit-animation chain, that the
 * layouts hold every view id, and that theme_info agrees with the string resources. Several tests
 * walk R's nested classes by reflection, so newly added resources are checked without editing the
 * tests.
 */
package tema.tech.blue.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemePackageTest {
    /**
     * JUnit creates a new instance for each test, so each test reads from a freshly set-up
     * application.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources resources = context.getResources();

    @Test
    public void packageIsBuildConfigsWithItsLabelIconAndTheme() throws Exception {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageInfo(BuildConfig.APPLICATION_ID, 0);
        assertEquals(BuildConfig.APPLICATION_ID, context.getPackageName());
        assertEquals(BuildConfig.VERSION_CODE, info.getLongVersionCode());
        ApplicationInfo app = info.applicationInfo;
        assertEquals(context.getString(R.string.app_name), app.loadLabel(pm).toString());
        assertEquals(R.drawable.ic_launcher, app.icon);
        assertEquals(R.style.AppTheme, app.theme);
    }

    @Test
    public void everyIdOfRNamesItsResource() throws Exception {
        for (Class<?> type : R.class.getClasses()) {
            // styleable holds int[] arrays and index ints rather than resource ids, so
            // getResourceName cannot resolve them; the next test checks them instead.
            if (type == R.styleable.class) {
                continue;
            }
            for (Field field : type.getFields()) {
                // For example, R.drawable.ic_launcher must resolve to the application id followed
                // by ":drawable/ic_launcher".
                assertEquals(BuildConfig.APPLICATION_ID + ":" + type.getSimpleName() + "/" + field.getName(),
                        resources.getResourceName(field.getInt(null)));
            }
        }
    }

    @Test
    public void styleablesHoldTheAttrsTheirIndexesName() throws Exception {
        for (Field field : R.styleable.class.getFields()) {
            // Only the int fields are indexes; the int[] fields are the styleable arrays
            // themselves.
            if (field.getType() == int.class) {
                // An index field such as ThemeInfo_id splits at its first underscore into the
                // styleable name ThemeInfo and the attr name id.
                String[] styleable = field.getName().split("_", 2);
                int[] attrs = (int[]) R.styleable.class.getField(styleable[0]).get(null);
                // The attr id stored at that index of the array must equal the id of the attr that
                // the field names.
                assertEquals(R.attr.class.getField(styleable[1]).getInt(null), attrs[field.getInt(null)]);
            }
        }
    }

    @Test
    public void dialogStyleFadesOutOnExit() {
        // Follows the chain from the dialog style to its window animation style and then to the
        // exit animation; getResourceId returns the default 0 when an attribute is unset.
        TypedArray dialog = context.obtainStyledAttributes(R.style.SmartDialogStyle,
                new int[] {android.R.attr.windowAnimationStyle});
        assertEquals(R.style.dialogWindowAnim, dialog.getResourceId(0, 0));
        TypedArray anim = context.obtainStyledAttributes(R.style.dialogWindowAnim,
                new int[] {android.R.attr.windowExitAnimation});
        assertEquals(R.anim.dialog_exit_anim, anim.getResourceId(0, 0));
        // Loading the animation shows that its XML parses, not only that the id exists.
        assertNotNull(AnimationUtils.loadAnimation(context, R.anim.dialog_exit_anim));
    }

    @Test
    public void layoutsInflateWithEveryViewId() throws Exception {
        // A set, so an id that appears in several layouts counts once.
        Set<String> found = new HashSet<>();
        for (Field layout : R.layout.class.getFields()) {
            View root = LayoutInflater.from(context).inflate(layout.getInt(null), null);
            for (Field id : R.id.class.getFields()) {
                if (root.findViewById(id.getInt(null)) != null) {
                    found.add(id.getName());
                }
            }
        }
        // found holds only R.id field names, so equal sizes mean every declared id appears in at
        // least one layout.
        assertEquals(R.id.class.getFields().length, found.size());
    }

    @Test
    public void themeInfoNamesTheThemeFromItsStrings() throws Exception {
        // Reads theme_info from this package's own context, while ThemeHost.start goes through a
        // package context.
        Map<String, String> info = ThemeHost.themeInfo(context);
        assertEquals(context.getString(R.string.theme_id), info.get("id"));
        assertEquals(context.getString(R.string.theme_title), info.get("name"));
        assertEquals(context.getString(R.string.theme_author), info.get("author"));
        // The version attribute is compared as text, so a version code of 3 must read "3".
        assertEquals(String.valueOf(BuildConfig.VERSION_CODE), info.get("version"));
    }
}
