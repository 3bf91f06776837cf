// Stand-in for the loader's mixin weaving, part of the stand-in game: it reads the mixin classes that a mod's
// mixin config lists and runs each @Inject handler at @At("HEAD") where the stand-in game's target method calls
// runHead. No other injection point is supported.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.util.Annotations;

public final class Mixins {
    private record Injector(Method handler, boolean cancellable, List<Field> shadows) {
    }

    /** Injectors by target, "class name.method name". */
    private static final Map<String, List<Injector>> INJECTORS = new HashMap<>();

    static void clear() {
        INJECTORS.clear();
    }

    /** Adds the injectors of every mixin class that a mixin config lists. */
    static void apply(JsonObject mixinConfig) throws Exception {
        String pkg = mixinConfig.get("package").getAsString();
        for (String side : new String[] {"mixins", "client"}) {
            if (mixinConfig.has(side)) {
                for (JsonElement name : mixinConfig.getAsJsonArray(side)) {
                    add(Class.forName(pkg + "." + name.getAsString()));
                }
            }
        }
    }

    private static void add(Class<?> mixin) throws Exception {
        // @Mixin is kept in the class file only, so it is read from the bytecode; the rest is visible at run time.
        ClassNode node = new ClassNode();
        try (InputStream in = mixin.getClassLoader().getResourceAsStream(Type.getInternalName(mixin) + ".class")) {
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
        }
        List<Type> targets = Annotations.getValue(Annotations.getInvisible(node, Mixin.class), "value", false);
        List<Field> shadows = new ArrayList<>();
        for (Field field : mixin.getDeclaredFields()) {
            if (field.isAnnotationPresent(Shadow.class)) {
                shadows.add(field);
            }
        }
        for (Method handler : mixin.getDeclaredMethods()) {
            Inject inject = handler.getAnnotation(Inject.class);
            if (inject == null) {
                continue;
            }
            for (At at : inject.at()) {
                if (!at.value().equals("HEAD")) {
                    throw new IllegalStateException(mixin.getName() + "." + handler.getName() + ": injection point "
                            + at.value() + " is not supported; only HEAD is");
                }
            }
            for (Type target : targets) {
                for (String method : inject.method()) {
                    INJECTORS.computeIfAbsent(target.getClassName() + "." + method, k -> new ArrayList<>())
                            .add(new Injector(handler, inject.cancellable(), shadows));
                }
            }
        }
    }

    /**
     * Runs the injectors at the head of a target method: each in a fresh instance of its mixin class that holds
     * the target's @Shadow fields, with the target's arguments and a CallbackInfo. Returns true when one cancelled.
     */
    public static boolean runHead(Object target, Class<?> owner, String method, Object... args) {
        for (Injector injector : INJECTORS.getOrDefault(owner.getName() + "." + method, List.of())) {
            try {
                Object mixin = injector.handler.getDeclaringClass().getDeclaredConstructor().newInstance();
                for (Field shadow : injector.shadows) {
                    Field real = field(target.getClass(), shadow.getName());
                    real.setAccessible(true);
                    shadow.setAccessible(true);
                    shadow.set(mixin, real.get(target));
                }
                CallbackInfo callback = new CallbackInfo(method, injector.cancellable);
                Object[] handlerArgs = Arrays.copyOf(args, args.length + 1);
                handlerArgs[args.length] = callback;
                injector.handler.setAccessible(true);
                injector.handler.invoke(mixin, handlerArgs);
                if (callback.isCancelled()) {
                    return true;
                }
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return false;
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(type.getName() + "." + name);
    }
}
