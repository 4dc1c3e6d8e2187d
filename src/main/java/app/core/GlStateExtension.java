package app.core;

/**
 * Empty (its base ExtensionBase exists nowhere here). Being abstract, it can only be used through a subclass.
 */
public abstract class GlStateExtension {
}
