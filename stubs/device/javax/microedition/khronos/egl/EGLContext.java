// Device stand-in: replaces android-all's EGLContext, whose native EGL cannot load outside a phone.
// It stands before android-all on the test class path.
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

/** Stand-in: an EGL that reports one config and succeeds at everything. */
public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
            new Class<?>[] { EGL10.class }, (proxy, method, args) -> {
                if (method.getName().equals("eglChooseConfig") && args[4] instanceof int[])
                    ((int[]) args[4])[0] = 1;
                Class<?> type = method.getReturnType();
                if (type == boolean.class)
                    return !method.getName().equals("eglGetConfigAttrib");
                if (type == int.class)
                    return EGL10.EGL_SUCCESS;
                return null;
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
