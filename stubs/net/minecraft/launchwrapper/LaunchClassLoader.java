// Stand-in for LaunchWrapper's LaunchClassLoader: loads the game from the class path, running every
// registered IClassTransformer on the class bytes. The private fields are the ones Mixin reads.
package net.minecraft.launchwrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LaunchClassLoader extends URLClassLoader {
    private final List<URL> sources;
    private final List<IClassTransformer> transformers = new ArrayList<>();
    private final Map<String, Class<?>> cachedClasses = new ConcurrentHashMap<>();
    private final Set<String> invalidClasses = new HashSet<>();
    private final Set<String> classLoaderExceptions = new HashSet<>(Arrays.asList(
            "java.", "javax.", "sun.", "jdk.", "org.apache.logging.", "net.minecraft.launchwrapper.",
            "org.spongepowered.", "org.objectweb.asm.", "com.google.", "io.netty.", "io.github.jaredmdobson.",
            "zone.rong.mixinbooter."));
    /**
     * Nothing in this stub ever adds to this set, so every class goes through the transformers;
     * the real loader has addTransformerExclusion and default exclusions.
     */
    private final Set<String> transformerExceptions = new HashSet<>();

    public LaunchClassLoader(URL[] sources) {
        super(sources, LaunchClassLoader.class.getClassLoader());
        this.sources = new ArrayList<>(Arrays.asList(sources));
    }

    public void registerTransformer(String transformerClassName) {
        try {
            // Unlike LaunchWrapper, a transformer that also implements IClassNameTransformer is
            // not kept as the name transformer here.
            transformers.add((IClassTransformer) loadClass(transformerClassName).getDeclaredConstructor().newInstance());
        } catch (Exception e) {
            throw new IllegalStateException("Cannot register transformer " + transformerClassName, e);
        }
    }

    public List<IClassTransformer> getTransformers() {
        return transformers;
    }

    public List<URL> getSources() {
        return sources;
    }

    public void addClassLoaderExclusion(String toExclude) {
        classLoaderExceptions.add(toExclude);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        for (String exception : classLoaderExceptions) {
            if (name.startsWith(exception)) {
                return getParent().loadClass(name);
            }
        }
        synchronized (getClassLoadingLock(name)) {
            return findClass(name);
        }
    }

    @Override
    public Class<?> findClass(String name) throws ClassNotFoundException {
        Class<?> cached = cachedClasses.get(name);
        if (cached != null) {
            return cached;
        }
        if (invalidClasses.contains(name)) {
            throw new ClassNotFoundException(name);
        }
        try {
            byte[] bytes = getClassBytes(name);
            if (bytes == null) {
                invalidClasses.add(name);
                throw new ClassNotFoundException(name);
            }
            if (transformerExceptions.stream().noneMatch(name::startsWith)) {
                for (IClassTransformer transformer : transformers) {
                    // Both name arguments get the same name, where the real loader passes the
                    // unmapped and mapped names through its name transformer.
                    bytes = transformer.transform(name, name, bytes);
                }
            }
            Class<?> clazz = defineClass(name, bytes, 0, bytes.length);
            cachedClasses.put(name, clazz);
            return clazz;
        } catch (IOException e) {
            invalidClasses.add(name);
            throw new ClassNotFoundException(name, e);
        }
    }

    public byte[] getClassBytes(String name) throws IOException {
        URL resource = findResource(name.replace('.', '/') + ".class");
        if (resource == null) {
            return null;
        }
        try (InputStream in = resource.openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }
}
