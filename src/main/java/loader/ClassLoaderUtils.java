/*
 * Creates DelegateLastClassLoader instances, which look up classes in the dex path before asking
 * the parent loader.
 */
package loader;

import dalvik.system.DelegateLastClassLoader;

public abstract class ClassLoaderUtils {
    public static DelegateLastClassLoader createLoader(ClassLoader parent, String dexPath) {
        return new DelegateLastClassLoader(dexPath, parent);
    }

    public static void prepare() {
    }
}
