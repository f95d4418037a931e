/*
 * Checks that ClassLoaderUtils.createLoader keeps the given parent and the given dex path.
 */
package loader;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClassLoaderUtilsTest {

    @Test
    public void createLoaderHasTheGivenParentAndDexPath() throws Exception {
        var parent = getClass().getClassLoader();
        // An empty temporary directory serves as the dex path. The loader's text is the assert
        // message, so a failure shows it.
        var dexPath = Files.createTempDirectory("dex").toString();
        var loader = ClassLoaderUtils.createLoader(parent, dexPath);
        assertSame(parent, loader.getParent());
        assertTrue(loader.toString(), loader.toString().contains(dexPath));
    }
}
