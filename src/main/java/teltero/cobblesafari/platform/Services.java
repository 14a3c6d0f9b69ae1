/*
 * Shared code reaches loader features through PLATFORM, the Fabric helper built when this class
 * first loads.
 */
package teltero.cobblesafari.platform;

/**
 * The loader-specific services, created once.
 */
public final class Services {

    private Services() {}

    public static final PlatformHelper PLATFORM = new FabricPlatformHelper();
}
