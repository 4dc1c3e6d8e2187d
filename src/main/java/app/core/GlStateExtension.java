package app.core;

/**
 * Adds nothing to ExtensionBase. Being abstract, it can only be used through a subclass.
 */
public abstract class GlStateExtension {
}
