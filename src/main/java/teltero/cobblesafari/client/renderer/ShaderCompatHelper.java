/*
 * isIrisShaderActive resolves the Iris API once, on its first call, and keeps the instance and the
 * query method in static fields. Later calls only invoke isShaderPackInUse. If the mod isn't
 * loaded or the lookup fails, irisApi stays null and every answer is false.
 */
package teltero.cobblesafari.client.renderer;

import java.lang.reflect.Method;

import teltero.cobblesafari.platform.Services;

/**
 * Tells whether a shader-pack mod has taken over the world pipeline, in which case the sky is drawn
 * as an overlay after it instead of in the sky pass. Iris is asked through its public API by name,
 * so it needs not be present to build or run.
 */
final class ShaderCompatHelper {
    private static Method shaderPackInUse;
    private static Object irisApi;
    /**
     * Set to true before the lookup, so a lookup that failed is not tried again.
     */
    private static boolean looked;

    private ShaderCompatHelper() {
    }

    static boolean isIrisShaderActive() {
        if (!looked) {
            looked = true;
            if (Services.PLATFORM.isModLoaded("iris")) {
                try {
                    Class<?> api = Class.forName("net.irisshaders.iris.api.v0.IrisApi");
                    irisApi = api.getMethod("getInstance").invoke(null);
                    shaderPackInUse = api.getMethod("isShaderPackInUse");
                } catch (ReflectiveOperationException | LinkageError e) {
                    irisApi = null;
                }
            }
        }
        try {
            // irisApi is tested first, so the stored method is invoked only after the lookup
            // succeeded; a failed lookup clears irisApi in the catch.
            return irisApi != null && (Boolean) shaderPackInUse.invoke(irisApi);
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }
}
