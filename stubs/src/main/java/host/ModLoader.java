// Stand-in for FML's mod loading: reads META-INF/neoforge.mods.toml, builds each @Mod class and registers
// every @EventBusSubscriber class's static @SubscribeEvent methods on the mod bus or the game bus.
package host;

import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.function.Consumer;
import java.util.jar.*;
import java.util.regex.*;
import java.util.stream.Stream;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.*;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("^\\s*modId\\s*=\\s*\"([^\"]+)\"", Pattern.MULTILINE);

    private ModLoader() {
    }

    /** Loads every mod named by a mods.toml on the class path, in file order, for the given side. */
    public static Map<String, ModContainer> load(Dist dist) throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Map<String, ModContainer> mods = new LinkedHashMap<>();
        List<Class<?>> classes = new ArrayList<>();
        Enumeration<URL> tomls = loader.getResources("META-INF/neoforge.mods.toml");
        while (tomls.hasMoreElements()) {
            URL url = tomls.nextElement();
            String text;
            try (InputStream in = url.openStream()) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            // Only [[mods]] tables with a double-quoted modId are read; other valid TOML forms,
            // such as single-quoted strings or spaces inside the brackets, are not recognised.
            for (String section : text.split("\\[\\[")) {
                Matcher m = MOD_ID.matcher(section);
                if (section.startsWith("mods]]") && m.find())
                    mods.put(m.group(1), new ModContainer(m.group(1)));
            }
            for (String name : classNames(url))
                classes.add(Class.forName(name, false, loader));
        }
        for (ModContainer container : mods.values()) {
            for (Class<?> c : classes) {
                Mod mod = c.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(container.getModId()))
                    construct(c, container);
            }
        }
        for (Class<?> c : classes) {
            EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
            if (sub == null || !Arrays.asList(sub.value()).contains(dist))
                continue;
            ModContainer container = mods.get(sub.modid());
            if (container == null)
                throw new IllegalStateException("No mod " + sub.modid() + " for " + c.getName());
            subscribe(c, container.getEventBus());
        }
        return mods;
    }

    private static void construct(Class<?> c, ModContainer container) throws Exception {
        try {
            c.getConstructor(IEventBus.class, ModContainer.class).newInstance(container.getEventBus(), container);
        } catch (NoSuchMethodException e) {
            c.getConstructor(IEventBus.class).newInstance(container.getEventBus());
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void subscribe(Class<?> c, IEventBus modBus) {
        for (Method method : c.getDeclaredMethods()) {
            SubscribeEvent sub = method.getAnnotation(SubscribeEvent.class);
            if (sub == null || !Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1)
                continue;
            Class<? extends Event> type = (Class<? extends Event>) method.getParameterTypes()[0];
            IEventBus bus = IModBusEvent.class.isAssignableFrom(type) ? modBus : NeoForge.EVENT_BUS;
            method.setAccessible(true);
            Consumer listener = event -> {
                try {
                    method.invoke(null, event);
                } catch (ReflectiveOperationException e) {
                    Throwable cause = e.getCause() != null ? e.getCause() : e;
                    if (cause instanceof RuntimeException re)
                        throw re;
                    throw new RuntimeException(cause);
                }
            };
            bus.addListener(sub.priority(), sub.receiveCanceled(), (Class) type, listener);
        }
    }

    /** Every class in the class-path root (folder or jar) that holds the given mods.toml. */
    private static List<String> classNames(URL toml) throws IOException {
        List<String> names = new ArrayList<>();
        if ("jar".equals(toml.getProtocol())) {
            try (JarFile jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    String n = e.nextElement().getName();
                    if (n.endsWith(".class") && !n.contains("module-info"))
                        names.add(n.substring(0, n.length() - 6).replace('/', '.'));
                }
            }
            return names;
        }
        Path root;
        try {
            root = Paths.get(toml.toURI()).getParent().getParent();
        } catch (java.net.URISyntaxException e) {
            throw new IOException(e);
        }
        try (Stream<Path> files = Files.walk(root)) {
            files.filter(p -> p.toString().endsWith(".class")).forEach(p -> {
                String rel = root.relativize(p).toString();
                names.add(rel.substring(0, rel.length() - 6).replace(java.io.File.separatorChar, '.'));
            });
        }
        return names;
    }
}
