/*
 * Proxy invocation handler that resolves each called method again against the target's own class
 * loader and invokes it by reflection. This lets an interface loaded by one loader call an object
 * whose classes come from another. equals and hashCode delegate to the target, so two handlers
 * wrapping equal targets are equal.
 */
package app.util2;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * InvocationHandler implementation which invokes methods on an underlying object using reflection,
 * resolving the declaring class through the target's class loader.
 */
public final class ReflectiveInvocationHandler implements InvocationHandler {

    public final Object target;

    public
    ReflectiveInvocationHandler (Object target) { this.target = target; }

    @Override
    public final
    boolean equals (Object instance) {
        if (instance == null) return false;
        // Unwrapping a handler compares the two targets. Any other argument is compared with the
        // target directly.
        if (instance instanceof ReflectiveInvocationHandler) {
            instance = ((ReflectiveInvocationHandler) instance).target;
        }
        return target.equals(instance);
    }

    @Override
    public final
    int hashCode () {
        return target.hashCode();
    }

    @Override
    public final
    Object invoke (Object proxy, Method method, Object[] args) throws Throwable {
        final Object                           target = this.target;
        final @SuppressWarnings("SpellCheckingInspection") ClassLoader loader = target.getClass().getClassLoader();
        try {
            // The declaring class is reloaded by name, with initialization, in the target's
            // loader, and the method is looked up by name and remapped parameter types. Lookup
            // failures are wrapped in a RuntimeException.
            return Class.forName(method.getDeclaringClass().getName(), true, loader)
                        .getDeclaredMethod(method.getName(), resolveTypes(method.getParameterTypes(), loader))
                        .invoke(target, args);
        } catch (InvocationTargetException e) {
            // The target's own exception is rethrown, so callers see it unwrapped rather than as
            // an InvocationTargetException.
            throw e.getTargetException();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Reflection failed for method " + method, e);
        }
    }

    private static
    Class<?>[] resolveTypes (Class<?>[] types, ClassLoader loader) throws ClassNotFoundException {
        final Class<?>[] resolved = new Class<?>[types.length];
        for (int i = 0; i < types.length; i++) {
            // Primitive types belong to no loader and are kept as they are. Other types are loaded
            // by name, without initialization, in the target's loader.
            resolved[i] = types[i].isPrimitive() ? types[i] : Class.forName(types[i].getName(), false, loader);
        }
        return resolved;
    }
}
