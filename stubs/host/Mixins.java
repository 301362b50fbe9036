// Part of the host: plays Mixin's part for the mod's @Inject(at TAIL) handlers, which the stand-in
// methods call at their end through tail().
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Unlike Mixin, which weaves handler code into the target class so the handler's this is the
 * target, each handler here runs on a separate object, one per target object and mixin class, made
 * through its no-argument constructor.
 */
public final class Mixins {
    private static final Map<Class<?>, List<Class<?>>> BY_TARGET = new HashMap<>();
    private static final Map<Object, Map<Class<?>, Object>> INSTANCES = new WeakHashMap<>();

    /** Registers every mixin class a mixin config lists. */
    public static void load(JsonObject config) throws ReflectiveOperationException, IOException {
        String pkg = config.get("package").getAsString();
        // Every listed class loads whatever the side, unlike Mixin, which applies the client and
        // server lists only in that environment.
        for (String side : new String[] {"mixins", "client", "server"}) {
            if (config.has(side)) {
                for (JsonElement name : config.getAsJsonArray(side)) {
                    Class<?> mixin = Class.forName(pkg + "." + name.getAsString());
                    for (Class<?> target : targetsOf(mixin)) {
                        BY_TARGET.computeIfAbsent(target, t -> new ArrayList<>()).add(mixin);
                    }
                }
            }
        }
    }

    /** @Mixin is kept in the class file only, so its targets are read from the bytecode. */
    private static List<Class<?>> targetsOf(Class<?> mixin) throws IOException, ClassNotFoundException {
        List<Class<?>> targets = new ArrayList<>();
        List<Type> types = new ArrayList<>();
        try (InputStream in = mixin.getClassLoader().getResourceAsStream(mixin.getName().replace('.', '/') + ".class")) {
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    if (!descriptor.equals("Lorg/spongepowered/asm/mixin/Mixin;")) return null;
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public AnnotationVisitor visitArray(String name) {
                            return !name.equals("value") ? null : new AnnotationVisitor(Opcodes.ASM9) {
                                @Override
                                public void visit(String n, Object value) {
                                    types.add((Type) value);
                                }
                            };
                        }
                    };
                }
            }, ClassReader.SKIP_CODE);
        }
        for (Type type : types) {
            targets.add(Class.forName(type.getClassName()));
        }
        return targets;
    }

    /** Calls the TAIL handlers aimed at the method, on one mixin instance per target instance. */
    public static void tail(Object target, String method, Object... args) {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            for (Class<?> mixin : BY_TARGET.getOrDefault(type, List.of())) {
                for (Method handler : mixin.getDeclaredMethods()) {
                    Inject inject = handler.getAnnotation(Inject.class);
                    // Handlers without a TAIL injection point never run, unlike Mixin, which also
                    // injects at HEAD, RETURN and other points.
                    if (inject != null && Arrays.asList(inject.method()).contains(method)
                            && Arrays.stream(inject.at()).map(At::value).anyMatch("TAIL"::equals)) {
                        invoke(handler, instance(target, mixin), args, new CallbackInfo(method, inject.cancellable()));
                    }
                }
            }
        }
    }

    private static Object instance(Object target, Class<?> mixin) {
        return INSTANCES.computeIfAbsent(target, t -> new HashMap<>()).computeIfAbsent(mixin, m -> {
            try {
                var constructor = m.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create mixin " + m.getName(), e);
            }
        });
    }

    private static void invoke(Method handler, Object instance, Object[] args, CallbackInfo ci) {
        Object[] all = Arrays.copyOf(args, args.length + 1);
        all[args.length] = ci;
        try {
            handler.setAccessible(true);
            handler.invoke(instance, all);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
