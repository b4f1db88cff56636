/*
 * Reads the theme package through Robolectric's Android runtime, then prints its package name, its
 * version code and every attribute that its theme_info XML sets. themeInfo reads the XML's first
 * element against the ThemeInfo styleable. ThemePackageTest reuses it, so the map it returns is
 * what both classes rely on.
 */
package tema.tech.blue.light;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

/**
 * The start: a stand-in for the launcher that applies a theme, which no registry serves.
 * Android (Robolectric) loads the theme package; this host reads the theme that it declares
 * in xml/theme_info and prints it. Run it with {@code mvn -q test -Dtest=ThemeHost}.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeHost {

    /** Each ThemeInfo attribute that theme_info sets, by attribute name, as read. */
    static Map<String, String> themeInfo(Context theme) throws Exception {
        Resources resources = theme.getResources();
        XmlResourceParser parser = resources.getXml(R.xml.theme_info);
        // Advances past the document start so the parser sits on the root element, because
        // obtainAttributes reads the attributes of whichever tag is current.
        while (parser.next() != XmlPullParser.START_TAG) {
        }
        TypedArray values = resources.obtainAttributes(parser, R.styleable.ThemeInfo);
        Map<String, String> info = new LinkedHashMap<>();
        // TypedArray indexes follow the order of R.styleable.ThemeInfo, so each present index maps
        // back to its attribute's entry name; an attribute such as id becomes the key "id". Unset
        // attributes are left out of the map rather than stored as null.
        for (int i = 0; i < R.styleable.ThemeInfo.length; i++) {
            if (values.hasValue(i)) {
                info.put(resources.getResourceEntryName(R.styleable.ThemeInfo[i]), values.getString(i));
            }
        }
        // The values are already copied into the map as strings, so the array is released before
        // returning and must not be read afterwards.
        values.recycle();
        return info;
    }

    @Test
    public void start() throws Exception {
        Context host = RuntimeEnvironment.getApplication();
        // Opens the theme through a package context, as another app would, instead of using the
        // host's own resources.
        Context theme = host.createPackageContext(BuildConfig.APPLICATION_ID, 0);
        PackageInfo pkg = host.getPackageManager().getPackageInfo(theme.getPackageName(), 0);
        System.out.println("package: " + pkg.packageName);
        System.out.println("versionCode: " + pkg.getLongVersionCode());
        themeInfo(theme).forEach((name, value) -> System.out.println(name + ": " + value));
    }
}
